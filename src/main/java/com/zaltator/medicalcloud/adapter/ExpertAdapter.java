package com.zaltator.medicalcloud.adapter;

import android.content.Context;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.cooperation.CooperationUser;
import com.zaltator.medicalcloud.ui.fragment.cooperation.CooperationManagerInfoFragment;

import java.util.ArrayList;

/**
 * The experts of a cooperation as its creator sees them: like {@link ViewerAdapter}, with each
 * expert's unread messages; a tap marks the expert's messages read on the page.
 */
public class ExpertAdapter extends ViewerAdapter {
    private final CooperationManagerInfoFragment fragment;

    public ExpertAdapter(Context context, ArrayList<CooperationUser> users, int createUserId,
                         CooperationManagerInfoFragment fragment) {
        super(context, users, createUserId);
        this.fragment = fragment;
    }

    @Override
    protected String badgeOf(CooperationUser user, int position) {
        if (user.getUnReadNum() > 0 && !user.isHadRead()) {
            return context.getString(R.string.widget_unread_count, user.getUnReadNum());
        }
        return super.badgeOf(user, position);
    }

    @Override
    protected void onUserClick(CooperationUser user, int position) {
        user.setHadRead(true);
        if (fragment != null && position >= 0) {
            fragment.addReadPosition(position);
        }
        notifyItemChanged(position);
    }
}
