/*
 * Builds a multi-type list of forum groups that picks one of two providers per row by the sign of
 * the group id. A negative id marks a special entry; zero or a positive id marks a normal group.
 */
package com.zaltator.medicalcloud.adapter.forum;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.zaltator.medicalcloud.bean.VForumGroup;

import com.zaltator.medicalcloud.adapter.forum.provider.CircleSpecialProvider;
import com.zaltator.medicalcloud.adapter.forum.provider.CircleNormalProvider;

import java.util.List;

public class CircleOfPeopleListAdapter extends MultipleItemRvAdapter<VForumGroup, BaseViewHolder> {
    /**
     * These values must match the view types the two registered providers report, or the delegate
     * finds no provider for a row.
     */
    public static int TYPE_SPECIAL = 1;
    public static int TYPE_NORMAL = 2;

    public CircleOfPeopleListAdapter(@NonNull List<VForumGroup> data) {
        super(data);

        finishInitialize();

    }

    @Override
    public int getViewType(VForumGroup vForumGroup) {
        // Example: id -1 gives TYPE_SPECIAL (1), while id 0 or 59 gives TYPE_NORMAL (2).
        if (vForumGroup.getForumGroupID() < 0) {
            return TYPE_SPECIAL;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new CircleNormalProvider());
        mProviderDelegate.registerProvider(new CircleSpecialProvider());
    }
}
