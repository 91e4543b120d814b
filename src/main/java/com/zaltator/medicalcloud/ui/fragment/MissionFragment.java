/*
 * Shows the user's credit balance and two lists of credit missions, daily and new-user, and opens
 * the credit shop and credit record screens. onCreateView inflates and binds the views, then
 * onViewCreated builds the progress dialog and calls loadData. loadData fires three separate
 * requests, for the balance, the rules and the shop URL. The rules reply is split by type into
 * dayRules and newRules, which populateAreas turns into MissionItem rows. The shop URL reply
 * installs tvShop's click handler. Each success callback returns early when the fragment isn't
 * visible.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.MailiRule;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.UserCredit;
import com.zaltator.medicalcloud.ui.activity.CreditActivity;
import com.zaltator.medicalcloud.ui.activity.CreditShopActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.widget.CountView;
import com.zaltator.medicalcloud.widget.MissionItem;

import com.zaltator.medicalcloud.base.BaseFragment2;
import com.zaltator.medicalcloud.navigation.MapNavigator;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.MapManager;
import com.zaltator.medicalcloud.helper.LogBuilder;

import java.util.ArrayList;

public class MissionFragment extends BaseFragment2 {

    @Bind(R.id.balance)
    public CountView CVBalance;
    @Bind(R.id.day_mission_area)
    public LinearLayout LLDayMissionArea;

    @Bind(R.id.new_mission_area)
    public LinearLayout LLNewMissionArea;

    @Bind(R.id.recharge)
    public TextView tvRecharge;

    @Bind(R.id.record)
    public TextView tvRecord;

    @Bind(R.id.shop)
    public TextView tvShop;

    /**
     * Created in loadData before any request is sent, and read by each mission row's click handler
     * to find a navigator.
     */
    public MapManager mapManager;
    /**
     * Created in initView and shown only while the rules request runs. onDestroyView dismisses it
     * and sets it to null, so the null checks cover calls made after the view is gone.
     */
    public ProgressDialog progressDialog;
    /**
     * Cleared and refilled on each rules reply; a rule whose type is neither day nor new lands in
     * neither list.
     */
    public ArrayList<MailiRule> dayRules = new ArrayList<>();

    public ArrayList<MailiRule> newRules = new ArrayList<>();

    private void loadData(){
        mapManager = new MapManager(getActivity());
        ApiClient.getCredit(new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (!isVisible()) { return; }
                UserCredit userCredit = JsonParser.fromJson(response, UserCredit.class);
                CVBalance.showNumberWithAnimation(userCredit.getTotalCredits());
            }
        });

        // The check keeps the dialog from being shown twice. The balance and shop URL requests
        // don't use it.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        ApiClient.getCreditRules(new ResponseCallback() {
        @Override
        public void onFinish() {
            super.onFinish();
            // When the fragment is no longer visible, this returns before dismissing;
            // onDestroyView dismisses the dialog instead.
            if (!isVisible()) { return; }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
            public void onSuccess(String response) {
                if (!isVisible()) { return; }
                // The TypeToken keeps the generic element type, so Gson builds MailiRule objects
                // rather than plain maps.
                ArrayList<MailiRule> rules = JsonParser.fromJson(response, new TypeToken<ArrayList<MailiRule>>() {
                }.getType());
                dayRules.clear();
                newRules.clear();
                // Example: three rules typed day, new, day give two entries in dayRules and one in
                // newRules; continue skips the new-type test for day rules.
                for (MailiRule mailiRule: rules) {
                    if (mailiRule.getCreditRuleType() == MailiRule.RULE_TYPE_DAY) {
                        dayRules.add(mailiRule);
                        continue;
                    }
                    if (mailiRule.getCreditRuleType() == MailiRule.RULE_TYPE_NEW) {
                        newRules.add(mailiRule);
                    }
                }
                // The rows are built only after both lists are filled from the same reply.
                populateAreas();
            }
        });
        ApiClient.requestShopUrl(new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (!isVisible()) { return; }
                // The reply body is parsed as a single JSON string holding the shop URL.
                final String url = JsonParser.fromJson(response, String.class);
                bindShopClick(url);
            }
        });
    }

    /**
     * Appends rows for each list to its container; the daily area gets dayRules and the new-user
     * area gets newRules.
     */
    private void populateAreas() {
        addMissionItems(LLDayMissionArea, dayRules);
        addMissionItems(LLNewMissionArea, newRules);
    }

    /**
     * Until this runs, the code shown sets no click handler on tvShop, so the shop opens only
     * after the URL has arrived.
     */
    private void bindShopClick(final String url){
        tvShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CreditShopActivity.class);
                // The nav and title colors and the URL go to CreditShopActivity as intent extras.
                intent.putExtra("navColor", "#1e88e5");
                intent.putExtra("titleColor", "#ffffff");
                intent.putExtra("url", url);
                startActivity(intent);
                // This is a static field of CreditActivity, so each shop click replaces any
                // listener set by an earlier one.
                CreditActivity.creditsListener = new CreditActivity.CreditsListener() {
                    @Override
                    public void onCopyCode(WebView view, String couponCode) {
                        // Both buttons have null listeners, so either one just closes the dialog.
                        new AlertDialog.Builder(view.getContext())
                                .setTitle("复制券码")
                                .setMessage("已复制，券码为：" + couponCode)
                                .setPositiveButton("是", null)
                                .setNegativeButton("否", null)
                                .show();
                    }

                    @Override
                    public void onShareClick(WebView view, String shareUrl, String shareThumbnail, String shareTitle, String shareSubtitle) {
                        // The four share fields are shown as plain list items with no click
                        // action.
                        new AlertDialog.Builder(view.getContext())
                                .setTitle(R.string.sharing_information)
                                .setItems(new String[]{LogBuilder.concat("标题：", shareTitle), LogBuilder.concat("副标题：", shareSubtitle), LogBuilder.concat("缩略图地址：", shareThumbnail), LogBuilder.concat("链接：", shareUrl)}, null)
                                .setNegativeButton("确定", null)
                                .show();
                    }

                    @Override
                    public void onLoginClick(WebView view, String url) {
                        // Neither button opens a login page; each only closes the dialog.
                        new AlertDialog.Builder(view.getContext())
                                .setTitle("跳转登录")
                                .setMessage("跳转到登录页面？")
                                .setPositiveButton("是", null)
                                .setNegativeButton("否", null)
                                .show();
                    }

                    @Override
                    public void onLocalRefresh(WebView view, String creditRuleID) {
                        // Only logs the rule id; the balance view is not refreshed here.
                        LogBuilder.log("触发本地刷新积分：", creditRuleID, pageUrl);
                    }
                };
            }
        });
    }
    /**
     * The ViewBinder also calls this through its debounced listener on the record view.
     */
    @OnClick(R.id.record)
    public void go2CreditRecordFragment() {
        Intent intent = new Intent(getContext(), SimpleBackActivity.class);
        // SimpleBackActivity receives the credit record page's value under the BUNDLE_KEY_PAGE
        // extra.
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.CREDIT_RECORD.getValue());
        startActivity(intent);
    }

    private void initView() {
        // Runs once for each created view, before loadData, which shows this dialog.
        progressDialog = DialogUtils.createProgressDialog(getContext(), BaseApplication.getResString(R.string.mission_wait_for_data));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_mission, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing before the reference is dropped keeps a showing dialog from outliving its
        // window.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first; otherwise progressDialog would still be null in loadData and
        // the dialog would never be shown.
        initView();
        loadData();
    }

    /**
     * Builds one MissionItem per rule and appends it to the container, choosing the finished state
     * and description by rule type.
     */
    private void addMissionItems(LinearLayout container, ArrayList<MailiRule> rules) {
        for (final MailiRule rule: rules) {
            MissionItem missionItem = new MissionItem(getContext());
            missionItem.setItemTitle(rule.getCreditRuleName());
            missionItem.setRule(rule.getCreditRuleContent());
            // A new-user mission counts as finished after one execution, and its description is a
            // fixed string.
            if (rule.getCreditRuleType() == MailiRule.RULE_TYPE_NEW) {
                if (rule.getExecuteCount() >= 1) {
                    missionItem.setFinished();
                }
                missionItem.setItemDescription(BaseApplication.getResString(R.string.mission_description_new));
            } else if (rule.getCreditRuleType() == MailiRule.RULE_TYPE_DAY) {
                // A once-only daily mission shows its execute count against a limit of 1, both in
                // red HTML font, and is finished at one execution.
                if (rule.getCreditRuleMapID() == MapManager.ONCE_MAP_ID) {
                    missionItem.setItemDescription(Html.fromHtml(String.format(BaseApplication.getResString(R.string.mission_description_day),
                                    LogBuilder.newBuilder("<font color=\"#ff0000\">").append(rule.getExecuteCount()).append("</font>").toString(),
                                    "<font color=\"#ff0000\">1</font>")));
                    if (rule.getExecuteCount() >= 1) {
                        missionItem.setFinished();
                    }
                } else {
                    // How many times the mission can be done per day
                    int count = rule.getCreditUpperValue() / rule.getCreditValue();
                    // Example: an upper value of 50 with a credit value of 10 gives a count of 5.
                    // An execute count of 6 marks the item finished and shows 5 of 5, since
                    // Math.min caps it. Integer division rounds down, so 25 and 10 give 2.
                    if (count <= rule.getExecuteCount()) {
                        missionItem.setFinished();
                    }
                    missionItem.setItemDescription(Html.fromHtml(String.format(BaseApplication.getResString(R.string.mission_description_day),
                            LogBuilder.newBuilder("<font color=\"#ff0000\">").append(Math.min(rule.getExecuteCount(), count)).append("</font>").toString(),
                            LogBuilder.concat("<font color=\"#ff0000\">", count, "</font>"))));
                }
            }
            missionItem.setOnTVGoClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The navigator is looked up at click time by the rule's map id; an unknown id
                    // shows a toast instead.
                    MapNavigator mapNavigator = mapManager.getNavigator(rule.getCreditRuleMapID());
                    if (mapNavigator != null) {
                        mapNavigator.navigate();
                    } else {
                        BaseApplication.showToast(R.string.mission_map_id_not_found);
                    }
                }
            });
            // Rows are appended without removing existing children, in the order of the rules
            // list.
            container.addView(missionItem);
        }
    }
}
