/*
 * Shows a row of liker avatars, capped at a fixed number of slots, followed by a badge with the
 * total count. Both three-argument constructors delegate to the four-argument one. That
 * constructor finds the inner LinearLayout and registers a pre-draw listener on it. Once the row
 * has a width, the listener creates as many avatar slots as fit (at most 10), adds one count
 * TextView after them, and then calls displayLikeUser. The liker list travels through the inner
 * row's tag: displayLikeUser reads it from there, and if the slots are not built yet it leaves the
 * list in the tag for the pre-draw pass to show.
 */
package com.zaltator.medicalcloud.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.VForumLiker;

import com.zaltator.medicalcloud.util.AccountUtil;

import java.util.List;

/**
 * 点赞用户区域
 */
public class LikeUsersArea {

    public Fragment fragment;
    public Activity activity;

    public View likeUsersAllLayout;

    public LinearLayout likeUsersLayout;
    public View.OnClickListener mOnClickUser;

    /**
     * Fragment-hosted form: activity stays null, so getActivity and startActivity go through the
     * fragment.
     */
    public LikeUsersArea(View likeUsersAllLayout, Fragment fragment, View.OnClickListener onClickUser) {
        this(likeUsersAllLayout, fragment, null, onClickUser);
    }

    public LikeUsersArea(View likeUsersAllLayout, Activity activity, View.OnClickListener onClickUser) {
        this(likeUsersAllLayout, null, activity, onClickUser);
        this.likeUsersAllLayout = likeUsersAllLayout.findViewById(R.id.likesAllLayout);
    }

    /**
     * Both layouts are looked up inside the given view, so it must contain likesAllLayout and
     * likeUsersLayout.
     */
    public LikeUsersArea(View likeUsersAllLayout, Fragment fragment, Activity activity, View.OnClickListener onClickUser) {
        this.fragment = fragment;
        this.activity = activity;
        this.mOnClickUser = onClickUser;
        this.likeUsersAllLayout = likeUsersAllLayout.findViewById(R.id.likesAllLayout);
        this.likeUsersLayout = (LinearLayout) likeUsersAllLayout.findViewById(R.id.likeUsersLayout);
        this.likeUsersLayout.getViewTreeObserver().addOnPreDrawListener(new LikeUsersPreDrawListener(this.likeUsersAllLayout, this.likeUsersLayout));
    }

    /**
     * Prefers the activity passed to the constructor and falls back to the fragment's host
     * activity.
     */
    private Activity getActivity() {
        return activity != null ? activity : fragment.getActivity();
    }

