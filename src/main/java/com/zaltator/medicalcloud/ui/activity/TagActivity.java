/*
 * Lets the user pick the case tags to filter by. Every onResume clears the selected area and
 * requests the user's tags from the server. The response fills the customer area with checkable
 * views, restores the selection passed in as the "taglist" extra, and adds an "all cases" tag that
 * stands for an empty selection. Check, uncheck and delete listeners keep three things in step:
 * the selectedTags list, the check state in the tag areas and the copies shown in llShowTag. The
 * save menu item stores selectedTags in DataCache and returns it as the activity result.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.Case.MedicalCaseTag;
import com.zaltator.medicalcloud.widget.FlowLayout;
import com.zaltator.medicalcloud.widget.TagView;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.util.DataCache;
import com.zaltator.medicalcloud.util.MenuUtil;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 标签选择
 */

public class TagActivity extends BaseActivity {

    /**
     * Menu.NONE is 0, the id that onOptionsItemSelected compares against.
     */
    public static final int MENU_SAVE_ID = Menu.NONE;

    //已选的标签
    public ArrayList<MedicalCaseTag> selectedTags = new ArrayList<MedicalCaseTag>();

    @Bind(R.id.showtag)
    public FlowLayout llShowTag;                //显示标签的区域

    @Bind(R.id.customertagarea)
    public FlowLayout flCustomerTagArea;        //自定义标签进行显示

    @Bind(R.id.systemdefaulttagarea)
    public FlowLayout flSystemDefaultTagArea;   //系统默认标签显示

    /**
     * Checkable all-cases view in the system area, rebuilt by buildSystemTagViews on each load.
     */
    public TagView allCaseTagView;

    /**
     * Deletable copy of the all-cases tag, shown in llShowTag while nothing is selected.
     */
    public TagView selectedAllCaseView;

    /**
     * Rows of the last response, also handed to the tag manager.
     */
    public ArrayList<MedicalCaseTag> serverTags;    //从服务器读入的标签

    public ArrayList<MedicalCaseTag> allTags;

    /**
     * Passed to setResult by saveAndReturn.
     */
    public final int resultCodeOk = 0;

