/*
 * FragmentActivity variant: the base context is replaced by the result of
 * LocaleContextWrapper.wrap before the framework attaches it, and logTag carries the runtime class
 * name.
 */
package com.zaltator.medicalcloud.base;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.locale.LocaleContextWrapper;

public class GlobalizationFragmentActivity extends FragmentActivity {
    public final String logTag = LogBuilder.newBuilder("----").append(getClass().getSimpleName()).toString();

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }
}
