package com.zaltator.medicalcloud.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;

import com.umeng.analytics.MobclickAgent;
import com.zaltator.medicalcloud.ActivityLauncher;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.activity.FullscreenUtils;
import com.zaltator.medicalcloud.util.AccountUtil;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. onCreate sets the layout of {@link #getLayoutId()}, binds the
 * ButterKnife views, sets up the action bar and then calls the init hooks in this order:
 * initFromIntent, initFileInfo, initView, initView(Bundle), initViews, initListener,
 * initListeners, initContent, initData, loadData.
 *
 * <p>Screens switch parts on and off by overriding a hook. Several names exist for one switch;
 * each name defaults to the next one of its chain, so overriding any of them decides:
 * <ul>
 * <li>action bar shown: isToolbarVisible, shouldShowTitleBar, showTitleBar, isTitleBarEnabled,
 * hasTitleBar, needsToolbar, isToolbarEnabled, hasToolbar, hasActionBar (default true);</li>
 * <li>back arrow: needsBackButton, isHomeAsUpEnabled, isShowBack, showBackButton, isBackEnabled,
 * hasBackButton (default false);</li>
 * <li>status bar shown: isStatusBarEnabled, hasStatusBar (default true);</li>
 * <li>translucent status bar: useImmersionBar, isImmersiveStatusBar, isStatusBarTransparent,
 * isImmersiveEnabled (default false).</li>
 * </ul>
 */
public abstract class BaseActivity extends GlobalizationAppCompatActivity implements View.OnClickListener {

    public final String TAG = getClass().getSimpleName();
    public final String LOG_TAG = TAG;
    public final String tag = TAG;
    public final String uploadTag = TAG;

    public LayoutInflater inflater;
    public LayoutInflater layoutInflater;
    public LayoutInflater mInflater;

    public FullscreenUtils fullscreenUtils;

    /** The wait dialog of showWaitDialog / showProgressDialog. */
    public ProgressDialog waitDialog;

    public boolean shareEnabled;
    public boolean optionsMenuVisible = true;
    public boolean detailMode;

    // ---------------------------------------------------------------- layout and init hooks

    /** Layout of the screen; 0 sets none (the screen builds its views itself). */
    public int getLayoutId() {
        return 0;
    }

    /** Title of the action bar; 0 keeps the label of the screen. */
    public int getTitleResId() {
        return 0;
    }

    public void initFromIntent() {
    }

    public void initFileInfo() {
    }

    public void initView() {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initViews() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void initContent() {
    }

    public void initData() {
    }

    public void loadData() {
    }

    /** Sets the toolbar up; SimpleBackActivity puts its own toolbar in. */
    public void initToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        if (!isToolbarVisible()) {
            actionBar.hide();
            return;
        }
        boolean back = needsBackButton();
        actionBar.setDisplayHomeAsUpEnabled(back);
        actionBar.setHomeButtonEnabled(back);
        int title = getTitleResId();
        if (title != 0) {
            actionBar.setTitle(title);
        }
    }

    /** Colors the status bar; LoginActivity gives it the page color. */
    public void setStatusBarColor() {
    }

    /** The content failed to load; screens with an error layout show it (with a retry). */
    public void showLoadError() {
    }

    /** Moves the toolbar when the content scrolls; only screens with a collapsing toolbar do. */
    public void setToolbarOffset(int offset) {
    }

    // ---------------------------------------------------------------- switches (see the class comment)

    public boolean hasActionBar() {
        return true;
    }

    public boolean hasToolbar() {
        return hasActionBar();
    }

    public boolean isToolbarEnabled() {
        return hasToolbar();
    }

    public boolean needsToolbar() {
        return isToolbarEnabled();
    }

    public boolean hasTitleBar() {
        return needsToolbar();
    }

    public boolean isTitleBarEnabled() {
        return hasTitleBar();
    }

    public boolean showTitleBar() {
        return isTitleBarEnabled();
    }

    public boolean shouldShowTitleBar() {
        return showTitleBar();
    }

    public boolean isToolbarVisible() {
        return shouldShowTitleBar();
    }

    public boolean isNavigationVisible() {
        return true;
    }

    public boolean hasBackButton() {
        return false;
    }

    public boolean isBackEnabled() {
        return hasBackButton();
    }

    public boolean showBackButton() {
        return isBackEnabled();
    }

    public boolean isShowBack() {
        return showBackButton();
    }

    public boolean isHomeAsUpEnabled() {
        return isShowBack();
    }

    public boolean needsBackButton() {
        return isHomeAsUpEnabled();
    }

    public boolean hasStatusBar() {
        return true;
    }

    public boolean isStatusBarEnabled() {
        return hasStatusBar();
    }

    public boolean isImmersiveEnabled() {
        return false;
    }

    public boolean isStatusBarTransparent() {
        return isImmersiveEnabled();
    }

    public boolean isImmersiveStatusBar() {
        return isStatusBarTransparent();
    }

    public boolean useImmersionBar() {
        return isImmersiveStatusBar();
    }

    /** Swipe-to-go-back is not offered; screens that turn it off say so. */
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /** A screen that needs a login opens the login screen instead when nobody is logged in. */
    public boolean isLoginRequired() {
        return false;
    }

    /** Whether photos taken on this screen are cropped (BaseTakePhotoActivity). */
    public boolean isCropEnabled() {
        return false;
    }

    /** Whether a screen closes when its list fails to load (false: it closes). */
    public boolean shouldKeepOnError() {
        return false;
    }

    /** Whether the screen handles its end itself instead of closing (false: it closes). */
    public boolean interceptFinish() {
        return false;
    }

    /** Whether the user cancelled the upload of this screen. */
    public boolean isUploadCancelled() {
        return uploadCancelled;
    }

    public boolean uploadCancelled;

    // ---------------------------------------------------------------- lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!isStatusBarEnabled()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        ActivityLauncher.getInstance().addActivity(this);
        if (isLoginRequired() && !AccountUtil.isLoggedIn()) {
            AccountUtil.openLogin(this, null);
            finish();
            return;
        }
        if (useImmersionBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        inflater = getLayoutInflater();
        layoutInflater = inflater;
        mInflater = inflater;
        fullscreenUtils = new FullscreenUtils(this);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            ButterKnife.bind(this);
        }
        setStatusBarColor();
        initToolbar();
        initFromIntent();
        initFileInfo();
        initView();
        initView(savedInstanceState);
        initViews();
        initListener();
        initListeners();
        initContent();
        initData();
        loadData();
    }

    @Override
    public void onDestroy() {
        hideWaitDialog();
        ActivityLauncher.getInstance().removeActivity(this);
        if (getLayoutId() != 0) {
            ButterKnife.unbind(this);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.base_menu_share) {
            share();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (shareEnabled && menu.findItem(R.id.base_menu_share) == null) {
            menu.add(Menu.NONE, R.id.base_menu_share, Menu.NONE, R.string.base_share)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(optionsMenuVisible);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    // ---------------------------------------------------------------- state

    public boolean isActivityDestroyed() {
        return isFinishing() || isDestroyed();
    }

    public boolean isActivityFinished() {
        return isActivityDestroyed();
    }

    public boolean isActivityFinishing() {
        return isActivityDestroyed();
    }

    public boolean isInactive() {
        return isActivityDestroyed();
    }

    public boolean isPageClosed() {
        return isActivityDestroyed();
    }

    public boolean isPageDestroyed() {
        return isActivityDestroyed();
    }

    public boolean isPageFinished() {
        return isActivityDestroyed();
    }

    // ---------------------------------------------------------------- title and action bar

    public void setToolbarTitle(CharSequence title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
        setTitle(title);
    }

    public void setToolbarTitle(int resId) {
        setToolbarTitle(getString(resId));
    }

    public void setActionBarTitle(int resId) {
        setToolbarTitle(resId);
    }

    public void setActionBarTitle(CharSequence title) {
        setToolbarTitle(title);
    }

    public void setTitleRes(int resId) {
        setToolbarTitle(resId);
    }

    public void setTitleResource(int resId) {
        setToolbarTitle(resId);
    }

    public void setTitleById(int resId) {
        setToolbarTitle(resId);
    }

    public void setPageTitle(int resId) {
        setToolbarTitle(resId);
    }

    public void setTitleText(CharSequence title) {
        setToolbarTitle(title);
    }

    public void setBackButtonVisible(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(visible);
            actionBar.setHomeButtonEnabled(visible);
        }
    }

    public void setBackEnabled(boolean enabled) {
        setBackButtonVisible(enabled);
    }

    public void showActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    public void showActionBar(int titleResId) {
        showActionBar();
        setToolbarTitle(titleResId);
    }

    public void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /** Shows or hides every item of the options menu. */
    public void setOptionsMenuVisible(boolean visible) {
        optionsMenuVisible = visible;
        invalidateOptionsMenu();
    }

    /** Adds a share item to the options menu (sharing the page title as text). */
    public void setShareEnabled(boolean enabled) {
        shareEnabled = enabled;
        invalidateOptionsMenu();
    }

    /** A detail page: the action bar sits flat on the page header. */
    public void setDetailMode(boolean detail) {
        detailMode = detail;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(detail ? 0 : getResources().getDisplayMetrics().density * 4);
        }
    }

    private void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        CharSequence title = getTitle();
        intent.putExtra(Intent.EXTRA_TEXT, title == null ? "" : title.toString());
        startActivity(Intent.createChooser(intent, getString(R.string.base_share)));
    }

    // ---------------------------------------------------------------- system ui (video screens)

    /** Fullscreen video: content under the status and navigation bars. */
    public void initSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /** Shows the status and navigation bars over the video. */
    public void showSystemUi() {
        initSystemUi();
    }

    /** Back to the normal bars after fullscreen. */
    public void restoreSystemUi() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        showActionBar();
    }

    public void showControls() {
        showSystemUi();
    }

    /** A playing screen: keep the screen on, lay the content out fullscreen. */
    public void setupContentView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initSystemUi();
    }

    public void lockLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    // ---------------------------------------------------------------- wait dialog

    public void showWaitDialog(int messageResId) {
        if (isActivityDestroyed()) {
            return;
        }
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this);
            waitDialog.setCanceledOnTouchOutside(false);
        }
        waitDialog.setMessage(getString(messageResId));
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    public void showProgressDialog(int messageResId) {
        showWaitDialog(messageResId);
    }

    public void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    public void hideProgress() {
        hideWaitDialog();
    }

    /** Shows one of the screen's dialogs, unless the screen is closing or it already shows. */
    public void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing() && !isActivityDestroyed()) {
            dialog.show();
        }
    }

    /** Closes one of the screen's dialogs if it shows. */
    public void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // ---------------------------------------------------------------- events and statistics

    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Counts a usage event in the statistics (Umeng). */
    public void reportUmengEvent(String eventId, String label) {
        MobclickAgent.onEvent(this, eventId, label);
    }

    public void trackUmengEvent(String eventId, String label) {
        reportUmengEvent(eventId, label);
    }
}
