/*
 * Provides a text-editing page that is opened for a result. A caller builds the intent with a
 * title, default text, optional hints, a length limit and a digit restriction, and hands over an
 * EditResultCallback through a static field. initView reads the extras and sets up the EditText,
 * the counter and the title bar. Tapping the title's more-text action passes the text to the
 * callback, which answers through onSuccess (return the text and finish) or onError (toast, stay
 * open). The static callback, default text and limit are shared by all instances.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.Bind;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.widget.TemplateTitle;

import com.zaltator.medicalcloud.view.ContentResultView;

public class EditActivityMy extends BaseActivity implements ContentResultView, TextWatcher {
    /**
     * This field is static, so only one callback exists at a time. Each startForResult,
     * startForResultWithLimit or buildIntent call replaces it, and the page reads it only when the
     * confirm action is tapped.
     */
    public static EditResultCallback callback;
    public static String defaultContent;

    @Bind(R.id.editContent)
    public EditText editContent;
    @Bind(R.id.tv_top_hint)
    public TextView tv_top_hint;
    @Bind(R.id.editTitle)
    public TemplateTitle editTitle;
    @Bind(R.id.tv_length_current)
    public TextView tv_length_current;
    /**
     * Zero or negative means no limit. Closing the page resets it to 0.
     */
    public static int lengthLimit;

    public final static String KEY_RESULT = "result";
    public final static String KEY_TOP_HINT = "top_hint";
    public final static String KEY_CONTENT_HINT = "content_hint";
    public final static String KEY_DEFAULT_CONTENT = "default_content";
    public final static String KEY_LENGTH_LIMIT = "lenght_limit";
    public final static String KEY_DIGITS = "Digits_Key";

    /**
     * 用于接收到内容确认事件后进行自己的业务处理
     */
    public interface EditResultCallback {
        /**
         * editE is the edit page itself. The implementation ends the exchange by calling its
         * onSuccess or onError, because the page does not close on its own after a confirm tap.
         */
        void onContentConfirmed(String content, ContentResultView editE);
    }

    public static EditResultCallback getCallback() {
        return callback;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSuccess() {
        // Skips the result when isPageClosed() reports true, so a callback that answers late does
        // nothing.
        if(!isPageClosed()){
            Intent intent=new Intent();
            // The returned text is read from the field at the moment of success, not taken from
            // the string given to the callback, so any edits made in between are included.
            intent.putExtra(KEY_RESULT,editContent.getText().toString());
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // errorCode and errorMessage are ignored, and the page stays open so the user can confirm
        // again.
        BaseApplication.showToast(R.string.edit_error);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared launch state once the page closes, so the next launch does not inherit
        // this one's callback, text or limit.
        if (isFinishing()) {
            defaultContent = null;
            callback = null;
            lengthLimit = 0;
        }
    }

    public static void startForResult(Fragment fragment, String title, String defaultContent, int requestCode,
                                      EditResultCallback callback) {
        // No KEY_LENGTH_LIMIT is put here, so initView reads the default -1 and applies neither a
        // limit nor a counter.
        Intent intent = new Intent(fragment.getActivity(), EditActivityMy.class);
        intent.putExtra("page_title", title);
        intent.putExtra(KEY_DEFAULT_CONTENT, defaultContent);
        fragment.startActivityForResult(intent, requestCode);
        // The callback is stored after the launch call. The new page reads it only on a later
        // confirm tap, by which time this assignment has run.
        EditActivityMy.callback = callback;
    }


    public static void startForResult(Activity activity, String title, String defaultContent, int requestCode,
                                      EditResultCallback callback) {
        Intent intent = new Intent(activity, EditActivityMy.class);
        intent.putExtra("page_title", title);
        intent.putExtra(KEY_DEFAULT_CONTENT, defaultContent);
        activity.startActivityForResult(intent, requestCode);
        EditActivityMy.callback = callback;
    }

    /**
     * 带长度限制的启动方法
     * @param fragment
     * @param title
     * @param defaultContent
     * @param requestCode
     * @param callback
     * @param limit   输入长度限制
     */
    public static void startForResultWithLimit(Fragment fragment, String title, String defaultContent, int requestCode,
                                               EditResultCallback callback, int limit) {
        Intent intent = new Intent(fragment.getActivity(), EditActivityMy.class);
        intent.putExtra("page_title", title);
        intent.putExtra(KEY_DEFAULT_CONTENT, defaultContent);
        // A limit of 0 or less is still stored, but initView treats it as no limit.
        intent.putExtra(KEY_LENGTH_LIMIT, limit);
        fragment.startActivityForResult(intent, requestCode);
        EditActivityMy.callback = callback;
    }
    /**
     * 带长度限制的启动方法
     * @param activity
     * @param title
     * @param defaultContent
     * @param requestCode
     * @param callback
     * @param limit   输入长度限制
     */
    public static void startForResultWithLimit(Activity activity, String title, String defaultContent, int requestCode,
                                               EditResultCallback callback, int limit) {
        Intent intent = new Intent(activity, EditActivityMy.class);
        intent.putExtra("page_title", title);
        intent.putExtra(KEY_DEFAULT_CONTENT, defaultContent);
        intent.putExtra(KEY_LENGTH_LIMIT,limit);
        activity.startActivityForResult(intent, requestCode);
        EditActivityMy.callback = callback;
    }
    /**
     * Shared check for callers. Null, empty or whitespace-only text, such as "  " which trims to
     * "", shows a toast and returns true; anything else returns false without a toast.
     */
    public static boolean isEmptyInput(String content){
        if(content==null || TextUtils.isEmpty(content.trim())){
            BaseApplication.showToast(R.string.the_input_is_empty);
            return true;
        }
        return false;

    }

    @Override
    public void initView() {
        Intent intent=getIntent();
        // Also overwrites the static copy, so it holds the text of the most recently opened page.
        defaultContent = intent.getStringExtra(KEY_DEFAULT_CONTENT);
        if(null!=defaultContent) {
            editContent.setText(defaultContent);
            editContent.setSelection(defaultContent.length());
        }
        //增加对长度限制的处理
        lengthLimit=intent.getIntExtra(KEY_LENGTH_LIMIT,-1);
        if(lengthLimit>0){
            // The filter applies only to later edits, so default text set above is not cut even if
            // it is longer than the limit.
            editContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(lengthLimit)});
            editContent.addTextChangedListener(this);
            // The watcher was added after setText, so the default text never reached it and the
            // counter is filled here by hand; for example, "abc" with a limit of 10 shows "3/10".
            tv_length_current.setText(editContent.length()+"/"+lengthLimit);
        }
        String top_hint=intent.getStringExtra(KEY_TOP_HINT);
        // A null or empty top hint hides the line entirely.
        if(!TextUtils.isEmpty(top_hint)){
            tv_top_hint.setText(top_hint);
            tv_top_hint.setVisibility(View.VISIBLE);
        }else{
            tv_top_hint.setVisibility(View.GONE);
        }
        String content_hint=intent.getStringExtra(KEY_CONTENT_HINT);
        // Only null falls back to the default hint resource; an empty string is applied as given,
        // which leaves no hint.
        if(content_hint!=null){
            editContent.setHint(content_hint);
        }else{
            editContent.setHint(R.string.input_content);
        }

        String digits_exp=intent.getStringExtra(KEY_DIGITS);//只能填写英文字符+ 数字
        // Only the presence of the extra matters. Its value is never read, and the allowed
        // characters come from a string resource.
        if(digits_exp!=null) {
            editContent.setKeyListener(DigitsKeyListener.getInstance(BaseApplication.getResString(R.string.digits_letter_and_number)));
        }
        editTitle.setTitleText(intent.getStringExtra("page_title"));
        // Confirm action: with no callback set, the tap does nothing and the page stays open.
        editTitle.setMoreTextAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCallback() != null) {
                    getCallback().onContentConfirmed(editContent.getText().toString(), EditActivityMy.this);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_my;
    }

    @Override
    public boolean isImmersiveStatusBar() {
        return false;
    }

    /**
     * 获取intent
     * @param context
     * @param title
     * @param topHint
     * @param content_hint
     * @param digitsKey
     * @param defaultCon
     * @param lenghtLimit
     * @param editResultCallback
     * @return
     */
    public static Intent buildIntent(Context context,String title,String topHint,String content_hint,String digitsKey,String defaultCon,int lenghtLimit,EditResultCallback editResultCallback){
        // Builds the intent but does not launch it, yet sets the static callback at once; the
        // caller must start the intent for a result. Any non-null digitsKey turns on the character
        // restriction.
        Intent intent = new Intent(context, EditActivityMy.class);
        intent.putExtra("page_title", title);
        intent.putExtra(KEY_DEFAULT_CONTENT, defaultCon);
        intent.putExtra(KEY_DIGITS, digitsKey);
        intent.putExtra(KEY_LENGTH_LIMIT, lenghtLimit);
        intent.putExtra(KEY_TOP_HINT, topHint);
        intent.putExtra(KEY_CONTENT_HINT, content_hint);
        EditActivityMy.callback = editResultCallback;
        return  intent;
    }


    /**
     *
     * @param context
     * @param title
     * @param topHint
     * @param content_hint
     * @param defaultCon
     * @param lenghtLimit
     * @param editResultCallback
     * @return
     */
    public static Intent buildIntent(Context context,String title,String topHint,String content_hint,String defaultCon,int lenghtLimit,EditResultCallback editResultCallback){
        // Same as the other buildIntent, except that KEY_DIGITS is left out, so input characters
        // are not restricted.
        Intent intent = new Intent(context, EditActivityMy.class);
        intent.putExtra("page_title", title);
        intent.putExtra(KEY_DEFAULT_CONTENT, defaultCon);
        intent.putExtra(KEY_LENGTH_LIMIT, lenghtLimit);
        intent.putExtra(KEY_TOP_HINT, topHint);
        intent.putExtra(KEY_CONTENT_HINT, content_hint);
        EditActivityMy.callback = editResultCallback;
        return  intent;
    }
    @Override
    public void initData() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
       // Runs only when a positive limit was set; for example, with a limit of 10, typing the
       // tenth character shows "10/10".
       tv_length_current.setText(String.valueOf(s.length())+"/"+lengthLimit);
        // The toast fires on every change that leaves the text at or above the limit, including
        // the change that first reaches it.
        if(s.length()>=lengthLimit){
            BaseApplication.showToast(R.string.input_limit_reached);
        }
    }
}
