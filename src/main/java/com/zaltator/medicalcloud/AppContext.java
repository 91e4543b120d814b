package com.zaltator.medicalcloud;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.zaltator.medicalcloud.bean.UltraExpert;
import com.zaltator.medicalcloud.bean.User;
import com.zaltator.medicalcloud.util.AccountUtil;

import java.io.IOException;
import java.util.Arrays;

/**
 * The application object (named in the manifest). It gives everyone the application context and
 * keeps the app's small stored state: the logged-in user (through AccountUtil), drafts, flags,
 * refresh times and download maps.
 */
public class AppContext extends Application {

    /**
     * Messages that come with a login screen opened because the session ended
     * (LoginActivity's "customMsg" extra). They are the server's texts for these cases.
     */
    public static final String TOKEN_LOSS_EFFICACY = "登录已失效，请重新登录";
    public static final String HEADER_TOKEN_EMPTY = "未登录";
    public static final String TOKEN_NOT_EXIST = "登录信息不存在";

    public static final String PREFS_NAME = "app_context";
    private static final String KEY_LAST_LOGIN_ACCOUNT = "last_login_account";
    private static final String KEY_COMMENT_DRAFT = "comment_draft";
    private static final String KEY_AKEY_TIP = "akey_tip_needed";
    private static final String KEY_ULTRA_EXPERT = "ultra_expert";
    private static final String KEY_INVITATION_CODE = "invitation_code_";
    private static final String PREFS_REFRESH = "refresh_time";
    private static final String PREFS_CACHE = "file_cache";
    private static final String PREFS_VIDEO_URL = "video_url_mapping";
    /** The icon font of the app (pencil, send... glyphs); without it the default font is used. */
    private static final String ICON_FONT = "fonts/iconfont.ttf";

    /** Screen width in pixels, set when the app starts. */
    public static int screenWidth;
    public static int screenWidthPx;

    private static AppContext instance;

    private UltraExpert ultraExpert;
    private Typeface typeface;
    private int unreadMessageCount;
    private int unreadCooperationCount;
    private int treatmentMessageCount;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        com.blankj.utilcode.util.Utils.init(this);
        com.zaltator.medicalcloud.api.ApiClient.init(this);
        screenWidthPx = getResources().getDisplayMetrics().widthPixels;
        screenWidth = screenWidthPx;
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Context context() {
        return getContext();
    }

