package com.zaltator.medicalcloud.user.session;

import com.zaltator.medicalcloud.util.AccountUtil;

/**
 * The logged-in user of this session.
 */
public class UserSession {

    /**
     * Id of the logged-in user, 0 when nobody is logged in.
     */
    public static int getUserId() {
        return AccountUtil.getUserId();
    }
}
