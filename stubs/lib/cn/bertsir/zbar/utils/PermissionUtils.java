// Stand-in for the permission helper bundled with the ZBar QR-code module (cn.bertsir.zbar.utils,
// Blankj-style PermissionUtils): asks for runtime permissions (or permission groups such as
// "android.permission-group.STORAGE") and tells a SimpleCallback whether they were granted.
package cn.bertsir.zbar.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PermissionUtils {

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    private static final String FRAGMENT_TAG = "cn.bertsir.zbar.utils.PermissionUtils";

    private final Activity mActivity;
    private final Set<String> mPermissions = new LinkedHashSet<>();
    private SimpleCallback mSimpleCallback;

    public static PermissionUtils permission(Activity activity, String... permissions) {
        return new PermissionUtils(activity, permissions);
    }

    private PermissionUtils(Activity activity, String... permissions) {
        mActivity = activity;
        for (String permission : permissions) {
            mPermissions.addAll(getPermissions(permission));
        }
    }

    public PermissionUtils callback(SimpleCallback callback) {
        mSimpleCallback = callback;
        return this;
    }

    /** Asks for the permissions not granted yet; the callback hears the outcome. */
    public void request() {
        final List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            if (mSimpleCallback != null) {
                mSimpleCallback.onGranted();
            }
            return;
        }
        if (!(mActivity instanceof FragmentActivity)) {
            if (mSimpleCallback != null) {
                mSimpleCallback.onDenied();
            }
            return;
        }
        FragmentManager fragmentManager = ((FragmentActivity) mActivity).getSupportFragmentManager();
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = denied.toArray(new String[0]);
        fragment.callback = mSimpleCallback;
        fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private static List<String> getPermissions(String permission) {
        switch (permission) {
            case "android.permission-group.STORAGE":
                List<String> storage = new ArrayList<>();
                storage.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                storage.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return storage;
            case "android.permission-group.CAMERA":
                return Collections.singletonList(Manifest.permission.CAMERA);
            case "android.permission-group.MICROPHONE":
                return Collections.singletonList(Manifest.permission.RECORD_AUDIO);
            case "android.permission-group.LOCATION":
                List<String> location = new ArrayList<>();
                location.add(Manifest.permission.ACCESS_FINE_LOCATION);
                location.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                return location;
            // Only four groups are expanded here. Any other group name, such as calendar or
            // contacts, is checked and requested as if it were one permission, whereas the
            // library's PermissionConstants expands those groups as well.
            default:
                return Collections.singletonList(permission);
        }
    }

    /** A view-less fragment that makes the request and receives its result. */
    public static class PermissionFragment extends Fragment {

        private static final int REQUEST_CODE = 0x20;
        String[] permissions;
        SimpleCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // recreated by the system without its request: nothing to ask
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (callback != null) {
                if (granted) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