    public static boolean isSdkAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    private static SharedPreferences prefs(String name) {
        return instance.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------- the logged-in user

    /*
     * The logged-in user. (Callers also say getUser(), but that name is taken by
     * Context.getUser() on the framework this builds against; those call sites use loadUser().)
     */
    public User loadUser() {
        return AccountUtil.getLoginUser();
    }

    public User getLoginUser() {
        return loadUser();
    }

    public User getCachedUser() {
        return loadUser();
    }

    /**
     * The user object that a settings page changed (for example its region) and that is not yet
     * sent to the server: the in-memory user.
     */
    public User getPendingUser() {
        return loadUser();
    }

    /** Stores the user of a new session: in memory and on disk. */
    public void applyUser(User user) {
        AccountUtil.saveLoginUser(user);
    }

    public void saveUser(User user) {
        applyUser(user);
    }

    public void saveLoginUser(User user) {
        applyUser(user);
    }

    public void setUser(User user) {
        applyUser(user);
    }

    public void updateLoginUser(User user) {
        applyUser(user);
    }

    /** Drops the in-memory copy; the next read takes the stored user. */
    public void clearUser() {
        AccountUtil.clearUserCache();
    }

    public void clearLoginUser() {
        clearUser();
    }

    public void saveMobilePhone(String phone) {
        User user = loadUser();
        if (user != null) {
            user.setMobilePhone(phone);
            applyUser(user);
        }
    }

    public int getUserId() {
        return AccountUtil.getUserId();
    }

    public int getLoginUid() {
        return getUserId();
    }

    public int getLoginUserId() {
        return getUserId();
    }

    public String getNickname() {
        User user = loadUser();
        return user == null ? "" : user.getNickname();
    }

    public String getAvatar() {
        User user = loadUser();
        return user == null ? null : user.getAvatar();
    }

    /** The user's own live room: rooms are numbered by their host's user id. */
    public int getMyRoomId() {
        return getUserId();
    }

    public void setLoginToken(String token) {
        AccountUtil.saveToken(token);
    }

    /** Ends the session on this device: token, user and remembered password are forgotten. */
    public void logout() {
        AccountUtil.clearLogin();
        clearExpertData();
    }

    public String getLastLoginAccount() {
        return prefs().getString(KEY_LAST_LOGIN_ACCOUNT, "");
    }

    public void setLastLoginAccount(String account) {
        prefs().edit().putString(KEY_LAST_LOGIN_ACCOUNT, account).apply();
    }

    // ---------------------------------------------------------------- expert profile of the user

    public UltraExpert getUltraExpert() {
        if (ultraExpert == null) {
            String json = prefs().getString(KEY_ULTRA_EXPERT, null);
            if (!TextUtils.isEmpty(json)) {
                ultraExpert = new Gson().fromJson(json, UltraExpert.class);
            }
        }
        return ultraExpert;
    }

    public void setUltraExpert(UltraExpert expert) {
        ultraExpert = expert;
    }

    public void saveUltraExpert(UltraExpert expert) {
        ultraExpert = expert;
        prefs().edit().putString(KEY_ULTRA_EXPERT, expert == null ? null : new Gson().toJson(expert)).apply();
    }

    public void clearExpertData() {
        saveUltraExpert(null);
    }

    // ---------------------------------------------------------------- drafts, tips, codes

    public String getCommentDraft() {
        return prefs().getString(KEY_COMMENT_DRAFT, "");
    }

    public void setCommentDraft(String draft) {
        prefs().edit().putString(KEY_COMMENT_DRAFT, draft).apply();
    }

    public boolean isAkeyTipNeeded() {
        return prefs().getBoolean(KEY_AKEY_TIP, true);
    }

    public void disableAkeyTip() {
        prefs().edit().putBoolean(KEY_AKEY_TIP, false).apply();
    }

    public void saveInvitationCode(int groupId, String code) {
        prefs().edit().putString(KEY_INVITATION_CODE + groupId, code).apply();
    }

    public String getSavedInvitationCode(int groupId) {
        return prefs().getString(KEY_INVITATION_CODE + groupId, "");
    }

    // ---------------------------------------------------------------- unread badges

    /** Set by the main screen whenever it fetched the unread counts. */
    public void setUnreadCounts(int messages, int cooperations, int treatmentMessages) {
        unreadMessageCount = messages;
        unreadCooperationCount = cooperations;
        treatmentMessageCount = treatmentMessages;
    }

    public int getMyUnReadMessageCount() {
        return unreadMessageCount;
    }

    public int getMyUnReadCooperationCount() {
        return unreadCooperationCount;
    }

    public int getTreatmentMsaCount() {
        return treatmentMessageCount;
    }

    // ---------------------------------------------------------------- resources

    public Typeface getTypeface() {
        if (typeface == null) {
            typeface = Typeface.DEFAULT;
            try {
                String[] fonts = getAssets().list("fonts");
                if (fonts != null && Arrays.asList(fonts).contains("iconfont.ttf")) {
                    typeface = Typeface.createFromAsset(getAssets(), ICON_FONT);
                }
            } catch (IOException e) {
                // no icon font: the default font stays
            }
        }
        return typeface;
    }

    public Drawable getDrawableCompat(int resId) {
        return ContextCompat.getDrawable(this, resId);
    }

    // ---------------------------------------------------------------- small persistent maps

    /** When the list or page under this key was last loaded from the server (ms), 0 if never. */
    public static long getRefreshValue(String key) {
        return prefs(PREFS_REFRESH).getLong(key, 0L);
    }

    public static void putRefreshValue(String key, long time) {
        prefs(PREFS_REFRESH).edit().putLong(key, time).apply();
    }

    /** The same with the time as DateUtils writes it ("yyyy-MM-dd HH:mm:ss"). */
    public static void putRefreshValue(String key, String time) {
        putRefreshValue(key, com.zaltator.medicalcloud.util.DateUtils.convertDateTime(time));
    }

    /** Local file stored for a download key, "" if none. */
    public static String getCache(String key) {
        return prefs(PREFS_CACHE).getString(key, "");
    }

    public static void putCache(String key, String path) {
        prefs(PREFS_CACHE).edit().putString(key, path).apply();
    }

    /**
     * Local copy of a case video, "" if none. Stored under AccountUtil.getUrlKey of the video's
     * url, so the lookup takes the url itself.
     */
    public static String getVideoUrlMapping(String videoUrl) {
        return prefs(PREFS_VIDEO_URL).getString(AccountUtil.getUrlKey(videoUrl), "");
    }

    public static void putVideoUrlMapping(String urlKey, String localPath) {
        prefs(PREFS_VIDEO_URL).edit().putString(urlKey, localPath).apply();
    }
}
