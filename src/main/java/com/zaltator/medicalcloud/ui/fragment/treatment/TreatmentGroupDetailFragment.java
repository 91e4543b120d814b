/*
 * Shows one treatment group's details, loaded from the server by id, and lets the viewer act
 * according to their relation to the group. initArguments reads the id. initView shows the loading
 * state and calls requestGroupInfo, which on success stores circleInfo and passes it to
 * fillCircleInfo. fillCircleInfo fills the rows and chooses what is visible or clickable for a
 * manager, a non-member or another member. Each click handler waits for circleInfo to load. After
 * the server accepts a business status change, the handler edits circleInfo in place and redraws.
 */
package com.zaltator.medicalcloud.ui.fragment.treatment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.treatment.VTreatmentCircleInfo;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.widget.LineControllerViewMy;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.BaseFragment3;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.image.ImageLoader;

/**
 * 圈子详情页面 Fragment 。
 */
public class TreatmentGroupDetailFragment extends BaseFragment3
{
    @Bind(R.id.avatar)
    public ImageView avatar;

    @Bind(R.id.treatment_group_id)
    public LineControllerViewMy treatment_group_id;

    @Bind(R.id.treatment_group_name)
    public LineControllerViewMy treatment_group_name;

    @Bind(R.id.treatment_group_introduction)
    public LineControllerViewMy treatment_group_introduction;

    @Bind(R.id.treatment_group_diagnostic)
    public LineControllerViewMy treatment_group_diagnostic;

    @Bind(R.id.treatment_group_inspection)
    public LineControllerViewMy treatment_group_inspection;

    @Bind(R.id.treatment_group_member)
    public LineControllerViewMy treatment_group_member;

    @Bind(R.id.treatment_group_business_status)
    public LineControllerViewMy treatment_group_business_status;

    @Bind(R.id.empty_layout)
    public EmptyLayout empty_layout;

    @Bind(R.id.btn_apply_join)
    public View btn_apply_join;

    @Bind(R.id.btn_exit_group)
    public View btn_exit_group;


    /**
     * -1 marks a missing id: initView closes the page for it, and isInfoMissing treats it as not
     * ready.
     */
    public int groupId = -1;
    /**
     * Pixel size read from circle_avatar_width in initView and passed to ImageLoader when the
     * group icon is drawn.
     */
    public int avatarWidth;
    /**
     * Null until the first successful load. The click handlers use it as the loaded flag, and the
     * status handler edits it in place.
     */
    public VTreatmentCircleInfo circleInfo;


    @Override
    public void initArguments(Bundle args)
    {
        super.initArguments(args);
        // Falls back to -1 when the argument is absent, so that initView can detect it.
        groupId = args.getInt("treatment_group_id", -1);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_treatment_group_detail;
    }

