/*
 * Builds a form that asks selected assistors to help with a set of medical cases. Cases can be
 * prefilled from an intent extra, and more come back from a case selection page. Assistors come
 * back from an expert selection page. Both sets are merged into caseList and selectedAssistors
 * without duplicates. The deadline starts three days ahead and the time picker can change it. The
 * tick menu item validates the form, then sends the topic, the description and comma-joined user
 * and case IDs through ApiClient. The screen closes only when the parsed result code is positive.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.BasicCaseDateSortAdapter;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.Case.BasicCaseInfo;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.UltraExpert;
import com.zaltator.medicalcloud.bean.VUserFollower;
import com.zaltator.medicalcloud.bean.cooperation.CreateCooperationInfo;
import com.zaltator.medicalcloud.widget.FlowLayout;
import com.zaltator.medicalcloud.widget.ListViewInScrollview;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.MenuUtil;
import com.zaltator.medicalcloud.log.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import com.bigkoo.pickerview.view.TimePickerView;
import androidx.core.content.ContextCompat;

/**
 * 病例寻求协助
 */
public class CooperationAddActivity extends BaseActivity implements OnTimeSelectListener {
    /**
     * These fields must not be private, because the generated binder assigns them directly.
     */
    @Bind(R.id.add_case)
    public ImageView mIVAddCase;
    @Bind(R.id.case_list)
    public ListViewInScrollview mLVCaseList;
    @Bind(R.id.case_topic)
    public EditText mETCaseTopic;
    @Bind(R.id.case_description)
    public EditText mETCaseDescription;
    @Bind(R.id.case_limit_time)
    public TextView mTVCaseLimitTime;
    @Bind(R.id.select_assistor_content)
    public FlowLayout mFLSelectAssistorContent;
    @Bind(R.id.select_assistor_hint)
    public TextView mTVSelectAssistorHint;

    /**
     * The adapter is given the same caseList instance. Every add or remove on caseList must be
     * followed by notifyDataSetChanged to keep the list view in step.
     */
    public BasicCaseDateSortAdapter caseAdapter;
    public ArrayList<BasicCaseInfo> caseList;
    /**
     * Holds a mix of VUserFollower and UltraExpert objects. Identity is the following user ID or
     * the creator user ID, depending on the type.
     */
    public ArrayList<Object> selectedAssistors = new ArrayList<>();
    //寻求协助病例期限天数
    public final int deadlineDays = 3;

    /**
     * The picker is created on the first tap and reused after that.
     */
    public TimePickerView dateDialog;
    public Calendar calendar;
    /**
     * The two request codes must differ, because onActivityResult tells the results apart by these
     * values. Being constant finals lets them serve as switch case labels.
     */
    public final int assistorRequestCode = 0;
    public final int caseRequestCode = 5;
    public ProgressDialog progressDialog;
    /**
     * Shows the deadline to the minute, as year-month-day hour:minute.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public String deadlineText = "";


    /**
     * 验证表单
     *
     * @return boolean
     */
    private boolean isInputValid() {
        // The checks run in a fixed order: assistors, topic, description, cases. Only the first
        // failure shows a toast.
        if (selectedAssistors.size() == 0) {
            showToast(R.string.select_none_helper_for_case);
            return false;
        }

        // Only an exactly empty field is rejected. Text made of spaces passes.
        if ("".equals(mETCaseTopic.getText().toString())) {
            showToast(R.string.empty_topic_for_assist);
            return false;
        }

        if ("".equals(mETCaseDescription.getText().toString())) {
            showToast(R.string.empty_description_for_assist);
            return false;
        }

        // A non-empty caseList is also what keeps getCaseIdList's trailing-comma removal from
        // failing.
        if (caseList.size() == 0) {
            showToast(R.string.empty_case);
            return false;
        }

        return true;
    }

    /**
     * 获取病例id列表字符串
     *
     * @return String
     */
    private String getCaseIdList() {
        // Appends each ID plus a comma, then deletes the last character. For example, IDs 12 and
        // 34 give "12,34," and then "12,34". On an empty list, deleteCharAt(-1) would throw, so
        // the caller has to validate first.
        StringBuilder caseIdStringBuilder = new StringBuilder();
        for (BasicCaseInfo baseCase : caseList) {
            caseIdStringBuilder.append(baseCase.getCaseMedical().getCaseMedicalID());
            caseIdStringBuilder.append(",");
        }
        caseIdStringBuilder.deleteCharAt(caseIdStringBuilder.length() - 1);
        return caseIdStringBuilder.toString();
    }

