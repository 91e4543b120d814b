package com.zaltator.medicalcloud.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltator.medicalcloud.R;

import f.p.a.d.e_2;
import f.p.a.d.j_2;

/**
 * 拍照Activity的基类
 */
public abstract class BaseTakePhotoActivity extends BaseActivity implements f.p.a.b.a_2.a_3, f.p.a.e.a_2 {
    public static final String TAG = BaseTakePhotoActivity.class.getName();
    public f.p.a.b.a_2 takePhoto;
    public f.p.a.d.b_2 pendingInvokeParam;

    public f.p.a.b.a_2 getTakePhoto() {
        if (takePhoto == null) {
            // Created on first use and cached. onCreate calls this before super.onCreate, so the
            // instance exists and receives savedInstanceState before the base class runs.
            takePhoto = (f.p.a.b.a_2) f.p.a.e.c_2.a(this).a(new f.p.a.b.c_2(this, this));
        }
        return takePhoto;
    }

    @Override
    public void a(j_2 result) {
        String message = "takeSuccess：" + result.a().a();
    }

    @Override
    public void a(j_2 result, String msg) {
        String message = "takeFail:" + msg;
    }

    @Override
    public void b() {
        getResources().getString(R.string.msg_operation_canceled);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to takePhoto before the base class handles it.
        getTakePhoto().a(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getTakePhoto().b(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        f.p.a.e.b_2.c_2 type =
                f.p.a.e.b_2.a(requestCode, permissions, grantResults);
        f.p.a.e.b_2.a(this, type, pendingInvokeParam, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // outState goes to takePhoto before super, the same bundle that onCreate later passes to
        // it.
        getTakePhoto().a(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public f.p.a.e.b_2.c_2 a(f.p.a.d.b_2 invokeParam) {
        f.p.a.e.b_2.c_2 permissionType = f.p.a.e.b_2.a(e_2.b(this),
                invokeParam.b());
        // On WAIT the parameter is kept, so onRequestPermissionsResult can pass it back once the
        // permission request is answered.
        if (f.p.a.e.b_2.c_2.WAIT.equals(permissionType)) {
            this.pendingInvokeParam = invokeParam;
        }
        return permissionType;
    }

    @Override
    public boolean isCropEnabled() {
        // Cropping is off here. Subclasses override this to turn it on.
        return false;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(f.q.c_2.a(newBase));
    }
}
