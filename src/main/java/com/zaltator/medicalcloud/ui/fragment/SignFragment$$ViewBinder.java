/*
 * Binds SignFragment's count view, calendar and sign-in button, routing button taps to signIn with
 * the tapped view; unbind nulls the three fields.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class SignFragment$$ViewBinder<T extends com.zaltator.medicalcloud.ui.fragment.SignFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.count_view, "field 'CVSignNum'");
    target.CVSignNum = finder.castView(view, R.id.count_view, "field 'CVSignNum'");
    view = finder.findRequiredView(source, R.id.sign_calendar, "field 'SCCalendarView'");
    target.SCCalendarView = finder.castView(view, R.id.sign_calendar, "field 'SCCalendarView'");
    // One lookup serves both the field and the click handler, so the description names both.
    view = finder.findRequiredView(source, R.id.btn_signIn, "field 'btnSignIn' and method 'signIn'");
    target.btnSignIn = finder.castView(view, R.id.btn_signIn, "field 'btnSignIn'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        // The tapped view is passed on so signIn can disable exactly that view during the request.
        target.signIn(
          v
        );
      }
    });
  }

  @Override public void unbind(T target) {
    target.CVSignNum = null;
    target.SCCalendarView = null;
    target.btnSignIn = null;
  }
}
