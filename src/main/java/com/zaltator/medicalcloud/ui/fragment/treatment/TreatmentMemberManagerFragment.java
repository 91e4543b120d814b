/*
 * Edits one member of a treatment group: the member passed in the arguments can have their role
 * changed or be removed from the group. memberInfo comes from the arguments. onCreate closes the
 * page when it is null and otherwise sets the title to the nickname. initView shows the current
 * role. A role change updates memberInfo and reports it to the activity with RESULT_UPDATED and
 * the member as an extra. A delete sets RESULT_DELETED and closes the page.
 */
package com.zaltator.medicalcloud.ui.fragment.treatment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.treatment.VTreatmentCircleMemberInfo;
import com.zaltator.medicalcloud.widget.LineControllerViewMy;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.BaseFragment3;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.PageNavigator;

public class TreatmentMemberManagerFragment extends BaseFragment3
{
    /**
     * Read from the arguments and sent back under the same key after a role change.
     */
    public VTreatmentCircleMemberInfo memberInfo;

    @Bind(R.id.treatment_member_role)
    public LineControllerViewMy treatment_member_role;

    /**
     * Result codes for the caller: 501 comes with the updated member as an extra, and 502 is set
     * when the member has been removed.
     */
    public static final int RESULT_UPDATED = 501;
    public static final int RESULT_DELETED = 502;

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_treatment_member_manage;
    }

    @Override
    public void initArguments(Bundle args)
    {
        super.initArguments(args);
        memberInfo = (VTreatmentCircleMemberInfo) args.getSerializable("treatment_member_info");
    }

    @Override
    public void initView(View root)
    {
        super.initView(root);
        treatment_member_role.setContent(memberInfo.getUserRoleStr());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (memberInfo == null)
        {
            BaseApplication.showToast(R.string.get_user_msg_error);
            finish();
        } else
        {
            String name = memberInfo.getNickname();
            // A null or empty nickname keeps the page's existing title.
            if (!TextUtils.isEmpty(name))
                setPageTitle(name);
        }
    }

    @OnClick(R.id.treatment_member_role)
    public void treatment_member_role()
    {
        if (memberInfo == null)
            return;
        final String[] roleStr = BaseApplication.getStringArray(R.array.change_treatment_member_role);
        DialogUtils.getSelectDialog(getContext(), R.string.setting, roleStr, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                PageNavigator.showProgressDialog(getFragmentManager(), "UpdateCircleUserRole");
                // The dialog index is remapped before sending: indexes 0 to 2 pass through
                // unchanged and index 3 becomes role 4, so this menu never requests role 3.
                if (which == 3)
                    which = 4;
                // A final copy is needed so that the callback can store the role that was sent.
                final int role = which;
                ApiClient.updateCircleUserRole(memberInfo.getTreatmentCircleID(), memberInfo.getUserID(), which, new ApiCallbackAdapter()
                {
                    @Override
                    public void onSuccess(String result)
                    {
                        PageNavigator.dismissProgressDialog();
                        if (!ResponseHelper.isFailure(result))
                        {
                            BaseApplication.showToast(R.string.update_sucss);
                            memberInfo.setUserRole(role);
                            // Null-checked because the reply can arrive after unbind has cleared
                            // the field.
                            if (treatment_member_role != null)
                                treatment_member_role.setContent(memberInfo.getUserRoleStr());
                            // Only reports the change to the activity; the page stays open for
                            // further edits.
                            returnResult();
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

    @OnClick(R.id.btnDel)
    public void btnDel()
    {
        if (memberInfo == null)
            return;
        DialogUtils.getConfirmCancelDialog(getContext(), R.string.make_sure_to_del_forum_group_mem, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The request runs only from the confirm button. It names the member by
                        // their group id and user id.
                        PageNavigator.showProgressDialog(getFragmentManager(), "DeleteTreatmentCircleUser");
                        ApiClient.deleteTreatmentCircleUser(memberInfo.getTreatmentCircleID(), memberInfo.getUserID(), new ApiCallbackAdapter()
                        {
                            @Override
                            public void onSuccess(String result)
                            {
                                PageNavigator.dismissProgressDialog();
                                if (!ResponseHelper.isFailure(result))
                                {
                                    BaseApplication.showToast(R.string.update_sucss);
                                    // RESULT_DELETED is set with no member extra before the page
                                    // closes.
                                    setResultCode(RESULT_DELETED);
                                    finish();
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
                },
                null).show();
    }

    private void returnResult()
    {
        Activity activity = getActivity();
        // The activity can be gone when a late reply arrives; in that case no result is set.
        if (activity != null)
        {
            Intent intent = new Intent();
            // Uses the same key that initArguments reads.
            intent.putExtra("treatment_member_info", memberInfo);
            activity.setResult(RESULT_UPDATED, intent);
        }
    }
}
