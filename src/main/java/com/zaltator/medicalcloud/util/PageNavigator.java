package com.zaltator.medicalcloud.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.lannerix.views.LiveActivityNew;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.PictureSourceListener;
import com.zaltator.medicalcloud.bean.AKeyForLive;
import com.zaltator.medicalcloud.bean.ActivitysSquareInfo;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.VForumGroup;
import com.zaltator.medicalcloud.bean.WholeForumInfo;
import com.zaltator.medicalcloud.qrcode.core.encode.QRCodeEncoder;
import com.zaltator.medicalcloud.ui.activity.AKeyForLiveActivity;
import com.zaltator.medicalcloud.ui.activity.AddFriendActivity;
import com.zaltator.medicalcloud.ui.activity.CommitAdviceActivity;
import com.zaltator.medicalcloud.ui.activity.CooperationAddActivity;
import com.zaltator.medicalcloud.ui.activity.ForumDetailActivity3;
import com.zaltator.medicalcloud.ui.activity.ForumGroupHomepageActivity;
import com.zaltator.medicalcloud.ui.activity.SearchUsersActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.ui.activity.UserDetailActivityNew;
import com.zaltator.medicalcloud.ui.activity.UserListBaseActivity;
import com.zaltator.medicalcloud.ui.activity.VideoActivity;
import com.zaltator.medicalcloud.ui.page.UserFollowFragment;

/**
 * Where the app's screens lead: the pages of SimpleBackActivity (by the value of a
 * {@link SimpleBackPage}, with their arguments), the user profile, the circle home, the live room,
 * the video player, the web page and the login screen; and the app's wait dialog
 * ({@link #showLoading(FragmentManager, String, boolean)} / {@link #dismissLoading()}) and picture
 * dialog. Callers use several names for one target: each target has one body, the other names
 * delegate to it.
 */
public class PageNavigator {

    /** Extra of the user profile: the user id. */
    public static final String EXTRA_USER_ID = "ID";
    /** Argument of the web page: the address. */
    public static final String ARG_URL = "url";
    /** Extra of the live room: the LiveInfo. */
    public static final String EXTRA_LIVE_INFO = "live_info";
    /** Extra of the forum page in preview mode: the forum not yet published. */
    public static final String EXTRA_FORUM_PREVIEW = "previewWholeCaseInfo";
    /** Extra of the login screen opened for a result: what it was opened for. */
    public static final String EXTRA_LOGIN_TYPE = "login_type";
    /** The scanner the QR buttons start (when one is installed). */
    public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    public static final int REQUEST_SCAN = 0x7e10;

    // ================================================================== SimpleBackActivity pages

