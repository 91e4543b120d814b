/*
 * Activity base whose resources and configuration come from the context that
 * LocaleContextWrapper.wrap builds, with a log tag named after the runtime class.
 */
package com.zaltator.medicalcloud.base;

import android.app.Activity;
import android.content.Context;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.locale.LocaleContextWrapper;

public class GlobalizationActivity extends Activity {
    public final String logTag = LogBuilder.newBuilder("----").append(getClass().getSimpleName()).toString();

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }
}
