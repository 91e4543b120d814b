/*
 * Connects UserDetailActivityNew's view fields and click handlers to its layout through
 * ButterKnife. bind looks up each id in the source, casts the view to the field's declared type
 * and stores it on the target. Four views, tv_fans, tv_follows, tv_follow_btn and btn_more_detail,
 * also get click listeners that call the activity method of the same name. unbind sets every bound
 * field back to null, so any code that runs after it, such as the activity's image-load callback,
 * has to check fields for null.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class UserDetailActivityNew$$ViewBinder<T extends UserDetailActivityNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each found view is assigned to its field before
    // the next lookup replaces it.
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted text names the
    // field in that error. A layout that drops one of these ids therefore fails at bind time, not
    // later through a null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.toolbar_tab, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.toolbar_tab, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.toolbar_layout, "field 'collapsingToolbarLayout'");
    // head_layout is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.head_layout, "field 'head_layout'");
    target.head_layout = view;
    view = finder.findRequiredView(source, R.id.av_user_avatar, "field 'av_user_avatar'");
    target.av_user_avatar = finder.castView(view, R.id.av_user_avatar, "field 'av_user_avatar'");
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'tv_fans' and method 'tv_fans'");
    target.tv_fans = finder.castView(view, R.id.tv_fans, "field 'tv_fans'");
    // The debouncing listener drops clicks that follow the first before it is re-enabled on the
    // main thread, so a quick double tap calls tv_fans only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_fans();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_follows, "field 'tv_follows' and method 'tv_follows'");
    target.tv_follows = finder.castView(view, R.id.tv_follows, "field 'tv_follows'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_follows();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_organization, "field 'tv_organization'");
    target.tv_organization = finder.castView(view, R.id.tv_organization, "field 'tv_organization'");
    // tv_follow_btn's handler sends a follow or unfollow request, so the debounce also keeps a
    // double tap from sending two requests.
    view = finder.findRequiredView(source, R.id.tv_follow_btn, "field 'tv_follow_btn' and method 'tv_follow_btn'");
    target.tv_follow_btn = finder.castView(view, R.id.tv_follow_btn, "field 'tv_follow_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_follow_btn();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon_right_parenthesis, "field 'tv_icon_right_parenthesis'");
    target.tv_icon_right_parenthesis = finder.castView(view, R.id.tv_icon_right_parenthesis, "field 'tv_icon_right_parenthesis'");
    view = finder.findRequiredView(source, R.id.tv_flag, "field 'tv_flag'");
    target.tv_flag = finder.castView(view, R.id.tv_flag, "field 'tv_flag'");
    view = finder.findRequiredView(source, R.id.iv_book_bg, "field 'iv_book_bg'");
    target.iv_book_bg = finder.castView(view, R.id.iv_book_bg, "field 'iv_book_bg'");
    // btn_more_detail is bound only for its click method, with no field, so unbind has nothing of
    // it to clear.
    view = finder.findRequiredView(source, R.id.btn_more_detail, "method 'btn_more_detail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_more_detail();
      }
    });
  }

  /**
   * Clears exactly the fields bind set, while the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.collapsingToolbarLayout = null;
    target.head_layout = null;
    target.av_user_avatar = null;
    target.tv_fans = null;
    target.tv_follows = null;
    target.tv_name = null;
    target.tv_organization = null;
    target.tv_follow_btn = null;
    target.tv_icon_right_parenthesis = null;
    target.tv_flag = null;
    target.iv_book_bg = null;
  }
}
