/*
 * Guards photo and video capture by checking, and if needed requesting, both camera and microphone
 * permissions, and validates phone numbers and login names against fixed patterns. The permission
 * check returns at once; when it returns false, the outcome of the request arrives later in the
 * activity's permission-result callback under REQUEST_CAMERA, and capture has to be started again
 * from there.
 */
package com.zaltator.medicalcloud.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zaltator.medicalcloud.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 拍照/录像前的权限检查，以及手机号、登录名的输入校验。
 */
public class PermissionUtils3 {

    /** 申请相机权限时用的请求码 */
    public static final int REQUEST_CAMERA = 0x3101;

    /**
     * The order of this array sets the order of permissions in the request dialog.
     */
    private static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    /** 手机号：5 到 15 位数字（大陆 11 位，其他地区带国家码另行校验） */
    private static final Pattern PHONE = Pattern.compile("^\\d{5,15}$");

    /** 登录名：字母开头，字母、数字或下划线，4 到 20 位 */
    private static final Pattern LOGIN_NAME = Pattern.compile("^[A-Za-z][A-Za-z0-9_]{3,19}$");

    /**
     * 拍照和录像需要的相机、录音权限都已授予时返回 true；
     * 否则向用户申请缺少的权限并返回 false。
     */
    public static boolean checkCameraPermission(Activity activity) {
        // Only permissions not yet granted are requested, so a user who granted the camera but not
        // audio is asked just for audio.
        List<String> missing = new ArrayList<>();
        for (String p : CAMERA_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CAMERA);
        return false;
    }

    /**
     * checkCamera, checkCameraPermissions and checkRecordVideoPermission all delegate unchanged,
     * so they share the same two-permission request and request code.
     */
    public static boolean checkCamera(Activity activity) {
        return checkCameraPermission(activity);
    }

    public static boolean checkCameraPermissions(Activity activity) {
        return checkCameraPermission(activity);
    }

    public static boolean checkRecordVideoPermission(Activity activity) {
        return checkCameraPermission(activity);
    }

    public static boolean isNotEmpty(String text) {
        // Whitespace-only text counts as empty: "  " trims to "" and returns false.
        return !TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim());
    }

    /** 手机号格式正确时返回 true；不正确时提示用户并返回 false */
    public static boolean isValidPhone(String phone) {
        // The number is trimmed before matching, so " 12345 " passes, while "+8612345" fails
        // because '+' is not a digit.
        if (phone != null && PHONE.matcher(phone.trim()).matches()) {
            return true;
        }
        // A failed check also shows a toast; null is passed as context, so ToastUtils falls back
        // to the application context.
        ToastUtils.show(null, R.string.util_tip_invalid_phone);
        return false;
    }

    public static boolean isValidLoginName(String name) {
        // Not trimmed, unlike isValidPhone: "abc1" passes with 4 characters, "1abc" fails on the
        // leading digit, and a trailing space also fails.
        return name != null && LOGIN_NAME.matcher(name).matches();
    }
}