    private static Intent simpleBack(Context context, Bundle args, int page) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        intent.putExtra(SimpleBackActivity.EXTRA_PAGE, page);
        if (args != null) {
            intent.putExtra(SimpleBackActivity.EXTRA_ARGS, args);
        }
        return intent;
    }

    /** Opens a page (the value of a SimpleBackPage) with its arguments (may be null). */
    public static void showSimpleBack(Context context, Bundle args, int page) {
        if (context == null) {
            return;
        }
        Intent intent = simpleBack(context, args, page);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startPage(Context context, Bundle args, int page) {
        showSimpleBack(context, args, page);
    }

    public static void openSimpleBack(Context context, Bundle args, int page) {
        showSimpleBack(context, args, page);
    }

    public static void openBackPage(Context context, Bundle args, int page) {
        showSimpleBack(context, args, page);
    }

    public static void showSimpleBackPage(Context context, Bundle args, int page) {
        showSimpleBack(context, args, page);
    }

    /**
     * Opens a page for a result. from is the asking Activity or Fragment, which gets the result
     * in its onActivityResult.
     */
    public static void startPageForResult(Object from, int requestCode, Bundle args, int page) {
        if (from instanceof Fragment) {
            Fragment fragment = (Fragment) from;
            if (fragment.getContext() != null) {
                fragment.startActivityForResult(simpleBack(fragment.getContext(), args, page), requestCode);
            }
        } else if (from instanceof Activity) {
            Activity activity = (Activity) from;
            activity.startActivityForResult(simpleBack(activity, args, page), requestCode);
        } else if (from instanceof Context) {
            showSimpleBack((Context) from, args, page);
        }
    }

    public static void showSimpleBackForResult(Object from, int requestCode, Bundle args, int page) {
        startPageForResult(from, requestCode, args, page);
    }

    public static void openSimpleBackForResult(Object from, int requestCode, Bundle args, int page) {
        startPageForResult(from, requestCode, args, page);
    }

    public static void openPageForResult(Object from, int requestCode, Bundle args, int page) {
        startPageForResult(from, requestCode, args, page);
    }

    public static void startSimpleBackForResult(Object from, int requestCode, Bundle args, int page) {
        startPageForResult(from, requestCode, args, page);
    }

    public static void startForResult(Object from, int requestCode, Bundle args, int page) {
        startPageForResult(from, requestCode, args, page);
    }

    public static void startForResultFromActivity(Object from, int requestCode, Bundle args, int page) {
        startPageForResult(from, requestCode, args, page);
    }

    public static void startForResultFromFragment(Object from, int requestCode, Bundle args, int page) {
        startPageForResult(from, requestCode, args, page);
    }

    // ================================================================== web pages

    /** Shows a web page in the app (the WEBVIEW page). */
    public static void openWebPage(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            BaseApplication.showToast(R.string.base_no_link);
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        showSimpleBack(context, args, SimpleBackPage.WEBVIEW.getValue());
    }

    public static void openPage(Context context, String url) {
        openWebPage(context, url);
    }

    /** A banner's link. */
    public static void openLink(Context context, String url) {
        openWebPage(context, url);
    }

    /** The member centre (its address came from getMemberCenter). */
    public static void showMemberCenter(Context context, String url) {
        openWebPage(context, url);
    }

    /** The events plaza (the address of getActivitiesSquare). */
    public static void showEventsPlaza(Context context, ActivitysSquareInfo info) {
        String url = info == null || info.getResultData() == null ? null : info.getResultData().getURL();
        openWebPage(context, url);
    }

    // ================================================================== pages of the "my" tab

    public static void showMessageCenter(Context context) {
        showSimpleBack(context, null, SimpleBackPage.MY_MESSAGE.getValue());
    }

    public static void showFeedback(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, CommitAdviceActivity.class));
        }
    }

    /** A new cooperation. */
    public static void openCreatePage(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, CooperationAddActivity.class));
        }
    }

    /** Scans a QR code with an installed scanner (its text goes to QrCodeAction); without one, says so. */
    public static void showScanQRCode(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(ACTION_SCAN);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            BaseApplication.showToast(R.string.base_no_scanner);
            return;
        }
        com.zaltator.medicalcloud.qrcode.core.action.QrCodeAction.startScanner(activity, intent, REQUEST_SCAN);
    }

    public static void startScanQrCode(Activity activity) {
        showScanQRCode(activity);
    }

    // ================================================================== users

    /** A user's profile. */
    public static void openUserDetail(Context context, int userId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, UserDetailActivityNew.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openUserProfile(Context context, int userId) {
        openUserDetail(context, userId);
    }

    public static void openUserHome(Context context, int userId) {
        openUserDetail(context, userId);
    }

    public static void openUserPage(Context context, int userId) {
        openUserDetail(context, userId);
    }

    public static void openUserCenter(Context context, int userId) {
        openUserDetail(context, userId);
    }

    /** A user's profile, which answers with the user's latest info ("whole_user_info"). */
    public static void showUserInfoForResult(Activity activity, int userId, int requestCode) {
        Intent intent = new Intent(activity, UserDetailActivityNew.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The fans (type 0) or the followed users (type 1) of a user. */
    public static void showUserFollow(Context context, int userId, String nickname, int type) {
        Bundle args = new Bundle();
        args.putInt(UserFollowFragment.ARG_USER_ID, userId);
        args.putInt(UserFollowFragment.ARG_FOLLOW_TYPE, type);
        args.putString("nickname", nickname);
        showSimpleBack(context, args, SimpleBackPage.USER_FOLLOW.getValue());
    }

    public static void showUserFollowList(Context context, int userId, String nickname, int type) {
        showUserFollow(context, userId, nickname, type);
    }

    public static void showUserList(Context context, int userId, String nickname, int type) {
        showUserFollow(context, userId, nickname, type);
    }

    /** Searching users to follow; listType is a UserListBaseActivity list type. */
    public static void showSearchUsers(Context context, int listType) {
        Intent intent = new Intent(context, SearchUsersActivity.class);
        intent.putExtra(UserListBaseActivity.LIST_TYPE_KEY, listType);
        context.startActivity(intent);
    }

    /** The users among the phone's contacts; listType is a UserListBaseActivity list type. */
    public static void showAddFriendFromContact(Context context, int listType) {
        Intent intent = new Intent(context, AddFriendActivity.class);
        intent.putExtra(UserListBaseActivity.LIST_TYPE_KEY, listType);
        intent.putExtra("tag_add_friend_type", "add_friend_type_contact");
        context.startActivity(intent);
    }

    // ================================================================== login

    public static void openLogin(Context context) {
        AccountUtil.openLogin(context, null);
    }

    public static void toLogin(Context context) {
        openLogin(context);
    }

    /** The login screen for a result: RESULT_OK once logged in. */
    public static void startLoginForResult(Activity activity, int loginType, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName(activity, AccountUtil.LOGIN_ACTIVITY);
        intent.putExtra(EXTRA_LOGIN_TYPE, loginType);
        activity.startActivityForResult(intent, requestCode);
    }

    // ================================================================== circles and forums

    /** A circle's home page. */
    public static void openGroupHomePage(Context context, VForumGroup group) {
        if (context == null || group == null) {
            return;
        }
        ForumGroupHomepageActivity.launch(context, group);
    }

    public static void openForumGroupHome(Context context, VForumGroup group) {
        openGroupHomePage(context, group);
    }

    /** A forum before it is published, as it will look; the page answers the request. */
    public static void openForumPreview(Activity activity, WholeForumInfo forum, int requestCode) {
        Intent intent = new Intent(activity, ForumDetailActivity3.class);
        intent.putExtra(EXTRA_FORUM_PREVIEW, forum);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void showForumPreview(Activity activity, WholeForumInfo forum, int requestCode) {
        openForumPreview(activity, forum, requestCode);
    }

    // ================================================================== media and files

    /** Plays a video (a local path or an address). */
    public static void playVideo(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            BaseApplication.showToast(R.string.base_no_link);
            return;
        }
        VideoActivity.start(context, url);
    }

    public static void openVideoPlayer(Context context, String url) {
        playVideo(context, url);
    }

    public static void startVideoPlayer(Context context, String url) {
        playVideo(context, url);
    }

    public static void openVideoPreview(Context context, String path) {
        playVideo(context, path);
    }

    /** Opens a local file with an app that shows its type. */
    public static void openFile(Context context, String path) {
        FileOpener.openFile(context, path);
    }

    // ================================================================== live

    /** Enters a live room; false when there is no live to enter. */
    public static boolean openLiveRoom(Context context, LiveInfo liveInfo) {
        if (context == null || liveInfo == null) {
            BaseApplication.showToast(R.string.get_live_info_error);
            return false;
        }
        Intent intent = new Intent(context, LiveActivityNew.class);
        intent.putExtra(EXTRA_LIVE_INFO, liveInfo);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * The QR code that starts the configured live on the device: it names the live, its host and
     * its invitation code.
     */
    public static void openLiveQrCode(AKeyForLiveActivity activity) {
        AKeyForLive live = activity == null ? null : activity.aKeyForLive;
        if (live == null) {
            BaseApplication.showToast(R.string.get_live_info_error);
            return;
        }
        JsonObject content = new JsonObject();
        content.addProperty("action", "StartLiveOnDevice");
        content.addProperty("LiveID", live.getLiveID());
        content.addProperty("UserID", AppContext.getInstance().getUserId());
        content.addProperty("InvitationCode", live.getInvitationCode());
        int size = DensityUtil.dp2px(220, activity);
        Bitmap bitmap = QRCodeEncoder.createQrCodeBitmap(content.toString(), size, size, null);
        ImageView image = new ImageView(activity);
        image.setImageBitmap(bitmap);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.base_live_qrcode_title)
                .setView(image)
                .setPositiveButton(R.string.base_dialog_ok, null)
                .show();
    }

    // ================================================================== picture dialogs

    private static Bundle options(Object options) {
        return options instanceof Bundle ? (Bundle) options : null;
    }

    /** "Take a photo / choose from the album"; the choice goes to the listener. */
    public static Dialog createImagePickDialog(Context context, PictureSourceListener listener, Object options) {
        return DialogUtils.createPictureSourceDialog(context, options(options), listener);
    }

    public static Dialog createPhotoDialog(Context context, PictureSourceListener listener, Object options) {
        return createImagePickDialog(context, listener, options);
    }

    public static Dialog showSelectAvatarDialog(Context context, PictureSourceListener listener, Object options) {
        return createImagePickDialog(context, listener, options);
    }

    // ================================================================== the wait dialog

    /** The wait dialog: a spinner with "please wait", shown over the page by its FragmentManager. */
    public static class LoadingDialog extends DialogFragment {

        private static final String ARG_CANCELABLE = "cancelable";
        /** Dismissed before its transaction ran: it closes as soon as it starts. */
        boolean dismissedEarly;

        public static LoadingDialog newInstance(boolean cancelable) {
            LoadingDialog dialog = new LoadingDialog();
            Bundle args = new Bundle();
            args.putBoolean(ARG_CANCELABLE, cancelable);
            dialog.setArguments(args);
            return dialog;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null && loading != null && loading != this && !loading.isAdded()) {
                loading = this;
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            boolean cancelable = getArguments() == null || getArguments().getBoolean(ARG_CANCELABLE, true);
            setCancelable(cancelable);
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getString(R.string.base_waiting));
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (dismissedEarly) {
                dismissAllowingStateLoss();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (loading == this && (getActivity() == null || !getActivity().isChangingConfigurations())) {
                loading = null;
            }
        }
    }

    private static LoadingDialog loading;

    /**
     * Shows the wait dialog over the page of this FragmentManager (tag: what it waits for);
     * cancelable says whether back closes it. One wait dialog at a time: a new one replaces the
     * last.
     */
    public static void showLoading(FragmentManager fragmentManager, String tag, boolean cancelable) {
        dismissLoading();
        if (fragmentManager == null || fragmentManager.isDestroyed() || fragmentManager.isStateSaved()) {
            return;
        }
        LoadingDialog dialog = LoadingDialog.newInstance(cancelable);
        loading = dialog;
        dialog.show(fragmentManager, tag);
    }

    public static void showLoading(FragmentManager fragmentManager, String tag) {
        showLoading(fragmentManager, tag, true);
    }

    public static void showLoadingDialog(FragmentManager fragmentManager, String tag) {
        showLoading(fragmentManager, tag, true);
    }

    public static void showLoadingDialog(FragmentManager fragmentManager, String tag, boolean cancelable) {
        showLoading(fragmentManager, tag, cancelable);
    }

    public static void showProgressDialog(FragmentManager fragmentManager, String tag) {
        showLoading(fragmentManager, tag, true);
    }

    public static void showProgressDialog(FragmentManager fragmentManager, String tag, boolean cancelable) {
        showLoading(fragmentManager, tag, cancelable);
    }

    public static void showProgress(FragmentManager fragmentManager, String tag, boolean cancelable) {
        showLoading(fragmentManager, tag, cancelable);
    }

    public static void showWaitDialog(FragmentManager fragmentManager, String tag) {
        showLoading(fragmentManager, tag, true);
    }

    public static void showWaitDialog(FragmentManager fragmentManager, String tag, boolean cancelable) {
        showLoading(fragmentManager, tag, cancelable);
    }

    public static void show(FragmentManager fragmentManager, String tag, boolean cancelable) {
        showLoading(fragmentManager, tag, cancelable);
    }

    /** Closes the wait dialog (nothing happens when none is shown). */
    public static void dismissLoading() {
        LoadingDialog dialog = loading;
        loading = null;
        if (dialog == null) {
            return;
        }
        if (dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        } else {
            dialog.dismissedEarly = true;
        }
    }

    public static void dismiss() {
        dismissLoading();
    }

    public static void dismissLoadingDialog() {
        dismissLoading();
    }

    public static void dismissProgressDialog() {
        dismissLoading();
    }

    public static void hideLoading() {
        dismissLoading();
    }

    public static void hideLoadingDialog() {
        dismissLoading();
    }

    public static void hideProgress() {
        dismissLoading();
    }

    public static void hideWaitDialog() {
        dismissLoading();
    }
}
