package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.ItemListAdapter;
import com.zaltator.medicalcloud.bean.Case.CaseMedical;
import com.zaltator.medicalcloud.bean.cooperation.MyCooperationCaseInfo;

/**
 * The case dynamics of the user's cooperations: per case the patient and exam part, the exam
 * time, its comments and how many of them are unread.
 */
public class CooperationCaseDynamicAdapter extends ItemListAdapter<MyCooperationCaseInfo> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        LinearLayout row;
        if (convertView instanceof LinearLayout && convertView.getTag() == CooperationCaseDynamicAdapter.class) {
            row = (LinearLayout) convertView;
        } else {
            row = CaseAdapter.newCaseRow(context);
            row.setTag(CooperationCaseDynamicAdapter.class);
        }
        MyCooperationCaseInfo item = getItem(position);
        CaseMedical medical = item.CaseInfo;
        LinearLayout texts = (LinearLayout) row.getChildAt(0);
        String name = medical == null || medical.getName() == null ? "" : medical.getName();
        String part = medical == null || medical.getExamPart() == null ? "" : medical.getExamPart();
        ((TextView) texts.getChildAt(0)).setText((name + "  " + part).trim());
        ((TextView) texts.getChildAt(1)).setText(medical == null || medical.getExamTime() == null ? "" : medical.getExamTime());
        ((TextView) row.getChildAt(1)).setText(context.getString(R.string.widget_comment_count,
                item.CommentSum, item.getUnreadSum()));
        return row;
    }
}
