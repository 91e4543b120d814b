/*
 * Binds the media input screen's views to the target activity's fields by resource id and sends
 * clicks on five of them to the target's single onClick(View). bind looks up each view through the
 * supplied finder and casts it into its field. Where a method binding is declared, bind also
 * installs a debouncing click listener. unbind sets the eight view fields back to null. bind must
 * run before the target reads those fields.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class ActivityMediaInput2$$ViewBinder<T extends ActivityMediaInput2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent from source; the quoted text names the field or
    // method in that failure message.
    target.rl_mic = finder.castView((View) finder.findRequiredView(source, R.id.rl_mic, "field 'rl_mic'"), R.id.rl_mic, "field 'rl_mic'");
    target.mic_panel = finder.castView((View) finder.findRequiredView(source, R.id.mic_panel, "field 'mic_panel'"), R.id.mic_panel, "field 'mic_panel'");
    View view;
    // One lookup serves both the field and the click listener, so the stored view and the wired
    // view are the same instance.
    view = (View) finder.findRequiredView(source, R.id.icon_mic, "field 'webFontMic' and method 'onClick'");
    target.webFontMic = finder.castView(view, R.id.icon_mic, "field 'webFontMic'");
    // After a click, further clicks on any debounced view are ignored until the posted re-enable
    // runs on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.icon_keyboard, "field 'webFontKeyboard' and method 'onClick'");
    target.webFontKeyboard = finder.castView(view, R.id.icon_keyboard, "field 'webFontKeyboard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mGridView = finder.castView((View) finder.findRequiredView(source, R.id.gridView, "field 'mGridView'"), R.id.gridView, "field 'mGridView'");
    target.etDescription = finder.castView((View) finder.findRequiredView(source, R.id.content_input, "field 'etDescription'"), R.id.content_input, "field 'etDescription'");
    target.mVoiceSendingView = finder.castView((View) finder.findRequiredView(source, R.id.voice_sending, "field 'mVoiceSendingView'"), R.id.voice_sending, "field 'mVoiceSendingView'");
    target.voicePanel = finder.castView((View) finder.findRequiredView(source, R.id.voice_panel, "field 'voicePanel'"), R.id.voice_panel, "field 'voicePanel'");
    // addPhoto, icon_camera and icon_keyboard_open are bound only for clicks, so no field holds
    // them and unbind has nothing of theirs to clear.
    view = (View) finder.findRequiredView(source, R.id.addPhoto, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.icon_camera, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.icon_keyboard_open, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rl_mic = null;
    target.mic_panel = null;
    target.webFontMic = null;
    target.webFontKeyboard = null;
    target.mGridView = null;
    target.etDescription = null;
    target.mVoiceSendingView = null;
    target.voicePanel = null;
  }
}
