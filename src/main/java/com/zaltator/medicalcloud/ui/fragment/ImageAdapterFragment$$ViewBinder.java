/*
 * Binds the photo view, video player and progress layout of an ImageAdapterFragment by id,
 * throwing when any is missing, and nulls them on unbind.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.github.chrisbanes.photoview.PhotoView;
import com.zaltator.medicalcloud.R;

public class ImageAdapterFragment$$ViewBinder<T extends ImageAdapterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pv_photo, "field 'pvPhoto'");
    target.pvPhoto = finder.castView(view, R.id.pv_photo, "field 'pvPhoto'");
    view = finder.findRequiredView(source, R.id.player, "field 'player'");
    target.player = finder.castView(view, R.id.player, "field 'player'");
    view = finder.findRequiredView(source, R.id.animProgress, "field 'animProgress'");
    target.animProgress = finder.castView(view, R.id.animProgress, "field 'animProgress'");
  }

  /**
   * ImageAdapterFragment also sets player to null itself when it shows an image, so this can run
   * after that without harm.
   */
  @Override
  public void unbind(T target) {
    target.pvPhoto = null;
    target.player = null;
    target.animProgress = null;
  }
}
