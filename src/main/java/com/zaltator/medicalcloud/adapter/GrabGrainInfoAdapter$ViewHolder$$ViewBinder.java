/*
 * Connects the four view fields of GrabGrainInfoAdapter.ViewHolder to their views by id, and nulls
 * them again on unbind. Each lookup is required and cast, so a layout without line, TweetItem,
 * tweet_icon or tweet_name fails at bind time. The same happens if one of those ids uses a
 * different widget class.
 */
package com.zaltator.medicalcloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class GrabGrainInfoAdapter$ViewHolder$$ViewBinder<T extends GrabGrainInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = (ImageView) finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.TweetItem, "field 'tweetItem'");
    target.tweetItem = (LinearLayout) finder.castView(view, R.id.TweetItem, "field 'tweetItem'");
    view = finder.findRequiredView(source, R.id.tweet_icon, "field 'tweetIcon'");
    target.tweetIcon = (ImageView) finder.castView(view, R.id.tweet_icon, "field 'tweetIcon'");
    view = finder.findRequiredView(source, R.id.tweet_name, "field 'tweetName'");
    target.tweetName = (TextView) finder.castView(view, R.id.tweet_name, "field 'tweetName'");
  }

  @Override public void unbind(T target) {
    // Clears exactly the four fields bound above, so the holder drops all its view references.
    target.line = null;
    target.tweetItem = null;
    target.tweetIcon = null;
    target.tweetName = null;
  }
}
