/*
 * Decodes URL-encoded text as UTF-8, mapping null to an empty string and malformed escapes to a
 * checked exception.
 */
package com.zaltator.medicalcloud.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 地址中的参数编码。
 */
public class UrlUtils {

    /** 按 UTF-8 解码（"+" 为空格，"%xx" 为字节） */
    public static String decode(String text) throws UnsupportedEncodingException {
        // A null input returns an empty string instead of reaching URLDecoder.
        if (text == null) {
            return "";
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException e) {
            // URLDecoder rejects bad escapes such as "%zz" or a trailing "%" with
            // IllegalArgumentException. Rethrowing it here leaves callers only one checked
            // exception to handle.
            throw new UnsupportedEncodingException(e.getMessage());
        }
    }
}
