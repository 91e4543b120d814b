/*
 * Wires the edit screen's layout views into the activity's public fields and attaches click
 * handlers to three of them, then clears those fields again in unbind. bind must run after the
 * layout is inflated, because each lookup goes through ButterKnife's findRequiredView on the given
 * source, which fails with the quoted description when an id is absent. unbind only nulls the
 * seven fields and leaves the click listeners on the views.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class CaseCheckEditActivity$$ViewBinder<T extends com.zaltator.medicalcloud.ui.activity.CaseCheckEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editText_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.editText_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.conclusion_list, "field 'mSVConclusionList'");
    target.mSVConclusionList = finder.castView(view, R.id.conclusion_list, "field 'mSVConclusionList'");
    view = finder.findRequiredView(source, R.id.conclusion_area, "field 'mRLConclusionArea'");
    target.mRLConclusionArea = finder.castView(view, R.id.conclusion_area, "field 'mRLConclusionArea'");
    // The left arrow both fills a field and gets a click handler that calls showPre with the
    // clicked view; the right arrow and page number below follow the same pattern but call methods
    // that take no view.
    view = finder.findRequiredView(source, R.id.left_arrow, "field 'mTVLeftArrow' and method 'showPre'");
    target.mTVLeftArrow = finder.castView(view, R.id.left_arrow, "field 'mTVLeftArrow'");
    // DebouncingOnClickListener collapses rapid repeated taps, so a double tap moves the pager one
    // page rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showPre(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.right_arrow, "field 'mTVRightArrow' and method 'showNext'");
    target.mTVRightArrow = finder.castView(view, R.id.right_arrow, "field 'mTVRightArrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showNext();
      }
    });
    view = finder.findRequiredView(source, R.id.page_num, "field 'mTVPageNum' and method 'hideInput'");
    target.mTVPageNum = finder.castView(view, R.id.page_num, "field 'mTVPageNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.hideInput();
      }
    });
    view = finder.findRequiredView(source, R.id.voice_sending, "field 'mVoiceSendingView'");
    target.mVoiceSendingView = finder.castView(view, R.id.voice_sending, "field 'mVoiceSendingView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the activity drop its references to the views; any later use of
    // these fields before another bind sees null.
    target.etContent = null;
    target.mSVConclusionList = null;
    target.mRLConclusionArea = null;
    target.mTVLeftArrow = null;
    target.mTVRightArrow = null;
    target.mTVPageNum = null;
    target.mVoiceSendingView = null;
  }
}
