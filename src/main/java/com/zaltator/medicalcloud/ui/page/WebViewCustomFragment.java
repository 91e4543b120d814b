package com.zaltator.medicalcloud.ui.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltator.medicalcloud.ui.fragment.WebViewFragment;

/**
 * 网页 (page WEBVIEW_CUSTOM): the web page in "url" like WEBVIEW, under the fixed title given in
 * "title" when there is one.
 */
public class WebViewCustomFragment extends WebViewFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String title = getArguments() != null ? getArguments().getString("title") : null;
        if (!TextUtils.isEmpty(title) && getActivity() instanceof AppCompatActivity
                && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
        }
    }
}
