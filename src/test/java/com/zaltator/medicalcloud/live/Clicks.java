package com.zaltator.medicalcloud.live;

import java.lang.reflect.Field;

/**
 * ButterKnife's click listeners share one static "enabled" flag that a posted runnable sets back;
 * a test that ends right after such a click leaves it off (the looper is reset), and every later
 * ButterKnife click in the same JVM would be ignored. Tests that click ButterKnife views call this first.
 */
public final class Clicks {

    private Clicks() {
    }

    public static void enableButterKnife() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
