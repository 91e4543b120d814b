/*
 * Lays out the users of a cooperation as fixed-width cells in a RecyclerView. Each cell is built
 * in code as a vertical stack: avatar, a single-line name and a small grey badge line.
 * onCreateViewHolder builds the views and hands them to ViewerHolder, so onBindViewHolder can fill
 * them without looking them up. Subclasses can override the protected badgeOf and onUserClick.
 * Every tap calls onUserClick first and then opens the user's profile through PageNavigator.
 */
package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltator.medicalcloud.bean.cooperation.CooperationUser;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.image.ImageLoader;

import java.util.ArrayList;

/**
 * The people of a cooperation as a participant sees them, in a horizontal row: avatar and name,
 * the creator marked. A tap opens the person's profile.
 */
public class ViewerAdapter extends RecyclerView.Adapter<ViewerAdapter.ViewerHolder> {
    protected final Context context;
    protected final ArrayList<CooperationUser> users;
    /**
     * badgeOf compares each user's id against this value to mark the creator.
     */
    protected final int createUserId;

    public ViewerAdapter(Context context, ArrayList<CooperationUser> users, int createUserId) {
        this.context = context;
        // Null becomes an empty list, so getItemCount returns 0. A list that is passed in is kept
        // by reference, so callers that change it must notify the adapter.
        this.users = users == null ? new ArrayList<CooperationUser>() : users;
        this.createUserId = createUserId;
    }

    /**
     * Converts dp to whole pixels for this context's display. For example, dp(72) at density 3.0
     * gives 216; the cast drops any fraction.
     */
    int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    @NonNull
    @Override
    public ViewerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(dp(6), dp(6), dp(6), dp(6));
        // Every cell is 72dp wide whatever the name's length, so the row has equal columns;
        // setSingleLine keeps long names to one line.
        cell.setLayoutParams(new RecyclerView.LayoutParams(dp(72), ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView avatar = new ImageView(context);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(avatar, new LinearLayout.LayoutParams(dp(44), dp(44)));
        TextView name = new TextView(context);
        name.setSingleLine(true);
        name.setGravity(Gravity.CENTER);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        cell.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView badge = new TextView(context);
        badge.setGravity(Gravity.CENTER);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        badge.setTextColor(Color.GRAY);
        cell.addView(badge);
        return new ViewerHolder(cell, avatar, name, badge);
    }

    /** What the small line under a name says: the creator or the task state. */
    protected String badgeOf(CooperationUser user, int position) {
        // The creator check comes first: a user whose id equals createUserId shows the creator
        // string instead of their operate status.
        return user.getUserID() == createUserId ? context.getString(com.zaltator.medicalcloud.R.string.widget_creator)
                : user.getOperateStatusString();
    }

    /** Runs on a tap, before the profile opens. */
    protected void onUserClick(CooperationUser user, int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewerHolder holder, int position) {
        final CooperationUser user = users.get(position);
        // A null nickname is shown as empty text.
        holder.name.setText(user.getNickname() == null ? "" : user.getNickname());
        holder.badge.setText(badgeOf(user, position));
        ImageLoader.loadImage(context, user.getAvatar(), holder.avatar, true);
        // The user is captured when the holder is bound, so the tap acts on the user shown at that
        // moment.
        holder.itemView.setOnClickListener(v -> {
            // getAdapterPosition is read when the tap happens, so it follows any moves since
            // binding; it is RecyclerView.NO_POSITION (-1) if the item has been removed.
            onUserClick(user, holder.getAdapterPosition());
            PageNavigator.openUserProfile(context, user.getUserID());
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Holds the three child views, so binding doesn't have to search the cell.
     */
    public static class ViewerHolder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public final TextView name;
        public final TextView badge;

        public ViewerHolder(View itemView, ImageView avatar, TextView name, TextView badge) {
            super(itemView);
            this.avatar = avatar;
            this.name = name;
            this.badge = badge;
        }
    }
}
