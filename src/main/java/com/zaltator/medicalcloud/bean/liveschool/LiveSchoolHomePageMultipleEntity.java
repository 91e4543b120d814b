/*
 * Wraps one row of a mixed home-page list: a LiveInfo, a VideoInfo or a LiveSchoolHomePageTitle,
 * tagged with an int type and a typePosition. Each constructor stores type and exactly one
 * payload, leaving the other two null. The constants give the type codes, the position codes and
 * the span sizes for a two-column grid.
 */
package com.zaltator.medicalcloud.bean.liveschool;

import com.zaltator.medicalcloud.bean.Entity;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.VideoInfo;

public class LiveSchoolHomePageMultipleEntity extends Entity {

    /**
     * entity 类型
     */
    public static final int TYPE_TITLE = 4;              // 直播标题
    public static final int TYPE_TITLE_MORE = 5;         // 标题 + “MORE”
    /**
     * Position codes belong in typePosition, not type; TYPE_POSITION_TOP_AND_BOTTOM shares the
     * value 4 with TYPE_TITLE, so each group is only meaningful when compared against its own
     * field.
     */
    public static final int TYPE_POSITION_TOP  = 1;      // List顶部
    public static final int TYPE_POSITION_BOTTOM  = 2;   // List底部
    public static final int TYPE_POSITION_CENTER  = 3;  // List 中部
    public static final int TYPE_POSITION_TOP_AND_BOTTOM  = 4; // List 顶部且底部

    public static final int TYPE_LIVE = 1;         // 直播
    public static final int TYPE_LIVE_HISTORY = 2; // 直播回顾
    public static final int TYPE_VIDEO_RESOURCE = 3; // 视频资源库


    /**
     * With SPAN_COUNT 2, a title spanning 2 fills a whole row, while items spanning 1 sit two to a
     * row.
     */
    public static final int SPAN_COUNT = 2;      //闭拢效果
    public static final int SPANSIZE_TITLE = 2;  //跨度站2
    public static final int SPANSIZE_ITEM = 1;  //跨度站1

    /**
     * 视频或直播对象
     */
    public LiveInfo liveInfo;
    public VideoInfo videoInfo;
    public LiveSchoolHomePageTitle liveSchoolHomePageTitle;

    /**
     * entity 类型
     */
    public int type;

    /**
     * 在List中的位置
     */
    public int typePosition;


    /*==============================Construct===============================*/

    public LiveSchoolHomePageMultipleEntity(int type, LiveInfo liveInfo) {
        // The payload's static type selects the constructor, and type is stored as given, whatever
        // payload comes with it.
        this.type = type;
        this.liveInfo = liveInfo;
    }

    public LiveSchoolHomePageMultipleEntity(int type, VideoInfo videoInfo) {
        this.type = type;
        this.videoInfo = videoInfo;
    }
    public LiveSchoolHomePageMultipleEntity(int type, LiveSchoolHomePageTitle liveSchoolHomePageTitle) {
        this.type = type;
        this.liveSchoolHomePageTitle = liveSchoolHomePageTitle;
    }

    /*=============================Get====================================*/

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public int getTypePosition() {
        return typePosition;
    }

    public LiveSchoolHomePageTitle getLiveSchoolHomePageTitle() {
        return liveSchoolHomePageTitle;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }


    /*===============================Set==================================*/

    public void setLiveSchoolHomePageTitle(LiveSchoolHomePageTitle liveSchoolHomePageTitle) {
        this.liveSchoolHomePageTitle = liveSchoolHomePageTitle;
    }

    /**
     * The constructors never set typePosition, so it stays 0, which matches no position constant,
     * until this is called.
     */
    public void setTypePosition(int typePosition) {
        this.typePosition = typePosition;
    }

}
