/*
 * Shows each case record as a row with name, sex and age, ultrasound conclusion, examined part and
 * creation time, plus an optional selection checkbox and delete button. bindView reads the item's
 * CaseMedical and CheckConclusion, puts placeholder strings in place of missing values, and shows
 * or hides the two controls from selectMode and deleteMode. A delete click passes the row position
 * to the OnDeleteListener.
 */
package com.zaltator.medicalcloud.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.Case.BasicCaseInfo;
import com.zaltator.medicalcloud.bean.Case.CaseMedical;
import com.zaltator.medicalcloud.bean.Case.CheckConclusion;

import com.zaltator.medicalcloud.adapter.ItemViewHolder;
import com.zaltator.medicalcloud.adapter.SimpleListAdapter;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.DateUtils;

public class BasicCaseInfoAdapter extends SimpleListAdapter<BasicCaseInfo> {

    //删除按钮需要用到的变量
    public boolean deleteMode = false;
    /**
     * Receives delete clicks; only rows bound while it is set get a click handler.
     */
    public OnDeleteListener deleteListener;

    /**
     * Only stores the flag; the button appears or hides when rows are next bound.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    @Override
    public View createView(View convertView, ViewGroup parent) {
        return getInflater(parent.getContext()).inflate(R.layout.list_cell_case_medical, null);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("InflateParams")
    public void bindView(final int position, View v, final ItemViewHolder holder, Context context) {
        final Resources resources = context.getResources();
        final ViewHolder vHolder = (ViewHolder) holder;
        final BasicCaseInfo item = items.get(position);

        final CaseMedical caseMedical = item.getCaseMedical();
        final CheckConclusion checkConclusion = item.getCheckConclusion();

        // caseMedical is used without a null check, so every item shown here must carry one.
        String name = caseMedical.getName();
        if (name == null || name.isEmpty()) {
            name = resources.getString(R.string.name_empty);
        }
        vHolder.caseName.setText(name);

        String sex = AccountUtil.getSexText(caseMedical.getSex());

        String age = "";
        // An age of 0 is treated as unknown and left out of the sex and age line.
        if (caseMedical.getAge() != 0) {
            age = caseMedical.getAge() + caseMedical.getAgeUnitDescription();
        }
        vHolder.caseItemTop.setText(sex + " " + age);

        // The placeholders stay unless the conclusion is non-blank after trimming, or the exam
        // part is non-blank, in which case the part is mapped through AccountUtil.
        String conclusion = resources.getString(R.string.conclusion_empty);
        String department = resources.getString(R.string.department_empty);
        if(checkConclusion!=null&&checkConclusion.getConclusion()!=null&&!checkConclusion.getConclusion().trim().isEmpty()){
            conclusion = checkConclusion.getConclusion();
        }
        if (caseMedical.getExamPart() != null && !caseMedical.getExamPart().trim().isEmpty()) {
            department = AccountUtil.getExamPartText(caseMedical.getExamPart());
        }
       // The labels read "ultrasound hint:" and "examined part:". Both values are trimmed, so
       // stored padding does not show.
       vHolder.caseConclusion.setText("超声提示：" +conclusion.trim());
       vHolder.caseDepartment.setText("检测部位："+department.trim());

        // This row shows the creation date formatted as a time, after the case_build label. A
        // missing date leaves a blank.
        String date = caseMedical.getCreateDate();
        if(date != null){
            String createTime = DateUtils.formatTime(date);
            String caseBuildString = resources.getString(R.string.case_build);
            vHolder.caseTime.setText(caseBuildString+" "+createTime);
        } else {
            vHolder.caseTime.setText(" ");
        }


        if (selectMode) {
            vHolder.isSelected.setVisibility(View.VISIBLE);

            // Checked only when getSelectedItem finds this case's ID. Both branches set the state,
            // so the box follows the current selection.
            Object item1 = getSelectedItem(item.getCaseMedical().getCaseMedicalID());
            if (item1 != null) {
                vHolder.isSelected.setChecked(true);
            }else{
                vHolder.isSelected.setChecked(false);
            }
        } else {
            vHolder.isSelected.setVisibility(View.GONE);
        }

        if (deleteMode) {
            vHolder.btnDel.setVisibility(View.VISIBLE);
            if(deleteListener!=null) {
                // The handler captures this bind's position and passes it to onDelete.
                vHolder.btnDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteListener.onDelete(position);
                    }
                });
            }
        } else {
            vHolder.btnDel.setVisibility(View.GONE);
        }


    }


    public static class ViewHolder extends ItemViewHolder {


        @Bind(R.id.case_name)
        public TextView caseName;
        @Bind(R.id.case_item_top)
        public TextView caseItemTop;
        @Bind(R.id.case_conclusion)
        public TextView caseConclusion;
        @Bind(R.id.case_department)
        public TextView caseDepartment;
        @Bind(R.id.case_time)
        public TextView caseTime;

        @Bind(R.id.select_state)
        public CheckBox isSelected;


        @Bind(R.id.btn_del)
        public TextView btnDel;

        /**
         * Binds the fields, then applies the app-wide typeface from AppContext to the delete
         * button.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            btnDel.setTypeface(AppContext.getInstance().getTypeface());
        }
    }


    public void setDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
