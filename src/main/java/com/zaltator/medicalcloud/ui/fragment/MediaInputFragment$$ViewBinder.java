/*
 * Binds the MediaInputFragment layout for ButterKnife. bind looks up each required view by ID in
 * source, casts it to the type of the matching field on target, and stores it there. On five of
 * these views it also sets a debouncing click listener that forwards to target.onClick. unbind
 * reverses only the field assignments.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;

public class MediaInputFragment$$ViewBinder<T extends com.zaltator.medicalcloud.ui.fragment.MediaInputFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView raises an error that names the description string when the ID is
        // absent. castView then converts the view to the field's declared type, so a layout view
        // of a different class fails here at bind time.
        view = (View) finder.findRequiredView(source, R.id.rl_mic, "field 'rl_mic'");
        target.rl_mic = finder.castView(view, R.id.rl_mic, "field 'rl_mic'");
        view = (View) finder.findRequiredView(source, R.id.mic_panel, "field 'mic_panel'");
        target.mic_panel = finder.castView(view, R.id.mic_panel, "field 'mic_panel'");
        view = (View) finder.findRequiredView(source, R.id.icon_mic, "field 'webFontMic' and method 'onClick'");
        target.webFontMic = finder.castView(view, R.id.icon_mic, "field 'webFontMic'");
        // ButterKnife's DebouncingOnClickListener shares its enabled flag across instances, so a
        // quick second tap on any of these views is dropped. Each listener forwards to the single
        // onClick, which branches on the view ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.icon_keyboard, "field 'webFontKeyboard' and method 'onClick'");
        target.webFontKeyboard = finder.castView(view, R.id.icon_keyboard, "field 'webFontKeyboard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.gridView, "field 'mGridView'");
        target.mGridView = finder.castView(view, R.id.gridView, "field 'mGridView'");
        view = (View) finder.findRequiredView(source, R.id.content_input, "field 'content_input'");
        target.content_input = finder.castView(view, R.id.content_input, "field 'content_input'");
        view = (View) finder.findRequiredView(source, R.id.voice_sending, "field 'mVoiceSendingView'");
        target.mVoiceSendingView = finder.castView(view, R.id.voice_sending, "field 'mVoiceSendingView'");
        view = (View) finder.findRequiredView(source, R.id.voice_panel, "field 'voicePanel'");
        target.voicePanel = finder.castView(view, R.id.voice_panel, "field 'voicePanel'");
        view = (View) finder.findRequiredView(source, R.id.btn_del, "field 'btn_del'");
        // btn_del is declared as a plain View, so it is stored without a cast.
        target.btn_del = view;
        // addPhoto, icon_camera and icon_keyboard_open get only a click listener and have no field
        // on target.
        view = (View) finder.findRequiredView(source, R.id.addPhoto, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.icon_camera, "method 'onClick'");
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
    }

    @Override
    public void unbind(T target) {
        // Only the nine bound fields are cleared here; the listeners set in bind stay on their
        // views.
        target.rl_mic = null;
        target.mic_panel = null;
        target.webFontMic = null;
        target.webFontKeyboard = null;
        target.mGridView = null;
        target.content_input = null;
        target.mVoiceSendingView = null;
        target.voicePanel = null;
        target.btn_del = null;
    }
}
