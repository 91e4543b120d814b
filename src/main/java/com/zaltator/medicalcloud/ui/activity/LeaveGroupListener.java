/*
 * Acts as the confirm action for leaving a group. It shows a loading dialog and sends the leave
 * request, passing itself to LeaveGroupCallback so the reply can reach the activity and the same
 * group object.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.DialogInterface;

import com.zaltator.medicalcloud.bean.VForumGroup;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.util.PageNavigator;

public class LeaveGroupListener implements DialogInterface.OnClickListener {

    final ForumGroupHomepageActivity activity;

    final VForumGroup group;

    public LeaveGroupListener(ForumGroupHomepageActivity activity, VForumGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PageNavigator.showLoading(activity.getSupportFragmentManager(), "LeaveTheGroup");
        ApiClient.leaveForumGroup(group.getForumGroupID(),new LeaveGroupCallback(this));
    }
}
