/*
 * Binds the medical-history edit screen's views to the fragment's public fields and sends their
 * clicks to its handler methods. bind finds each id in the given source, casts it to the widget
 * type of its field, and attaches debouncing click listeners for the add/save button, the
 * add-picture area and the time icon. unbind sets the fields back to null. bind has to run before
 * any handler reads these fields.
 */
package com.zaltator.medicalcloud.ui.fragment.cooperation;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.FlowLayout;
import com.zaltator.medicalcloud.widget.UltraMultipleAutoCompleteTextView;

public class MedicalHistoryEditFragment$$ViewBinder<T extends MedicalHistoryEditFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mUATimeInput = (UltraMultipleAutoCompleteTextView) finder.castView((View) finder.findRequiredView(source, R.id.et_time_input, "field 'mUATimeInput'"), R.id.et_time_input, "field 'mUATimeInput'");
        target.mUADescInput = (UltraMultipleAutoCompleteTextView) finder.castView((View) finder.findRequiredView(source, R.id.et_desc_input, "field 'mUADescInput'"), R.id.et_desc_input, "field 'mUADescInput'");
        // The view is kept in a local variable because it is both stored in a field and given a
        // click listener. The description string names both so that a lookup failure points at
        // each use.
        View view = (View) finder.findRequiredView(source, R.id.medical_history_add, "field 'mBtnOperation' and method 'MedicalHistoryEdit'");
        target.mBtnOperation = (Button) finder.castView(view, R.id.medical_history_add, "field 'mBtnOperation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.MedicalHistoryEdit();
            }
        });
        target.mTVTextLengthLimit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_length_limit, "field 'mTVTextLengthLimit'"), R.id.text_length_limit, "field 'mTVTextLengthLimit'");
        // The add-picture area is bound as a RelativeLayout, so the layout must use that type for
        // this id, or castView fails.
        View view2 = (View) finder.findRequiredView(source, R.id.add_picture, "field 'mIVAddPicture' and method 'go2AddPicture'");
        target.mIVAddPicture = (RelativeLayout) finder.castView(view2, R.id.add_picture, "field 'mIVAddPicture'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.go2AddPicture();
            }
        });
        target.mFLPictureShow = (FlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.medical_history_pic_list, "field 'mFLPictureShow'"), R.id.medical_history_pic_list, "field 'mFLPictureShow'");
        target.tvPicNumLimit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pic_num_limit, "field 'tvPicNumLimit'"), R.id.pic_num_limit, "field 'tvPicNumLimit'");
        ((View) finder.findRequiredView(source, R.id.iv_time_input, "method 'TimeInputOnclick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.TimeInputOnclick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared here; the time icon has no field, so nothing is reset for it.
        target.mUATimeInput = null;
        target.mUADescInput = null;
        target.mBtnOperation = null;
        target.mTVTextLengthLimit = null;
        target.mIVAddPicture = null;
        target.mFLPictureShow = null;
        target.tvPicNumLimit = null;
    }
}
