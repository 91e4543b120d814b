/*
 * Connects the four views of a credit record row to CreditRecordAdapter.ViewHolder by resource id,
 * and nulls them again on unbind. A missing id or a view of the wrong type makes bind fail, and
 * the error names the field.
 */
package com.zaltator.medicalcloud.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;

public class CreditRecordAdapter$ViewHolder$$ViewBinder<T extends CreditRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'tvTitle'"), R.id.title, "field 'tvTitle'");
        target.tvDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.date, "field 'tvDate'"), R.id.date, "field 'tvDate'");
        target.tvCreditValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.credit_value, "field 'tvCreditValue'"), R.id.credit_value, "field 'tvCreditValue'");
        target.ivIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon, "field 'ivIcon'"), R.id.icon, "field 'ivIcon'");
    }

    @Override
    public void unbind(T target) {
        // Releases the holder's view references; the row itself is unchanged.
        target.tvTitle = null;
        target.tvDate = null;
        target.tvCreditValue = null;
        target.ivIcon = null;
    }
}
