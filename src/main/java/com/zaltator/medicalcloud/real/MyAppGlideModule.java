/*
 * Empty @GlideModule so Glide's annotation processor generates the app's default Glide setup.
 */
package com.zaltator.medicalcloud.real;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
    // Intentionally empty.
}
