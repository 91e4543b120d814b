/*
 * Shows case records grouped by formatted exam date, with a header above the first row of each
 * date that gives the date and how many cases share it. notifyDataSetChanged rebuilds the per-date
 * counts from the current items before the base adapter is told about the change. bindView fills
 * one row, keeps the row's date in groupDate, works out the row above's date into
 * previousGroupDate, and shows the header only where the two differ. Select mode adds a checkbox
 * and delete mode adds a delete button.
 */
package com.zaltator.medicalcloud.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.ScreenUtils;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.helper.LogBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicCaseDateSortAdapter extends SimpleListAdapter<BasicCaseInfo>{

    //删除按钮需要用到的变量
    public boolean deleteMode = false;

    /**
     * Receives delete clicks, but only rows bound while it is non-null get a click handler.
     */
    public OnDeleteListener deleteListener;

    //每个日期下档案的个数
    public Map<String, Integer> caseCountByDate = new HashMap<>();
    /**
     * Scratch values that each bindView call overwrites: groupDate is the current row's formatted
     * exam date ("" when it has none) and previousGroupDate is the row above's, so they only hold
     * meaning during a single bind.
     */
    public String previousGroupDate = null;
    public String groupDate = null;

    /**
     * Cover size in pixels, converted from 80dp by 60dp. bindView passes both values to the image
     * loader to request and show a resized cover.
     */
    public int caseCoverWidth = (int) ScreenUtils.dp2px(80);
    public int caseCoverHeight = (int) ScreenUtils.dp2px(60);

    public BasicCaseDateSortAdapter() {
        LogBuilder.appendAndLog(LogBuilder.newBuilder("BasicCaseDateSortAdapter caseCoverWidth= ").append(caseCoverWidth).append("  caseCoverHeight"),
                caseCoverHeight, TAG);
    }

    /**
     * Only stores the flag; rows show or hide the delete button the next time they are bound, so
     * the list must be refreshed before the change appears.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    @Override
    public boolean hasFooter() {
        return false;
    }

    /**
     * 数据变化时重新计算每个日期下档案的数量
     */
    @Override
    public void notifyDataSetChanged() {
        // The map is rebuilt from scratch on each call, so removed items leave no stale counts.
        // The keys are the same formatted strings that bindView looks up, so a header finds its
        // count. Example: items dated A, A, B give {A=2, B=1}.
        caseCountByDate.clear();
        List<BasicCaseInfo> basicCaseInfos = getItems();
        for (BasicCaseInfo basicCaseInfo : basicCaseInfos) {
            // Null items and null CaseMedical are skipped here and are not counted. A null exam
            // time is counted under the empty key that bindView uses for undated rows.
            if (basicCaseInfo != null) {
                CaseMedical caseMedical = basicCaseInfo.getCaseMedical();
                if (caseMedical != null) {
                    String date = caseMedical.getExamTime();
                    if (date == null) {
                        caseCountByDate.put("", caseCountByDate.containsKey("") ? caseCountByDate.get("") + 1 : 1);
                    }
                    if (date != null) {
                        date = DateUtils.formatDate(date);
                        if (caseCountByDate.containsKey(date)) {
                            if (caseCountByDate.get(date) == null) {
                                caseCountByDate.put(date, 1);
                            } else {
                                caseCountByDate.put(date, caseCountByDate.get(date) + 1);
                            }
                        } else {
                            caseCountByDate.put(date, 1);
                        }
                    }
                }
            }
        }
        // The base class is called only after the counts are rebuilt, so rows bound in response
        // see the new totals.
        super.notifyDataSetChanged();
    }

    @Override
    public View createView(View convertView, ViewGroup parent) {
        return getInflater(parent.getContext()).inflate(R.layout.item_case_info_data_sort, null);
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
        // CaseMedical methods are called here without a null check, so every item shown must carry
        // one.
        final BasicCaseInfo item = items.get(position);

        final CaseMedical caseMedical = item.getCaseMedical();
        final CheckConclusion checkConclusion = item.getCheckConclusion();

        //上数据...设置名字头像
        if (item.getCaseImageList() != null && item.getCaseImageList().size() != 0) {
            // The first image path is appended to a fixed base address and resized to the cover
            // size; note the height-then-width argument order. Items with no images get the
            // placeholder drawable.
            ImageLoader.loadUrl(context, FileTypeUtils.getResizedUrl("http://pub.cloud.example" + item.getCaseImageList().get(0),
                    caseCoverHeight, caseCoverWidth), vHolder.caseCover, caseCoverHeight, caseCoverWidth);
        } else {
            ImageLoader.loadResource(context, R.drawable.ic_image, vHolder.caseCover);
        }

        String name = caseMedical.getName();
        if (name == null || name.isEmpty()) {
            name = resources.getString(R.string.name_empty);
        }
        vHolder.caseName.setText(name);

        String sex = AccountUtil.getSexText(caseMedical.getSex());

        String age = "";
        // An age of 0 counts as unknown and is left out, so the line then shows only the sex text
        // and a space.
        if (caseMedical.getAge() != 0) {
            age = caseMedical.getAge() + caseMedical.getAgeUnitDescription();
        }
        vHolder.caseItemTop.setText(sex + " " + age);

        String conclusion = resources.getString(R.string.conclusion_empty);
        String department = resources.getString(R.string.department_empty);
        if(checkConclusion!=null&&checkConclusion.getConclusion()!=null&&!checkConclusion.getConclusion().trim().isEmpty()){
            conclusion = checkConclusion.getConclusion();
        }
        // The mapped exam-part text replaces the placeholder only when it is non-empty, so an
        // unmapped code still shows the department_empty string.
        if (caseMedical.getExamPart() != null && !caseMedical.getExamPart().trim().isEmpty()) {
            String departmentText = AccountUtil.getExamPartText(caseMedical.getExamPart());
            if (!TextUtils.isEmpty(departmentText))
                department = departmentText.trim();
        }
        vHolder.caseDepartment.setText(department);

        // The formatted exam date is shown in the row and also kept in groupDate for the header
        // check below. An undated row shows a blank and is grouped under "".
        String examTime = caseMedical.getExamTime();
        if(examTime != null){
            groupDate = DateUtils.formatDate(examTime);
            vHolder.caseTime.setText(groupDate);
        } else {
            groupDate = "";
            vHolder.caseTime.setText(" ");
        }


        // The box is checked only when getSelectedItem finds an entry for this case's ID. Both
        // branches set the state, so the box follows the current selection.
        if (selectMode) {
            vHolder.isSelected.setVisibility(View.VISIBLE);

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
                // The handler captures this bind's position and reports that index to onDelete.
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

        if (position == 0) {
            vHolder.top_grouping_date.setVisibility(View.VISIBLE);
            vHolder.tv_top_date.setText(groupDate);
        } else {
            // The previous row's date is worked out the same way as groupDate, with a missing
            // CaseMedical or exam time mapped to "". Two undated rows in a row therefore share one
            // header.
            BasicCaseInfo basicCaseInfo = items.get(position - 1);
            CaseMedical medical = basicCaseInfo.getCaseMedical();
            if (medical != null) {
                String exam_time = medical.getExamTime();
                if (exam_time != null) {
                    previousGroupDate = DateUtils.formatDate(exam_time);
                } else {
                    previousGroupDate = "";
                }
            } else {
                previousGroupDate = "";
            }

            if (groupDate == null && previousGroupDate == null) {
                vHolder.top_grouping_date.setVisibility(View.GONE);
            } else if (groupDate != null && groupDate.equals(previousGroupDate)) {
                vHolder.top_grouping_date.setVisibility(View.GONE);
            } else {
                vHolder.top_grouping_date.setVisibility(View.VISIBLE);
            }
        }

        // The header shows the date and "N cases in total", with N read from caseCountByDate under
        // the same key.
        if (vHolder.top_grouping_date.getVisibility() == View.VISIBLE) {
            vHolder.tv_top_date.setText(groupDate);
            Integer num = caseCountByDate.get(groupDate);
            vHolder.tv_top_case_size.setText("共" + num + "个档案");
        }
    }

    public static class ViewHolder extends ItemViewHolder {

        @Bind(R.id.case_cover)
        public ImageView caseCover;
        @Bind(R.id.tv_top_date)
        public TextView tv_top_date;
        @Bind(R.id.top_grouping_date)
        public LinearLayout top_grouping_date;
        @Bind(R.id.tv_top_case_size)
        public TextView tv_top_case_size;

        @Bind(R.id.case_name)
        public TextView caseName;
        @Bind(R.id.case_item_top)
        public TextView caseItemTop;
        @Bind(R.id.case_department)
        public TextView caseDepartment;
        @Bind(R.id.case_time)
        public TextView caseTime;

        @Bind(R.id.select_state)
        public CheckBox isSelected;

        @Bind(R.id.btn_del)
        public TextView btnDel;

        /**
         * Binds the annotated fields, then gives the delete button the app-wide typeface from
         * AppContext.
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

    /**
     * Called with the adapter position of the row whose delete button was clicked.
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
