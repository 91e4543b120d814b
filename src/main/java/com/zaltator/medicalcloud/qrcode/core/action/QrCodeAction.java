/*
 * Starts the scanner so that its result comes back here, then acts on the scanned text.
 * startScanner either lets the activity receive the result itself or adds a headless
 * ScanResultFragment to receive it. That fragment removes itself and hands successful text to
 * onScanned. onScanned opens http and https links as web pages and opens the user detail page for
 * add-friend JSON. Any other text shows a toast and returns false.
 */
package com.zaltator.medicalcloud.qrcode.core.action;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.ui.activity.UserDetailActivity;
import com.zaltator.medicalcloud.util.PageNavigator;

import org.json.JSONObject;

/**
 * 二维码内容中 "action" 的取值，以及扫到的内容怎么处理：
 * 加好友的码打开那位用户的好友页（在那里加好友），网址打开网页，其它内容提示无法识别。
 */
public class QrCodeAction {

    /** 扫码加为好友，内容中另带 FollowingUserID */
    public static final String QrCodeAddNewFriend = "AddNewFriend";

    /** 扫码程序在结果里放扫到的文字的 extra */
    public static final String EXTRA_SCAN_RESULT = "SCAN_RESULT";

    /** 处理扫到的文字；认得时打开对应的页面并返回 true */
    public static boolean onScanned(Activity activity, String text) {
        // Null becomes empty and surrounding whitespace is dropped, so a link with a trailing
        // newline still matches.
        String content = text == null ? "" : text.trim();
        if (content.startsWith("http://") || content.startsWith("https://")) {
            PageNavigator.openWebPage(activity, content);
            return true;
        }
        if (content.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(content);
                int userId = json.optInt("FollowingUserID", 0);
                // Both conditions are needed: for {"action":"AddNewFriend","FollowingUserID":42}
                // the page of user 42 opens, while a missing, zero or negative id, or any other
                // action, falls through to the toast.
                if (QrCodeAddNewFriend.equals(json.optString("action")) && userId > 0) {
                    activity.startActivity(new Intent(activity, UserDetailActivity.class).putExtra(PageNavigator.EXTRA_USER_ID, userId));
                    return true;
                }
            } catch (Exception ignored) {
                // not JSON after all: unrecognised below
            }
        }
        BaseApplication.showToast(R.string.qrcode_unrecognized);
        return false;
    }

    /** 启动扫码程序；它返回的结果交给 {@link #onScanned} */
    public static void startScanner(Activity activity, Intent scanIntent, int requestCode) {
        // A plain Activity gets the result in its own onActivityResult, so the caller must pass
        // the text to onScanned there.
        if (!(activity instanceof FragmentActivity)) {
            activity.startActivityForResult(scanIntent, requestCode);
            return;
        }
        ScanResultFragment receiver = new ScanResultFragment();
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(receiver, ScanResultFragment.class.getName()).commitNow();
        // commitNow above attached the fragment synchronously, which startActivityForResult on a
        // fragment needs; the result then comes back to that fragment.
        receiver.startActivityForResult(scanIntent, requestCode);
    }

    /** 没有界面的 Fragment，只为收到扫码程序的结果 */
    public static class ScanResultFragment extends Fragment {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // The activity is read before the fragment removes itself. The removal allows state
            // loss, so it does not fail when the result arrives after the activity's state was
            // saved.
            Activity activity = getActivity();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            String text = data == null ? null : data.getStringExtra(EXTRA_SCAN_RESULT);
            if (activity != null && resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(text)) {
                onScanned(activity, text);
            }
        }
    }
}