    /**
     * Used as the request code when the tag manager is opened.
     */
    public final int resultCodeCancel = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.select_tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tag;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        int groupId = 0;
        int menuItemId = MENU_SAVE_ID;
        int menuItemOrder = 0;
        // Adds one always-visible save item with id MENU_SAVE_ID, drawn with the menu_tick action
        // view.
        menu
                .add(groupId, menuItemId, menuItemOrder, BaseApplication.getResString(R.string.save))
                .setActionView(R.layout.menu_tick)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        MenuUtil.bindActionViews(menu, TagActivity.this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled; only the save item also triggers saveAndReturn.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == MENU_SAVE_ID) {
            // 保存并返回
            saveAndReturn();
        }
        return true;
    }

    //保存选中的标签 返回首页
    public void saveAndReturn() {
        // The list is both cached and returned under "taglist", the same key that
        // restoreSelectedTags reads from its launch intent.
        DataCache.put("taglist", selectedTags);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("taglist", selectedTags);
        setResult(resultCodeOk, intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        //清除显示的标签.
        llShowTag.removeAllViews();
        loadTags();
    }

    /**
     * 装载客户(护士)的标签
     */
    private void loadTags() {
        ApiClient.getMedicalCaseTags(new ResponseCallback() {
            @Override
            public void onResponse(String resp) {
                // Responses that arrive after the activity is destroyed are dropped before any
                // view is touched.
                if (isActivityDestroyed())
                    return;
                JSONObject jsonObject = null;
                try {
                    // The response must be an object with "Total" and "Rows"; a JSONException
                    // drops it silently and leaves the screen as it was.
                    jsonObject = (JSONObject) new JSONTokener(resp).nextValue();
                    String strTotal = jsonObject.getString("Total");
                    String strRows = jsonObject.getString("Rows");
                    serverTags = (ArrayList<MedicalCaseTag>) JsonParser.fromJson(strRows, new TypeToken<ArrayList<MedicalCaseTag>>() {
                    }.getType());
                    // The order matters: customer views must exist before restoreSelectedTags
                    // checks them, buildSystemTagViews reads the restored selectedTags size, and
                    // allCaseTagView exists only after that for setTagNum.
                    if (serverTags != null) {
                        showCustomerTags();

                        restoreSelectedTags();

                        buildSystemTagViews();

                        // The server's Total string is shown as the count on the all-cases view.
                        allCaseTagView.setTagNum(strTotal);
                    }
                } catch (JSONException e) {
                }
            }
        });
    }


    /**
     * 在标签没有选择的情况下显示"全部病例"的标签
     */
    private void buildSystemTagViews() {
        // One tag object named from all_case with ID 0 backs both all-cases views.
        MedicalCaseTag tag = new MedicalCaseTag();
        tag.setTagName(BaseApplication.getResString(R.string.all_case));
        tag.setMedicalCaseTagID(0);

        selectedAllCaseView = TagView.tag2TagView(this, tag, 2);
        // Deleting the shown all-cases copy empties the shown area and unchecks the system view;
        // selectedTags is already empty while this copy is shown.
        selectedAllCaseView.setOnDeleteTagListener(new TagView.onDeleteTagListener() {
            @Override
            public void onDelete() {
                llShowTag.removeAllViews();
                allCaseTagView.setCheck(false);
            }
        });

        allCaseTagView = TagView.tag2TagView(this, tag, 1);
        allCaseTagView.setOnCheckChangedListener(new TagView.onCheckChangedListener() {
            @Override
            public void onCheckChanged(boolean isCheck) {
                // Checking all cases drops the selection and unchecks every customer tag;
                // unchecking it only empties the shown area.
                if (isCheck) {
                    selectedTags.clear();
                    llShowTag.removeAllViews();
                    llShowTag.addView(selectedAllCaseView);

                    setCustomerTagsChecked(false);
                } else {
                    llShowTag.removeAllViews();
                }
            }
        });
        // The old system view is removed first, so each load leaves exactly one.
        flSystemDefaultTagArea.removeAllViews();
        flSystemDefaultTagArea.addView(allCaseTagView);

        // With nothing selected, for example when there is no "taglist" extra, the screen starts
        // in the all-cases state.
        if (selectedTags.size() == 0) {
            llShowTag.addView(selectedAllCaseView);
            allCaseTagView.setCheck(true);
        }
    }


    /**
     * 从Intent中取出已选的Tag集合，保存为selectedTags
     * 选中自定义区域和已选区域的相关标签
     */
    @SuppressWarnings("unchecked")
    private void restoreSelectedTags() {
        // Each load replaces the session's selection with the launch intent's list; a missing
        // extra gives an empty list.
        selectedTags = (ArrayList<MedicalCaseTag>) getIntent().getSerializableExtra("taglist");
        if (selectedTags == null) {
            selectedTags = new ArrayList<MedicalCaseTag>();
        }

        for (final MedicalCaseTag tag : selectedTags) {
            final TagView tagView = TagView.tag2TagView(this, tag, 2);
            // Deleting a shown tag also unchecks its counterpart in the customer area, if one is
            // found there.
            tagView.setOnDeleteTagListener(new TagView.onDeleteTagListener() {
                @Override
                public void onDelete() {
                    selectedTags.remove(tag);
                    llShowTag.removeView(tagView);

                    TagView customerTagView = TagView.findTagviewByTag(flCustomerTagArea, tag);
                    if (customerTagView != null) {
                        customerTagView.setCheck(false);
                    }
                }
            });
            llShowTag.addView(tagView);

            // Marks the customer view that matches each restored tag as checked.
            TagView customerTagView = TagView.findTagviewByTag(flCustomerTagArea, tag);
            if (customerTagView != null) {
                customerTagView.setCheck(true);
            }
        }
    }


    //显示标签
    private void showCustomerTags() {
        // Returns when the views are not bound.
        if (flCustomerTagArea == null) {
            return;
        }

        // Cleared first, so repeated loads do not duplicate the customer tags.
        flCustomerTagArea.removeAllViews();
        for (MedicalCaseTag tag : serverTags) {
            TagView tagView = createCustomerTagView(tag);
            if (flCustomerTagArea != null) {
                flCustomerTagArea.addView(tagView);
            }
        }
    }

    /**
     * 设置所有自定义标签的checked：true为全部选中；false为全部不选中
     */
    private void setCustomerTagsChecked(boolean isChecked) {
        for (int i = 0; i < flCustomerTagArea.getChildCount(); i++) {
            View childView = flCustomerTagArea.getChildAt(i);
            // Children that are not TagViews are left alone.
            if (childView instanceof TagView) {
                TagView customerTagView = (TagView) childView;
                customerTagView.setCheck(isChecked);
            }
        }
    }

    /**
     * 生成自定义标签区域的标签
     */
    private TagView createCustomerTagView(final MedicalCaseTag tag) {
        // Each customer tag gets two views: the checkable one returned for the customer area, and
        // a deletable copy for llShowTag. The listeners of each update the other.
        final TagView tagView = TagView.tag2TagView(this, tag, 1);

        //创建一个相同的标签，用于显示区域
        final TagView showTagView = TagView.tag2TagView(this, tag, 2);

        // Carries only the all_case name and is used to find the all-cases copy in llShowTag.
        final MedicalCaseTag allCaseTag = new MedicalCaseTag();
        allCaseTag.setTagName(BaseApplication.getResString(R.string.all_case));

        tagView.setOnCheckChangedListener(new TagView.onCheckChangedListener() {
            @Override
            public void onCheckChanged(boolean isCheck) {
                //已选区域移除全部病例
                View allCaseView = TagView.findTagviewByTag(llShowTag, allCaseTag);
                // Any check change first leaves the all-cases state.
                llShowTag.removeView(allCaseView);

                allCaseTagView.setCheck(false);

                if (isCheck) {
                    selectedTags.add(tag);
                    llShowTag.addView(showTagView);
                } else {
                    selectedTags.remove(tag);

                    View tempView = TagView.findTagviewByTag(llShowTag, tag);
                    llShowTag.removeView(tempView);

                    // Example: with A as the only selected tag, unchecking A leaves the size at 0,
                    // so the all-cases copy returns and the system view is checked.
                    if (selectedTags.size() == 0) {
                        llShowTag.addView(selectedAllCaseView);
                        allCaseTagView.setCheck(true);
                    }
                }

            }
        });

        // Deleting the shown copy mirrors unchecking: it drops the tag, unchecks the customer view
        // and falls back to all cases when the list becomes empty.
        showTagView.setOnDeleteTagListener(new TagView.onDeleteTagListener() {
            @Override
            public void onDelete() {
                selectedTags.remove(tag);

                llShowTag.removeView(showTagView);

                tagView.setCheck(false);

                if (selectedTags.size() == 0) {
                    llShowTag.addView(selectedAllCaseView);
                    allCaseTagView.setCheck(true);
                }
            }
        });

        return tagView;
    }

    @OnClick(R.id.managertag)
    public void toManagerTagActivity() {
        Intent intent = new Intent(this, TagManagerActivity.class);
        // The manager receives the server tags. The selection is cleared here and rebuilt from the
        // launch intent on the next load.
        intent.putExtra("taglist", serverTags);
        selectedTags.clear();
        startActivityForResult(intent, resultCodeCancel);
    }
}
