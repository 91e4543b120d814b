/*
 * Shows a menu with two ways to join a treatment group: scanning a QR code or opening the search
 * page. Both click handlers only hand off to PageNavigator.
 */
package com.zaltator.medicalcloud.ui.fragment.treatment;

import butterknife.OnClick;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.SimpleBackPage;

import com.zaltator.medicalcloud.base.BaseFragment3;
import com.zaltator.medicalcloud.util.PageNavigator;

public class JoinTreatmentGroupMenuFragment extends BaseFragment3 {

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_join_treatment_menu;
    }

    @OnClick(R.id.btn_scan_qrcode)
    public void btn_scan_qrcode()
    {
        PageNavigator.startScanQrCode(getActivity());
    }

    @OnClick(R.id.treatment_join_precise_search_id)
    public void treatment_join_precise_search_id()
    {
        // Null extras are passed because the search page needs no arguments.
        PageNavigator.showSimpleBack(getContext(), null, SimpleBackPage.TREATMENT_SEARCH.getValue());
    }
}
