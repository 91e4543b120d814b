/*
 * Settings screen: shows the app version and two cache sizes, and routes taps to account settings,
 * update check, cache clearing, watermark page, privacy page and logout. onCreateView inflates and
 * binds the layout, fills it through initView then initData, and registers on EventBus so a
 * CacheSizeEvent refreshes the matching size label; onDestroyView dismisses the logout dialog and
 * unregisters. Update checks and cache clearing pass through EasyPermissions: with storage
 * permission already granted the action runs at once, otherwise permission is requested with a
 * request code whose @AfterPermissionGranted method runs again after the grant. onBackPressed can
 * hand displayLiveChange back to the host activity as a result extra.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.ui.activity.AccountSettingActivity;

import com.zaltator.medicalcloud.event.CacheSizeEvent;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.base.BaseFragment2;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.AuthHelper;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.PermissionUtils2;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.StorageUtils;
import com.zaltator.medicalcloud.util.cache.CacheUtil;

import java.io.File;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsFragment extends BaseFragment2 {

    /**
     * Check for updates permission
     */
    public static final int REQUEST_CHECK_UPDATES_PERMISSION = 121;

    /**
     * Clear cache permission
     */
    private static final int REQUEST_CLEAR_CACHE_PERMISSION = 122;

    /**
     * Clear video cache permission
     */
    private static final int REQUEST_CLEAR_VIDEO_CACHE_PERMISSION = 123;

    /**
     * Request account setting
     */
    public static final int REQUEST_ACCOUNT_SETTING = 1; // request account setting

    @Bind(R.id.setting_tv_current_version_info)
    public TextView m_tvCurrentVersionInfo;

    @Bind(R.id.setting_tv_cache_size)
    public TextView m_tvCacheSize;

    @Bind(R.id.setting_tv_cache_video_size)
    public TextView m_tvVideoCacheSize;

    @Bind(R.id.setting_rl_current_version_info)
    public RelativeLayout rlCurrentVersionInfo;

    /**
     * hideView is hidden by initView when AccountUtil.isFriendAddVisible() returns false.
     */
    @Bind(R.id.hide_friend_add_set)
    public View hideView;

    @Bind(R.id.tv_freind_add_opt)
    public TextView tvFreindAddOpt;

    /**
     * Created once in onCreateView, shown when logout is confirmed, then dismissed and nulled in
     * onDestroyView, so each new view gets a new dialog.
     */
    public ProgressDialog logoutProgressDialog;

    /**
     * Loaded from the freind_add_opt string array on the first onCreateView; it is not cleared in
     * onDestroyView, so later views reuse it.
     */
    public String[] freindAddOpts;

    /**
     * Flipped on each tap of the version row: false shows name and version, true also appends the
     * build text.
     */
    public Boolean showVersionDetail = false;

    /**
     * Read in onBackPressed; when true the host activity receives RESULT_OK with this value under
     * DISPLAY_LIVE_CHANGE.
     */
    public Boolean displayLiveChange = false;

    @OnClick(R.id.setting_rl_account_setting)
    public void accountSetting() {
        // The request code REQUEST_ACCOUNT_SETTING (1) identifies this launch when its result
        // comes back.
        startActivityForResult(new Intent(getContext(), AccountSettingActivity.class), REQUEST_ACCOUNT_SETTING);
    }

    /**
     * 检查更新
     */
    @OnClick(R.id.setting_rl_check_for_updates)
    public void checkForUpdates() {
        // The tap does not check for updates directly; it goes through the read-permission gate
        // first.
        goToCheckForUpdatesWithPermissions();
    }

    /**
     * 清理缓存
     */
    @OnClick(R.id.setting_rl_clear_cache)
    public void clearCacheClick() {
        // Clearing only proceeds once read and write storage permission are both held.
        checkClearCachePermissions();
    }

    /**
     * 清理视频缓存
     */
    @OnClick(R.id.setting_rl_clear_video_cache)
    public void clearVideoCacheClick() {
        checkClearVideoCachePermissions();
    }

    @Override
    public void initData() {
        // initData runs after initView in onCreateView, and both refreshers walk the cache folders
        // on the calling thread.
        refreshCacheSize();
        refreshVideoCacheSize();
    }

    @Override
    public void initView(View view) {
        if (!AccountUtil.isFriendAddVisible()) {
            // GONE rather than INVISIBLE, so the hidden row takes no space in the layout.
            hideView.setVisibility(View.GONE);
        }

        m_tvCurrentVersionInfo.setText(getVersionText());

        rlCurrentVersionInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Starting from false, the first tap shows version plus build text and the second
                // tap restores the plain version.
                showVersionDetail = !showVersionDetail;
                if (!showVersionDetail) {
                    m_tvCurrentVersionInfo.setText(getVersionText());
                } else {
                    m_tvCurrentVersionInfo.setText(getVersionText() + getBuildHash());
                }
            }
        });
    }

    /**
     * 注销登录
     */
    @OnClick(R.id.setting_btn_logout)
    public void logout() {
        // The listener passed here runs when the user confirms, and only that path starts the
        // logout.
        DialogUtils.createDialog(getActivity(), getString(R.string.setting_sure_to_logout), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The null check covers a confirm arriving after onDestroyView cleared the dialog;
                // the isShowing check avoids showing it twice.
                if (logoutProgressDialog != null && !logoutProgressDialog.isShowing())
                    logoutProgressDialog.show();
                // The local AuthHelper logout is done in onFinish, not in onSuccess, whose body is
                // empty.
                ApiClient.logoutRequest(new ResponseCallback() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        new AuthHelper(getActivity()).logout();
                    }

                    @Override
                    public void onSuccess(String response) {

                    }
                });
            }
        }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCaculateCacheSizeListenr(CacheSizeEvent event) {
        // Events can arrive while the fragment is detached or hidden; refreshCacheSize needs
        // getActivity(), so it is skipped then.
        if (getActivity() == null || !isVisible())
            return;
        // TYPE_VIDEO refreshes only the video label; any other type refreshes the general cache
        // label.
        if (event.getType() == CacheSizeEvent.TYPE_VIDEO)
            refreshVideoCacheSize();
        else
            refreshCacheSize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Binding must precede initView, which reads the bound fields.
        ButterKnife.bind(this, view);

        initView(view);
        initData();

        // Registration comes after initData, which has already computed both sizes, so events
        // posted before this point are not needed to fill the labels.
        EventBus.getDefault().register(this);

        if (logoutProgressDialog == null)
            logoutProgressDialog = DialogUtils.createDialog(getContext(), BaseApplication.getResString(R.string.logout_now), true);

        if (freindAddOpts == null) {
            freindAddOpts = BaseApplication.getStringArray(R.array.freind_add_opt);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        if (logoutProgressDialog != null) {
            logoutProgressDialog.dismiss();
            logoutProgressDialog = null;
        }
        // Unregistering pairs with the register in onCreateView, so each view lifetime registers
        // once; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 用户隐私权协议
     */
    @OnClick(R.id.setting_rl_privacy)
    public void onPrivacyPolicy() {
        PageNavigator.openWebPage(getContext(), "http://pub.cloud.example/App/privacy.html");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding to EasyPermissions is what calls the @AfterPermissionGranted method for the
        // matching request code once all its permissions are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public boolean onBackPressed() {

        // When false, no result is set and the activity keeps whatever result it already had.
        if (displayLiveChange) {
            Intent intent = new Intent();

            intent.putExtra("DISPLAY_LIVE_CHANGE", displayLiveChange);

            // getActivity() must be non-null here; the fragment is assumed attached when back is
            // pressed.
            getActivity().setResult(Activity.RESULT_OK, intent);
        }

        return super.onBackPressed();
    }

    @OnClick(R.id.setting_rl_watermark)
    public void waterMarkSet() {
        // Opens the watermark page through the generic back-page container, with no extra
        // arguments.
        PageNavigator.openBackPage(getActivity(), null, SimpleBackPage.WATERMARK_SET.getValue());
    }

    @OnClick(R.id.freind_add_opt_layout)
    public void freindAddoptSetting() {
    }

    /**
     * 获取版本信息
     */
    private String getVersionText() {
        // Two spaces then "V" join the name and version; for app name "X" and version name "2.1"
        // the text is "X  V2.1".
        return getString(R.string.app_name) + "  V" + ScreenUtils2.getVersionName();
    }

    private String getBuildHash() {

        // A fixed literal appended after the version text only while showVersionDetail is true.
        return "(df9e5ce)";
    }

    /**
     * Sums the internal files folder, the internal cache folder and, when
     * AppContext.isSdkAtLeast(8) holds, the external cache folder.
     */
    private void refreshCacheSize() {
        // 文件目录
        File filesDir = getActivity().getFilesDir();

        // 缓存目录
        File cacheDir = getActivity().getCacheDir();
        long sum = 0;

        sum += FileTypeUtils.getFolderSize(filesDir);
        sum += FileTypeUtils.getFolderSize(cacheDir);

        if (AppContext.isSdkAtLeast(8)) {
            // 外部缓存目录
            File externalCacheDir = StorageUtils.getExternalCacheDir(getActivity());
            sum += FileTypeUtils.getFolderSize(externalCacheDir);
        }

        // A total of zero shows "0KB" without calling formatSize, for example when all folders are
        // empty.
        String sumSize = sum > 0 ? FileTypeUtils.formatSize(sum) : "0KB";

        // The label can be null when this runs from the event handler, so the text is only set if
        // the view is still bound.
        if (m_tvCacheSize != null)
            m_tvCacheSize.setText(sumSize);
    }

    private void refreshVideoCacheSize() {
        // A missing video cache folder counts as zero and is shown as "0KB".
        File vCacheDir = new File(AccountUtil.getVideoCachePath());

        long sum = 0;
        if (vCacheDir.exists())
            sum += FileTypeUtils.getFolderSize(vCacheDir);

        String sumSize = sum > 0 ? FileTypeUtils.formatSize(sum) : "0KB";

        if (m_tvVideoCacheSize != null)
            m_tvVideoCacheSize.setText(sumSize);
    }

    /**
     * Checks for updates once read permission is granted
     */
    @AfterPermissionGranted(REQUEST_CHECK_UPDATES_PERMISSION)
    private void goToCheckForUpdatesWithPermissions() {
        // The update check needs only read permission, unlike cache clearing, which also needs
        // write.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            PermissionUtils2.checkForUpdates(getActivity(), getFragmentManager());
        } else {
            // After the user grants, EasyPermissions calls this method again through its
            // annotation and the first branch runs.
            EasyPermissions.requestPermissions(this,
                    getResources().getString(R.string.permissions_request_read_external_storage),
                    REQUEST_CHECK_UPDATES_PERMISSION, perms);
        }
    }

    @AfterPermissionGranted(REQUEST_CLEAR_CACHE_PERMISSION)
    private void checkClearCachePermissions() {
        // Clearing needs both read and write permission; holding only one still triggers the
        // request.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            showClearCacheDialog();
        } else {
            EasyPermissions.requestPermissions(this,
                    getResources().getString(R.string.permissions_request_read_write_external_storage),
                    REQUEST_CLEAR_CACHE_PERMISSION, perms);
        }
    }

    @AfterPermissionGranted(REQUEST_CLEAR_VIDEO_CACHE_PERMISSION)
    private void checkClearVideoCachePermissions() {
        // Same permissions as the general cache, but code 123 makes a grant rerun this method and
        // not checkClearCachePermissions.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            showClearVideoCacheDialog();
        } else {
            EasyPermissions.requestPermissions(this,
                    getResources().getString(R.string.permissions_request_read_write_external_storage),
                    REQUEST_CLEAR_VIDEO_CACHE_PERMISSION, perms);
        }
    }

    /**
     * The cache is cleared only on confirm; the size label is not updated here and only changes
     * when initData runs or a CacheSizeEvent arrives.
     */
    public void showClearCacheDialog() {
        DialogUtils.createDialog(getActivity(), 0,
                getString(R.string.setting_clear_cache), getString(R.string.clear_cache_message), false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CacheUtil.clearCache(AppContext.getContext());
                    }
                }, null).show();
    }

    public void showClearVideoCacheDialog() {
        // Mirrors showClearCacheDialog but clears only the video cache, which takes no context.
        DialogUtils.createDialog(getActivity(), 0,
                getString(R.string.setting_clear_video_cache), getString(R.string.clear_video_cache_message),
                false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CacheUtil.clearVideoCache();
                    }
                }, null).show();
    }

}