    @Override
    public void initView(View root)
    {
        super.initView(root);
        empty_layout.setErrorType(EmptyLayout.TYPE_LOADING);
        if (groupId == -1)
        {
            // Without an id there is nothing to load, so the user is told and the page closes. The
            // return skips the retry listener and the request.
            BaseApplication.showToast(R.string.get_user_msg_error);
            finish();
            return;
        }

        avatarWidth = BaseApplication.getDimen(R.dimen.circle_avatar_width);
        empty_layout.setOnLayoutClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // 加载中时不重复请求
                if (empty_layout.getErrorState() != EmptyLayout.TYPE_LOADING)
                    requestGroupInfo();
            }
        });
        requestGroupInfo();
    }

    @OnClick(R.id.btn_apply_join)
    public void btn_apply_join()
    {
        // Joining needs loaded info, so a click before the first load completes is ignored.
        if (isInfoMissing())
            return;
        // The confirm dialog is built inside the callback, so it appears only when requireLogin
        // calls onResult. The section argument is not used.
        AccountUtil.requireLogin(getActivity(), new ChatPageCallback()
        {
            @Override
            public void onResult(Object section)
            {
                DialogUtils.getConfirmDialog(getContext(), R.string.apply_join_group_tips, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The progress dialog is dismissed in both onSuccess and onFailure below.
                        PageNavigator.showProgressDialog(getFragmentManager(), "SwitchCircleBusiness");
                        ApiClient.applyJoinTreatmentCircle(groupId, new ApiCallbackAdapter()
                        {
                            @Override
                            public void onSuccess(String result)
                            {
                                PageNavigator.dismissProgressDialog();
                                // A reply delivered to onSuccess can still carry a failure body.
                                // ResponseHelper separates the two cases, and for a failure the
                                // server's message is shown.
                                if (!ResponseHelper.isFailure(result))
                                    BaseApplication.showToast(R.string.apply_join_group_send_succ);
                                else
                                    BaseApplication.showMessage(ResponseHelper.getErrorMessage(result));
                            }

                            @Override
                            public void onFailure()
                            {
                                super.onFailure();
                                PageNavigator.dismissProgressDialog();
                            }
                        });
                    }
                }).show();
            }
        });
    }

    @OnClick(R.id.treatment_group_business_status)
    public void treatment_group_business_status()
    {
        if (isInfoMissing())
            return;
        // Only fillCircleInfo's manager branch sets canNav to true, so other viewers get no
        // dialog.
        if (!treatment_group_business_status.isCanNav())
            return;
        // The chosen index is what gets sent. In the success branch, index 0 clears the stopped
        // flag and any other index sets it.
        final String[] statusStrs = BaseApplication.getStringArray(R.array.treatment_group_business_status);
        DialogUtils.getSelectDialog(getContext(), R.string.setting, statusStrs, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, final int which)
            {
                if (circleInfo.isIsBusinessStop())
                {
                    // 已是停止接单状态，再选停止无需处理。
                    if (which == 1)
                        return;
                } else
                {
                    // 已是接单状态，再选恢复无需处理。
                    if (which == 0)
                        return;
                }
                PageNavigator.showProgressDialog(getFragmentManager(), "SwitchCircleBusiness");
                // which is passed to the server as the status code without any mapping.
                ApiClient.updateCircleBusinessStatus(groupId, which, new ApiCallbackAdapter()
                {
                    @Override
                    public void onSuccess(String result)
                    {
                        PageNavigator.dismissProgressDialog();
                        if (!ResponseHelper.isFailure(result))
                        {
                            BaseApplication.showToast(R.string.update_sucss);
                            // The local copy is updated instead of reloading. For example, which 1
                            // sets isBusinessStop to true, and fillCircleInfo then redraws the
                            // status text.
                            if (which == 0)
                                circleInfo.setIsBusinessStop(false);
                            else
                                circleInfo.setIsBusinessStop(true);
                            fillCircleInfo(circleInfo);
                        } else
                            BaseApplication.showMessage(ResponseHelper.getErrorMessage(result));
                    }

                    @Override
                    public void onFailure()
                    {
                        super.onFailure();
                        PageNavigator.dismissProgressDialog();
                    }
                });
            }
        }).show();
    }

    @OnClick(R.id.treatment_group_member)
    public void treatment_group_member()
    {
        // The member page gets the group id under the same key that this fragment reads.
        if (isInfoMissing())
            return;
        Bundle extras = new Bundle();
        extras.putInt("treatment_group_id", groupId);
        PageNavigator.showSimpleBack(getContext(), extras, SimpleBackPage.TREATMENT_GROUP_MEMBER.getValue());
    }

    private boolean isInfoMissing()
    {
        // True when the id argument was absent or no load has succeeded yet.
        return (groupId == -1 || circleInfo == null);
    }

    private void requestGroupInfo()
    {
        // Reset to loading on every call, so a retry from the error state shows the spinner. The
        // empty layout's click guard then blocks further retries while the request runs.
        empty_layout.setErrorType(EmptyLayout.TYPE_LOADING);
        ApiClient.getTreatmentCircleInfo(groupId, new ApiCallbackAdapter()
        {
            @Override
            public void onSuccess(String result)
            {
                // The response can arrive after the page is closed. Skipping it avoids
                // touching views that no longer exist.
                if (!isAdded() || getView() == null)
                    return;
                if (!ResponseHelper.isFailure(result))
                {
                    // Parses the data part of the reply. A null parse result is handled like a
                    // missing id: the user is told and the page closes.
                    VTreatmentCircleInfo circleInfo = GsonUtils.fromJson(ResponseHelper.getData(result), VTreatmentCircleInfo.class);
                    if (circleInfo == null)
                    {
                        BaseApplication.showToast(R.string.get_user_msg_error);
                        finish();
                    } else
                    {
                        TreatmentGroupDetailFragment.this.circleInfo = circleInfo;
                        fillCircleInfo(circleInfo);
                        if (empty_layout != null)
                            empty_layout.setErrorType(EmptyLayout.TYPE_GONE);
                    }
                } else
                {
                    // A server-reported failure leaves any earlier circleInfo as it was and shows
                    // the error state; tapping it retries.
                    BaseApplication.showMessage(ResponseHelper.getErrorMessage(result));
                    if (empty_layout != null)
                        empty_layout.setErrorType(EmptyLayout.TYPE_ERROR);
                }
            }

            @Override
            public void onFailure()
            {
                // A transport failure only switches to the error state, so a tap can retry.
                super.onFailure();
                if (empty_layout != null)
                    empty_layout.setErrorType(EmptyLayout.TYPE_ERROR);
            }
        });
    }

    private void fillCircleInfo(VTreatmentCircleInfo circleInfo)
    {
        // Runs after every load and after a status change, so each view here is set again from
        // circleInfo every time, not only once.
        ImageLoader.displayImage(getContext(), true, circleInfo.getCircleIcon(), avatar, avatarWidth);
        treatment_group_id.setContent(String.valueOf(circleInfo.getCircleID()));
        treatment_group_name.setContent(circleInfo.getCircleName());
        treatment_group_introduction.setContent(circleInfo.getCircleDesc());
        treatment_group_diagnostic.setContent(circleInfo.getHighOrganization());
        treatment_group_inspection.setContent(circleInfo.getBaseOrganization());

        // The status text is taken from circleInfo on every call, so after a local flag change it
        // shows the new state.
        treatment_group_business_status.setContent(circleInfo.isIsBusinessStopStr());
        // Three cases. A manager sees the member row and can change the status. A user who has not
        // joined sees only the apply button. Any other user sees neither button nor the member
        // row. btn_exit_group is hidden in all three.
        if (circleInfo.isManager())
        {
            btn_apply_join.setVisibility(View.GONE);
            btn_exit_group.setVisibility(View.GONE);
            treatment_group_member.setVisibility(View.VISIBLE);
            treatment_group_business_status.setCanNav(true);
        } else if (circleInfo.isUserNotJoined())
        {
            btn_apply_join.setVisibility(View.VISIBLE);
            btn_exit_group.setVisibility(View.GONE);
            treatment_group_member.setVisibility(View.GONE);
            treatment_group_business_status.setCanNav(false);
        } else
        {
            btn_apply_join.setVisibility(View.GONE);
            btn_exit_group.setVisibility(View.GONE);
            treatment_group_member.setVisibility(View.GONE);
            treatment_group_business_status.setCanNav(false);
        }
    }

    /**
     * Opens this page for a group. The key must match the one initArguments reads; otherwise the
     * id falls back to -1 and the page closes with an error.
     */
    public static void openDetail(Context context, int treatmentCircleID)
    {
        Bundle extras = new Bundle();
        extras.putInt("treatment_group_id", treatmentCircleID);
        PageNavigator.showSimpleBack(context, extras, SimpleBackPage.TREATMENT_GROUP_DETAIL.getValue());
    }


}
