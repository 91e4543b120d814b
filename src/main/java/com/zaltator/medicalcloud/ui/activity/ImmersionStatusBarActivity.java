package com.zaltator.medicalcloud.ui.activity;

import android.content.Intent;

/**
 * A SimpleBackActivity whose page runs under a translucent status bar (pages with their own
 * header, such as the live guest chooser). {@link #setupIntent(Intent)} marks an intent for it.
 */
public class ImmersionStatusBarActivity extends SimpleBackActivity {

    /** Extra: the status bar is translucent (default true). */
    public static final String EXTRA_IMMERSIVE = "immersion_status_bar";

    /** Prepares an intent of this activity (its page value and arguments are put by the caller). */
    public static void setupIntent(Intent intent) {
        intent.putExtra(EXTRA_IMMERSIVE, true);
    }

    @Override
    public boolean isImmersiveEnabled() {
        return getIntent() == null || getIntent().getBooleanExtra(EXTRA_IMMERSIVE, true);
    }
}
