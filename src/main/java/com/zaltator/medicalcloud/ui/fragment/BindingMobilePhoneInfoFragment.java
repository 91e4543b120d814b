/*
 * Shows whether a mobile phone number is bound and lets the user bind or change it. The number
 * arrives in the arguments under BINDING_VALUE and is kept as both originalValue and currentValue;
 * initView draws the bound or unbound state from it. The button opens the verify page in
 * SimpleBackActivity for a result, and a non-empty number coming back redraws the view and
 * replaces currentValue. On back, a number that differs from the original is returned to the
 * hosting activity, which is then finished.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.base.BaseFragment2;
import com.zaltator.medicalcloud.util.PermissionUtils3;

/**
 * 绑定手机
 */
public class BindingMobilePhoneInfoFragment extends BaseFragment2 {
    @Bind(R.id.iv_binding_mobile_phone)
    public ImageView ivBindingMobilePhone;
    @Bind(R.id.tv_binding_mobile_phone)
    public TextView tvBindingMobilePhone;
    @Bind(R.id.btn_binding_mobile_phone)
    public Button btnBindingMobilePhone;

    public boolean bound = false; // 当前手机号是否绑定
    /**
     * Changes only in onActivityResult; onBackPressed compares it with originalValue to decide
     * whether a result must be returned.
     */
    public String currentValue;
    public String originalValue;

    @Override
    public void initView(View view) {
        // The fragment must be created with arguments, since getArguments() is used without a
        // check.
        originalValue = getArguments().getString("BINDING_VALUE");
        currentValue = originalValue;

        if (PermissionUtils3.isNotEmpty(currentValue)) {
            ivBindingMobilePhone.setImageResource(R.drawable.ic_has_binding_phone);
            tvBindingMobilePhone.setText(currentValue);
            btnBindingMobilePhone.setText(R.string.binding_mobile_phone_modify);

            bound = true;
        } else {
            ivBindingMobilePhone.setImageResource(R.drawable.ic_not_binding_phone);
            tvBindingMobilePhone.setText(R.string.binding_mobile_phone_not_yet);
            btnBindingMobilePhone.setText(R.string.binding_mobile_phone);

            bound = false;
        }
    }

    @OnClick(R.id.btn_binding_mobile_phone)
    public void onClickBindingMobilePhone() {
        Bundle bundle = new Bundle();
        if (bound) {
            // 已绑定则是修改
            bundle.putInt("BUNDLE_TYPE", 1);
        } else {
            // 未绑定则是新建
            bundle.putInt("BUNDLE_TYPE", 2);
        }
        // The current number, possibly null, is sent under the same key that the result is read
        // from.
        bundle.putString("BINDING_VALUE", currentValue);

        Intent intent = new Intent(getActivity(), SimpleBackActivity.class);
        LogBuilder.putPageExtras(SimpleBackPage.BINDING_MOBILE_PHONE_VERIFY, intent, "BUNDLE_KEY_PAGE", "BUNDLE_KEY_ARGS", bundle);

        // onActivityResult does not check this request code, so any OK result carrying
        // BINDING_VALUE is accepted.
        startActivityForResult(intent, 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_binding_mobile_phone_info, container, false);
        ButterKnife.bind(this, view);

        // initView writes to the bound views, so it must run after ButterKnife.bind.
        initView(view);

        return view;
    }

    @Override
    public boolean onBackPressed() {
        // TextUtils.equals treats two nulls as equal, so starting and ending with no number saves
        // nothing. When the numbers differ, the activity gets RESULT_OK with the new number and
        // finishes, and the method returns true; otherwise it returns false and nothing else
        // happens.
        boolean isSave = !TextUtils.equals(originalValue, currentValue);
        if (isSave) {
            Intent intent = new Intent();
            intent.putExtra("BINDING_VALUE", currentValue);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
        return isSave;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            String value = data.getStringExtra("BINDING_VALUE");
            // Null or empty results are ignored, so an existing number is never cleared through
            // this path.
            if (value != null && !value.isEmpty()) {
                ivBindingMobilePhone.setImageResource(R.drawable.ic_has_binding_phone);
                tvBindingMobilePhone.setText(value);
                btnBindingMobilePhone.setText(R.string.binding_mobile_phone_modify);

                currentValue = value;
                bound = true;
            }
        }
    }
}
