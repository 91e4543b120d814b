/*
 * Binds the six views of a group-message row holder through ButterKnife: bind() locates each id in
 * the row and casts it to the declared type of its field, including the badge and avatar widgets,
 * and unbind() nulls the same fields.
 */
package com.zaltator.medicalcloud.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class MyForumGroupMessageAdapter$ViewHolder$$ViewBinder<T extends MyForumGroupMessageAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the row, with the quoted field name in
        // the message, so every id here must exist in the layout.
        view = (View) finder.findRequiredView(source, R.id.badge, "field 'tvBadge'");
        target.tvBadge = finder.castView(view, R.id.badge, "field 'tvBadge'");
        view = (View) finder.findRequiredView(source, R.id.avatar_icon, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.avatar_icon, "field 'ivAvatar'");
        view = (View) finder.findRequiredView(source, R.id.name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.name, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.detail, "field 'tvDetail'");
        target.tvDetail = finder.castView(view, R.id.detail, "field 'tvDetail'");
        view = (View) finder.findRequiredView(source, R.id.time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.time, "field 'tvTime'");
    }

    @Override
    public void unbind(T target) {
        // All six fields filled in bind() are cleared here.
        target.tvBadge = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvTitle = null;
        target.tvDetail = null;
        target.tvTime = null;
    }
}
