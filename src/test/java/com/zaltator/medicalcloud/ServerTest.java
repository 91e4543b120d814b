package com.zaltator.medicalcloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.presenter.RegisterPresenter;
import com.zaltator.medicalcloud.server.StubServer;
import com.zaltator.medicalcloud.ui.activity.LoginActivity;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.fragment.MyInformationFragment;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.view.LoginView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Base of the app's tests: the server stand-in runs in-process on a free loopback port and the
 * app is pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // ButterKnife's click guard is static and is re-armed by a task on the main looper; a
        // test that ended before that task ran would leave every later click dead.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Screens of earlier tests are never destroyed and stay registered on the default EventBus:
        // each test starts with a fresh bus, as a new process would.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // FileProvider keeps its roots in a static cache: drop an earlier test's (other temp folders).
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server = new StubServer(0).start();
        ApiClient.setBaseUrl(server.baseUrl() + "/");
        // The app's fixed hosts (http://files.example, http://images.example, ...) reach the stand-in
        // through the JVM's HTTP proxy; loopback stays direct (the default http.nonProxyHosts).
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // Glide keeps loaded pictures by URL, and a URL under a fixed host names a file of an earlier test's server.
        com.bumptech.glide.Glide.tearDown();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** The user allows the storage permission that AppStart asks for. */
    public static void allowStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Lets pending replies and main-thread work finish. */
    public static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, created and resumed, or null. */
    @SuppressWarnings("unchecked")
    public static Activity startNext() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Registers a user on the server stand-in and logs in through the app's own login call; returns his id. */
    public int loginAs(String name, String phone) throws Exception {
        int id = server.registerUser(name, phone, "pw" + name);
        final boolean[] done = new boolean[2];
        LoginView view = new LoginView() {
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            public void showProgress() {
            }

            public void onLoginSuccess(JSONObject result, String message) {
                done[1] = true;
            }

            public void onFailure(int resultCode, JSONObject result, String message) {
            }

            public void onError(int resultCode, JSONObject result, String message) {
            }

            public void onLoginError() {
            }

            public void onRequestFinished() {
                done[0] = true;
            }
        };
        byte[] md5 = MessageDigest.getInstance("MD5").digest(("pw" + name).getBytes("UTF-8"));
        ApiClient.requestLogin(name, String.format("%032x", new BigInteger(1, md5)), new RegisterPresenter(view));
        waitUntil(() -> done[0]);
        if (!done[1]) {
            throw new AssertionError("login failed for " + name);
        }
        return id;
    }

    /** The id of the user that {@link #loginToMain} logged in. */
    protected int me;

    /** AppStart -> LoginActivity, the user types name and password -> MainActivity. */
    protected MainActivity loginToMain(String name, String phone, String password) throws Exception {
        me = server.registerUser(name, phone, password);
        allowStorage();
        Robolectric.buildActivity(AppStart.class).setup();
        settle();
        LoginActivity login = (LoginActivity) startNext();
        login.mEtUserName.setText(name);
        login.mEtPassword.setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> AccountUtil.isLoggedIn());
        settle();
        Activity main = startNext();
        if (!(main instanceof MainActivity)) {
            throw new AssertionError("main expected, got " + main);
        }
        return (MainActivity) main;
    }

    protected static MyInformationFragment openMyTab(MainActivity main) throws Exception {
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_MY);
        settle();
        return (MyInformationFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MY);
    }

    /** What a screen shows: the texts of its visible views, laid out at phone size first. */
    public static String texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder out = new StringBuilder();
        collectTexts(root, out);
        return out.toString();
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The visible text views that show exactly this text (or, while empty, this hint). */
    public static List<View> find(View root, String text) {
        List<View> out = new ArrayList<>();
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).length() > 0 ? ((TextView) root).getText() : ((TextView) root).getHint()))) {
                out.add(root);
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    out.addAll(find(((ViewGroup) root).getChildAt(i), text));
                }
            }
        }
        return out;
    }

    /** Waits until a view shows the text; lets frames pass so that lists lay out their rows. */
    public static View waitFor(View root, String text) throws Exception {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return !find(root, text).isEmpty();
        });
        return find(root, text).get(0);
    }

    /** The list row (ListView or RecyclerView child) that holds the view. */
    public static View row(View inRow) {
        View row = inRow;
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)
                && !(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Clicks the list row that holds the view (a ListView item click, or the RecyclerView row). */
    public static void clickRow(View inRow) {
        View row = row(inRow);
        if (row.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
    }

    /** Clicks a ListView's row by position. */
    public static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /** A finger on a list's row at this position, lifted at once or held past the long-press time; the list's own touch handling decides. */
    public static void touchRow(ViewGroup list, int position, boolean hold) throws Exception {
        touchRow(list, position, hold, 0.5f);
    }

    /**
     * The same finger at this fraction of the row's height from its top, once no reply is out (a late one would lay the
     * list out again under the finger); it must land inside the list, where a finger can reach.
     */
    public static void touchRow(ViewGroup list, int position, boolean hold, float at) throws Exception {
        waitUntil(() -> com.zaltator.medicalcloud.net.HttpManager.getInstance().client().dispatcher().runningCallsCount() == 0);
        settle();
        texts(list.getRootView());
        View row = list instanceof AbsListView ? list.getChildAt(position - ((AbsListView) list).getFirstVisiblePosition())
                : ((RecyclerView) list).getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() * at;
        if (y >= list.getHeight()) {
            throw new AssertionError("row " + position + " is below the list's fold");
        }
        long down = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold ? 1000 : 200));
        list.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static final Map<Activity, Intent> LAST_STARTED = new HashMap<>();

    /** Starts the activity that `from` started, with copies of its extras as on a device. */
    public static <T extends Activity> T child(Activity from) throws Exception {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        @SuppressWarnings("unchecked")
        T next = (T) Robolectric.buildActivity((Class<T>) Class.forName(started.getComponent().getClassName()), copy).setup().get();
        settle();
        LAST_STARTED.put(next, started);
        return next;
    }

    /** Hands the finished child's result back to its parent. */
    public static void giveBack(Activity parent, Activity child) throws Exception {
        if (!child.isFinishing()) {
            throw new AssertionError(child + " did not finish");
        }
        shadowOf(parent).receiveResult(LAST_STARTED.get(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** Small PNG pictures in the app's cache folder, as a camera or the album would give; their paths. */
    public static ArrayList<String> pngs(String... names) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(photo.getAbsolutePath());
        }
        return paths;
    }

    /**
     * Waits until the image view shows a picture that the app fetched from the stand-in's stored file (its path or
     * /files/{id}/), not a placeholder from the app's resources.
     */
    public void waitShown(View image, String file) throws Exception {
        waitUntil(() -> ((android.widget.ImageView) image).getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && shadowOf(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) image).getDrawable()).getBitmap()).getCreatedFromResId() == -1
                && server.fetched().stream().anyMatch(path -> path.startsWith(file)));
    }

    /** The picture that the photo viewer shows first. */
    public static View viewerPhoto(Activity viewer) {
        for (androidx.fragment.app.Fragment page : ((androidx.fragment.app.FragmentActivity) viewer).getSupportFragmentManager().getFragments()) {
            if (page instanceof com.zaltator.medicalcloud.ui.fragment.ImageAdapterFragment) {
                return ((com.zaltator.medicalcloud.ui.fragment.ImageAdapterFragment) page).pvPhoto;
            }
        }
        throw new AssertionError("no picture in " + viewer);
    }

    /** Draws the screen frame by frame for a second, so that animations driven by drawing (a drawer sliding) run. */
    public static void frames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, decor.getWidth()),
                Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            decor.draw(new android.graphics.Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** A gallery app on the device, so that the album pickers (ACTION_GET_CONTENT of images) have one to open. */
    public static void installGallery() {
        Intent album = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        android.content.pm.ResolveInfo gallery = new android.content.pm.ResolveInfo();
        gallery.activityInfo = new android.content.pm.ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(album, gallery);
    }

    /** The device's image store: a table the photo picker queries like the real MediaStore. */
    public static class DeviceImages extends android.content.ContentProvider {
        private android.database.sqlite.SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = android.database.sqlite.SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT,"
                    + " width INTEGER, height INTEGER, date_added INTEGER)");
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return android.net.Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's album (DeviceImages) gets a picture at this path. */
    public static void addDeviceImage(String path, String bucket, long added) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(android.provider.MediaStore.Images.Media.DATA, path);
        values.put(android.provider.MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        values.put(android.provider.MediaStore.Images.Media.DATE_ADDED, added);
        RuntimeEnvironment.getApplication().getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * These pictures (made in the album first) are ticked in the app's photo picker that `caller`
     * opened, and the user confirms; the picker has finished with its own result (file:// paths).
     */
    public static com.zaltator.medicalcloud.ui.activity.PhotoPickActivity pickPictures(Activity caller, String... names) throws Exception {
        Robolectric.setupContentProvider(DeviceImages.class, android.provider.MediaStore.AUTHORITY);
        for (String path : pngs(names)) {
            addDeviceImage(path, "Camera", System.nanoTime());
        }
        com.zaltator.medicalcloud.ui.activity.PhotoPickActivity pick = child(caller);
        android.widget.GridView grid = pick.findViewById(com.zaltator.medicalcloud.R.id.gridView);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > names.length);
        for (int i = 1; i <= names.length; i++) {
            ((ViewGroup) grid.getAdapter().getView(i, null, grid)).getChildAt(2).performClick();
        }
        shadowOf(pick).clickMenuItem(com.zaltator.medicalcloud.R.id.menu_tick);
        return pick;
    }
}
