/*
 * Shows the profile attached to a circle message awaiting audit and lets the user agree to or
 * refuse it. readArguments stores the message, onCreate closes the page if none arrived, and
 * initView fills the read-only rows and the audit area. Both buttons go through submitAuditStatus,
 * which sends the new status to the server, updates messageInfo and returns it to the host
 * activity as the result.
 */
package com.zaltator.medicalcloud.ui.fragment.treatment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.User;
import com.zaltator.medicalcloud.bean.treatment.VCircleMessageInfo;
import com.zaltator.medicalcloud.widget.AvatarView;
import com.zaltator.medicalcloud.widget.LineControllerViewMy;

import java.io.Serializable;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.base.BaseFragment3;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.PageNavigator;

/** 加入审核界面 */
public class TreatmentUserJoinReviewFragment extends BaseFragment3 {

    @Bind(R.id.user_avatar)
    public AvatarView user_avatar;

    @Bind(R.id.user_nickname)
    public LineControllerViewMy user_nickname;

    @Bind(R.id.user_sex)
    public LineControllerViewMy user_sex;

    @Bind(R.id.user_first_name)
    public LineControllerViewMy user_first_name;

    @Bind(R.id.user_last_name)
    public LineControllerViewMy user_last_name;

    @Bind(R.id.user_organization)
    public LineControllerViewMy user_organization;

    @Bind(R.id.user_department)
    public LineControllerViewMy user_department;

    @Bind(R.id.user_job_grade)
    public LineControllerViewMy user_job_grade;

    @Bind(R.id.user_job)
    public LineControllerViewMy user_job;

    @Bind(R.id.user_mobile_phone)
    public LineControllerViewMy user_mobile_phone;

    @Bind(R.id.user_authentication)
    public LineControllerViewMy user_authentication;

    @Bind(R.id.btn_refuse)
    public View btn_refuse;

    @Bind(R.id.btn_agree)
    public View btn_agree;

    @Bind(R.id.tv_processed)
    public TextView tv_processed;

    /**
     * 圈子消息信息
     */
    public VCircleMessageInfo messageInfo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on readArguments having filled messageInfo. When the argument was missing, the
        // page shows an error toast and closes, and returning here skips prepareView for a page
        // that is going away.
        if (messageInfo == null) {
            BaseApplication.showToastRes(R.string.get_user_msg_error);
            closePage();
            return;
        }
        prepareView();
    }

    @Override
    public void readArguments(Bundle args) {
        super.readArguments(args);
        // submitAuditStatus uses the same key for the result Intent. A missing entry leaves
        // messageInfo null, which onCreate handles, while an entry of another type fails the cast.
        Serializable serializable = args.getSerializable("treatment_message_info");
        messageInfo = (VCircleMessageInfo) serializable;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_treatment_join_review;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        Context context = getContext();
        user_avatar.setAvatarUrlThumbnail(context, messageInfo.getAvatar(), true);
        user_authentication.setContent(User.getCertificateStatusStr(messageInfo.getCertificateStatus()));
        user_nickname.setContent(messageInfo.getNickname());
        user_sex.setContent(AccountUtil.getSexText(messageInfo.getSex()));
        user_first_name.setContent(messageInfo.getFirstName());
        user_last_name.setContent(messageInfo.getLastName());
        user_organization.setContent(messageInfo.getOrganization());
        user_department.setContent(messageInfo.getSubject());
        user_job_grade.setContent(messageInfo.getJobGrade());
        user_job.setContent(messageInfo.getJob());
        user_mobile_phone.setContent(messageInfo.getMobilePhone());
        // The audit area is set after the profile rows, and it is set again after each successful
        // submit.
        refreshAuditView();
    }

    /**
     * Picks the audit area from the status. Status 0 (pending) shows refuse and agree. Status 1 or
     * 2 hides the buttons and shows the agreed or refused text. Any other value hides both the
     * buttons and the text, leaving the area empty. For example, after agreeing, status 1 hides
     * both buttons and shows R.string.agreed.
     */
    private void refreshAuditView() {
        if (messageInfo.getAuditStatus() == 0) {
            btn_refuse.setVisibility(View.VISIBLE);
            btn_agree.setVisibility(View.VISIBLE);
            tv_processed.setVisibility(View.GONE);
        } else {
            btn_refuse.setVisibility(View.GONE);
            btn_agree.setVisibility(View.GONE);
            tv_processed.setVisibility(View.VISIBLE);
            if (messageInfo.getAuditStatus() == 1) {
                tv_processed.setText(R.string.agreed);
            } else if (messageInfo.getAuditStatus() == 2) {
                tv_processed.setText(R.string.refused);
            } else {
                tv_processed.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.btn_refuse)
    public void btn_refuse() {
        submitAuditStatus(2);
    }

    /**
     * 提交审核状态
     *
     * @param status 状态值 0为待审核，1为已同意，2为拒绝
     */
    private void submitAuditStatus(final int status) {
        // Sends nothing when there is no message to update.
        if (messageInfo == null) {
            return;
        }
        // The loading dialog is dismissed on both callback paths below, success and failure.
        PageNavigator.showLoading(getFragmentManager(), "SetCircleMessageStatus");

        ApiClient.setCircleMessageStatus(status, messageInfo.getCircleMessageID(), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String response) {
                PageNavigator.dismissLoading();
                // Only a response without an error changes state. The local status is updated
                // first so that the result Intent and refreshAuditView both see the new value. On
                // an error response, the server's message is shown and the buttons stay.
                if (!ResponseHelper.hasError(response)) {
                    BaseApplication.showToastRes(R.string.successful_operation);
                    messageInfo.setAuditStatus(status);
                    // The activity may be gone when the response arrives. When it is present, it
                    // gets RESULT_OK with the updated message so the opener receives the new
                    // status.
                    Activity activity = getActivity();
                    if (activity != null) {
                        Intent intent = new Intent();
                        intent.putExtra("treatment_message_info", messageInfo);
                        activity.setResult(Activity.RESULT_OK, intent);
                    }
                    // Views are touched only while the fragment is visible, since unbind may
                    // already have cleared the fields.
                    if (isVisible()) {
                        refreshAuditView();
                    }
                } else {
                    BaseApplication.showToastText(ResponseHelper.getErrorMessage(response));
                }
            }

            @Override
            public void onFailure() {
                // Nothing else changes on failure, so the buttons stay visible for another try.
                super.onFailure();
                PageNavigator.dismissLoading();
            }
        });
    }

    @OnClick(R.id.btn_agree)
    public void btn_agree() {
        submitAuditStatus(1);
    }

}
