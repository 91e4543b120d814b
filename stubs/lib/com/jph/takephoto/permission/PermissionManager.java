// Stand-in for TakePhoto 4.x (crazycodeboy, com.jph.takephoto), class
// com.jph.takephoto.permission.PermissionManager: checks and asks for the camera and storage
// permissions that the picking calls need, and makes the waiting call once they are granted.
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks the camera and storage permissions only for the two picking calls and asks for whichever
 * are missing. It then maps the request's answer to a TPermissionType, which
 * handlePermissionsResult turns into either the held call or a failure.
 */
public class PermissionManager {

    public enum TPermissionType {
        GRANTED("已授予"), DENIED("未授予"), WAIT("等待授予"), NOT_NEED("不需要"),
        ONLY_CAMERA_DENIED("没有拍照权限"), ONLY_STORAGE_DENIED("没有读写SD卡权限");

        final String stringValue;

        TPermissionType(String stringValue) {
            this.stringValue = stringValue;
        }

        public String getStringValue() {
            return stringValue;
        }
    }

    private static final int REQUEST_CODE = 2000;
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /** The TakePhoto calls that need the permissions. */
    private static final List<String> METHODS = Arrays.asList("onPickFromGallery", "onPickFromCapture");

    /** NOT_NEED for calls that need no permission, GRANTED when they are there, else asks (WAIT). */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        if (!METHODS.contains(method.getName())) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        String[] needed = missing.toArray(new String[0]);
        if (contextWrap.getFragment() != null) {
            contextWrap.getFragment().requestPermissions(needed, REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(activity, needed, REQUEST_CODE);
        }
        return TPermissionType.WAIT;
    }

    /** The outcome of the permission request (NOT_NEED for other request codes). */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return TPermissionType.NOT_NEED;
        }
        boolean cameraGranted = true;
        boolean storageGranted = true;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (Manifest.permission.CAMERA.equals(permissions[i])) {
                cameraGranted = granted;
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                storageGranted = granted;
            }
        }
        if (cameraGranted && storageGranted) {
            return TPermissionType.GRANTED;
        }
        if (!cameraGranted && !storageGranted) {
            return TPermissionType.DENIED;
        }
        return cameraGranted ? TPermissionType.ONLY_STORAGE_DENIED : TPermissionType.ONLY_CAMERA_DENIED;
    }

    /** Makes the waiting call when granted; otherwise tells the user and the listener. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (TPermissionType.NOT_NEED.equals(type)) {
            return;
        }
        if (TPermissionType.GRANTED.equals(type)) {
            if (invokeParam != null) {
                try {
                    invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
                } catch (IllegalAccessException | InvocationTargetException e) {
                    listener.takeFail(null, "调用失败：" + e.getMessage());
                }
            }
            return;
        }
        String tip = TPermissionType.ONLY_CAMERA_DENIED.equals(type) ? "没有拍照权限"
                : TPermissionType.ONLY_STORAGE_DENIED.equals(type) ? "没有读写SD卡权限" : "没有拍照和读写SD卡权限";
        Toast.makeText(activity.getApplicationContext(), tip, Toast.LENGTH_SHORT).show();
        listener.takeFail(null, tip);
    }
}
