/*
 * Holds five event tag strings as public static fields that are not final, so any code can
 * reassign them.
 */
package com.zaltator.medicalcloud.bean;

/**
 * 自定义友盟 event 标识
 */

public class UmengEvent {

    public static String FORUM = "forum";

    public static String IM = "im";

    public static String LIVE = "live";

    public static String MY = "my";

    public static String USER = "user";
}
