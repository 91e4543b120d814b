/*
 * Binds the views of one joined-circle list row to the fields of a
 * JoinCircleListAdapter.ViewHolder, and clears them again. The bind method looks up each view by
 * its resource id in the given source and stores it on the target. The unbind method nulls the
 * same eight fields. Both methods must keep the same set of fields as the @Bind annotations on the
 * holder.
 */
package com.zaltator.medicalcloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.TextViewWebFontIcon;

public class JoinCircleListAdapter$ViewHolder$$ViewBinder<T extends JoinCircleListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    // Only tv_flag is found without a castView step, because its field is declared as a plain
    // View. Every other field is cast to its declared widget type, and the field name is passed
    // along for the error message.
    target.tv_flag = ((View)finder.findRequiredView(source, R.id.tv_flag, "field 'tv_flag'"));
    target.tweetIcon = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.tweet_icon, "field 'tweetIcon'"), R.id.tweet_icon, "field 'tweetIcon'"));
    target.tweetName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tweet_name, "field 'tweetName'"), R.id.tweet_name, "field 'tweetName'"));
    target.groupsMenCounts = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.groups_men_counts, "field 'groupsMenCounts'"), R.id.groups_men_counts, "field 'groupsMenCounts'"));
    target.groupsDynamicCounts = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.groups_dynamic_counts, "field 'groupsDynamicCounts'"), R.id.groups_dynamic_counts, "field 'groupsDynamicCounts'"));
    target.bgGroupsJon = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.bg_groups_jon, "field 'bgGroupsJon'"), R.id.bg_groups_jon, "field 'bgGroupsJon'"));
    target.bgGroupsIsjon = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.bg_groups_isjon, "field 'bgGroupsIsjon'"), R.id.bg_groups_isjon, "field 'bgGroupsIsjon'"));
    target.right_arrow = ((TextViewWebFontIcon)finder.castView((View)finder.findRequiredView(source, R.id.right_arrow, "field 'right_arrow'"), R.id.right_arrow, "field 'right_arrow'"));
  }

  @Override
  public void unbind(T target)
  {
    // Nulling every field means an unbound holder no longer keeps references to the row's views.
    // The field list must match bind exactly, or a view would stay referenced.
    target.tv_flag = null;
    target.tweetIcon = null;
    target.tweetName = null;
    target.groupsMenCounts = null;
    target.groupsDynamicCounts = null;
    target.bgGroupsJon = null;
    target.bgGroupsIsjon = null;
    target.right_arrow = null;
  }
}
