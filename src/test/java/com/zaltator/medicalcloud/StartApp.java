package com.zaltator.medicalcloud;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.activity.LoginActivity;
import com.zaltator.medicalcloud.util.AccountUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app from AppStart under Robolectric against the server
 * stand-in on this machine's loopback, and shows the screen it reaches: its visible texts, and a
 * PNG screenshot. With -Dstart.user=NAME -Dstart.password=PW it registers that user on the server,
 * logs in through the login screen and shows the screen that follows.
 * Not part of the test suite (surefire runs *Test classes); run it with -Dtest=StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        String user = System.getProperty("start.user", "");
        String password = System.getProperty("start.password", "");
        allowStorage();
        Activity shown = Robolectric.buildActivity(AppStart.class).setup().get();
        shown = follow(shown);
        if (!user.isEmpty() && shown instanceof LoginActivity) {
            server.registerUser(user, "13800000000", password);
            LoginActivity login = (LoginActivity) shown;
            login.mEtUserName.setText(user);
            login.mEtPassword.setText(password);
            login.findViewById(R.id.btn_login).performClick();
            waitUntil(() -> AccountUtil.isLoggedIn() || ShadowToast.getTextOfLatestToast() != null);
            shown = follow(shown);
        }
        System.out.println("== Screen: " + shown.getClass().getName());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== Last message: " + ShadowToast.getTextOfLatestToast());
        }
        printTexts(shown.getWindow().getDecorView(), "  ");
        File png = new File(System.getProperty("start.screenshot", "target/start-screen.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        View root = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screenshot: " + png);
    }

    /** Follows the activities the app starts until it stays on one. */
    private static Activity follow(Activity current) throws Exception {
        for (int i = 0; i < 10; i++) {
            settle();
            Activity next = startNext();
            if (next == null) {
                return current;
            }
            current = next;
        }
        return current;
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                System.out.println(indent + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println(indent + "[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
