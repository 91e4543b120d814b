/*
 * Sets up a fullscreen, keep-screen-on activity that reads live-room parameters from its launching
 * Intent and stores the room and user ids. onCreate applies the window flags and the no-title
 * request before calling super.onCreate. It then calls loadIntentParams, which fills the public
 * fields from the Intent extras, using defaults for any that are absent, and passes the room and
 * user ids to saveUserInfo. saveUserInfo writes them to the private "per_data" preferences.
 */
package com.lannerix.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zaltator.medicalcloud.annotation.NullableParam;

import com.zaltator.medicalcloud.base.BaseActivity;

public class LiveTestActivity2 extends BaseActivity {
    public static final String TAG = "----LiveTestActivity";
    /**
     * These are the extra names a caller must use when starting this activity so that
     * loadIntentParams finds each value.
     */
    public static final String KEY_SDK_APP_ID = "sdk_app_id";
    public static final String KEY_ROOM_ID = "room_id";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USER_SIG = "user_sig";
    public static final String KEY_APP_SCENE = "app_scene";
    public static final String KEY_ROLE = "role";
    public static final String KEY_CUSTOM_CAPTURE = "custom_capture";
    public static final String KEY_FILE_PATH = "file_path";

    /**
     * These fields keep their Java defaults until loadIntentParams runs at the end of onCreate.
     */
    public int sdkAppId;
    public int roomId;
    public String userId;
    public String userSig;
    public int appScene;
    public int role;
    public boolean customCapture;

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    /**
     * @description 处理加载配置参数
     */
    private void loadIntentParams() {
        Intent intent = getIntent();
        // A missing int extra becomes 0, so a launch without a room id stores the room as "0".
        appScene = intent.getIntExtra(KEY_APP_SCENE, 0);
        sdkAppId = intent.getIntExtra(KEY_SDK_APP_ID, 0);
        roomId = intent.getIntExtra(KEY_ROOM_ID, 0);
        // getStringExtra returns null when the extra is absent, and putString with null removes
        // the "userId" entry instead of storing a value.
        userId = intent.getStringExtra(KEY_USER_ID);
        userSig = intent.getStringExtra(KEY_USER_SIG);
        // When no role is passed, role falls back to 20.
        role = intent.getIntExtra(KEY_ROLE, 20);
        customCapture = intent.getBooleanExtra(KEY_CUSTOM_CAPTURE, false);
        // The int room id is stored as text, so 1234 is saved as "1234".
        saveUserInfo(String.valueOf(roomId), userId);
    }

    /**
     * 创建空的参数包
     */
    private Bundle createBundle() {
        Bundle bundle = new Bundle();

        return bundle;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 保存当前的用户信息
     */
    private void saveUserInfo(String roomId, String userId) {
        try {
            SharedPreferences.Editor editor = getSharedPreferences("per_data", Context.MODE_PRIVATE).edit();
            editor.putString("userId", userId);
            editor.putString("roomId",roomId);
            // commit writes to disk synchronously before returning, and its success flag is
            // ignored.
            editor.commit();
        } catch (Exception e) {
            // 保存失败时忽略
        }
    }

    @Override
    public void onCreate(@NullableParam Bundle savedInstanceState) {
        // 控制屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A window feature has to be requested before any content view is set, so this call comes
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 控制全屏幕
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The parameters are loaded after super.onCreate, so any base-class code run during
        // super.onCreate still sees the default field values.
        loadIntentParams();
    }
}