    /**
     * 获取用户id列表字符串
     *
     * @return String
     */
    private String getUserIdList() {
        StringBuilder userIdStringBuilder = new StringBuilder();
        // Objects of any other type are skipped. At least one VUserFollower or UltraExpert must be
        // present, or the final deleteCharAt has nothing to remove and throws.
        for (Object userIdList : selectedAssistors) {
            if (userIdList instanceof VUserFollower) {
                userIdStringBuilder.append(((VUserFollower) userIdList).getFollowingUserID());
                userIdStringBuilder.append(",");
            } else if (userIdList instanceof UltraExpert) {
                userIdStringBuilder.append(((UltraExpert) userIdList).getCreateUserID());
                userIdStringBuilder.append(",");
            }
        }
        userIdStringBuilder.deleteCharAt(userIdStringBuilder.length() - 1);
        return userIdStringBuilder.toString();
    }

    @OnClick(R.id.select_assistor_content)
    public void go2ChooseAssistorActivity() {
        // Opens the expert list page through SimpleBackActivity with selection flags. The chosen
        // experts come back in onActivityResult under assistorRequestCode.
        Intent intent = new Intent(this, SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.MY_EXPERT.getValue());
        intent.putExtra("expert_is_show", false);
        intent.putExtra("go_2_expert_from_selectmode", true);
        startActivityForResult(intent, assistorRequestCode);
    }


