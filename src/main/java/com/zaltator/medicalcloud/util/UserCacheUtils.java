/*
 * Patches the avatar and nickname of the stored login user and saves the user back through
 * AppContext.
 */
package com.zaltator.medicalcloud.util;

import android.text.TextUtils;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.bean.User;

/**
 * 本地保存的登录用户信息的更新。
 */
public class UserCacheUtils {

    /** 头像或昵称改了以后更新本地保存的登录用户；为空的一项不改 */
    public static void update(String avatar, String nickname) {
        AppContext app = AppContext.getInstance();
        User user = app.getLoginUser();
        // With nobody logged in there is nothing to update, and nothing is saved.
        if (user == null) {
            return;
        }
        if (!TextUtils.isEmpty(avatar)) {
            user.setAvatar(avatar);
        }
        if (!TextUtils.isEmpty(nickname)) {
            user.setNickname(nickname);
        }
        // Runs whenever a user exists, even if both values were empty and nothing changed.
        app.updateLoginUser(user);
    }
}
