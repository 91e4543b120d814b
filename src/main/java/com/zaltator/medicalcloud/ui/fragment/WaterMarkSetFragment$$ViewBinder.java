/*
 * Connects a WaterMarkSetFragment to its inflated layout. bind looks up each required view by
 * resource id in source, casts it where the target field has a narrower type than View, and stores
 * it on the target. For five ids it also attaches a click listener that calls the target method of
 * the same name. unbind clears the twelve stored view fields; it does not remove the listeners.
 * bind has to run after the layout exists and before the fragment reads these fields, because each
 * field stays null until then.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.LineControllerViewMy;

public class WaterMarkSetFragment$$ViewBinder<T extends WaterMarkSetFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * finder and target are final because the anonymous listeners below capture target and call
     * back into it on every click.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used only in the error ButterKnife raises when the id is
        // missing from source, so that error names the field or method that needed the view.
        view = finder.findRequiredView(source, R.id.iv_watermark_preview, "field 'imagePreview'");
        target.imagePreview = (ImageView) finder.castView(view, R.id.iv_watermark_preview, "field 'imagePreview'");
        view = finder.findRequiredView(source, R.id.btn_add_watermark, "field 'btn_add_watermark'");
        target.btn_add_watermark = (LineControllerViewMy) finder.castView(view, R.id.btn_add_watermark, "field 'btn_add_watermark'");
        view = finder.findRequiredView(source, R.id.et_text, "field 'et_text'");
        target.et_text = (LineControllerViewMy) finder.castView(view, R.id.et_text, "field 'et_text'");
        view = finder.findRequiredView(source, R.id.ly_watermark_set, "field 'ly_watermark_set'");
        // ly_watermark_set is declared as a plain View, so it is stored without a cast.
        target.ly_watermark_set = view;
        // One lookup serves both the field and the click method, which is why the description
        // names both.
        view = finder.findRequiredView(source, R.id.watermark_position, "field 'watermark_position' and method 'watermark_position'");
        target.watermark_position = (LineControllerViewMy) finder.castView(view, R.id.watermark_position, "field 'watermark_position'");
        // DebouncingOnClickListener ignores repeat clicks that land before it re-enables itself,
        // so a fast double tap triggers the target method once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View clicked) {
                        target.watermark_position();
                    }
                });
        view = finder.findRequiredView(source, R.id.watermark_alpha, "field 'watermark_alpha' and method 'watermark_alpha'");
        target.watermark_alpha = (LineControllerViewMy) finder.castView(view, R.id.watermark_alpha, "field 'watermark_alpha'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View clicked) {
                        target.watermark_alpha();
                    }
                });
        view = finder.findRequiredView(source, R.id.watermark_size, "field 'watermark_size' and method 'watermark_size'");
        target.watermark_size = (LineControllerViewMy) finder.castView(view, R.id.watermark_size, "field 'watermark_size'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View clicked) {
                        target.watermark_size();
                    }
                });
        view = finder.findRequiredView(source, R.id.watermark_position_pre, "field 'watermark_position_pre'");
        target.watermark_position_pre = (RelativeLayout) finder.castView(view, R.id.watermark_position_pre, "field 'watermark_position_pre'");
        view = finder.findRequiredView(source, R.id.watermark_drag, "field 'watermark_drag'");
        target.watermark_drag = (ImageView) finder.castView(view, R.id.watermark_drag, "field 'watermark_drag'");
        view = finder.findRequiredView(source, R.id.watermark_drag_btn, "field 'watermark_drag_btn'");
        target.watermark_drag_btn = view;
        view = finder.findRequiredView(source, R.id.ly_position_set, "field 'ly_position_set'");
        target.ly_position_set = view;
        view = finder.findRequiredView(source, R.id.iv_original_preview, "field 'iv_original_preview'");
        target.iv_original_preview = (ImageView) finder.castView(view, R.id.iv_original_preview, "field 'iv_original_preview'");
        // Cancel and confirm bind only a method and no field, so their views are not kept on the
        // target and unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.btn_cancel_positionset, "method 'btn_cancel_positionset'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View clicked) {
                        target.btn_cancel_positionset();
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_confirm_positionset, "method 'btn_confirm_positionset'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View clicked) {
                        target.btn_confirm_positionset();
                    }
                });
    }

    /**
     * Only the fields are nulled. The listeners set in bind stay on their views and still hold
     * target through the captured variable.
     */
    @Override public void unbind(T target) {
        target.imagePreview = null;
        target.btn_add_watermark = null;
        target.et_text = null;
        target.ly_watermark_set = null;
        target.watermark_position = null;
        target.watermark_alpha = null;
        target.watermark_size = null;
        target.watermark_position_pre = null;
        target.watermark_drag = null;
        target.watermark_drag_btn = null;
        target.ly_position_set = null;
        target.iv_original_preview = null;
    }
}
