/*
 * Connects the views of ActivityMediaInput's layout to its fields and sends their clicks to the
 * activity. bind finds each view by id in source, casts it into the matching field, and gives the
 * five clickable ids a listener that calls the target's single onClick. unbind clears the eight
 * fields afterward so the activity no longer holds those views.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.TextViewWebFontIcon;
import com.zaltator.medicalcloud.widget.VoiceSendingView;

public class ActivityMediaInput$$ViewBinder<T extends ActivityMediaInput> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call gets a description naming the field or method, which appears in the
   * failure message when the id is absent from source. addPhoto, icon_camera and
   * icon_keyboard_open get only a listener and no field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_mic, "field 'rl_mic'");
    target.rl_mic = finder.castView(view, R.id.rl_mic, "field 'rl_mic'");
    view = finder.findRequiredView(source, R.id.mic_panel, "field 'mic_panel'");
    target.mic_panel = finder.castView(view, R.id.mic_panel, "field 'mic_panel'");
    view = finder.findRequiredView(source, R.id.icon_mic, "field 'webFontMic' and method 'onClick'");
    target.webFontMic = finder.castView(view, R.id.icon_mic, "field 'webFontMic'");
    // Every listener here calls the same target.onClick, which switches on the view id, so that
    // switch has to cover each id wired in this method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_keyboard, "field 'webFontKeyboard' and method 'onClick'");
    target.webFontKeyboard = finder.castView(view, R.id.icon_keyboard, "field 'webFontKeyboard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gridView, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gridView, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.content_input, "field 'content_input'");
    target.content_input = finder.castView(view, R.id.content_input, "field 'content_input'");
    view = finder.findRequiredView(source, R.id.voice_sending, "field 'mVoiceSendingView'");
    target.mVoiceSendingView = finder.castView(view, R.id.voice_sending, "field 'mVoiceSendingView'");
    view = finder.findRequiredView(source, R.id.voice_panel, "field 'voicePanel'");
    target.voicePanel = finder.castView(view, R.id.voice_panel, "field 'voicePanel'");
    view = finder.findRequiredView(source, R.id.addPhoto, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_camera, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.icon_keyboard_open, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are set to null here; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.rl_mic = null;
    target.mic_panel = null;
    target.webFontMic = null;
    target.webFontKeyboard = null;
    target.mGridView = null;
    target.content_input = null;
    target.mVoiceSendingView = null;
    target.voicePanel = null;
  }
}
