// Stand-in for TakePhoto 4.x (crazycodeboy, com.jph.takephoto), class
// com.jph.takephoto.model.TContextWrap: the activity (or fragment) TakePhoto works for.
package com.jph.takephoto.model;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Holds the activity, read from a fragment at wrap time when given one.
 */
public class TContextWrap {

    private final Activity activity;
    private final Fragment fragment;

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity, null);
    }

    public static TContextWrap of(Fragment fragment) {
        return new TContextWrap(fragment.getActivity(), fragment);
    }

    private TContextWrap(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public Activity getActivity() {
        return activity;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
