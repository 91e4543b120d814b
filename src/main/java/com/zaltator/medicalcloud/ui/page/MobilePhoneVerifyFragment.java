package com.zaltator.medicalcloud.ui.page;

import android.os.Bundle;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.bean.User;
import com.zaltator.medicalcloud.ui.fragment.VerifyMobilePhoneFragment;

/**
 * 验证手机 (page VERIFY_MOBILE_PHONE): verifies the phone bound to the account with an SMS code
 * (VerifyMobilePhoneFragment's verify mode, type 1), starting from the stored user's number when
 * the opener gave none; after the check the user binds a new number.
 */
public class MobilePhoneVerifyFragment extends VerifyMobilePhoneFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        if (!args.containsKey("BUNDLE_TYPE")) {
            args.putInt("BUNDLE_TYPE", 1);
        }
        if (!args.containsKey("BINDING_VALUE")) {
            User user = AppContext.getInstance().loadUser();
            args.putString("BINDING_VALUE", user != null ? user.getMobilePhone() : "");
        }
        if (getArguments() == null) {
            setArguments(args);
        }
        super.onCreate(savedInstanceState);
    }
}
