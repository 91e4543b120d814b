/*
 * Connects each public view field of ForumHotGroupInfoAdapter.ViewHolder to its child view in a
 * row layout, and clears those fields again. bind looks up every id in source through the
 * ButterKnife finder. Each lookup is required and is cast to the field's declared type, so a
 * layout that lacks one of these ids, or uses a different widget class for it, fails during
 * binding rather than later in buildItemView. unbind nulls the same eleven fields so the holder no
 * longer refers to the row's views.
 */
package com.zaltator.medicalcloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class ForumHotGroupInfoAdapter$ViewHolder$$ViewBinder<T extends ForumHotGroupInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls fetches the view by id and then casts it. The quoted string names the
    // target field, so a lookup or cast failure reports which field was involved.
    view = finder.findRequiredView(source, R.id.TweetItem, "field 'tweetItem'");
    target.tweetItem = (LinearLayout) finder.castView(view, R.id.TweetItem, "field 'tweetItem'");
    view = finder.findRequiredView(source, R.id.tweet_icon, "field 'tweetIcon'");
    target.tweetIcon = (ImageView) finder.castView(view, R.id.tweet_icon, "field 'tweetIcon'");
    view = finder.findRequiredView(source, R.id.tweet_name, "field 'tweetName'");
    target.tweetName = (TextView) finder.castView(view, R.id.tweet_name, "field 'tweetName'");
    view = finder.findRequiredView(source, R.id.tweet_des, "field 'tweetDes'");
    target.tweetDes = (TextView) finder.castView(view, R.id.tweet_des, "field 'tweetDes'");
    view = finder.findRequiredView(source, R.id.ll_counts_des, "field 'llCountsDes'");
    target.llCountsDes = (RelativeLayout) finder.castView(view, R.id.ll_counts_des, "field 'llCountsDes'");
    view = finder.findRequiredView(source, R.id.groups_men, "field 'groupsMen'");
    target.groupsMen = (ImageView) finder.castView(view, R.id.groups_men, "field 'groupsMen'");
    view = finder.findRequiredView(source, R.id.groups_men_counts, "field 'groupsMenCounts'");
    target.groupsMenCounts = (TextView) finder.castView(view, R.id.groups_men_counts, "field 'groupsMenCounts'");
    view = finder.findRequiredView(source, R.id.groups_dynamic, "field 'groupsDynamic'");
    target.groupsDynamic = (ImageView) finder.castView(view, R.id.groups_dynamic, "field 'groupsDynamic'");
    view = finder.findRequiredView(source, R.id.groups_dynamic_counts, "field 'groupsDynamicCounts'");
    target.groupsDynamicCounts = (TextView) finder.castView(view, R.id.groups_dynamic_counts, "field 'groupsDynamicCounts'");
    // The join button and the joined badge are bound as separate views; buildItemView keeps
    // exactly one of them visible for each row, depending on the row's joined flag.
    view = finder.findRequiredView(source, R.id.bg_groups_jon, "field 'bgGroupsJon'");
    target.bgGroupsJon = (RelativeLayout) finder.castView(view, R.id.bg_groups_jon, "field 'bgGroupsJon'");
    view = finder.findRequiredView(source, R.id.bg_groups_isjon, "field 'bgGroupsIsjon'");
    target.bgGroupsIsjon = (RelativeLayout) finder.castView(view, R.id.bg_groups_isjon, "field 'bgGroupsIsjon'");
  }

  @Override public void unbind(T target) {
    // This method must clear every field that bind assigns. A field added to bind but left out
    // here keeps its view referenced after unbind.
    target.tweetItem = null;
    target.tweetIcon = null;
    target.tweetName = null;
    target.tweetDes = null;
    target.llCountsDes = null;
    target.groupsMen = null;
    target.groupsMenCounts = null;
    target.groupsDynamic = null;
    target.groupsDynamicCounts = null;
    target.bgGroupsJon = null;
    target.bgGroupsIsjon = null;
  }
}
