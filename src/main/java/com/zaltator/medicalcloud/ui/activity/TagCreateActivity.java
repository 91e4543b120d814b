/*
 * Form for adding one tag. onCreate loads the current user and the already known tags from the
 * "taglist" extra, and the save menu item runs saveTag. saveTag rejects an empty or already used
 * name and sends the new tag to the server. Once a positive id comes back, it returns the tag with
 * that id under RESULT_TAG_CREATED and finishes.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.Case.MedicalCaseTag;
import com.zaltator.medicalcloud.bean.User;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.util.MenuUtil;

import java.util.ArrayList;

/**
 * 标签创建
 */

public class TagCreateActivity extends BaseActivity {
    public final int defaultTagId = 0;
    /**
     * Result code set on successful creation; the new tag travels in the "tag" extra.
     */
    public static final int RESULT_TAG_CREATED = 3;
    @Bind(R.id.taginfo)
    public TextView tvTaginfoTextview;

    @Bind(R.id.taginfoinput)
    public EditText etTaginfoEdittext;

    //已经存在的标签 判断有效性
    public ArrayList<MedicalCaseTag> existingTags;

    /**
     * Owner recorded on every new tag, loaded in onCreate.
     */
    public User currentUser;

    private void toastParseError() {
        BaseApplication.showToast(R.string.error_parsedata);
    }

    /**
     * 判断该标签名是否已存在
     *
     * @param tagName
     */
    private boolean isTagNameExists(String tagName) {
        // The comparison is exact and case-sensitive, so "A" and "a" are both allowed.
        for (MedicalCaseTag tmpTag : existingTags) {
            if (tmpTag.getTagName().equals(tagName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 通过网络保存用户新增的标签
     */
    public void saveTag() {
        String name = etTaginfoEdittext.getText().toString();

        // Only the exact empty string is rejected; a name made of spaces passes.
        if ("".equals(name)) {
            BaseApplication.showToast(R.string.msg_can_not_input_empty_tag_name);
            return;
        }

        //重复标签名验证
        if (isTagNameExists(name)) {
            BaseApplication.showToast(R.string.had_same_medicalcasetag_name);
            return;
        }

        final MedicalCaseTag tag = new MedicalCaseTag();
        tag.setTagName(name);
        tag.setUserID(currentUser.getUserID());

        //保存
        ApiClient.createMedicalCaseTag(tag, new ResponseCallback() {
            @Override
            public void onResponse(String resp) {
                try {
                    // An id of 0 or less counts as failure, and any exception while handling the
                    // response shows the same toast; in both cases the screen stays open.
                    int tagId = ResponseHelper.parseId(resp);
                    if (tagId > 0) {
                        Intent intent = new Intent(TagCreateActivity.this, TagManagerActivity.class);
                        tag.setMedicalCaseTagID(tagId);
                        intent.putExtra("tag", tag);
                        setResult(RESULT_TAG_CREATED, intent);
                        finish();
                    } else {
                        toastParseError();
                    }
                } catch (Exception e) {
                    toastParseError();
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must already be bound by super.onCreate, since this field is used right after
        // it.
        tvTaginfoTextview.setVisibility(View.GONE);
        setActionBarTitle(R.string.create_tag);
        currentUser = AppContext.getInstance().loadUser();
        // A missing extra gives an empty list, so the duplicate check always has a list to scan.
        existingTags = (ArrayList<MedicalCaseTag>) getIntent().getSerializableExtra("taglist");
        if (existingTags == null) {
            existingTags = new ArrayList<MedicalCaseTag>();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tag_create_or_update;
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
        int menuItemId = 0;
        int menuItemOrder = 0;
        // The save item has id 0, which onOptionsItemSelected matches.
        menu
                .add(groupId, menuItemId, menuItemOrder, BaseApplication.getResString(R.string.save))
                .setActionView(R.layout.menu_tick)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        MenuUtil.bindActionViews(menu, TagCreateActivity.this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        // Every item is reported as handled; only id 0 saves.
        if (id == 0) {
            saveTag();
        }
        return true;
    }
}
