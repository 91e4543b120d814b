/*
 * Same as the plain activity base but for AppCompatActivity: attachBaseContext passes the wrapped
 * context to super, and logTag joins the "----" prefix with the subclass's simple name.
 */
package com.zaltator.medicalcloud.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.locale.LocaleContextWrapper;

public class GlobalizationAppCompatActivity extends AppCompatActivity {

    public final String logTag = LogBuilder.newBuilder("----").append(getClass().getSimpleName()).toString();

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }
}
