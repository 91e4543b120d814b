/*
 * Wires the views of the group homepage layout into the activity's fields and click methods. bind
 * looks up each required ID, casts the view to the field's type and stores it. It also attaches
 * debounced click listeners that call the activity's two button methods. unbind later nulls the
 * same fields.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.zaltator.medicalcloud.R;

public class ForumGroupHomepageActivity$$ViewBinder<T extends ForumGroupHomepageActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView call fails with the quoted description when the ID is absent, so
        // every view listed here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.toolbar_tab, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.toolbar_tab, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.tweet_name, "field 'tweet_name'");
        target.tweet_name = finder.castView(view, R.id.tweet_name, "field 'tweet_name'");
        view = finder.findRequiredView(source, R.id.groups_forum_counts, "field 'tvForumSum'");
        target.tvForumSum = finder.castView(view, R.id.groups_forum_counts, "field 'tvForumSum'");
        view = finder.findRequiredView(source, R.id.groups_dynamic_counts, "field 'tvMemSum'");
        target.tvMemSum = finder.castView(view, R.id.groups_dynamic_counts, "field 'tvMemSum'");
        view = finder.findRequiredView(source, R.id.tweet_icon, "field 'tweetIcon'");
        target.tweetIcon = finder.castView(view, R.id.tweet_icon, "field 'tweetIcon'");
        // This ID is bound twice: it is stored as a field so the header can restyle it, and it
        // gets a click listener that calls btn_groups_forum.
        view = finder.findRequiredView(source, R.id.btn_groups_forum, "field 'btn_groups_forum' and method 'btn_groups_forum'");
        target.btn_groups_forum = finder.castView(view, R.id.btn_groups_forum, "field 'btn_groups_forum'");
        // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
        // handled, so a quick double tap fires doClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_groups_forum();
            }
        });
        view = finder.findRequiredView(source, R.id.head_layout, "field 'head_layout'");
        // head_layout is declared as a plain View, so it is assigned without a cast.
        target.head_layout = view;
        // btn_circle_detail has no field on the activity; only its click method is wired.
        view = finder.findRequiredView(source, R.id.btn_circle_detail, "method 'btn_circle_detail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.btn_circle_detail();
            }
        });
    }

    /**
     * Clears every field set in bind so the activity no longer holds the views; btn_circle_detail
     * has no field to clear.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.tweet_name = null;
        target.tvForumSum = null;
        target.tvMemSum = null;
        target.tweetIcon = null;
        target.btn_groups_forum = null;
        target.head_layout = null;
    }
}
