// Stand-in for TakePhoto 4.x (crazycodeboy, com.jph.takephoto), interface
// com.jph.takephoto.app.TakePhoto: picks a photo from the gallery or the camera for an activity and
// hands the result to its TakeResultListener.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.PermissionManager;

public interface TakePhoto {

    /** Picks a picture from the gallery. */
    void onPickFromGallery();

    /** Takes a picture with the camera into outPutUri (a file: URI). */
    void onPickFromCapture(Uri outPutUri);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    /** Hand every activity result of the host here. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** The permission state of the call being made (set by TakePhotoInvocationHandler). */
    void permissionNotify(PermissionManager.TPermissionType type);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
