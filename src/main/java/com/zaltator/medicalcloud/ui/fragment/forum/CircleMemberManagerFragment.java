/*
 * Turns the circle member list into a management list. A tap asks for confirmation, then either
 * authorizes a pending member or removes an authorized one through the API. Both actions share
 * doneCallback, which shows a toast, sets the host activity's result to OK and reloads the list.
 * On error it shows the server's message.
 */
package com.zaltator.medicalcloud.ui.fragment.forum;

import android.content.DialogInterface;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.ForumGroupMemberInfo;
import com.zaltator.medicalcloud.ui.page.forum.CircleMemberFragment;
import com.zaltator.medicalcloud.util.DialogUtils;

/**
 * 设置 (page CIRCLE_MEMBER_MANAGER): the owner's or a manager's member list of a circle. A tap on
 * a member waiting for approval lets him in (authorizeForumGroupMember); a tap on another member
 * removes him from the circle, each after a confirmation.
 */
public class CircleMemberManagerFragment extends CircleMemberFragment {

    /** This is the managing list itself. */
    @Override
    public boolean canOpenManager() {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // BaseQuickAdapter.getItem returns null for a position outside its data, and such taps do
        // nothing.
        final ForumGroupMemberInfo member = (ForumGroupMemberInfo) adapter.getItem(position);
        if (member == null) {
            return;
        }
        String name = member.getNickname();
        // The member's authorization state picks the action: an unauthorized member is let in, and
        // any authorized one is removed.
        if (!member.isIsAuthorized()) {
            DialogUtils.showConfirm(getContext(), getString(R.string.page_member_authorize, name), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // circleId comes from CircleMemberFragment. The request is sent only from the
                    // confirm button.
                    ApiClient.authorizeForumGroupMember(circleId, member.getUserID(), doneCallback());
                }
            }, null).show();
        } else {
            DialogUtils.showConfirm(getContext(), getString(R.string.page_member_remove, name), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ApiClient.removeForumGroupMember(circleId, member.getUserID(), doneCallback());
                }
            }, null).show();
        }
    }

    public ResponseCallback doneCallback() {
        return new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                BaseApplication.showToast(R.string.page_done);
                // RESULT_OK tells the page that opened this one that the membership changed.
                getActivity().setResult(android.app.Activity.RESULT_OK);
                // Fetches the list again so the member's new state, or his absence, shows.
                reload();
            }

            @Override
            public void onError(String code, String message) {
                BaseApplication.showToast(message);
            }
        };
    }
}
