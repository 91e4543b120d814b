package com.zaltator.medicalcloud.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.lzy.okserver.bean.UploadExtraInfo;
import com.zaltator.medicalcloud.AppConfig;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.forum.LocalFileInfo;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.BaseFragment;
import com.zaltator.medicalcloud.bean.BaseCommentFile;
import com.zaltator.medicalcloud.bean.CaseSearchOption.ExamPart;
import com.zaltator.medicalcloud.bean.ChatItemUploadFileResult;
import com.zaltator.medicalcloud.bean.SaveImageByType;
import com.zaltator.medicalcloud.bean.User;
import com.zaltator.medicalcloud.bean.VideoInfo;
import com.zaltator.medicalcloud.bean.liveschool.VideoUploadInfo;
import com.zaltator.medicalcloud.listener.UploadListener;
import com.zaltator.medicalcloud.media.core.model.UploadFile;
import com.zaltator.medicalcloud.net.HttpManager;
import com.zaltator.medicalcloud.picker.core.bean.PickedImage;
import com.zaltator.medicalcloud.picker.media.model.UploadItem;
import com.zaltator.medicalcloud.upload.task.TaskUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The stored login of this device (token and user, in the "account" preferences) and the
 * account-related helpers around it: the edition flags that decide what an account sees, the
 * handling of a session the server no longer accepts, and small text and path helpers.
 */
public class AccountUtil {

    public static final String PREFS_NAME = "account";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";

    /**
     * Class of the login screen. It is started by name so that this low-level class does not
     * depend on the screen.
     */
    public static final String LOGIN_ACTIVITY = "com.zaltator.medicalcloud.ui.activity.LoginActivity";
    /** Extra of the login screen: why it was opened (AppContext.TOKEN_* messages). */
    public static final String EXTRA_CUSTOM_MSG = "customMsg";

    /** Sex icons, indexed by the sex code (0 male, 1 female, 2 unknown). */
    public static final int[] SEX_ICONS = {R.drawable.ic_sex_male, R.drawable.ic_sex_female, R.drawable.ic_sex_unknown};
    public static final int[] sexIcons = SEX_ICONS;

    private static User user;
    private static boolean tokenHanded;

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------- the stored login

    public static String getToken() {
        return prefs().getString(KEY_TOKEN, "");
    }

    /**
     * Stores the login token and hands it to the HTTP layer, which sends it with every request.
     * Null or "" ends the session on the server side of the app.
     */
    public static void saveToken(String token) {
        if (TextUtils.isEmpty(token)) {
            prefs().edit().remove(KEY_TOKEN).apply();
            HttpManager.getInstance().setToken(null);
        } else {
            prefs().edit().putString(KEY_TOKEN, token).apply();
            HttpManager.getInstance().setToken(token);
        }
        tokenHanded = true;
    }

    /**
     * Gives the stored token to the HTTP layer once per process (at start, before the first
     * request).
     */
    public static void restoreToken() {
        if (!tokenHanded) {
            String token = getToken();
            HttpManager.getInstance().setToken(TextUtils.isEmpty(token) ? null : token);
            tokenHanded = true;
        }
    }

    /** The logged-in user (from memory, else from the preferences), or null. */
    public static synchronized User getLoginUser() {
        if (user == null) {
            String json = prefs().getString(KEY_USER, null);
            if (!TextUtils.isEmpty(json)) {
                user = new Gson().fromJson(json, User.class);
            }
        }
        return user;
    }

    /** Keeps the user in memory and stores it; null forgets it. */
    public static synchronized void saveLoginUser(User newUser) {
        user = newUser;
        if (newUser == null) {
            prefs().edit().remove(KEY_USER).apply();
        } else {
            prefs().edit().putString(KEY_USER, new Gson().toJson(newUser)).apply();
        }
    }

    /** Forgets the in-memory user only; the next read takes the stored one. */
    public static synchronized void clearUserCache() {
        user = null;
    }

    /** Id of the logged-in user, 0 when nobody is logged in. */
    public static int getUserId() {
        User u = getLoginUser();
        return u == null ? 0 : u.getUserID();
    }

