/*
 * Shows a list of tags received through the intent, with a line giving their count, and opens the
 * create and edit screens for a result. initData takes the list from the "taglist" extra.
 * refreshTagList builds an adapter over tagList and shows its size. Tapping a row stores its index
 * in selectedPosition and opens TagUpdateActivity with updateRequestCode. The create button opens
 * TagCreateActivity with createRequestCode. onActivityResult then removes, renames or appends a
 * tag in tagList and redraws the list.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.Case.MedicalCaseTag;

import com.zaltator.medicalcloud.adapter.TagListAdapter;

import java.util.ArrayList;

/**
 * 标签管理页
 */
public class TagManagerActivity extends BaseActivity
{
    public static final int REQUEST_CREATE_TAG = 1;

    //标签列表
    @Bind(R.id.taglist)
    public ListView lvCustomerTagListview;
    //标签数量
    @Bind(R.id.tagnum)
    public TextView tvTagnumTextView;

    // 传递过来的标签列表
    public ArrayList<MedicalCaseTag> tagList;

    // 创建标签请求码
    public final int createRequestCode = 1;

    // 修改标签请求码
    public final int updateRequestCode = 2;

    // 当前被选中的标签的位置
    public int selectedPosition = -1;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_tag_manager;
    }

    @Override
    public void initView()
    {

    }

    @Override
    public void initData()
    {
        // tagList starts as an empty list so the create screen gets a list even without an extra.
        // A non-null extra replaces it.
        if (tagList == null)
            tagList = new ArrayList<>();

        Intent intent = getIntent();
        ArrayList<MedicalCaseTag> list = (ArrayList<MedicalCaseTag>) intent.getSerializableExtra("taglist");
        if (list != null)
        {
            tagList = list;
            // Without a "taglist" extra no adapter is set and the count text stays unset until a
            // result comes back.
            refreshTagList();
        }    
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

        setToolbarTitle(R.string.tag_manager);

    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onClick(View v)
    {

    }

    @OnClick(R.id.createtag)
    public void toCreateTagActivity()
    {
        Intent intent = new Intent(this, TagCreateActivity.class);
        // The whole current list goes to the create screen under the same "taglist" key.
        intent.putExtra("taglist", tagList);
        startActivityForResult(intent, createRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from the edit screen. A cancelled result matches neither RESULT_DELETE nor
        // RESULT_UPDATE, so data is not read, but the list is still redrawn.
        if (requestCode == updateRequestCode)
        {
            // 如果是删除结果
            if (resultCode == TagUpdateActivity.RESULT_DELETE)
            {
                MedicalCaseTag tag = (MedicalCaseTag) data.getSerializableExtra("tag");
                if (tag != null)
                {
                    // remove(Object) matches by MedicalCaseTag equals, so an entry is dropped only
                    // if one equals the returned tag.
                    tagList.remove(tag);
                }
            }
            // 如果是更新结果
            else if (resultCode == TagUpdateActivity.RESULT_UPDATE)
            {
                MedicalCaseTag tag = (MedicalCaseTag) data.getSerializableExtra("tag");
                if (tag != null)
                {
                    // 在已有列表中找到该条标签，更新之
                    if (selectedPosition != -1)
                    {
                        // The name is copied onto the entry at the tapped index. For example, with
                        // tagList [A, B] and B tapped, selectedPosition is 1, and a returned name
                        // C renames tagList.get(1) to C in place.
                        MedicalCaseTag foundTag = tagList.get(selectedPosition);
                        foundTag.setTagName(tag.getTagName());
                    }
                }
            }

            refreshTagList();
        }
        // 创建标签留下的反馈结果
        else if (requestCode == createRequestCode)
        {
            // 新建标签成功
            if (resultCode == 3)
            {
                MedicalCaseTag tag = (MedicalCaseTag) data.getSerializableExtra("tag");
                if (tag != null)
                    tagList.add(tag);
            }
            refreshTagList();
        }


    }

    private void refreshTagList()
    {
        // A new adapter is built on every refresh instead of updating the old one. Its click
        // listener reads tagList when a row is tapped, not when the adapter is built.
        TagListAdapter adapter = new TagListAdapter(
                tagList,
                TagManagerActivity.this
        );
        adapter.setOnItemClickListener(new TagListAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                Intent intent = new Intent(TagManagerActivity.this, TagUpdateActivity.class);
                intent.putExtra("tag", tagList.get(position));
                // Stored before the edit screen opens, so an update result knows which row to
                // rename.
                selectedPosition = position;
                startActivityForResult(intent, updateRequestCode);
            }
        });

        lvCustomerTagListview.setAdapter(adapter);
        // The tag_num resource is used as a format string, with the list size as its only
        // argument.
        tvTagnumTextView.setText(String.format(BaseApplication.getResString(R.string.tag_num), tagList.size()));
    }
}
