/*
 * Binds the five host and live-detail views of LiveDeatilFragment by id, casting each to its field
 * type, and nulls all five on unbind.
 */
package com.zaltator.medicalcloud.ui.fragment.livechat;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.AvatarView;

public class LiveDeatilFragment$$ViewBinder<T extends LiveDeatilFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each view is required: a missing id makes binding fail with the given field description
    // before the fragment can use any field.
    view = finder.findRequiredView(source, R.id.host_name, "field 'tvHostName'");
    target.tvHostName = finder.castView(view, R.id.host_name, "field 'tvHostName'");
    view = finder.findRequiredView(source, R.id.host_type, "field 'tvHostType'");
    target.tvHostType = finder.castView(view, R.id.host_type, "field 'tvHostType'");
    view = finder.findRequiredView(source, R.id.host_description, "field 'tvHostDescription'");
    target.tvHostDescription = finder.castView(view, R.id.host_description, "field 'tvHostDescription'");
    // host_photo is cast to AvatarView, so the layout must hold that type at this id.
    view = finder.findRequiredView(source, R.id.host_photo, "field 'avPhoto'");
    target.avPhoto = finder.castView(view, R.id.host_photo, "field 'avPhoto'");
    view = finder.findRequiredView(source, R.id.live_title, "field 'tvLiveTitle'");
    target.tvLiveTitle = finder.castView(view, R.id.live_title, "field 'tvLiveTitle'");
    }

    /**
     * After unbind the fields are null, so code that runs later must not touch them.
     */
    @Override public void unbind(T target) {
      target.tvHostName = null;
      target.tvHostType = null;
      target.tvHostDescription = null;
      target.avPhoto = null;
      target.tvLiveTitle = null;
    }
}
