/*
 * Connects ForumAddActivity's view fields and click handlers to its layout. bind walks the ids in
 * order, fetching each with findRequiredView, which stops binding with the given description when
 * an id is missing, and casting each view to its field's widget type. Most clickable views forward
 * to the activity's shared onClick with the tapped view, while two go to their own methods,
 * watermark_set and onVideoDelete. unbind nulls the fields but leaves the listeners on the views.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.TextViewWebFontIcon;
import com.zaltator.medicalcloud.widget.VoiceSendingView;

public class ForumAddActivity$$ViewBinder<T extends ForumAddActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // The same local is reused for every lookup. Each listener captures only target, never view,
    // so reassigning view does not affect earlier listeners.
    View view;
    view = finder.findRequiredView(source, R.id.selecte_square, "field 'selecte_square'");
    // Each lookup is followed by an explicit cast to the declared type, so a layout element of
    // another type makes binding fail here rather than later.
    target.selecte_square = (LinearLayout) finder.castView(view, R.id.selecte_square, "field 'selecte_square'");
    view = finder.findRequiredView(source, R.id.rl_mic, "field 'rl_mic'");
    target.rl_mic = (RelativeLayout) finder.castView(view, R.id.rl_mic, "field 'rl_mic'");
    view = finder.findRequiredView(source, R.id.rl_keyboard, "field 'rl_keyboard'");
    target.rl_keyboard = (RelativeLayout) finder.castView(view, R.id.rl_keyboard, "field 'rl_keyboard'");
    view = finder.findRequiredView(source, R.id.mic_panel, "field 'mic_panel'");
    target.mic_panel = (LinearLayout) finder.castView(view, R.id.mic_panel, "field 'mic_panel'");
    // This view has both a field and a handler, so its description names both for the error
    // message.
    view = finder.findRequiredView(source, R.id.icon_mic, "field 'webFontMic' and method 'onClick'");
    target.webFontMic = (TextViewWebFontIcon) finder.castView(view, R.id.icon_mic, "field 'webFontMic'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so the shared onClick receives the actual icon that
        // was tapped.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_keyboard, "field 'webFontKeyboard' and method 'onClick'");
    target.webFontKeyboard = (TextViewWebFontIcon) finder.castView(view, R.id.icon_keyboard, "field 'webFontKeyboard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_slelec_circle, "field 'tvSlelecCircle'");
    target.tvSlelecCircle = (TextView) finder.castView(view, R.id.tv_slelec_circle, "field 'tvSlelecCircle'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'llBottomLayout'");
    target.llBottomLayout = (LinearLayout) finder.castView(view, R.id.bottom_layout, "field 'llBottomLayout'");
    // importCase, icon_camera and addPhoto are bound as web-font icon views and also forward their
    // clicks to onClick.
    view = finder.findRequiredView(source, R.id.importCase, "field 'tvImportCase' and method 'onClick'");
    target.tvImportCase = (TextViewWebFontIcon) finder.castView(view, R.id.importCase, "field 'tvImportCase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_camera, "field 'tvOpenCamera' and method 'onClick'");
    target.tvOpenCamera = (TextViewWebFontIcon) finder.castView(view, R.id.icon_camera, "field 'tvOpenCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addPhoto, "field 'tvAddPhoto' and method 'onClick'");
    target.tvAddPhoto = (TextViewWebFontIcon) finder.castView(view, R.id.addPhoto, "field 'tvAddPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // case_info, case_info_des and case_info_con are plain TextViews with no listeners attached
    // here.
    view = finder.findRequiredView(source, R.id.case_info, "field 'tvCaseInfo'");
    target.tvCaseInfo = (TextView) finder.castView(view, R.id.case_info, "field 'tvCaseInfo'");
    view = finder.findRequiredView(source, R.id.case_info_des, "field 'tvCaseInfo_des'");
    target.tvCaseInfo_des = (TextView) finder.castView(view, R.id.case_info_des, "field 'tvCaseInfo_des'");
    view = finder.findRequiredView(source, R.id.case_info_con, "field 'tvCaseInfo_con'");
    target.tvCaseInfo_con = (TextView) finder.castView(view, R.id.case_info_con, "field 'tvCaseInfo_con'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'mGridView'");
    target.mGridView = (GridView) finder.castView(view, R.id.gridView, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.content_input, "field 'etDescription'");
    // The field names differ from the ids here (content_input becomes etDescription, forum_title
    // becomes forumTitle), so match by id when changing the layout.
    target.etDescription = (EditText) finder.castView(view, R.id.content_input, "field 'etDescription'");
    view = finder.findRequiredView(source, R.id.forum_title, "field 'forumTitle'");
    target.forumTitle = (EditText) finder.castView(view, R.id.forum_title, "field 'forumTitle'");
    view = finder.findRequiredView(source, R.id.voice_sending, "field 'mVoiceSendingView'");
    target.mVoiceSendingView = (VoiceSendingView) finder.castView(view, R.id.voice_sending, "field 'mVoiceSendingView'");
    view = finder.findRequiredView(source, R.id.cb_send_square, "field 'cbSendSquare'");
    target.cbSendSquare = (Switch) finder.castView(view, R.id.cb_send_square, "field 'cbSendSquare'");
    view = finder.findRequiredView(source, R.id.voice_panel, "field 'voicePanel'");
    target.voicePanel = (TextView) finder.castView(view, R.id.voice_panel, "field 'voicePanel'");
    view = finder.findRequiredView(source, R.id.ly_video_local, "field 'ly_video_local'");
    target.ly_video_local = (ViewGroup) finder.castView(view, R.id.ly_video_local, "field 'ly_video_local'");
    view = finder.findRequiredView(source, R.id.tv_slelec_forum_type, "field 'tv_slelec_forum_type'");
    target.tv_slelec_forum_type = (TextView) finder.castView(view, R.id.tv_slelec_forum_type, "field 'tv_slelec_forum_type'");
    view = finder.findRequiredView(source, R.id.rv_forum_attachment, "field 'rv_forum_attachment'");
    target.rv_forum_attachment = (RecyclerView) finder.castView(view, R.id.rv_forum_attachment, "field 'rv_forum_attachment'");
    view = finder.findRequiredView(source, R.id.tv_attachment, "field 'tv_attachment'");
    target.tv_attachment = (TextView) finder.castView(view, R.id.tv_attachment, "field 'tv_attachment'");
    view = finder.findRequiredView(source, R.id.ly_attachment, "field 'ly_attachment'");
    // This view is kept as a plain View, so any element type with this id is accepted without a
    // cast.
    target.ly_attachment = view;
    // The views from here on have no field; they are looked up only to attach listeners, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.watermark_set, "method 'watermark_set'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // watermark_set() takes no argument, so that method does not learn which view was tapped.
        target.watermark_set();
      }
    });
    view = finder.findRequiredView(source, R.id.video_delete, "method 'onVideoDelete'");
    // Routes the delete control to onVideoDelete instead of the shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoDelete();
      }
    });
    // selecte_circle, icon_keyboard_open, forum_type and btn_forum_attachment all reach onClick
    // without a field, so the passed view is the only thing that tells them apart there.
    view = finder.findRequiredView(source, R.id.selecte_circle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_keyboard_open, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = finder.findRequiredView(source, R.id.forum_type, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_forum_attachment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the activity releases its views; the views keep their
    // click listeners, which still reference target.
    target.selecte_square = null;
    target.rl_mic = null;
    target.rl_keyboard = null;
    target.mic_panel = null;
    target.webFontMic = null;
    target.webFontKeyboard = null;
    target.tvSlelecCircle = null;
    target.llBottomLayout = null;
    target.tvImportCase = null;
    target.tvOpenCamera = null;
    target.tvAddPhoto = null;
    target.tvCaseInfo = null;
    target.tvCaseInfo_des = null;
    target.tvCaseInfo_con = null;
    target.mGridView = null;
    target.etDescription = null;
    target.forumTitle = null;
    target.mVoiceSendingView = null;
    target.cbSendSquare = null;
    target.voicePanel = null;
    target.ly_video_local = null;
    target.tv_slelec_forum_type = null;
      target.rv_forum_attachment = null;
      target.tv_attachment = null;
      target.ly_attachment = null;
  }
}
