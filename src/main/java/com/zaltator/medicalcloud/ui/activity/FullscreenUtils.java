package com.zaltator.medicalcloud.ui.activity;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zaltator.medicalcloud.ActivityLauncher;

/**
 * Fullscreen helpers. The static enter/exit act on the screen in front (video players call them
 * after switching the window flag); an instance acts on its own screen.
 */
public class FullscreenUtils {

    private final Activity activity;

    public FullscreenUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * The page draws its own title bar: the screen's action bar goes away and the content fills
     * the window up to the status bar.
     */
    public void apply() {
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /** Hides the status and navigation bars of the front screen (sticky immersive). */
    public static void enter() {
        Activity front = ActivityLauncher.getInstance().currentActivity();
        if (front != null) {
            front.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /** Shows the bars of the front screen again. */
    public static void exit() {
        Activity front = ActivityLauncher.getInstance().currentActivity();
        if (front != null) {
            front.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
