package com.zaltator.medicalcloud.format;

import android.content.Context;
import android.text.TextUtils;

import com.zaltator.medicalcloud.bean.User;

/**
 * 用户的显示名和所在地。
 */
public class UserNameFormatter {

    /** 显示名：昵称；没有昵称时为“名 姓”，再没有时为登录名 */
    public static String format(Context context, User user) {
        if (user == null) {
            return "";
        }
        if (!TextUtils.isEmpty(user.getNickname())) {
            return user.getNickname();
        }
        String full = join(" ", user.getFirstName(), user.getLastName());
        if (!full.isEmpty()) {
            return full;
        }
        return user.getLoginName() == null ? "" : user.getLoginName();
    }

    /** 所在地：“省 市”；都没有填时为国籍 */
    public static String formatLocation(Context context, User user) {
        if (user == null) {
            return "";
        }
        String place = join(" ", user.getProvince(), user.getCity());
        if (!place.isEmpty()) {
            return place;
        }
        return user.getNationality() == null ? "" : user.getNationality();
    }

    private static String join(String sep, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (!TextUtils.isEmpty(p) && !TextUtils.isEmpty(p.trim())) {
                if (sb.length() > 0) {
                    sb.append(sep);
                }
                sb.append(p.trim());
            }
        }
        return sb.toString();
    }
}
