package com.zaltator.medicalcloud.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

import butterknife.ButterKnife;

/**
 * Base of the app's pages. onCreate hands the arguments to initArguments; onCreateView inflates
 * {@link #getLayoutId()}, binds the ButterKnife views and calls initView, then initData.
 * SimpleBackActivity asks {@link #handleBackPressed()} first when back is pressed.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public final String TAG = getClass().getSimpleName();
    public LayoutInflater inflater;
    private boolean bound;

    public int getLayoutId() {
        return 0;
    }

    /** Whether the views are bound with ButterKnife. */
    public boolean useButterKnife() {
        return true;
    }

    public void initArguments(Bundle args) {
    }

    public void initView(View view) {
    }

    public void initData() {
    }

    /** Set-up shared by the pages that call it before their own initData. */
    public void initBase() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        initArguments(args != null ? args : new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(layoutId, container, false);
        if (useButterKnife()) {
            ButterKnife.bind(this, view);
            bound = true;
        }
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bound) {
            ButterKnife.unbind(this);
            bound = false;
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Back was pressed in the host activity. True means this page handled it; false lets the
     * activity go back.
     */
    public boolean handleBackPressed() {
        return onBackPressed();
    }

    /** The page goes back: its activity closes (results set before stay). */
    public boolean onBackPressed() {
        finishPage();
        return true;
    }

    /** Closes the host activity. */
    public void finishPage() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** Closes the host activity with this result code. */
    public void finishWithResult(int resultCode) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode);
            activity.finish();
        }
    }

    public void finishWithResult(int resultCode, Intent data) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode, data);
            activity.finish();
        }
    }

    /** Counts a usage event in the statistics (Umeng). */
    public void logEvent(String eventId, String label) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            MobclickAgent.onEvent(activity, eventId, label);
        }
    }
}
