/*
 * Produces a lowercase sort key for names, using ICU transliteration from Han to ASCII Latin where
 * available, and prefixing "#" to keys that do not start with a Latin letter.
 */
package com.zaltator.medicalcloud.util;

import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 姓名的拼音，用于按首字母分组、排序。
 */
public class PinyinHelper {

    private static Transliterator transliterator;

    /**
     * 中文转为小写拼音（不带声调、无空格），其他字符原样；
     * 结果不以字母开头或为空时为 "#"，这样 charAt(0) 总可用。
     */
    public static String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "#";
        }
        String out = text.trim();
        // Below API 29 the android.icu Transliterator is unavailable, so Chinese text passes
        // through untouched; the shared instance is created once and used only under the class
        // lock.
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                synchronized (PinyinHelper.class) {
                    if (transliterator == null) {
                        transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
                    }
                    out = transliterator.transliterate(out);
                }
            } catch (Exception ignored) {
            }
        }
        out = out.replace(" ", "").toLowerCase(Locale.ROOT);
        // The > 'z' test sends non-ASCII letters, such as untransliterated Han characters, to the
        // "#" group: "张" on an older device gives "#张", the key being prefixed, not replaced.
        if (out.isEmpty() || !Character.isLetter(out.charAt(0)) || out.charAt(0) > 'z') {
            return "#" + out;
        }
        return out;
    }
}
