/*
 * Thin static wrappers over EasyPermissions: hasPermissions checks that every listed permission is
 * granted, and requestPermissions asks for them from a fragment under the given request code.
 */
package com.zaltator.medicalcloud.permissions.helper;

import android.content.Context;

import androidx.fragment.app.Fragment;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 运行时权限（EasyPermissions）。
 */
public class PermissionHelper {

    public static boolean hasPermissions(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    /** 向用户申请权限；先说明 rationale。结果回到 fragment 的 onRequestPermissionsResult */
    public static void requestPermissions(Fragment fragment, String rationale, int requestCode, String... perms) {
        EasyPermissions.requestPermissions(fragment, rationale, requestCode, perms);
    }
}
