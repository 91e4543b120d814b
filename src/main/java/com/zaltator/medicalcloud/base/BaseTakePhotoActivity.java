/*
 * Gives photo-taking activities a TakePhoto instance tied to the activity's lifecycle and to
 * runtime permissions. The instance is created lazily through TakePhotoInvocationHandler, so its
 * calls pass through invoke, which checks the needed permission first. A call that must wait is
 * kept in pendingInvokeParam and handed back to PermissionManager with the permission result. The
 * activity itself receives take results, and its base context is wrapped for locale.
 */
package com.zaltator.medicalcloud.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltator.medicalcloud.R;

import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.zaltator.medicalcloud.locale.LocaleContextWrapper;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.app.TakePhoto;

/**
 * 拍照Activity的基类
 */
public abstract class BaseTakePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    public static final String TAG = BaseTakePhotoActivity.class.getName();
    public TakePhoto takePhoto;
    public InvokeParam pendingInvokeParam;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The activity serves as both the result listener and the invoke listener.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        String message = "takeSuccess：" + result.getImage().getCompressPath();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        String message = "takeFail:" + msg;
    }

    @Override
    public void takeCancel() {
        getResources().getString(R.string.msg_operation_canceled);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its state before the superclass's onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type =
                PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The kept call, if any, is handed over together with the result.
        PermissionManager.handlePermissionsResult(this, type, pendingInvokeParam, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its own state alongside the activity's.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType permissionType = PermissionManager.checkPermission(TContextWrap.of(this),
                invokeParam.getMethod());
        // Only a WAIT result keeps the call for later; any other result is returned directly.
        if (PermissionManager.TPermissionType.WAIT.equals(permissionType)) {
            this.pendingInvokeParam = invokeParam;
        }
        return permissionType;
    }

    @Override
    public boolean isCropEnabled() {
        return false;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }
}
