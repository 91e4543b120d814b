/*
 * Maps a credit-task id to a MapNavigator that carries the intent of the page where the task is
 * done. Sign-in, profile, new case and authentication open SimpleBackActivity pages through
 * page(), while posting and inviting open their own activities. Every intent is built on the
 * Activity given to the constructor.
 */
package com.zaltator.medicalcloud.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaltator.medicalcloud.AppContext;

import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.navigation.MapNavigator;
import com.zaltator.medicalcloud.ui.activity.ForumAddActivity;
import com.zaltator.medicalcloud.ui.activity.ShareAPPActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;

/**
 * 积分任务（MailiRule.CreditRuleMapID）与完成任务的页面的对应：
 * <ul>
 * <li>{@link #MAP_SIGN} 1 签到（每日一次，即 {@link #ONCE_MAP_ID}）</li>
 * <li>{@link #MAP_POST_FORUM} 2 发帖</li>
 * <li>{@link #MAP_COMPLETE_PROFILE} 3 完善个人资料</li>
 * <li>{@link #MAP_INVITE} 4 邀请好友（分享应用）</li>
 * <li>{@link #MAP_NEW_CASE} 5 新建病例</li>
 * <li>{@link #MAP_AUTHENTICATION} 6 实名认证</li>
 * </ul>
 */
public class MapManager {

    public static final int MAP_SIGN = 1;
    public static final int MAP_POST_FORUM = 2;
    public static final int MAP_COMPLETE_PROFILE = 3;
    public static final int MAP_INVITE = 4;
    public static final int MAP_NEW_CASE = 5;
    public static final int MAP_AUTHENTICATION = 6;

    /** 每天只能完成一次的任务 */
    public static final int ONCE_MAP_ID = MAP_SIGN;

    /**
     * This is both the Context of every intent and the Activity handed to each MapNavigator.
     */
    private final Activity activity;

    public MapManager(Activity activity) {
        this.activity = activity;
    }

    /** 任务对应的页面；不认识的任务为 null */
    public MapNavigator getNavigator(int mapId) {
        // A new navigator is built on each call. Any id outside 1 to 6 gives null, so callers must
        // check the result.
        switch (mapId) {
            case MAP_SIGN:
                return page(SimpleBackPage.SIGN);
            case MAP_POST_FORUM:
                return new MapNavigator(activity, new Intent(activity, ForumAddActivity.class));
            case MAP_COMPLETE_PROFILE:
                return page(SimpleBackPage.MINE_DETAIL);
            case MAP_INVITE:
                return new MapNavigator(activity, new Intent(activity, ShareAPPActivity.class));
            case MAP_NEW_CASE:
                return page(SimpleBackPage.NEW_CASE);
            case MAP_AUTHENTICATION: {
                // 认证页编辑的是当前用户
                MapNavigator navigator = page(SimpleBackPage.USER_AUTHENTICATION);
                Bundle args = new Bundle();
                // The user comes from AppContext at the moment this is called, so it is the
                // current session's user.
                args.putSerializable("whole_user_info", AppContext.getInstance().loadUser());
                // The arguments are added to the intent of the navigator page() just built, beside
                // its EXTRA_PAGE value.
                navigator.getIntent().putExtra(SimpleBackActivity.EXTRA_ARGS, args);
                return navigator;
            }
            default:
                return null;
        }
    }

    /**
     * The page is sent as its int value under EXTRA_PAGE, and SimpleBackActivity chooses its page
     * from that value.
     */
    private MapNavigator page(SimpleBackPage page) {
        Intent intent = new Intent(activity, SimpleBackActivity.class);
        intent.putExtra(SimpleBackActivity.EXTRA_PAGE, page.getValue());
        return new MapNavigator(activity, intent);
    }
}
