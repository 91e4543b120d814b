package com.zaltator.medicalcloud.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Gives every screen the app's language. The language is a setting ("language" in the
 * "settings" preferences, a language tag such as "zh-CN" or "en"); without it the system language
 * is used and the context is returned unchanged.
 */
public class LocaleContextWrapper {

    public static final String PREFS_NAME = "settings";
    public static final String KEY_LANGUAGE = "language";

    public static Context wrap(Context base) {
        if (base == null) {
            return null;
        }
        SharedPreferences prefs = base.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String tag = prefs.getString(KEY_LANGUAGE, null);
        if (TextUtils.isEmpty(tag)) {
            return base;
        }
        Locale locale = Locale.forLanguageTag(tag);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }
}
