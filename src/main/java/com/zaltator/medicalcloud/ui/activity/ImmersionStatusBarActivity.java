package com.zaltator.medicalcloud.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zaltator.medicalcloud.R;

/**
 * A SimpleBackActivity under a translucent status bar (the live guest chooser); its page still
 * sits below the action bar. {@link #setupIntent(Intent)} marks an intent for it.
 */
public class ImmersionStatusBarActivity extends SimpleBackActivity {

    /** Extra: the status bar is translucent (default true). */
    public static final String EXTRA_IMMERSIVE = "immersion_status_bar";

    /** Prepares an intent of this activity (its page value and arguments are put by the caller). */
    public static void setupIntent(Intent intent) {
        intent.putExtra(EXTRA_IMMERSIVE, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Under the translucent status bar the action bar overlays the content: the page takes its insets.
        findViewById(R.id.container).setFitsSystemWindows(true);
    }

    @Override
    public boolean isImmersiveEnabled() {
        return getIntent() == null || getIntent().getBooleanExtra(EXTRA_IMMERSIVE, true);
    }
}
