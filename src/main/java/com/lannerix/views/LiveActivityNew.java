/*
 * Runs a live room screen. initData reads the LiveInfo extra into a LiveHelper and collects room
 * parameters; enterRoom then reports entry and branches on whether this user is the host. The host
 * joins the chat room, logging in first if needed, and the join result comes back through
 * LiveMessageHandler to initFragments, which places a video fragment; others get a finished-live
 * fragment at once. Both paths fill the detail, audience and chat tabs of a ViewPager. Nested
 * callbacks hold only weak references to the activity and do nothing once it is gone, and
 * onDestroy dismisses dialogs, drops queued messages, reports exit and releases the helper.
 */
package com.lannerix.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.material.tabs.TabLayout;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.BaseSystemUIActivity;
import com.zaltator.medicalcloud.bean.ChatItemSendInfo;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.ui.fragment.livechat.LiveChatFragment;
import com.zaltator.medicalcloud.ui.fragment.livechat.LiveDeatilFragment;
import com.lannerix.views.customviews.InputTextMsgDialog;
import com.tencent.liteav.demo.trtc.debug.GenerateTestUserSig;
import com.tencent.liteav.demo.trtc.sdkadapter.ConfigHelper;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.ui.dialog.ShareDialog;
import com.zaltator.medicalcloud.ui.fragment.live.LiveAudienceFragment;
import com.zaltator.medicalcloud.util.AuthHelper;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.WindowUtils;
import com.zaltator.medicalcloud.live.callback.JoinRoomCallback;
import com.zaltator.medicalcloud.live.callback.SendResultCallback;
import com.zaltator.medicalcloud.live.callback.VideoRoomListenerAdapter;
import com.zaltator.medicalcloud.live.helper.LiveHelper;
import com.zaltator.medicalcloud.live.room.BaseVideoRoomFragment;
import com.zaltator.medicalcloud.live.share.ShareCallback;
import com.zaltator.medicalcloud.LiveSdkHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentPagerAdapter;

public class LiveActivityNew extends BaseSystemUIActivity {

    public static final String TAG = "----LiveActivityNew";

    /**
     * Request code passed to startLoginForResult in enterRoom and matched in onActivityResult.
     */
    public static final int REQUEST_CODE_LOGIN = 0x3c;
    /**
     * Intent extra keys; missing extras default to app scene 1, custom capture false and a null
     * file path, all of which feed BaseVideoRoomFragment.buildArguments.
     */
    public static final String APP_SCENE_KEY = "app_scene";
    public static final String CUSTOM_CAPTURE_KEY = "custom_capture";
    public static final String FILE_PATH_KEY = "file_path";

    @Bind(R.id.ly_bottom)
    public View ly_bottom;
    @Bind(R.id.tablayout)
    public TabLayout tabLayout;
    @Bind(R.id.viewpager)
    public ViewPager viewPager;
    public LiveChatFragment chatFragment;
    /**
     * Backing list of pagerAdapter, rebuilt in initFragments in the order detail, audience, chat;
     * each index also selects the title from tabTitles.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public String[] tabTitles;

    /**
     * -1 means no live id yet; enterRoom and exitRoom skip their server reports while it holds
     * that value.
     */
    public int roomId = -1;
    public LiveInfo liveInfo;
    /**
     * Set from roomManager.isHost() in initData; it selects the video or finished fragment,
     * whether the chat room is joined, and whether back press asks for confirmation.
     */
    public boolean isLiving = false;
    public AlertDialog exitDialog;
    public InputTextMsgDialog inputDialog;

    public BaseVideoRoomFragment pendingFragment;
    /**
     * These four are created in onCreate before super.onCreate, each wrapping a weak reference to
     * this activity.
     */
    public LiveMessageHandler messageHandler;
    public LiveImEventListener imListener;
    public ChatSendCallback chatSendCallback;
    public ShareCallback presenter;

    // 直播参数
    public int appScene;
    public boolean customCapture;
    public int sdkAppId;
    public String userId;
    public String userSig;
    public int roomRole;
    public int roomType;

    public BaseVideoRoomFragment videoFragment;
    public LiveHelper roomManager;

