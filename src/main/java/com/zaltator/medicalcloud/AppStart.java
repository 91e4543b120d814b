/*
 * Runs the app's launch screen: it starts the startup initializers, makes sure storage permission
 * is granted, starts or skips auto-login, and can show a cached banner carousel with a countdown
 * before moving on. Control goes onCreate → initSdk → checkPermission → (after the grant)
 * startInit → initStartFlow. initStartFlow either posts an immediate jump through goToMain or
 * marks banners as pending, and onResume later hands them to showBanners. timerHandler ties the
 * pieces together: message 1 ticks the countdown once a second and message 0 ends the ad, sets
 * canProceed and calls showNextScreen. The next screen opens only once the ad has ended and
 * loginInfo is finished, which can happen in either order; onLoginResultMsg covers a login that
 * completes after the ad.
 */
package com.zaltator.medicalcloud;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.zaltator.medicalcloud.base.GlobalizationFragmentActivity;
import com.zaltator.medicalcloud.bean.AppStartBannersList;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.widget.CustomXBanner;
import com.stx.xhb.xbanner.XBanner;

import com.zaltator.medicalcloud.ActivityLauncher;
import com.zaltator.medicalcloud.event.LoginResult;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.AuthHelper;
import com.zaltator.medicalcloud.util.DataCache;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.util.startup.StartupInitializer;
import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.tools.AppFlags;
import com.zaltator.medicalcloud.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppStart extends GlobalizationFragmentActivity {

    /**
     * Log tag for this screen; the static getTag returns it so the anonymous click listener can
     * log with it.
     */
    public static String TAG = "----" + AppStart.class.getSimpleName();
    /**
     * Seconds left across the current and all later banners. Each message-1 tick shows it and then
     * decrements it, and the touch and click listeners compare it with 0 and 1.
     */
    public int remainingSeconds = 0;
    /**
     * Copy of remainingSeconds written by pauseCountdown and onPageSelected and read back by
     * startCountdown.
     */
    public int savedSeconds = 0;
    /**
     * Copy of pageSeconds, saved and restored the same way as savedSeconds.
     */
    public int savedPageSeconds = 0;
    /**
     * Seconds the current banner page stays up; startCountdown uses it, times 1000, as the
     * carousel auto-play interval.
     */
    public int pageSeconds = 0;
    //广告结束后才允许跳转
    public boolean canProceed = false;
    //如果又广告，需要加载广告后显示view
    public boolean hasPendingBanners = false;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public final int PERMISSION_REQUEST_STORAGE = 10001;
    /**
     * Request code for the system app-details settings screen; onActivityResult re-runs
     * checkPermission when it returns.
     */
    public final int PERMISSION_REQUEST_SETTINGS = 10002;
    //广告标识
    public TextView advertisingText;
    //展示广告倒计时时间
    public TextView countdownText;
    //广告组件（CustomXBanner）
    public CustomXBanner banner;
    //存储Banner图片的列表
    public ArrayList<String> imageUrls;
    //存储Banner展示时长的列表
    public ArrayList<Integer> imageDurations;

    /**
     * Login modes stored in loginInfo, which showNextScreen switches on to pick the next screen.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_PLAY = 1;
    public static final int MODE_WAIT = 2;
    /**
     * Created in initStartFlow; starts the auto-login and opens the screen that follows this one.
     */
    public AuthHelper starter;
    /**
     * Created in initStartFlow and updated by onLoginResultMsg. Its finished flag gates
     * showNextScreen.
     */
    public LoginResult loginInfo;
    public LinearLayout skipAdLayout;
    public RelativeLayout loadingProgress;
    /**
     * Banner list read from DataCache in initStartFlow and later passed to showBanners.
     */
    public AppStartBannersList banners;

    public static String getTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 设置为无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Logger.info(TAG, " Appstart oncreate");
        // The return skips all setup below, including EventBus registration and the layout, when
        // another task root already exists.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    //从桌面图标重复启动时直接关闭本页面
                    finish();
                    return;
                }
            }
        }
        ActivityLauncher.finishActivity(MainActivity.class);
        AppFlags.launched = true;
        // Registration happens before checkPermission can start the auto-login, so the LoginResult
        // event can reach onLoginResultMsg. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        ActivityLauncher.getInstance().addActivity(this);
        setContentView(R.layout.app_start);
        //初始化控件/样式
        advertisingText = (TextView) findViewById(R.id.start_advertising);
        countdownText = (TextView) findViewById(R.id.advertising_show_time);
        skipAdLayout = (LinearLayout) findViewById(R.id.skip_advertising);
        // The ad label, the skip button and the loading indicator start hidden. showBanners
        // reveals the first two and showNextScreen reveals the loading indicator.
        advertisingText.setVisibility(View.GONE);
        skipAdLayout.setVisibility(View.GONE);
        loadingProgress = (RelativeLayout) findViewById(R.id.loading_progress);
        loadingProgress.setVisibility(View.GONE);
        //跳过广告的点击事件：手动直接进入主页面
        skipAdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMain();
            }
        });
        //启动app相关流程一：初始化
        initSdk();
        //启动app相关流程二：检测权限
        checkPermission();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public void onDestroy() {
        ActivityLauncher.getInstance().removeActivity(this);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 登录结果事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResultMsg(LoginResult result) {
        // Copies the outcome into loginInfo, taking the message and code only on failure, then
        // marks it finished. If the ad has already ended, it navigates now; otherwise the
        // message-0 handler calls showNextScreen later.
        loginInfo.setSuccess(result.isSuccess());
        if (!result.isSuccess()) {
            loginInfo.setMessage(result.getMessage());
            loginInfo.setCode(result.getCode());
        }
        loginInfo.setFinished(true);
        if (canProceed) {
            showNextScreen();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //离开App后暂停自动轮训
        pauseCountdown();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from app settings re-checks the permission, which then either proceeds or
        // asks again.
        if (requestCode == PERMISSION_REQUEST_SETTINGS) {
            checkPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_STORAGE:
                // An empty grantResults counts as a denial. On denial, the dialog's positive
                // button opens this app's settings page and the negative button exits the app.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startInit();
                } else {
                    DialogUtils.showConfirmDialog(this,
                            R.string.permissions_help_storage_text,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                                    .setData(Uri.fromParts("package", getPackageName(), null)),
                                            PERMISSION_REQUEST_SETTINGS);
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityLauncher.getInstance().exitApp();
                                }
                            })
                            .setTitle(R.string.tip_tips).show();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onResume() {
        //启动或回执App后开始自动轮询
        startCountdown();
        super.onResume();
        loadPendingBanners();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 检查APP所需权限
     */
    private void checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked, and only on API 23 and later. Below that level
        // init starts at once, because permissions are granted at install.
        List<String> unPermission = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                unPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (unPermission.size() == 0) {
                //当所需权限允许之后启动初始化
                startInit();
            } else {
                //请求所需权限
                requestPermissions(unPermission.toArray(new String[unPermission.size()]), PERMISSION_REQUEST_STORAGE);
            }
        } else {
            //当所需权限允许之后启动初始化
            startInit();
        }

    }

    private void startInit() {

        initStartFlow();

    }

    /**
     * 启动时的初始化
     */
    private void initSdk() {
        StartupInitializer.init(this);
    }

    //倒计时和轮询的Handler
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    timerHandler.removeMessages(0);
                    timerHandler.removeMessages(1);
                    advertisingText.setVisibility(View.GONE);
                    skipAdLayout.setVisibility(View.GONE);
                    canProceed = true;
                    showNextScreen();
                    break;
                case 1:
                    timerHandler.removeMessages(1);
                    // Trace with 3: shows "3s", schedules the next tick and drops to 2; then "2s",
                    // and at "1s" auto-play stops so the carousel cannot advance in the last
                    // second. At "0s" a tick is scheduled, but message 0 is sent at once and
                    // removes it, so the ad ends.
                    if (remainingSeconds >= 0) {
                        countdownText.setText(remainingSeconds + "s");
                        timerHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                    if (remainingSeconds == 1) {
                        banner.stopAutoPlay();
                    }
                    if (remainingSeconds <= 0) {
                        timerHandler.removeMessages(0);
                        timerHandler.sendEmptyMessage(0);
                    }
                    remainingSeconds--;
                    pageSeconds--;
                    break;
            }
        }
    };

    /**
     * 跳转到main view
     */
    private void goToMain() {
        // Goes through message 0 instead of calling showNextScreen directly, so the ticks are
        // cancelled and canProceed is set before navigating.
        Message message = Message.obtain();
        message.what = 0;
        timerHandler.sendMessage(message);
    }

    private void showNextScreen() {
        // The loading indicator is shown before the checks, so it stays visible while a pending
        // login is still outstanding.
        loadingProgress.setVisibility(View.VISIBLE);

        if (isFinishing()) {
            return;
        }

        if (!loginInfo.isFinished()) {
            return;
        }

        // NONE opens the default screen and PLAY opens the post-login screen. WAIT does the same
        // on success; on failure it reports the error message first and then opens the default
        // screen.
        int mode = loginInfo.getMode();
        switch (mode) {
            case MODE_NONE:
                starter.openDefault();
                break;
            case MODE_PLAY:
                starter.openAfterLogin();
                break;
            case MODE_WAIT:
                if (loginInfo.isSuccess()) {
                    starter.openAfterLogin();
                } else {
                    AccountUtil.handleLoginError(loginInfo.getMessage());
                    starter.openDefault();
                }
                break;
            default:
                break;
        }
    }

    private void initStartFlow() {
        if (!isFinishing()) {
            // A fresh result object for each run. loginInfo is finished right away when login is
            // skipped or no stored login exists; in WAIT mode it becomes finished only through
            // onLoginResultMsg.
            loginInfo = new LoginResult();
            starter = new AuthHelper(this);

            if (AuthHelper.shouldSkipLogin()) {
                loginInfo.setFinished(true);
                loginInfo.setMode(MODE_NONE);
            } else if (ScreenUtils2.hasLoginInfo()) {
                loginInfo.setMode(MODE_WAIT);
                starter.autoLogin(this);
            } else {
                loginInfo.setFinished(true);
                loginInfo.setMode(MODE_NONE);
            }

            // Banners are shown only if the cached list is non-empty and the cached flag is true.
            // Reading the flag can throw, for example when a missing value is unboxed; isCache
            // then stays false and the screen jumps straight on.
            banners = (AppStartBannersList) DataCache.get("AppStartBannersList");
            if (banners != null && banners.getTotal() > 0) {
                boolean isCache = false;
                try {
                    isCache = (boolean) DataCache.get("IsAdvertisementCached");
                } catch (Exception e) {
                    LogBuilder.appendAndLog(e, LogBuilder.newBuilder("get isAdvertisementCache error:"), TAG);
                }
                if (isCache) {
                    // Showing is deferred to onResume through loadPendingBanners.
                    hasPendingBanners = true;
                } else {
                    goToMain();
                }
            } else {
                goToMain();
            }
        }
    }

    private void loadPendingBanners() {
        if (hasPendingBanners) {
            // The flag is cleared first, so later resumes do not rebuild the carousel.
            hasPendingBanners = false;
            showBanners(banners);
        }
    }

    /**
     * 轮询方法
     */
    private void startCountdown() {
        // Restores the saved counters and sends an immediate tick only when banner durations
        // exist. Auto-play restarts only when the current page has seconds left.
        if (banner != null) {
            if (imageDurations != null && imageDurations.size() > 0) {
                remainingSeconds = savedSeconds;
                pageSeconds = savedPageSeconds;
                timerHandler.sendEmptyMessage(1);
            }
            if (pageSeconds > 0) {
                banner.setAutoPalyTime(pageSeconds * 1000);
                banner.startAutoPlay();
            }
        }
    }

    /**
     * 暂停轮询
     */
    private void pauseCountdown() {
        if (banner != null) {
            // The +1 undoes the decrement that follows each shown tick. If "4s" was shown,
            // remainingSeconds is 3 and 4 is saved, so the immediate tick on resume shows "4s"
            // again.
            savedPageSeconds = pageSeconds + 1;
            savedSeconds = remainingSeconds + 1;
            banner.stopAutoPlay();
            // Removing message 0 also cancels the delayed end message of a single banner. After a
            // resume the countdown then ends by ticking down to zero.
            timerHandler.removeMessages(0);
            timerHandler.removeMessages(1);
        }
    }

    private void showBanners(AppStartBannersList banners) {
        if (banners != null && banners.getTotal() > 0) {
            imageDurations = new ArrayList<>();
            banner = findViewById(R.id.banner_app_start);
            //初始化存储Banner的imageurl
            imageUrls = new ArrayList<>();
            final List<AppStartBannersList.RowsBean> shownRows = new ArrayList<>();
            for (AppStartBannersList.RowsBean row : banners.getRows()) {
                // Only rows with a non-zero duration are kept. imageUrls, shownRows and
                // imageDurations are appended together, so one carousel position indexes the same
                // row in all three.
                if (row.getAllowSeconds() == 0) {
                    //如果时间为零，该Banner不投放
                    continue;
                }
                // Each image URL is a fixed prefix followed by the row's image path. The duration
                // is stored in milliseconds, so 5 seconds becomes 5000.
                String url = LogBuilder.newBuilder("http://images.example").append(row.getImageURL()).toString();
                imageUrls.add(url);
                shownRows.add(row);
                imageDurations.add(row.getAllowSeconds() * 1000);
            }
            // If every row had zero seconds, nothing is shown and the flow moves on.
            if (imageDurations.size() <= 0) {
                goToMain();
                return;
            }
            //设置第一个的时间
            banner.setAutoPalyTime(imageDurations.get(0));
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    //切换页面时先暂停轮询，再按剩余Banner重新计算倒计时
                    pauseCountdown();
                    // Recomputes the total from the selected page to the end. With durations
                    // [3000, 5000, 2000] and page 1 selected, remainingSeconds = 5 + 2 = 7 and
                    // pageSeconds = 5.
                    remainingSeconds = 0;
                    for (int j = i; j < imageDurations.size(); j++) {
                        if (imageDurations.get(j) != 0) {
                            remainingSeconds += imageDurations.get(j) / 1000;
                        }
                    }
                    // The values are saved so that the startCountdown call below restores them and
                    // restarts ticking and auto-play.
                    savedSeconds = remainingSeconds;
                    //设置倒计时时间
                    pageSeconds = (imageDurations.get(i) / 1000);
                    savedPageSeconds = pageSeconds;
                    //开启轮询
                    startCountdown();
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            banner.setAutoPlayAble(true);
            //设置图片数据
            banner.setData(imageUrls, null);
            //设置图片加载器
            banner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    // position indexes imageUrls, which only holds rows with a non-zero duration.
                    ImageLoader.load(view.getContext(), imageUrls.get(position), R.drawable.welcome,
                            R.drawable.welcome, (ImageView) view);
                }
            });
            banner.setOnTouchStartAndStopListener(new CustomXBanner.StartAndStopListener() {
                @Override
                public void onStart() {
                    // Both touch callbacks do nothing once remainingSeconds is 1 or less, so a
                    // touch during the last second cannot restart or freeze an ending countdown.
                    if (remainingSeconds <= 1) {
                        return;
                    }
                    startCountdown();
                }

                @Override
                public void onStop() {
                    if (remainingSeconds <= 1) {
                        return;
                    }
                    pauseCountdown();
                }
            });
            //图片点击事件
            banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, View view, int position) {
                    // Once the countdown has reached zero, clicks are ignored.
                    if (remainingSeconds <= 0) {
                        //当轮询停止后，点击不做反应
                        return;
                    }
                    if (banners != null) {
                        if (banners.getRows() != null) {
                            // Carousel positions index shownRows, not banners.getRows(), because
                            // zero-duration rows were filtered out.
                            if (position >= shownRows.size()) {
                                LogUtils2.error(getTag(), "图片点击事件错误 onItemClick error: position>size");
                                return;
                            }
                            AppStartBannersList.RowsBean row = shownRows.get(position);
                            if (null != row) {
                                String link = row.getLinkURL();
                                if (!TextUtils.isEmpty(link)) {
                                    // 上报广告点击并打开链接
                                    ApiClient.reportBannerClick(row.getBannersID(), null);
                                    PageNavigator.openLink(AppStart.this, link);
                                }
                            }
                        }
                    }
                }
            });
            //如果只有一张图片，停止自动轮播
            if (imageDurations.size() == 1) {
                //只有一张Banner图片时按其展示时长倒计时
                if (imageDurations.get(0) == 0) {
                    remainingSeconds = 0;
                    pageSeconds = 0;
                } else {
                    remainingSeconds = imageDurations.get(0) / 1000;
                    pageSeconds = imageDurations.get(0) / 1000;
                }
                banner.setAutoPlayAble(false);
                //开启轮询
                Message message = Message.obtain();
                message.what = 0;
                timerHandler.sendMessageDelayed(message, imageDurations.get(0));
                timerHandler.sendEmptyMessage(1);
            }
            //显示广告页
            banner.setVisibility(View.VISIBLE);
            advertisingText.setVisibility(View.VISIBLE);
            skipAdLayout.setVisibility(View.VISIBLE);
        } else {
            goToMain();
        }
    }
}