    @OnClick(R.id.add_case)
    public void go2SelectCaseActivity() {
        Intent intent = new Intent(this, SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.CASE_SELECT.getValue());
        Bundle bundle = new Bundle();
        // The select mode value goes inside the nested args bundle, not as a top-level extra.
        bundle.putInt("case_select_mode", 1);
        intent.putExtra("BUNDLE_KEY_ARGS", bundle);
        startActivityForResult(intent, caseRequestCode);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, whatever their request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case caseRequestCode:
                    if (data != null) {
                        // This extra is not null-checked, unlike the assistor branch, so an OK
                        // result must carry the case list.
                        ArrayList<BasicCaseInfo> resultList = (ArrayList<BasicCaseInfo>) data
                                .getSerializableExtra("Case_Medical_BASIC");
                        for (BasicCaseInfo caseS : resultList) {
                            // Duplicates are skipped according to BasicCaseInfo's equals, so cases
                            // the user already added are not shown twice.
                            if (!caseList.contains(caseS)) {
                                caseList.add(caseS);
                            }
                        }
                        caseAdapter.notifyDataSetChanged();
                    }
                    break;
                case assistorRequestCode:
                    if (data != null) {
                        ArrayList<Object> expertList = (ArrayList<Object>) data
                                .getSerializableExtra("LIVE_HONOR_GUEST");

                        if (expertList != null) {
                            refreshAssistorViews(expertList);
                        }
                    }
                    break;

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly, because super.onBackPressed is not called. finish
        // runs only from the confirm dialog's listener.
        DialogUtils.createConfirmDialog(this, BaseApplication.getAppString(R.string.exit_edit_confirm)
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.title_case_assist);
        // A caller can prefill cases. Without the extra, the form starts with an empty list.
        ArrayList<BasicCaseInfo> casesFromIntent = (ArrayList<BasicCaseInfo>) getIntent()
                .getSerializableExtra("caseListForAssist");
        if (casesFromIntent != null) {
            caseList = casesFromIntent;
        } else {
            caseList = new ArrayList<>();
        }

        caseAdapter = new BasicCaseDateSortAdapter();
        caseAdapter.setSelectMode(false);
        caseAdapter.setData(caseList);
        caseAdapter.setDeleteMode(true);
        // Removes the case by its list position from the shared caseList, which also removes it
        // from the adapter's data.
        caseAdapter.setDeleteListener(new BasicCaseDateSortAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int pos) {
                caseList.remove(pos);
                caseAdapter.notifyDataSetChanged();
            }
        });
        mLVCaseList.setAdapter(caseAdapter);
        // Must run before any date is picked, because onTimeSelect calls setTime on calendar.
        setDefaultDeadline();

        // One dialog is created here and reused for every submit.
        progressDialog = DialogUtils.createProgressDialog(this, BaseApplication.getAppString(R.string.cooperation_waiting));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_tick, menu);
        MenuUtil.setupMenu(menu, this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        super.onOptionsItemSelected(item);
        Logger.debug("-test", " cooperation activity option item selected");
        if (item.getItemId() == R.id.menu_tick) {
            if (isInputValid()) {
                progressDialog.show();
                // Disabling the tick blocks duplicate submits while the request runs. onFinish
                // turns it back on.
                item.setEnabled(false);
                CreateCooperationInfo createCooperationRequest = new CreateCooperationInfo();
                createCooperationRequest.setCustomTitle(mETCaseTopic.getText().toString());
                createCooperationRequest.setCustomDescription(mETCaseDescription.getText().toString());
                // Both ID lists are sent as comma-separated strings.
                createCooperationRequest.setUserIDList(getUserIdList());
                createCooperationRequest.setCaseMedicalIDList(getCaseIdList());

                ApiClient.createCooperation(createCooperationRequest, new ApiCallbackAdapter() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Dismisses only if the dialog is still showing, since the activity may
                        // already be finishing.
                        if ( progressDialog != null && progressDialog.isShowing() ){
                            progressDialog.dismiss();
                        }
                        item.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(String jsonResult) {
                        int resultId = ResponseHelper.parseResultCode(jsonResult);
                        // A result code of zero or less leaves the user on the screen with the
                        // input kept.
                        if ( resultId > 0 ){
                            BaseApplication.showMessage(R.string.cooperation_send_success);
                            finish();
                        }
                    }
                });

            }
        }
        // Returns true for every item, whether or not it is the tick.
        return true;
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @OnClick(R.id.case_limit_time)
    public void showDateSelector() {
        if (dateDialog == null) {
            dateDialog = DialogUtils.createTimePicker(this, this, false);
        }
        dateDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_case_assist;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 刷新协助选择中显示人的界面
     *
     * @param assistors 选中人列表
     */
    private void refreshAssistorViews(ArrayList<Object> assistors) {
        // Removes every child, including the hint view, then rebuilds the chips from the merged
        // selection. The hint comes back only when nothing is selected.
        mFLSelectAssistorContent.removeAllViews();
        // Mutates the incoming list by removing entries that are already selected.
        addUniqueAssistors(assistors);
        if (selectedAssistors.size() == 0) {
            mFLSelectAssistorContent.addView(mTVSelectAssistorHint);
        } else {
            for (Object assistor : selectedAssistors) {
                TextView assistorTV = createAssistorView(assistor);
                mFLSelectAssistorContent.addView(assistorTV);
            }
        }
    }


    @Override
    public void initView() {

    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // A past date is ignored without feedback, and the previous deadline stays.
        if (DateUtils.isPast(date)) {
            return;
        }

        deadlineText = dateFormat.format(date);
        mTVCaseLimitTime.setText(deadlineText);
        calendar.setTime(date);
    }

    /**
     * An incoming entry is dropped when its user ID matches an already-selected one, even across
     * types. For example, a follower with following ID 7 already selected excludes an expert with
     * creator ID 7. Incoming entries are not compared with each other, and objects of other types
     * get ID 0.
     */
    private void addUniqueAssistors(ArrayList<Object> expertList) {
        //遍历副本，以便从原列表中删除已选中的人
        for (Object expert : new ArrayList<>(expertList)) {
            int userId = 0;
            if (expert instanceof VUserFollower) {
                userId = ((VUserFollower) expert).getFollowingUserID();
            } else if (expert instanceof UltraExpert) {
                userId = ((UltraExpert) expert).getCreateUserID();
            }

            for (Object selectedAssistor : selectedAssistors) {
                if (selectedAssistor instanceof VUserFollower) {
                    if (userId == ((VUserFollower) selectedAssistor).getFollowingUserID()) {
                        // remove(Object) deletes the first entry equal to expert.
                        expertList.remove(expert);
                    }
                } else if (selectedAssistor instanceof UltraExpert) {
                    if (userId == ((UltraExpert) selectedAssistor).getCreateUserID()) {
                        expertList.remove(expert);
                    }
                }
            }
        }

        selectedAssistors.addAll(expertList);
    }

    /**
     * Builds a chip showing the assistor's nickname with a delete icon on the right. Tapping the
     * chip removes that assistor.
     */
    private TextView createAssistorView(final Object assistor) {

        TextView assistorTV = new TextView(this);
        String name = "";
        if (assistor instanceof VUserFollower) {
            name = ((VUserFollower) assistor).getNickname();
        } else if (assistor instanceof UltraExpert) {
            name = ((UltraExpert) assistor).getNickname();
        }
        assistorTV.setText(name);
        assistorTV.setBackgroundResource(R.drawable.case_option_checkbox_bg_checked);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.delete_edit_login_black);
        // setCompoundDrawables uses the drawable's bounds, so without these the icon would not
        // appear at its size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        assistorTV.setCompoundDrawables(null, null, drawable, null);
        // Padding values are in pixels, not dp.
        assistorTV.setPadding(10, 10, 10, 10);
        assistorTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAssistors.remove(assistor);
                mFLSelectAssistorContent.removeView(v);
                // Puts the hint back once the last chip is removed, matching refreshAssistorViews.
                if (selectedAssistors.size() == 0) {
                    mFLSelectAssistorContent.addView(mTVSelectAssistorHint);
                }
            }
        });
        return assistorTV;
    }


    /**
     * 设置默认期限
     */
    private void setDefaultDeadline() {
        // The default deadline is now plus deadlineDays, three days ahead to the minute.
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, deadlineDays);
        deadlineText = dateFormat.format(calendar.getTime());
        mTVCaseLimitTime.setText(deadlineText);
    }

    private void showToast(int resId){
        BaseApplication.showToast(resId);
    }
}