    @Override
    public void onClick(View view) {
    }

    /**
     * Reverses onLandscapeUi: leaves full screen, brings the bottom bar back (subject to the
     * chat-room config), and restores system bars.
     */
    @Override
    public void onPortraitUi() {
        setFullScreen(false);
        showBottomBar();
        clearTranslucentStatusFlag();
        restoreSystemUi();
    }

    @Override
    public void onLandscapeUi() {
        setFullScreen(true);
        hideBottomBar();
        applyFullScreen();
        addTranslucentStatusFlag();
    }

    /**
     * Reads fragments and tabTitles on each call rather than copying them, so both can be filled
     * later in initFragments. tabTitles must hold at least as many entries as fragments, or
     * getPageTitle throws ArrayIndexOutOfBoundsException.
     */
    public FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    };

    /**
     * The join outcome is not applied inside the callback; it is posted to messageHandler as
     * MSG_JOIN_RESULT so initFragments runs on that handler's thread, and it is dropped if
     * onDestroy has already cleared the handler.
     */
    public void joinChatRoom() {
        PageNavigator.showLoading(getSupportFragmentManager(), "joinChatRoom", false);
        roomManager.joinRoom(new JoinRoomCallback() {
            @Override
            public void onJoinSuccess() {
                super.onJoinSuccess();
                PageNavigator.dismissLoading();
                notifyJoinResult(true);
            }

            @Override
            public void onJoinFailed(int code, String err) {
                super.onJoinFailed(code, err);
                PageNavigator.dismissLoading();
                notifyJoinResult(false);
            }

            private void notifyJoinResult(boolean isSuccess) {
                if (getMessageHandler(LiveActivityNew.this) != null) {
                    Message message = Message.obtain();
                    message.what = LiveMessageHandler.MSG_JOIN_RESULT;
                    // Boxed to Boolean; LiveMessageHandler casts obj back and unboxes it.
                    message.obj = isSuccess;
                    getMessageHandler(LiveActivityNew.this).sendMessage(message);
                }
            }
        });
    }

    /**
     * Reports the exit only when a live id is known, and stops the live stream only for a
     * logged-in user. onDestroy calls this before releasing roomManager because stopLive needs it.
     */
    public void exitRoom() {
        if (roomId != -1) {
            ApiClient.reportExitLive(roomId, null);
        }
        if (AuthHelper.isLoggedIn()) {
            roomManager.stopLive();
        }
    }

    /**
     * Without LiveInfo there is no title, description or link to share, so only a toast is shown.
     */
    public void shareLive() {
        if (liveInfo == null) {
            BaseApplication.showToast(R.string.get_live_info_error);
            return;
        }
        ShareDialog dialog = new ShareDialog(this);
        dialog.setShowCopyLink(true);
        dialog.setShowQrCode(true);
        String link = liveInfo.getShareLink();
        dialog.setShareContent(liveInfo.getLiveTitle(), liveInfo.getLiveDescription(), link);
        dialog.show();
    }

    public void showInputDialog() {

        // Does nothing unless LiveHelper.isAlive reports roomManager usable.
        if (!LiveHelper.isAlive(roomManager)) {
            return;
        }
        // Built once and reused; its send listener routes text to sendChatText, and
        // ChatSendCallback later reports back through OnSendSucc or OnSendError on this same
        // dialog.
        if (inputDialog == null) {
            inputDialog = DialogUtils.createInputDialog(this, new InputTextMsgDialog.SendMsgTextListener() {
                @Override
                public void onSendContentText(String text, InputTextMsgDialog dialog) {
                    sendChatText(text, dialog);
                }
            });
            inputDialog.setEnableWaitProgress(true);
            inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Closing the dialog lets the video fragment reset its own input state.
                    if (videoFragment != null) {
                        videoFragment.resetInputState();
                    }
                }
            });
        }

        showDialog(inputDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_page_new;
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        liveInfo = (LiveInfo) intent.getSerializableExtra("live_info");
        // Without LiveInfo the page finishes early; roomId stays -1 and none of the room
        // parameters below are set.
        if (liveInfo == null) {
            BaseApplication.showToast(R.string.get_live_info_error);
            finish();
            return;
        }
        roomManager.setLiveInfo(liveInfo);
        roomId = roomManager.getLiveId();

        LiveSdkHelper.init();
        // The host flag drives the live-room path; everyone else sees the finished view.
        isLiving = roomManager.isHost();
        appScene = intent.getIntExtra(APP_SCENE_KEY, 1);
        customCapture = intent.getBooleanExtra(CUSTOM_CAPTURE_KEY, false);
        sdkAppId = 1400232717;
        // roomRole, userId and userSig are read later by initFragments when building the video
        // fragment's arguments.
        roomRole = roomManager.getRoleType();
        userId = String.valueOf(AppContext.getInstance().getUserId());
        userSig = GenerateTestUserSig.genTestUserSig(userId);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login was requested only on the host path; on success the chat room is joined, otherwise
        // the page closes because the host path cannot continue without login.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == RESULT_OK) {
                joinChatRoom();
            } else {
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back press is consumed in two cases: during preview it hangs up, otherwise a
        // confirmation dialog is shown.
        if (isLiving) {
            if (videoFragment != null && videoFragment.isPreviewing()) {
                videoFragment.hangUp();
                return;
            }

            if (exitDialog == null) {
                // Created once and reused. Its positive button calls
                // LiveActivityNew.super.onBackPressed directly, skipping this override so the
                // dialog does not reopen and the activity actually goes back.
                exitDialog = DialogUtils.createConfirmDialog(this,
                                R.string.confirm_exit_from_live_room,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        LiveActivityNew.super.onBackPressed();
                                    }
                                },
                                null)
                        .setTitle(R.string.tip_tips)
                        .create();
            }

            showDialog(exitDialog);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        int ori = configuration.orientation; //获取屏幕方向
        // Orientations other than landscape and portrait leave the current UI as it is.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            onLandscapeUi();
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            onPortraitUi();
        }
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate; initData dereferences roomManager, so these must exist
        // before anything that can reach it.
        messageHandler = new LiveMessageHandler(this);
        roomManager = new LiveHelper();
        imListener = new LiveImEventListener(this);
        chatSendCallback = new ChatSendCallback(this);
        presenter = new ShareCallback(this);

        super.onCreate(savedInstanceState);
        WindowUtils.setupWindow(this);
        initViews();// 初始化UI赋值
        // The starting orientation is applied by hand because onConfigurationChanged only fires on
        // later changes.
        if (ScreenUtils.isLandscape()) {
            onLandscapeUi();
        } else {
            onPortraitUi();
        }
        enterRoom();// 进入直播
    }

    @Override
    public void onDestroy() {
        // Dialogs are dismissed before the window goes away.
        dismissDialog(exitDialog);
        dismissDialog(inputDialog);
        super.onDestroy();
        TUIKit.removeIMEventListener(imListener);
        if (messageHandler != null) {
            // Queued messages are removed and the handler nulled, so a late join result is neither
            // handled nor posted by notifyJoinResult.
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        // Runs before release because exitRoom still uses roomManager.
        exitRoom();
        if (roomManager != null) {
            roomManager.release();
            roomManager = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean isNavigationVisible() {
        return false;
    }


    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    private void enterRoom() {
        // The enter report needs both LiveInfo and a valid id.
        if (liveInfo != null && roomId != -1) {
            ApiClient.reportEnterLive(roomId, liveInfo.getMyTypeInLive(), null);
        }

        // A logged-out host is sent to login first and joins from onActivityResult. The IM
        // listener is added on the host path alone, so a forced offline closes only a host's page.
        if (isLiving) {
            if (AuthHelper.isLoggedIn()) {
                joinChatRoom();
            } else {
                PageNavigator.startLoginForResult(this, 1, REQUEST_CODE_LOGIN);
            }
            TUIKit.addIMEventListener(imListener);
        } else {
            // Non-hosts skip the chat room join and build their fragments straight away.
            initFragments(false);
        }
    }

    private void initFragments(boolean isJoinChatRoom) {
        // Views come from ButterKnife binding; without them nothing is built.
        if (viewPager != null && tabLayout != null) {

            // The same bundle is shared by the finished fragment and all three tabs, carrying
            // LiveInfo and whether the chat room join succeeded.
            Bundle bundle = new Bundle();
            bundle.putSerializable("live_info", liveInfo);
            bundle.putBoolean("is_join_chat_room", isJoinChatRoom);
            if (isLiving) {
                roomType = 21;
                // Passes the parameters collected in initData, plus the file path extra, into the
                // video fragment's arguments.
                Bundle args = BaseVideoRoomFragment.buildArguments(sdkAppId,
                        userSig, roomRole, userId, appScene, roomType, customCapture, getIntent().getStringExtra(FILE_PATH_KEY));
                videoFragment = new TRTCVideoRoomFragment();
                videoFragment.setLiveHelper(roomManager);
                videoFragment.setListener(new VideoRoomListener(this));
                videoFragment.setArguments(args);
                videoFragment.setShareCallback(presenter);
                // Tag "livingFragment" marks the host's video view in ly_content; the else branch
                // uses "finishFragment" for the finished view.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.ly_content, videoFragment, "livingFragment")
                        .commit();
            } else {
                LiveHadFinishFragment fragment = new LiveHadFinishFragment();
                fragment.setShareCallback(presenter);
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.ly_content, fragment, "finishFragment")
                        .commit();
            }

            // Cleared before refilling, so a repeated call replaces the three tabs instead of
            // appending more.
            fragments.clear();
            LiveDeatilFragment detailFragment = new LiveDeatilFragment();
            detailFragment.setArguments(bundle);
            detailFragment.setLiveHelper(roomManager);
            fragments.add(detailFragment);

            LiveAudienceFragment audienceFragment = new LiveAudienceFragment();
            audienceFragment.setArguments(bundle);
            audienceFragment.setLiveHelper(roomManager);
            fragments.add(audienceFragment);

            chatFragment = new LiveChatFragment();
            chatFragment.setArguments(bundle);
            chatFragment.setActivityHandler(messageHandler);
            chatFragment.setLiveHelper(roomManager);
            fragments.add(chatFragment);
            tabTitles = BaseApplication.getStringArray(R.array.live_page_tab_title);
            if (this.viewPager != null && this.tabLayout != null) {
                // The first call attaches the adapter; an offscreen limit of 2 keeps all three
                // tabs alive whichever one is selected. Later calls only notify the adapter of the
                // new list.
                if (this.viewPager.getAdapter() == null) {
                    this.viewPager.setAdapter(pagerAdapter);
                    this.viewPager.setOffscreenPageLimit(2);
                    tabLayout.setupWithViewPager(this.viewPager);
                } else {
                    this.pagerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive, and ignores messages once
     * it has been collected.
     */
    public static class LiveMessageHandler extends Handler {

        public static final int MSG_JOIN_RESULT = 299;
        public static final int MSG_ROOM_STATE = 301;
        public static final int MSG_SHOW_INPUT = 302;

        public final WeakReference<LiveActivityNew> activityRef;

        public LiveMessageHandler(LiveActivityNew act) {
            activityRef = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveActivityNew act = activityRef.get();
            if (act == null) {
                return;
            }
            switch (msg.what) {
                case MSG_JOIN_RESULT:
                    // notifyJoinResult always sets a Boolean here; any other obj type would fail
                    // this cast.
                    onJoinResult(act, (Boolean) msg.obj);
                    break;
                case MSG_ROOM_STATE:
                    break;
                case MSG_SHOW_INPUT:
                    // chatFragment is handed this handler in initFragments.
                    act.showInputDialog();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    private static LiveMessageHandler getMessageHandler(LiveActivityNew act) {
        return act.messageHandler;
    }

    private static void onJoinResult(LiveActivityNew act, boolean isSuccess) {
        act.initFragments(isSuccess);
    }

    /**
     * Switches the activity to full screen while a video room exists and restores the system UI
     * when it is destroyed.
     */
    public static class VideoRoomListener extends VideoRoomListenerAdapter {

        public WeakReference<LiveActivityNew> activityRef;

        public VideoRoomListener(LiveActivityNew live) {
            activityRef = new WeakReference<>(live);
        }


        @Override
        public void onVideoRoomCreated(BaseVideoRoomFragment fragment) {
            super.onVideoRoomCreated(fragment);
            LiveActivityNew activity = activityRef.get();
            if (activity != null) {
                activity.applyFullScreen();
            }
        }

        @Override
        public void onVideoRoomDestroyed(BaseVideoRoomFragment fragment) {
            super.onVideoRoomDestroyed(fragment);
            LiveActivityNew activity = activityRef.get();
            if (activity != null) {
                activity.restoreSystemUi();
            }
        }
    }

    /**
     * Static bridge so ChatSendCallback can reach the private dispatch method.
     */
    private static void onSendSuccessCallback(LiveActivityNew act) {
        act.dispatchSendSuccess();
    }

    private void dispatchSendSuccess() {
        // Null when no input dialog was ever opened; then the result is ignored.
        if (inputDialog != null) {
            inputDialog.OnSendSucc();
        }
    }

    /**
     * Relays the outcome of a chat send started in sendChatText to the input dialog, doing nothing
     * if the activity has been collected.
     */
    public static class ChatSendCallback extends SendResultCallback {

        public WeakReference<LiveActivityNew> activityRef;

        public ChatSendCallback(LiveActivityNew act) {
            activityRef = new WeakReference<>(act);
        }

        @Override
        public void onSendError() {
            super.onSendError();
            LiveActivityNew act = activityRef.get();
            if (act != null) {
                onSendErrorCallback(act);
            }
        }

        @Override
        public void onSendSuccess() {
            super.onSendSuccess();
            LiveActivityNew act = activityRef.get();
            if (act != null) {
                onSendSuccessCallback(act);
            }
        }
    }

    private static void onSendErrorCallback(LiveActivityNew act) {
        act.dispatchSendError();
    }

    private void dispatchSendError() {
        if (inputDialog != null) {
            inputDialog.OnSendError();
        }
    }

    /**
     * Ignored in full screen, where landscape mode has already hidden the bar. The video layout is
     * refreshed only when visibility actually changed: asking for visible while already visible
     * changes nothing.
     */
    public void setBottomBarVisible(boolean visible) {
        if (isFullScreen()) {
            return;
        }
        boolean needRefresh = false;
        if (visible && !isBottomBarVisible()) {
            showBottomBar();
            needRefresh = true;
        } else if (!visible && isBottomBarVisible()) {
            hideBottomBar();
            needRefresh = true;
        }
        if (needRefresh && videoFragment != null) {
            videoFragment.refreshLayout();
        }
    }

    private void hideBottomBar() {
        if (ly_bottom != null && ly_bottom.getVisibility() == View.VISIBLE) {
            ly_bottom.setVisibility(View.GONE);
        }
    }

    private boolean isBottomBarVisible() {
        return ly_bottom != null && ly_bottom.getVisibility() == View.VISIBLE;
    }

    private void onFragmentStateChanged(BaseVideoRoomFragment fragment, boolean isPreviewing) {
    }

    private void showBottomBar() {
        // When the chat-room config is off the bar is never shown by this method, so returning to
        // portrait leaves it hidden.
        if (!ConfigHelper.getInstance().getMoreConfig().isShowChatRoom()) {
            return;
        }
        if (ly_bottom != null && ly_bottom.getVisibility() == View.GONE) {
            ly_bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the text as a type 0 chat item for the current live id; the outcome arrives through
     * chatSendCallback.
     */
    public void sendChatText(String text, InputTextMsgDialog dialog) {
        ChatItemSendInfo info = new ChatItemSendInfo();
        info.setLiveID(roomId);
        info.setChatContent(text);
        info.setType(0);
        roomManager.sendChatMessage(this, info, chatSendCallback);
    }

    /**
     * Registered in enterRoom on the host path and removed in onDestroy; a forced offline closes
     * the page.
     */
    public static class LiveImEventListener extends IMEventListener {
        public WeakReference<LiveActivityNew> activityRef;

        public LiveImEventListener(LiveActivityNew activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onForceOffline() {
            super.onForceOffline();
            LiveActivityNew activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.finish();
        }

    }


}
