package com.zaltator.medicalcloud.qrcode.core.action;

/**
 * 二维码内容中 "action" 的取值。
 */
public class QrCodeAction {

    /** 扫码加为好友（关注），内容中另带 FollowingUserID */
    public static final String QrCodeAddNewFriend = "AddNewFriend";
}
