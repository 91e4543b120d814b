package com.zaltator.medicalcloud.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of pages that read their arguments in one hook: initArguments hands them on to
 * initBundle, parseArguments and readArguments (each page overrides one of them).
 */
public abstract class BaseFragment3 extends BaseFragment {

    public final String logTag = TAG;
    public final String tag = TAG;
    /** The adapter of the page's list (its first RecyclerView), set once the view is built. */
    public RecyclerView.Adapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            RecyclerView list = findList(view);
            if (list != null) {
                mAdapter = list.getAdapter();
            }
        }
        return view;
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void initArguments(Bundle args) {
        initBundle(args);
        parseArguments(args);
        readArguments(args);
    }

    public void initBundle(Bundle args) {
    }

    public void parseArguments(Bundle args) {
    }

    public void readArguments(Bundle args) {
    }

    /** Prepares the views before the data comes (pages that build parts of their views late). */
    public void prepareView() {
    }

    public void finish() {
        finishPage();
    }

    public void closePage() {
        finishPage();
    }

    /** The result the host activity returns when it closes. */
    public void setResultCode(int resultCode) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode);
        }
    }

    public void setPageTitle(String title) {
        Activity activity = getActivity();
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar().setTitle(title);
        } else if (activity != null) {
            activity.setTitle(title);
        }
    }

    public void reportEvent(String eventId, String label) {
        logEvent(eventId, label);
    }
}
