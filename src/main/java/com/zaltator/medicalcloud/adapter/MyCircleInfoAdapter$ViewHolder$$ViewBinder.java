/*
 * Attaches and releases the four views of a circle row holder through ButterKnife: bind() finds
 * each id in the row and casts it to the field type, and unbind() sets the same four fields back
 * to null.
 */
package com.zaltator.medicalcloud.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class MyCircleInfoAdapter$ViewHolder$$ViewBinder<T extends MyCircleInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail with the quoted field name in its message.
        view = (View) finder.findRequiredView(source, R.id.tweet_icon, "field 'tweetIcon'");
        target.tweetIcon = finder.castView(view, R.id.tweet_icon, "field 'tweetIcon'");
        view = (View) finder.findRequiredView(source, R.id.tweet_name, "field 'tweetName'");
        target.tweetName = finder.castView(view, R.id.tweet_name, "field 'tweetName'");
        view = (View) finder.findRequiredView(source, R.id.groups_men_counts, "field 'groupsMenCounts'");
        target.groupsMenCounts = finder.castView(view, R.id.groups_men_counts, "field 'groupsMenCounts'");
        view = (View) finder.findRequiredView(source, R.id.groups_dynamic_counts, "field 'groupsDynamicCounts'");
        target.groupsDynamicCounts = finder.castView(view, R.id.groups_dynamic_counts, "field 'groupsDynamicCounts'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the holder drop its references to the row's views.
        target.tweetIcon = null;
        target.tweetName = null;
        target.groupsMenCounts = null;
        target.groupsDynamicCounts = null;
    }
}
