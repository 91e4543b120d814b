package com.zaltator.medicalcloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open screens. BaseActivity and AppStart add themselves when created and remove
 * themselves when destroyed, so the app can close one kind of screen or all of them.
 */
public class ActivityLauncher {

    private static final ActivityLauncher INSTANCE = new ActivityLauncher();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityLauncher() {
    }

    public static ActivityLauncher getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The newest open screen, or null.
     */
    public synchronized Activity currentActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Closes every open screen of the given class.
     */
    public static void finishActivity(Class<?> cls) {
        List<Activity> toFinish = new ArrayList<>();
        synchronized (INSTANCE) {
            for (Activity activity : INSTANCE.activities) {
                if (activity.getClass().equals(cls)) {
                    toFinish.add(activity);
                }
            }
        }
        for (Activity activity : toFinish) {
            activity.finish();
        }
    }

    /**
     * Closes every open screen: the app ends.
     */
    public void exitApp() {
        List<Activity> toFinish;
        synchronized (this) {
            toFinish = new ArrayList<>(activities);
            activities.clear();
        }
        for (int i = toFinish.size() - 1; i >= 0; i--) {
            toFinish.get(i).finish();
        }
    }

    /**
     * Whether a page may still be started from this activity (it exists and is not closing).
     */
    public static boolean canStart(FragmentActivity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Starts a screen from the newest open one, or from the app when none is open.
     */
    public static void start(Intent intent) {
        Activity current = INSTANCE.currentActivity();
        if (current != null) {
            current.startActivity(intent);
        } else {
            Context context = AppContext.getContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
