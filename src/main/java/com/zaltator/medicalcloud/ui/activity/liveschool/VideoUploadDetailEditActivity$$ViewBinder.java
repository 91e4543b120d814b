package com.zaltator.medicalcloud.ui.activity.liveschool;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

/**
 * Binds the annotated views and click handlers of the activity. Every view is required, so a
 * layout lacking any of these ids fails at bind time.
 */
public class VideoUploadDetailEditActivity$$ViewBinder<T extends com.zaltator.medicalcloud.ui.activity.liveschool.VideoUploadDetailEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_slelec_forum_type, "field 'tv_slelec_forum_type'");
    target.tv_slelec_forum_type = finder.castView(view, R.id.tv_slelec_forum_type, "field 'tv_slelec_forum_type'");
    view = finder.findRequiredView(source, R.id.fragment, "field 'fragment'");
    target.fragment = finder.castView(view, R.id.fragment, "field 'fragment'");
    view = finder.findRequiredView(source, R.id.id_flowlayout, "field 'id_flowlayout'");
    target.id_flowlayout = finder.castView(view, R.id.id_flowlayout, "field 'id_flowlayout'");
    view = finder.findRequiredView(source, R.id.eti_title_name, "field 'eti_title_name'");
    target.eti_title_name = finder.castView(view, R.id.eti_title_name, "field 'eti_title_name'");
    view = finder.findRequiredView(source, R.id.video_introduce, "field 'video_introduce'");
    target.video_introduce = finder.castView(view, R.id.video_introduce, "field 'video_introduce'");
    view = finder.findRequiredView(source, R.id.tv_share_mode, "field 'tv_share_mode'");
    target.tv_share_mode = finder.castView(view, R.id.tv_share_mode, "field 'tv_share_mode'");
    view = finder.findRequiredView(source, R.id.content_part, "field 'content_part'");
    target.content_part = finder.castView(view, R.id.content_part, "field 'content_part'");
    view = finder.findRequiredView(source, R.id.ly_consumption_of_grain, "field 'ly_consumption_of_grain'");
    // Plain View fields need no cast.
    target.ly_consumption_of_grain = view;
    view = finder.findRequiredView(source, R.id.switch_consumption, "field 'switch_consumption'");
    target.switch_consumption = finder.castView(view, R.id.switch_consumption, "field 'switch_consumption'");
    view = finder.findRequiredView(source, R.id.ly_consumption, "field 'ly_consumption'");
    target.ly_consumption = view;
    view = finder.findRequiredView(source, R.id.edit_consumption, "field 'edit_consumption'");
    target.edit_consumption = finder.castView(view, R.id.edit_consumption, "field 'edit_consumption'");
    view = finder.findRequiredView(source, R.id.ly_try_the_time_setting, "field 'ly_try_the_time_setting'");
    target.ly_try_the_time_setting = view;
    view = finder.findRequiredView(source, R.id.tv_try_the_time_setting, "field 'tvTryTheTimeSetting'");
    target.tvTryTheTimeSetting = finder.castView(view, R.id.tv_try_the_time_setting, "field 'tvTryTheTimeSetting'");
    view = finder.findRequiredView(source, R.id.title_try_the_time, "field 'title_try_the_time'");
    target.title_try_the_time = finder.castView(view, R.id.title_try_the_time, "field 'title_try_the_time'");
    view = finder.findRequiredView(source, R.id.tv_slelec_circle, "field 'tvSlelecCircle'");
    target.tvSlelecCircle = finder.castView(view, R.id.tv_slelec_circle, "field 'tvSlelecCircle'");
    view = finder.findRequiredView(source, R.id.cb_send_video_case, "field 'cbSendSquare'");
    target.cbSendSquare = finder.castView(view, R.id.cb_send_video_case, "field 'cbSendSquare'");
    view = finder.findRequiredView(source, R.id.selecte_video_case, "field 'selecte_square'");
    target.selecte_square = finder.castView(view, R.id.selecte_video_case, "field 'selecte_square'");
    // Click handlers use the debouncing listener, so a quick double tap does not open the same
    // picker or page twice.
    view = finder.findRequiredView(source, R.id.forum_type, "method 'selecteVideoCategory'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.selecteVideoCategory();
        }
      });
    view = finder.findRequiredView(source, R.id.selecte_circle, "method 'selecte_circle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.selecte_circle();
        }
      });
    view = finder.findRequiredView(source, R.id.tags_video, "method 'tags_video'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.tags_video();
        }
      });
    // Share mode and trial time buttons are bound the same way. They only exist as click targets
    // and get no fields.
    view = finder.findRequiredView(source, R.id.btn_share_mode_select, "method 'btn_share_mode_select'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.btn_share_mode_select();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_try_the_time_setting, "method 'btn_try_the_time_setting'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.btn_try_the_time_setting();
        }
      });
  }

  /**
   * Nulls exactly the view fields that bind set. State such as uploadInfo, forumGroup and
   * videoTabs is untouched, and the click listeners stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.tv_slelec_forum_type = null;
    target.fragment = null;
    target.id_flowlayout = null;
    target.eti_title_name = null;
    target.video_introduce = null;
    target.tv_share_mode = null;
    target.content_part = null;
    target.ly_consumption_of_grain = null;
    target.switch_consumption = null;
    target.ly_consumption = null;
    target.edit_consumption = null;
    target.ly_try_the_time_setting = null;
    target.tvTryTheTimeSetting = null;
    target.title_try_the_time = null;
    target.tvSlelecCircle = null;
    target.cbSendSquare = null;
    target.selecte_square = null;
  }
}
