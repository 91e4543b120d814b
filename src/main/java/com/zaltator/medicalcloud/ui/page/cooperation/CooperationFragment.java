package com.zaltator.medicalcloud.ui.page.cooperation;

import com.zaltator.medicalcloud.ui.fragment.cooperation.CooperationParentFragment;

/**
 * 意向协作 (page COOPERATION in CooperationActivity, from "my"): the cooperation centre, the
 * cooperations the user asked for and those he takes part in.
 */
public class CooperationFragment extends CooperationParentFragment {
}
