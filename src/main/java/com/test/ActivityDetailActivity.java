/*
 * On creation, inflates the detail layout and puts a new video player fragment into its container
 * view under the tag "123".
 */
package com.test;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.zaltator.medicalcloud.R;

public class ActivityDetailActivity extends Activity {

    public FrameLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        container = findViewById(com.wyt.searchbox.R.id.container);

        TestVideoPlayerFragment testVideoPlayerFragment = new TestVideoPlayerFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // Replace rather than add, so any fragment already in the container is swapped out. This
        // runs on every onCreate, including recreation.
        fragmentTransaction.replace(com.wyt.searchbox.R.id.container, testVideoPlayerFragment, "123");
        fragmentTransaction.commit();

    }

}