    private void startActivity(Intent intent) {
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            fragment.startActivity(intent);
        }
    }

    public View.OnClickListener onClickLikeUsers = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
        }
    };

    /**
     * Builds the row's children once, on the first pre-draw after the row has a real width.
     */
    public class LikeUsersPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        public View allLayout;
        public LinearLayout usersLayout;

        public LikeUsersPreDrawListener(View allLayout, LinearLayout usersLayout) {
            this.allLayout = allLayout;
            this.usersLayout = usersLayout;
        }

        @Override
        public boolean onPreDraw() {
            int parentWidth = usersLayout.getWidth();
            // Before layout the width is 0; returning true lets the frame draw, and the work waits
            // for a later pass.
            if (parentWidth <= 0) {
                // 视图没有初始化
                return true;
            }
            // Children exist only after an earlier pass built them, so this pass just unregisters;
            // the pass that builds them keeps the listener until this point.
            if (usersLayout.getChildCount() > 0) {
                // 已经渲染完成
                usersLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
            int allPadding = parentWidth - usersLayout.getPaddingLeft() - usersLayout.getPaddingRight();
            int av = AccountUtil.dpToPx(30);
            int ms = AccountUtil.dpToPx(4);
            int width = av + ms;
            // Each slot takes one avatar plus the spacing. For example, with av=90px and ms=12px,
            // a 360px inner width fits 3 slots (306px) and leaves mod=54.
            int mod = allPadding % width;
            int count = allPadding / width;
            // The margin below uses the count after this cap.
            if (count > 10) {
                count = 10;
                // Recomputes the leftover space for the capped count. For example, 1200px with
                // 102px slots gives 11, which is capped to 10, so mod=1200-1020=180.
                mod = allPadding - count * width;
            }
            // Continuing the 360px example: mr=(54/3+12)/2=15, so each avatar gets 15px on both
            // sides.
            int mr = (mod / count + ms) / 2; // 查分剩余空间用于分配到每个元素的margin，实现对成平分空间
            for (int i = 0; i < count; i++) {
                LikeUserImage image = new LikeUserImage(getActivity());
                usersLayout.addView(image);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image.getLayoutParams();
                lp.width = av;
                lp.height = av;
                lp.leftMargin = mr;
                lp.rightMargin = mr;
                image.setLayoutParams(lp);
                image.setOnClickListener(mOnClickUser);
            }

            // The badge is added last, after the avatars, and displayLikeUser depends on finding
            // it at index childCount-1; it starts hidden until there are enough likers.
            TextView countView = new TextView(getActivity());
            countView.setGravity(Gravity.CENTER);
            usersLayout.addView(countView);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) countView.getLayoutParams();
            lp.width = av;
            lp.height = av;
            lp.leftMargin = mr;
            lp.rightMargin = mr;
            countView.setBackgroundResource(R.drawable.ic_bg_good_count);
            countView.setTextColor(Color.WHITE);
            countView.setVisibility(View.GONE);
            countView.setOnClickListener(onClickLikeUsers);

            // 显示赞的用户
            displayLikeUser();

            return true;
        }
    }

    /**
     * 显示赞的用户
     */
    public void displayLikeUser() {
        List<VForumLiker> likeList = (List<VForumLiker>) likeUsersLayout.getTag();
        if (likeUsersLayout.getChildCount() == 0) {
            // 视图没有初始化
            likeUsersLayout.setTag(likeList);
            // Before the slots exist, the list stays in the tag, and the pre-draw listener's call
            // after building picks it up.
            return;
        }
        int size = likeList.size();
        int childCount = likeUsersLayout.getChildCount();
        // The last child is the count badge, so showCount is the number of avatar slots.
        int showCount = childCount - 1;
        // Fewer likers than slots: each liker gets an avatar, and the unused slots and the badge
        // are hidden. For example, 3 likers with 10 slots fill 0 to 2, hide 3 to 9, then hide
        // child 10.
        if (likeList.size() < showCount) {

            int i = 0;
            for (; i < likeList.size(); i++) {
                updateImageDisplay(likeList, i);
            }
            for (; i < showCount; i++) {
                likeUsersLayout.getChildAt(i).setVisibility(View.GONE);
            }
            // After the loops, i equals showCount, which is the badge's index.
            likeUsersLayout.getChildAt(i).setVisibility(View.GONE);
        } else {
            // As many likers as slots, or more: the first showCount-1 slots get avatars, the last
            // slot is hidden, and the badge takes its place with the total. For example, 25 likers
            // and 10 slots show 9 avatars and "25".
            for (int i = 0; i < showCount - 1; i++) {
                updateImageDisplay(likeList, i);
            }
            likeUsersLayout.getChildAt(showCount - 1).setVisibility(View.GONE);
            TextView countView = (TextView) likeUsersLayout.getChildAt(showCount);
            countView.setVisibility(View.VISIBLE);
            countView.setText("" + size);
        }
    }

    /**
     * Fills avatar slot i from the liker at the same index and makes it visible; the liker's user
     * ID goes on the view's tag, so the shared click listener can read it from the clicked view.
     */
    private void updateImageDisplay(List<VForumLiker> likeList, int i) {
        LikeUserImage image = (LikeUserImage) likeUsersLayout.getChildAt(i);
        image.setVisibility(View.VISIBLE);
        VForumLiker item = likeList.get(i);
        image.setShowSign(item.isUltraExpert());
        image.setTag(item.getCreateUserID());
        image.setAvatarUrlThumbnail(AppContext.getContext(), item.getAvatar(), true);
    }
}
