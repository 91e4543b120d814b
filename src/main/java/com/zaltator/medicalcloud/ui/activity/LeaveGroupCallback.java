/*
 * Handles the server reply to a leave request sent by LeaveGroupListener. On success it sets
 * hasUpdated on the activity and shows a toast with the group name. It then sets the group's user
 * type to 3, lowers its member count by one in place and posts MSG_UPDATE_GROUP so the header and
 * menu redraw. An error reply shows the server message instead. onFinish closes the loading dialog
 * the listener opened.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.os.Message;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;

import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.util.PageNavigator;

public class LeaveGroupCallback extends ApiCallbackAdapter {


    private final LeaveGroupListener listener;

    public LeaveGroupCallback(LeaveGroupListener listener) {
        this.listener = listener;
    }
    @Override
    public void onFinish() {
        super.onFinish();
        PageNavigator.dismissLoading();
    }

    @Override
    public void onSuccess(String object) {
        if (!ResponseHelper.isError(object)) {
            listener.activity.hasUpdated = true;
            BaseApplication.showToastText(
                    BaseApplication.getResString(R.string.forum_group_exited)
                            + listener.group.getGroupName());
            listener.group.setUserType(3);
            listener.group.setMemberSum(listener.group.getMemberSum() - 1);

            Message msg = Message.obtain();
            msg.what = ForumGroupHomepageActivity.MainHandler.MSG_UPDATE_GROUP;
            msg.obj = listener.group;
            listener.activity.handler.sendMessage(msg);
        } else {
            BaseApplication.showToastText(ResponseHelper.getMessage(object));
        }
    }
}
