/*
 * Wires a CommitAdviceActivity to its layout: bind finds each required view by id through the
 * finder, casts it to the field's type and stores it on the target. It also hooks the add-picture
 * and submit views to go2AddPicture and handleCommit with debounced click listeners. unbind nulls
 * the same six fields, so the fields are usable only between bind and unbind.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.FlowLayout;

public class CommitAdviceActivity$$ViewBinder<T extends CommitAdviceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.etContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.commit_advice_question, "field 'etContent'"), R.id.commit_advice_question, "field 'etContent'");
        target.mTVTextLengthLimit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_length_limit, "field 'mTVTextLengthLimit'"), R.id.text_length_limit, "field 'mTVTextLengthLimit'");
        target.mTVPictureCountLimit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.picture_count_limit, "field 'mTVPictureCountLimit'"), R.id.picture_count_limit, "field 'mTVPictureCountLimit'");
        target.mFLPictureShow = (FlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.commit_advice_picture_show, "field 'mFLPictureShow'"), R.id.commit_advice_picture_show, "field 'mFLPictureShow'");
        // The add-picture view is looked up once and serves both the field cast and the click
        // listener, so its description names both uses.
        View view = (View) finder.findRequiredView(source, R.id.commit_advice_add_picture, "field 'mIVAddPicture' and method 'go2AddPicture'");
        target.mIVAddPicture = (RelativeLayout) finder.castView(view, R.id.commit_advice_add_picture, "field 'mIVAddPicture'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap starts the picker
        // flow once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.go2AddPicture();
            }
        });
        target.mETPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.commit_advice_phone, "field 'mETPhone'"), R.id.commit_advice_phone, "field 'mETPhone'");
        // The submit view only gets a listener and is not stored in a field, so unbind has nothing
        // of it to clear.
        View view2 = (View) finder.findRequiredView(source, R.id.commit_advice_submit, "method 'handleCommit'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleCommit();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared; the listeners set in bind stay on their views.
        target.etContent = null;
        target.mTVTextLengthLimit = null;
        target.mTVPictureCountLimit = null;
        target.mFLPictureShow = null;
        target.mIVAddPicture = null;
        target.mETPhone = null;
    }
}
