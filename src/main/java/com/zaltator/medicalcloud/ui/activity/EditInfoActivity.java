/*
 * Provides a single-field editor page that returns its text as a result. initData reads a title
 * resource id, a hint resource id and the initial text from the intent, then fills the EditText
 * with the cursor at the end. Choosing the tick menu item sends the current text back under
 * "content" with RESULT_OK and finishes. The text is returned without checks, so empty input comes
 * back as an empty string.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;

import com.zaltator.medicalcloud.util.MenuUtil;

public class EditInfoActivity extends BaseActivity {
    @Bind(R.id.editText_content) public EditText etContent;


    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tick, menu);
        MenuUtil.styleMenu(menu, this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_tick) {//提交此次修改
            // The tick item is still passed on to the base class afterwards, as every item is.
            submitContent();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        // If the id extras are missing, both default to 0.
        setupEditor(getIntent().getIntExtra("editinfo_edit_title_tag",0),
                getIntent().getIntExtra("editinfo_edit_hint_tag",0),
                getIntent().getStringExtra("editinfo_edit_content_tag"));
    }
    private void submitContent() {
        String content = etContent.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("content", content);
        this.setResult(RESULT_OK, intent);
        finish();
    }
    private void setupEditor(int textIdTitle, int textIdHint, String content) {
        setPageTitle(textIdTitle);
        etContent.setHint(textIdHint);
        etContent.setText(content);
        // The length is taken after setText, so a null content extra gives an empty field and a
        // cursor at position 0.
        etContent.setSelection(etContent.getText().length());//将焦点移到最后
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_expert_info_edit;
    }

}
