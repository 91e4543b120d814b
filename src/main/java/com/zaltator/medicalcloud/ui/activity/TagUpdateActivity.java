/*
 * Edits one tag passed in as the "tag" extra. onCreate fills the name box and the case-count text.
 * Two menu items, shown as action views, call confirmDeleteTag or saveTag. Each sends a request
 * through ApiClient. On success it updates the tag list that DataCache holds under "taglist",
 * broadcasts the CaseOnRefresh action, and finishes with RESULT_UPDATE or RESULT_DELETE, passing
 * the tag back to TagManagerActivity. Both paths share currentTag, which stays null if no tag
 * extra was given.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.Case.MedicalCaseTag;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.util.DataCache;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.MenuUtil;

import java.util.ArrayList;

/**
 * 标签信息页
 */
public class TagUpdateActivity extends BaseActivity
{
    //标签名输入框
    @Bind(R.id.taginfoinput)
    public EditText etTaginfoEdittext;
    //病历数目
    @Bind(R.id.taginfo)
    public TextView tvTaginfoTextview;

    // 当前选中的标签
    public MedicalCaseTag currentTag;

    // 删除结果
    public final static int RESULT_DELETE = 1;

    // 更新结果
    public final static int RESULT_UPDATE = 2;

    // 删除菜单
    public final int MENU_DELETE = 0;

    // 保存菜单
    public final int MENU_SAVE = 1;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_tag_create_or_update;
    }

    @Override
    public void initView()
    {

    }

    @Override
    public void initData()
    {
    }

    @Override
    public boolean showBackButton()
    {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.update_tag);

        Intent intent = getIntent();
        MedicalCaseTag tag = (MedicalCaseTag) intent.getSerializableExtra("tag");
        // With no tag extra, the inputs stay empty and currentTag stays null.
        if (tag != null)
        {
            currentTag = tag;
            etTaginfoEdittext.setText(currentTag.getTagName());
            tvTaginfoTextview.setText(String.format(BaseApplication.getResString(R.string.tag_info), currentTag.getTagCaseSum()));

            // Puts the cursor after the last character. A 5-character name places it at index 5.
            etTaginfoEdittext.setSelection(etTaginfoEdittext.getText().length());
        }
    }

    @Override
    public void onClick(View v)
    {

    }

    /**
     * 保存标签修改
     */
    public void saveTag()
    {
        // Captured before the rename. The success callback finds the cached entry by this name,
        // and failure paths restore it.
        final String oldTagName = currentTag.getTagName();
        // The rename is made on currentTag before the request; a refused rename puts the old name
        // back, so a later delete still names the stored tag.
        currentTag.setTagName(etTaginfoEdittext.getText().toString());

        // 提交标签更新
        ApiClient.updateTag(currentTag, new ResponseCallback()
        {
            @Override
            public void onResponse(String json)
            {
                try
                {
                    // A count above zero counts as success. Zero or less is handled like a parse
                    // failure, and a NumberFormatException from parsing goes to the catch below.
                    int affectedRecord = ResponseHelper.getAffectedCount(json);
                    if (affectedRecord > 0)
                    {
                        ArrayList<MedicalCaseTag> list = (ArrayList<MedicalCaseTag>) DataCache.get("taglist");

                        if (list != null)
                        {
                            // Cached tags are matched by their old name, not by id, and only the
                            // first match is renamed. For example, renaming A to B changes the
                            // first cached A to B and stores the list again.
                            for (MedicalCaseTag tag : list)
                            {
                                if (oldTagName.equals(tag.getTagName()))
                                {
                                    tag.setTagName(currentTag.getTagName());
                                    DataCache.put("taglist", list);
                                    break;
                                }
                            }
                        }

                        // Broadcast so that any receiver registered for this action can refresh
                        // its cases.
                        Intent intent1 = new Intent("com.zaltator.medicalcloud.action.CaseOnRefresh");
                        TagUpdateActivity.this.sendBroadcast(intent1);
                        // 向上一页反馈该标签更新情况
                        Intent intent = new Intent(TagUpdateActivity.this, TagManagerActivity.class);
                        intent.putExtra("tag", currentTag);
                        // The result carries the renamed tag. TagManagerActivity copies its name
                        // onto the row it recorded as selected.
                        setResult(RESULT_UPDATE, intent);
                        finish();
                    }
                    else
                    {
                        currentTag.setTagName(oldTagName);
                        showParseError(TagUpdateActivity.this);
                    }
                }
                catch (NumberFormatException ex)
                {
                    currentTag.setTagName(oldTagName);
                    showParseError(TagUpdateActivity.this);
                }
            }
        });
    }

    /**
     * 确认是否删除标签
     */
    private void confirmDeleteTag()
    {
        // The confirm message shows how many cases the tag has. The delete request is sent only
        // from the dialog's confirm listener.
        DialogUtils
        .createConfirmDialog(this, String.format(BaseApplication.getResString(R.string.delete_tag_msg), currentTag.getTagCaseSum()), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // 删除标签
                ApiClient.deleteTag(currentTag.getMedicalCaseTagID(), new ResponseCallback()
                {
                    @Override
                    public void onResponse(String json)
                    {
                        // On an error response nothing visible happens: there is no toast and the
                        // screen stays open.
                        if (!ResponseHelper.hasError(json))
                        {
                            ArrayList<MedicalCaseTag> list = (ArrayList<MedicalCaseTag>) DataCache.get("taglist");
                            if (list != null)
                            {
                                // remove(Object) uses equals, so a cached entry is removed only if
                                // one equals currentTag.
                                list.remove(currentTag);
                            }
                            // The list is written back even when DataCache returned null for it.
                            DataCache.put("taglist", list);

                            Intent intent1 = new Intent("com.zaltator.medicalcloud.action.CaseOnRefresh");
                            TagUpdateActivity.this.sendBroadcast(intent1);

                            // 向上一页反馈该标签删除情况
                            Intent intent = new Intent(TagUpdateActivity.this, TagManagerActivity.class);
                            intent.putExtra("tag", currentTag);
                            setResult(RESULT_DELETE, intent);
                            finish();
                        }
                    }
                });
            }
        })
        .show();
    }

    /**
     * Shows the parse-error toast through the given activity's private method.
     */
    public static void showParseError(TagUpdateActivity context)
    {
        context.showParseErrorToast();
    }

    private void showParseErrorToast()
    {
        BaseApplication.showToast(R.string.error_parsedata);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);

        // The item ids MENU_DELETE and MENU_SAVE are the ones onOptionsItemSelected switches on.
        // Each item is always shown and uses a custom action view layout.
        menu.add(
                Menu.NONE,
                MENU_DELETE,
                Menu.NONE,
                BaseApplication.getResString(R.string.del_tag)).setActionView(R.layout.menu_delect)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        menu.add(
                Menu.NONE,
                MENU_SAVE,
                Menu.NONE,
                BaseApplication.getResString(R.string.save)).setActionView(R.layout.menu_tick)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        MenuUtil.setupMenu(menu, this);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        super.onOptionsItemSelected(item);

        switch (item.getItemId())
        {
        case MENU_DELETE:
            confirmDeleteTag();
            return true;
        case MENU_SAVE:
            saveTag();
            return true;
        }
        // Returns true for every item, including ids not matched above, after super has handled
        // it.
        return true;
    }
}
