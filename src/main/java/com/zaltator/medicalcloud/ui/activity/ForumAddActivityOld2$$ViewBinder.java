/*
 * Connects the forum-editing activity to its layout. bind looks up each required view by resource
 * id, casts it to the type of its field and stores it on the target. It also attaches debounced
 * click listeners that forward to the target's onClick or onVideoDelete. unbind nulls the same
 * fields so the target stops holding the views.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.TextViewWebFontIcon;
import com.zaltator.medicalcloud.widget.VoiceSendingView;

/**
 * Generic over the target type so one binder serves the activity or any subclass; it writes the
 * target's fields directly, so those fields must stay accessible from this package.
 */
public class ForumAddActivityOld2$$ViewBinder<T extends com.zaltator.medicalcloud.ui.activity.ForumAddActivityOld2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is stored on the target or given a listener
    // before the variable is overwritten.
    View view;
    // The quoted description is only used to name the field in the failure message if the id is
    // missing or the view has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.selecte_square, "field 'selecte_square'");
    target.selecte_square = (LinearLayout) finder.castView(view, R.id.selecte_square, "field 'selecte_square'");
    view = (View) finder.findRequiredView(source, R.id.rl_mic, "field 'rl_mic'");
    target.rl_mic = (RelativeLayout) finder.castView(view, R.id.rl_mic, "field 'rl_mic'");
    view = (View) finder.findRequiredView(source, R.id.rl_keyboard, "field 'rl_keyboard'");
    target.rl_keyboard = (RelativeLayout) finder.castView(view, R.id.rl_keyboard, "field 'rl_keyboard'");
    view = (View) finder.findRequiredView(source, R.id.mic_panel, "field 'mic_panel'");
    target.mic_panel = (LinearLayout) finder.castView(view, R.id.mic_panel, "field 'mic_panel'");
    // This view is both stored and clicked, so the description names the field and the method, and
    // a failure message points at both uses.
    view = (View) finder.findRequiredView(source, R.id.icon_mic, "field 'webFontMic' and method 'onClick'");
    target.webFontMic = (TextViewWebFontIcon) finder.castView(view, R.id.icon_mic, "field 'webFontMic'");
    // The debouncing listener drops a second click that arrives before the first has been
    // dispatched, so a double tap cannot launch the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the target's onClick can switch on its id; all of
        // these click bindings share that one method.
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.icon_keyboard, "field 'webFontKeyboard' and method 'onClick'");
    target.webFontKeyboard = (TextViewWebFontIcon) finder.castView(view, R.id.icon_keyboard, "field 'webFontKeyboard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_slelec_circle, "field 'tvSlelecCircle'");
    target.tvSlelecCircle = (TextView) finder.castView(view, R.id.tv_slelec_circle, "field 'tvSlelecCircle'");
    view = (View) finder.findRequiredView(source, R.id.bottom_layout, "field 'llBottomLayout'");
    target.llBottomLayout = (LinearLayout) finder.castView(view, R.id.bottom_layout, "field 'llBottomLayout'");
    view = (View) finder.findRequiredView(source, R.id.importCase, "field 'tvImportCase' and method 'onClick'");
    target.tvImportCase = (TextViewWebFontIcon) finder.castView(view, R.id.importCase, "field 'tvImportCase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.icon_camera, "field 'tvOpenCamera' and method 'onClick'");
    target.tvOpenCamera = (TextViewWebFontIcon) finder.castView(view, R.id.icon_camera, "field 'tvOpenCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.addPhoto, "field 'tvAddPhoto' and method 'onClick'");
    target.tvAddPhoto = (TextViewWebFontIcon) finder.castView(view, R.id.addPhoto, "field 'tvAddPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.case_info, "field 'tvCaseInfo'");
    target.tvCaseInfo = (TextView) finder.castView(view, R.id.case_info, "field 'tvCaseInfo'");
    view = (View) finder.findRequiredView(source, R.id.case_info_des, "field 'tvCaseInfo_des'");
    target.tvCaseInfo_des = (TextView) finder.castView(view, R.id.case_info_des, "field 'tvCaseInfo_des'");
    view = (View) finder.findRequiredView(source, R.id.case_info_con, "field 'tvCaseInfo_con'");
    target.tvCaseInfo_con = (TextView) finder.castView(view, R.id.case_info_con, "field 'tvCaseInfo_con'");
    view = (View) finder.findRequiredView(source, R.id.gridView, "field 'mGridView'");
    target.mGridView = (GridView) finder.castView(view, R.id.gridView, "field 'mGridView'");
    view = (View) finder.findRequiredView(source, R.id.content_input, "field 'etDescription'");
    target.etDescription = (EditText) finder.castView(view, R.id.content_input, "field 'etDescription'");
    view = (View) finder.findRequiredView(source, R.id.forum_title, "field 'forumTitle'");
    target.forumTitle = (EditText) finder.castView(view, R.id.forum_title, "field 'forumTitle'");
    view = (View) finder.findRequiredView(source, R.id.voice_sending, "field 'mVoiceSendingView'");
    target.mVoiceSendingView = (VoiceSendingView) finder.castView(view, R.id.voice_sending, "field 'mVoiceSendingView'");
    view = (View) finder.findRequiredView(source, R.id.cb_send_square, "field 'cbSendSquare'");
    target.cbSendSquare = (Switch) finder.castView(view, R.id.cb_send_square, "field 'cbSendSquare'");
    view = (View) finder.findRequiredView(source, R.id.voice_panel, "field 'voicePanel'");
    target.voicePanel = (TextView) finder.castView(view, R.id.voice_panel, "field 'voicePanel'");
    view = (View) finder.findRequiredView(source, R.id.ly_video_local, "field 'ly_video_local'");
    target.ly_video_local = (ViewGroup) finder.castView(view, R.id.ly_video_local, "field 'ly_video_local'");
    view = (View) finder.findRequiredView(source, R.id.imageSingle, "field 'imageVideoCover'");
    target.imageVideoCover = (ImageView) finder.castView(view, R.id.imageSingle, "field 'imageVideoCover'");
    view = (View) finder.findRequiredView(source, R.id.tv_slelec_forum_type, "field 'tv_slelec_forum_type'");
    target.tv_slelec_forum_type = (TextView) finder.castView(view, R.id.tv_slelec_forum_type, "field 'tv_slelec_forum_type'");
    // This and the following views are bound only for their click listeners, with no field, which
    // is why unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.video_delete, "method 'onVideoDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onVideoDelete takes no argument, so the clicked view is dropped here.
        target.onVideoDelete();
      }
    });
    // Like the other click bindings, this forwards to onClick, which tells the sources apart by
    // view id.
    view = (View) finder.findRequiredView(source, R.id.selecte_circle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.icon_keyboard_open, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.forum_type, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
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
    target.imageVideoCover = null;
    target.tv_slelec_forum_type = null;
  }
}
