// Stand-in for TakePhoto 4.x (crazycodeboy, com.jph.takephoto), interface
// com.jph.takephoto.permission.InvokeListener: asked before each TakePhoto call whether its
// permissions are there (see PermissionManager.checkPermission).
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {

    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