    /** A session is stored: a token and its user. */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken()) && getUserId() > 0;
    }

    /** Ends the session on this device: token and user are forgotten. */
    public static synchronized void clearLogin() {
        user = null;
        prefs().edit().remove(KEY_TOKEN).remove(KEY_USER).apply();
        HttpManager.getInstance().setToken(null);
        tokenHanded = true;
    }

    /** The hash a password travels as (the same as LoginActivity's Md5Utils.md5). */
    public static String encodePassword(String password) {
        return Md5Utils.md5(password);
    }

    public static String encrypt(String password) {
        return encodePassword(password);
    }

    // ---------------------------------------------------------------- the server refused the session

    /**
     * The server answered that the session is missing or over: the stored session is dropped
     * and the login screen opens, telling why (the reply's message).
     */
    public static void handleLoginExpired(Context context, String response) {
        String message = ResponseHelper.getMessage(response);
        clearLogin();
        openLogin(context, message);
    }

    public static void handleAccountError(Context context, String response) {
        handleLoginExpired(context, response);
    }

    public static void handleAccountResponse(Context context, String response) {
        handleLoginExpired(context, response);
    }

    public static void handleAuthError(Context context, String response) {
        handleLoginExpired(context, response);
    }

    public static void handleInvalidToken(Context context, String response) {
        handleLoginExpired(context, response);
    }

    public static void handleLoginRequired(Context context, String response) {
        handleLoginExpired(context, response);
    }

    public static void handleTokenInvalid(Context context, String response) {
        handleLoginExpired(context, response);
    }

    /**
     * The automatic login at start failed: the message is shown, the stored session is dropped
     * (the login screen follows).
     */
    public static void handleLoginError(String message) {
        if (!TextUtils.isEmpty(message)) {
            BaseApplication.showToast(message);
        }
        clearLogin();
    }

    /** Opens the login screen; the message says why (may be null). */
    public static void openLogin(Context context, String message) {
        Context from = context != null ? context : AppContext.getContext();
        Intent intent = new Intent();
        intent.setClassName(from, LOGIN_ACTIVITY);
        if (message != null) {
            intent.putExtra(EXTRA_CUSTOM_MSG, message);
        }
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    public static void showMessage(String message) {
        BaseApplication.showToast(message);
    }

    // ---------------------------------------------------------------- edition flags

    private static boolean flag(int resId) {
        return AppContext.getContext().getResources().getBoolean(resId);
    }

    /** This edition is for doctors (QR code card, scan entry). */
    public static boolean isDoctor() {
        return flag(R.bool.edition_doctor);
    }

    /** Mainland-China edition: phone numbers without a country code. */
    public static boolean isMainlandUser() {
        return flag(R.bool.edition_mainland);
    }

    public static boolean useDefaultCountryCode() {
        return isMainlandUser();
    }

    /** Videos are paid with grains (else with coupons). */
    public static boolean isPayMode() {
        return flag(R.bool.pay_with_grain);
    }

    public static boolean isLocationEnabled() {
        return flag(R.bool.show_location);
    }

    public static boolean isFriendAddVisible() {
        return flag(R.bool.show_friend_add);
    }

    public static boolean shouldHideLoginTip() {
        return flag(R.bool.hide_login_tip);
    }

    public static boolean useAlternateTimeFormat() {
        return flag(R.bool.live_time_alternate);
    }

    /** Trial lengths of videos come in seconds (else in minutes). */
    public static boolean isTryTimeInSeconds() {
        return flag(R.bool.video_try_time_in_seconds);
    }

    /** Experts (ultra experts) may set presenters and pick onlookers of their lives. */
    public static boolean isAdvancedUser() {
        User u = getLoginUser();
        return u != null && u.isUltraExpert();
    }

    /** Only experts may put a grain price on their videos. */
    public static boolean canSetGrainPrice() {
        return isAdvancedUser();
    }

    /** Messages can be sent by a logged-in user only. */
    public static boolean canSendMessage() {
        return isLoggedIn();
    }

    // ---------------------------------------------------------------- texts

    /** Text of a sex code: R.array.gender is indexed by it; other codes give "". */
    public static String getSexText(int sex) {
        String[] genders = BaseApplication.getStringArray(R.array.gender);
        return sex >= 0 && sex < genders.length ? genders[sex] : "";
    }

    public static String getSexName(int sex) {
        return getSexText(sex);
    }

    public static String describeSex(int sex) {
        return getSexText(sex);
    }

    /** Display name of an exam part value ("Urology" -> its label); unknown values stay as they are. */
    public static String getExamPartText(String examPart) {
        if (TextUtils.isEmpty(examPart)) {
            return "";
        }
        for (ExamPart part : ExamPart.values()) {
            if (part.getValue().equals(examPart)) {
                return part.getName();
            }
        }
        return examPart;
    }

    public static String formatExamPart(String examPart) {
        return getExamPartText(examPart);
    }

    /** Text for a one-line preview: line breaks become spaces, ends trimmed, null gives "". */
    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("\\s*[\\r\\n]+\\s*", " ").trim();
    }

    /** Background of the share-mode label of a video (0 free, 1 grains, 2 share). */
    public static int getShareModeBackground(int shareMode) {
        switch (shareMode) {
            case 1:
                return R.drawable.bg_share_mode_pay;
            case 2:
                return R.drawable.bg_share_mode_share;
            default:
                return R.drawable.bg_share_mode_free;
        }
    }

    public static int dp2px(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                AppContext.getContext().getResources().getDisplayMetrics()));
    }

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    // ---------------------------------------------------------------- urls and paths

    /** An url without its query: the same file under a newly signed url keeps its key. */
    public static String getUrlKey(String url) {
        if (url == null) {
            return "";
        }
        int q = url.indexOf('?');
        return q >= 0 ? url.substring(0, q) : url;
    }

    public static String getKey(String url) {
        return getUrlKey(url);
    }

    /** The value of a query parameter of an url, or null. */
    public static String getUrlParam(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(name);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    /** Playable address of a case video: relative paths get the file server. */
    public static String getVideoUrl(String url) {
        return FileTypeUtils.getPlayUrl(url);
    }

    /** Address of the small version of a picture. */
    public static String toThumbnailUrl(String url) {
        int size = dp2px(100);
        return FileTypeUtils.getThumbnailUrl(url, size, size);
    }

    /** Where the video player caches videos. */
    public static String getVideoCachePath() {
        return AppContext.getContext().getCacheDir().getAbsolutePath() + File.separator + "video-cache";
    }

    /** Local path of a forum attachment: one folder per forum, the create time keeps versions apart. */
    public static String getAccessoryFilePath(int forumId, String fileName, String createTime) {
        return AppConfig.ROOT_DIR + "download" + File.separator + "forum" + File.separator + forumId
                + File.separator + timeTag(createTime) + "_" + fileName;
    }

    /** Local path of a circle (group) file. */
    public static String getGroupFilePath(int groupId, String fileName, String createTime) {
        return AppConfig.ROOT_DIR + "download" + File.separator + "group" + File.separator + groupId
                + File.separator + timeTag(createTime) + "_" + fileName;
    }

    private static String timeTag(String time) {
        return time == null ? "0" : time.replaceAll("[^0-9]", "");
    }

    // ---------------------------------------------------------------- keyboard and web views

    public static void showKeyboard(Context context, EditText editText, boolean visible) {
        if (context == null || editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (visible) {
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void setKeyboardVisible(Activity activity, EditText editText, boolean visible) {
        showKeyboard(activity, editText, visible);
    }

    public static void setSoftInputVisible(Activity activity, EditText editText, boolean visible) {
        showKeyboard(activity, editText, visible);
    }

    /** Settings of the web views that show forum posts: scripts, storage, fitted width. */
    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    public static void setupWebView(WebView webView) {
        initWebView(webView);
    }

    // ---------------------------------------------------------------- the account on the server

    /** Fetches the logged-in user again and stores it (credits, certificate state may have changed). */
    public static void refreshAccount() {
        if (!isLoggedIn()) {
            return;
        }
        ApiClient.getUserInfo(new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                User fresh = JsonParser.fromJson(data, User.class);
                if (fresh != null && fresh.getUserID() > 0) {
                    saveLoginUser(fresh);
                }
            }
        });
    }

    /**
     * Goes on (the callback hears onSuccess / onResult with null, then onFinish) when somebody is
     * logged in; else the login screen opens.
     */
    public static void requireLogin(Context context, ChatPageCallback callback) {
        if (isLoggedIn()) {
            if (callback != null) {
                try {
                    callback.onSuccess((Object) null);
                } finally {
                    callback.onFinish();
                }
            }
        } else {
            openLogin(context, null);
        }
    }

    // ---------------------------------------------------------------- joining a circle that needs approval

    /**
     * Asks whether to apply for a circle whose owner approves new members, then applies: the
     * server either lets the user in or waits for the owner.
     */
    public static void applyToJoinGroup(androidx.fragment.app.FragmentManager fragmentManager, final Context context,
                                        final int groupId) {
        if (context == null) {
            return;
        }
        if (!isLoggedIn()) {
            openLogin(context, null);
            return;
        }
        DialogUtils.confirmDialog(context, context.getString(R.string.base_join_apply_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendJoinRequest(context, groupId);
                    }
                }, null).show();
    }

    public static void showVerifyDialog(androidx.fragment.app.FragmentManager fragmentManager, Activity activity,
                                        int groupId) {
        applyToJoinGroup(fragmentManager, activity, groupId);
    }

    private static void sendJoinRequest(Context context, int groupId) {
        final ProgressDialog progress = DialogUtils.createProgressDialog(context,
                context.getString(R.string.base_list_loading), false);
        progress.show();
        ApiClient.joinForumGroup(groupId, new ResponseCallback() {
            @Override
            public void onSuccess(String reply) {
                if (ResponseHelper.isError(reply)) {
                    BaseApplication.showToast(ResponseHelper.getErrorMessage(reply));
                } else if ("true".equals(ResponseHelper.getData(reply))) {
                    BaseApplication.showToast(R.string.base_join_joined);
                } else {
                    BaseApplication.showToast(R.string.base_join_applied);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                BaseApplication.showToast(TextUtils.isEmpty(message) ? BaseApplication.getResString(R.string.base_upload_failed) : message);
            }

            @Override
            public void onError(String message) {
                BaseApplication.showToast(TextUtils.isEmpty(message) ? BaseApplication.getResString(R.string.base_upload_failed) : message);
            }

            @Override
            public void onFinish() {
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }

    // ---------------------------------------------------------------- asking for a video coupon

    /**
     * Asks (message) whether to send the request, then asks the owner of the video for a coupon
     * of it; the owner finds the request among his coupon requests. The wait dialog belongs to the
     * context (fragmentManager is not needed).
     */
    public static void showApplyDialog(String message, final VideoInfo video, final Context context,
                                       androidx.fragment.app.FragmentManager fragmentManager) {
        if (context == null) {
            return;
        }
        if (video == null) {
            BaseApplication.showToast(R.string.get_user_msg_error);
            return;
        }
        if (!isLoggedIn()) {
            openLogin(context, null);
            return;
        }
        DialogUtils.confirmDialog(context, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendCouponRequest(context, video.getVideoID());
            }
        }, null).show();
    }

    private static void sendCouponRequest(Context context, int videoId) {
        final ProgressDialog progress = DialogUtils.createProgressDialog(context,
                context.getString(R.string.base_waiting), false);
        progress.show();
        ApiClient.requestVideoCoupon(videoId, new ResponseCallback() {
            @Override
            public void onSuccess(String reply) {
                if (ResponseHelper.isError(reply)) {
                    BaseApplication.showToast(ResponseHelper.getErrorMessage(reply));
                } else {
                    BaseApplication.showToast(R.string.base_apply_sent);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                BaseApplication.showToast(TextUtils.isEmpty(message) ? BaseApplication.getResString(R.string.base_apply_failed) : message);
            }

            @Override
            public void onError(String message) {
                BaseApplication.showToast(TextUtils.isEmpty(message) ? BaseApplication.getResString(R.string.base_apply_failed) : message);
            }

            @Override
            public void onFinish() {
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }

    // ---------------------------------------------------------------- picked files

    /** The picked file of a picker result (BaseFragment.EXTRA_PICTURE_PATH, else a file uri), or null. */
    public static LocalFileInfo toLocalFileInfo(Intent data) {
        if (data == null) {
            return null;
        }
        String path = data.getStringExtra(BaseFragment.EXTRA_PICTURE_PATH);
        if (TextUtils.isEmpty(path) && data.getData() != null && "file".equals(data.getData().getScheme())) {
            path = data.getData().getPath();
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        LocalFileInfo info = new LocalFileInfo(LocalFileInfo.TYPE_LOCAL, path);
        info.setSize((int) file.length());
        info.setFileType(FileTypeUtils.getFileType(path));
        return info;
    }

    /** The uploaded files of a comment as the comment's file list (in their order). */
    public static List<BaseCommentFile> toCommentFileList(ArrayList<LocalFileInfo> uploaded) {
        List<BaseCommentFile> files = new ArrayList<>();
        if (uploaded == null) {
            return files;
        }
        for (int i = 0; i < uploaded.size(); i++) {
            LocalFileInfo info = uploaded.get(i);
            BaseCommentFile file = new BaseCommentFile();
            file.SerialNum = i + 1;
            file.FileType = info.getFileType();
            file.FileUrl = TextUtils.isEmpty(info.getRemoteUrl()) ? info.getPath() : info.getRemoteUrl();
            file.FileSize = info.getSize();
            file.CreateUserID = getUserId();
            file.CreateTime = DateUtils.getCurrentTime();
            files.add(file);
        }
        return files;
    }

    // ---------------------------------------------------------------- uploads

    /**
     * Queues the upload of a video (the upload task list shows it); start says whether it begins
     * at once.
     */
    public static void addUploadTask(VideoUploadInfo info, int userId, boolean start) {
        TaskUtils.Builder builder = TaskUtils.request(DateUtils.generateTag())
                .extra(new UploadExtraInfo(UploadExtraInfo.UPLOAD_TYPE_VIDEO, userId))
                .data(info);
        if (start) {
            builder.start();
        } else {
            builder.build();
        }
    }

    /**
     * Uploads one picture as a file of this type (1 avatar, 3 live cover, 5 forum picture,
     * 6 medical-history picture, 8 circle icon...) for the target; the listener hears its url.
     */
    public static void uploadImage(Context context, String path, int fileType, String targetId, UploadListener listener) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        uploadImages(context, paths, fileType, parseId(targetId), null, listener);
    }

    public static void uploadImage(Context context, TResult result, int fileType, String targetId, UploadListener listener) {
        TImage image = result == null ? null : result.getImage();
        String path = image == null ? null
                : !TextUtils.isEmpty(image.getCompressPath()) ? image.getCompressPath() : image.getOriginalPath();
        uploadImage(context, path, fileType, targetId, listener);
    }

    public static void uploadImage(Context context, UploadItem item, int fileType, String targetId, UploadListener listener) {
        uploadImage(context, item == null ? null : item.getPath(), fileType, targetId, listener);
    }

    public static void uploadImage(Context context, UploadFile file, int fileType, String targetId, UploadListener listener) {
        uploadImage(context, file == null ? null : file.getPath(), fileType, targetId, listener);
    }

    public static void uploadImageByType(Context context, PickedImage image, int fileType, String targetId,
                                         UploadListener listener) {
        uploadImage(context, image == null ? null : image.getPath(), fileType, targetId, listener);
    }

    public static void uploadImages(Context context, ArrayList<String> paths, int fileType, int targetId,
                                    UploadListener listener) {
        uploadImages(context, paths, fileType, targetId, null, listener);
    }

    public static void uploadImagesByType(Context context, ArrayList<String> paths, int fileType, int targetId,
                                          UploadListener listener) {
        uploadImages(context, paths, fileType, targetId, null, listener);
    }

    /**
     * Uploads the pictures one after the other. All went up: the listener hears the url (one
     * picture) and the url list; the first failure stops and tells why. record describes the
     * record the pictures belong to (a medical history), may be null.
     */
    public static void uploadImages(Context context, ArrayList<String> paths, int fileType, int targetId,
                                    SaveImageByType record, UploadListener listener) {
        final UploadListener l = listener != null ? listener : new UploadListener() {
        };
        if (paths == null || paths.isEmpty()) {
            l.notifyFailure(BaseApplication.getResString(R.string.base_file_missing));
            return;
        }
        l.notifyStart();
        uploadNext(new ArrayList<>(paths), 0, fileType, targetId, record, new ArrayList<String>(), l);
    }

    private static void uploadNext(final ArrayList<String> paths, final int index, final int fileType,
                                   final int targetId, final SaveImageByType record, final ArrayList<String> urls,
                                   final UploadListener listener) {
        if (index >= paths.size()) {
            if (urls.size() == 1) {
                listener.onUploadSuccess(urls.get(0));
                listener.onSuccess(urls.get(0));
                listener.onUploaded(urls.get(0));
            }
            listener.notifySuccess(urls);
            return;
        }
        String path = paths.get(index);
        File file = TextUtils.isEmpty(path) ? null : new File(PathUtils.getDisplayName(path));
        if (file == null || !file.isFile()) {
            listener.notifyFailure(BaseApplication.getResString(R.string.base_file_missing));
            return;
        }
        ApiClient.uploadFile(file, fileType, targetId, record, new ResponseCallback() {
            private String failure;

            @Override
            public void onSuccess(String reply) {
                if (ResponseHelper.isError(reply)) {
                    failure = ResponseHelper.getErrorMessage(reply);
                    return;
                }
                ChatItemUploadFileResult result = ResponseHelper.parseUploadResult(reply);
                if (result == null || TextUtils.isEmpty(result.getUrl())) {
                    failure = BaseApplication.getResString(R.string.base_upload_failed);
                    return;
                }
                urls.add(result.getUrl());
            }

            @Override
            public void onFailure(int code, String message) {
                failure = message;
            }

            @Override
            public void onError(String message) {
                failure = message;
            }

            @Override
            public void onFinish() {
                if (failure != null || urls.size() <= index) {
                    listener.notifyFailure(TextUtils.isEmpty(failure)
                            ? BaseApplication.getResString(R.string.base_upload_failed) : failure);
                    return;
                }
                listener.notifyProgress(index + 1, paths.size());
                uploadNext(paths, index + 1, fileType, targetId, record, urls, listener);
            }
        });
    }

    private static int parseId(String id) {
        try {
            return TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
