package com.zaltator.medicalcloud.ui.page.treatment;

import android.os.Bundle;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.bean.User;

/**
 * 相关单位 (page TREATMENT_WROK_UNIT_RELATED): the graded-treatment groups of the user's own
 * organisation (those whose name or organisation holds it), to join.
 */
public class TreatmentWorkUnitRelatedFragment extends TreatmentGroupJoinedFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mine = false;
        super.onCreate(savedInstanceState);
        User user = AppContext.getInstance().loadUser();
        if (user != null && user.getOrganization() != null) {
            setKeyword(user.getOrganization());
        }
    }
}
