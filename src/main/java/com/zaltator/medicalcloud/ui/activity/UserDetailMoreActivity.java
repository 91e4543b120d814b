/*
 * Shows read-only details of a User passed in the intent under EXTRA_USER_DETAIL_MORE: avatar and
 * nickname at the top, then five label/value rows for name, sex, birthday, location and
 * registration time. initView does all the work and initData is empty. A missing User shows an
 * error and closes the page.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.User;
import com.zaltator.medicalcloud.widget.AvatarView;

import com.zaltator.medicalcloud.format.UserNameFormatter;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.DateUtils;

/**
 * 展示用户的更多信息
 */
public class UserDetailMoreActivity extends BaseActivity {

    /**
     * Intent key under which UserDetailActivityNew passes the Serializable User this page reads.
     */
    public static final String EXTRA_USER_DETAIL_MORE = "user_detail_more";

    @Bind(R.id.civ_avatar)
    public AvatarView civAvatar;

    @Bind(R.id.tv_name)
    public TextView tvName;

    @Bind(R.id.lo_user_name)
    public View loUserName;

    @Bind(R.id.lo_user_sex)
    public View loUserSex;

    @Bind(R.id.lo_user_birthday)
    public View loUserBirthday;

    @Bind(R.id.lo_user_locate)
    public View loUserLocate;

    @Bind(R.id.lo_user_register_time)
    public View loUserRegisterTime;

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_detail_more;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    public void initView() {
        setActionBarTitle(R.string.user_detail_more_title);
        // 获取数据
        User user = (User) getIntent().getSerializableExtra(EXTRA_USER_DETAIL_MORE);
        if (user == null) {
            BaseApplication.showToast(R.string.get_user_msg_error);
            finish();
            return;
        }

        // Row order here must match the user_detail_more_first array, since the loop puts label i
        // into row i; the array must not have more than five entries.
        View[] views = {loUserName, loUserSex, loUserBirthday, loUserLocate, loUserRegisterTime};

        String[] first = getResources().getStringArray(R.array.user_detail_more_first);

        for (int i = 0, size = first.length; i < size; i++) {
            // 整个列表第一列
            TextView tv = views[i].findViewById(R.id.first);
            tv.setText(first[i]);
        }

        // 头像、名称
        civAvatar.setAvatarUrlThumbnail(UserDetailMoreActivity.this, user.getAvatar(), true);
        tvName.setText(user.getNickname());

        // Each row's value goes into its second text view, in the same order as the labels.
        TextView tv = loUserName.findViewById(R.id.second);
        tv.setText(user.getNickname());

        tv = loUserSex.findViewById(R.id.second);
        tv.setText(AccountUtil.getSexText(user.getSex()));

        tv = loUserBirthday.findViewById(R.id.second);
        tv.setText(DateUtils.formatBirthDate(user.getBirthDate()));

        tv = loUserLocate.findViewById(R.id.second);
        tv.setText(UserNameFormatter.formatLocation(UserDetailMoreActivity.this, user));

        tv = loUserRegisterTime.findViewById(R.id.second);
        tv.setText(DateUtils.formatCreateDate(user.getCreateDate()));

    }

    @Override
    public void initData() {

    }
}
