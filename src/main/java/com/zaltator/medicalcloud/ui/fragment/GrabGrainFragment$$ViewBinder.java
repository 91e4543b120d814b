/*
 * Binds the seven title-bar and error views of a GrabGrainFragment from an inflated layout into
 * its public fields, and clears them again. bind looks up each id with findRequiredView, which
 * throws when the id is missing from the layout, then casts the view to the field's declared type.
 * unbind nulls the same fields, so the fragment keeps no view references once ButterKnife.unbind
 * runs from onDestroyView.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;

public class GrabGrainFragment$$ViewBinder<T extends GrabGrainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, since each view is stored in its field straight
    // after the cast.
    View view;
    // The quoted field name only appears in the exception message when the lookup or cast fails.
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_before, "field 'titleBefore'");
    target.titleBefore = finder.castView(view, R.id.title_before, "field 'titleBefore'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_next, "field 'titleNext'");
    target.titleNext = finder.castView(view, R.id.title_next, "field 'titleNext'");
    view = finder.findRequiredView(source, R.id.title_update, "field 'titleUpdate'");
    target.titleUpdate = finder.castView(view, R.id.title_update, "field 'titleUpdate'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, so adding a binding means adding its matching null
    // assignment.
    target.titleLayout = null;
    target.titleLeft = null;
    target.titleBefore = null;
    target.titleText = null;
    target.titleNext = null;
    target.titleUpdate = null;
    target.errorLayout = null;
  }
}
