/*
 * Gathers app-wide string keys, int codes and broadcast action names. APP_PACKAGE_NAME is read
 * from AppContext.getInstance() when this class is first initialized, and most action names are
 * built from it, so that instance must exist by then; literal constants are inlined at compile
 * time and do not trigger that initialization.
 */
package com.zaltator.medicalcloud.bean;

import com.zaltator.medicalcloud.AppContext;

public class Constants {
	public static final String FORUM_TABS_ONFO = "forum_tabs_onfo";

	public static final String Mob_APPKEY = "YOUR_MOB_APPKEY";
	public static final String Mob_Secret = "YOUR_MOB_SECRET";

	// 新浪微博
	public static final String SINA_APPKEY = "YOUR_SINA_APPKEY";
	public static final String SINA_SECRET = "YOUR_SINA_SECRET";
	// QQ
	public static final String QQ_APPID = "YOUR_QQ_APPID";
	public static final String QQ_SECRET = "YOUR_QQ_SECRET";
	// 微信
	public static final String WEICHAT_APPID = "YOUR_WEICHAT_APPID";
	public static final String WEICHAT_SECRET = "YOUR_WEICHAT_SECRET";

	/**
	 * Plain int codes with no meaning defined in this class.
	 */
	public static final int CLOSE_LIVING_LIVE_TIPS = 901;
	
	public static final int CHECK_IM_LOGIN = 902;
	/**
	 * The key for identify request image pick by date constants.
	 */
	public final static String CODE_FOR_PHOTOPICK_DATE = "CODE_FOR_PHOTOPICK_DATE";

	/**
	 * 完整App包名
	 */
	public static final String APP_PACKAGE_NAME = AppContext.getInstance().getPackageName();

	/**
	 * NOTICE and CaseOnRefresh are fixed literals, so unlike the actions below they do not change
	 * with the package name.
	 */
	public static final String INTENT_ACTION_NOTICE = "com.zaltator.medicalcloud.action.NOTICE";

	public static final String INTENT_ACTION_CaseOnRefresh = "com.zaltator.medicalcloud.action.CaseOnRefresh";

	/**
	 * Built as package name plus suffix: with package a.b the action is
	 * a.b.REFRESH_WORK_ORDER_LIST.
	 */
	public static final String INTENT_ACTION_REFRESH_WORK_ORDER_LIST = APP_PACKAGE_NAME + ".REFRESH_WORK_ORDER_LIST";

	/**
	 * 刷新合作状态
	 */
	public static final String INTENT_ACTION_REFRESH_COOPERATION_STATE = APP_PACKAGE_NAME +
			".REFRESH_COOPERATION_STATE";

	/**
	 * 刷新合作病例状态
	 */
	public static final String INTENT_ACTION_REFRESH_COOPERATION_CASE_STATE = APP_PACKAGE_NAME +
			".REFRESH_COOPERATION_CASE_STATE";

	/**
	 * 刷新专家
	 */
	public static final String INTENT_ACTION_REFRESH_EXPERT = APP_PACKAGE_NAME + ".REFRESH_EXPERT";

	/**
	 * 切换tab专家
	 */
	public static final String INTENT_ACTION_SLIDING_TAB_EXPERT = APP_PACKAGE_NAME + ".INTENT_ACTION_SLIDING_TAB_EXPERT";

	/**
	 * 切换tab我的消息
	 */
	public static final String INTENT_ACTION_SLIDING_TAB_MYMESSAGE = APP_PACKAGE_NAME + ".INTENT_ACTION_SLIDING_TAB_MYMESSAGE";

	/**
	 * 切换tab合作
	 */
	public static final String INTENT_ACTION_SLIDING_TAB_COOPERATION = APP_PACKAGE_NAME + ".INTENT_ACTION_SLIDING_TAB_COOPERATION";
}
