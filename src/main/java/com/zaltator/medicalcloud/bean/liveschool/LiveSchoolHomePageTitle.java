/*
 * A section heading for the live-school home page: display text plus an int code.
 */
package com.zaltator.medicalcloud.bean.liveschool;

import com.zaltator.medicalcloud.bean.Entity;

public class LiveSchoolHomePageTitle extends Entity {

    /**
     * These codes are static but not final, so any assignment to them changes the value seen by
     * every caller that compares titleCode against them.
     */
    public static int TITLE_CODE_LIVE_HISTORY = 100;  // 精彩直播回顾
    public static int TITLE_CODE_VIDEO_COURSE = 200;  // 精彩视频课程

    public String title;
    public int titleCode;

    /*================================== Get ==========================================*/

    public String getTitle() {
        return title;
    }

    public int getTitleCode() {
        return titleCode;
    }


    /*===========================================-Set================================*/

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleCode(int titleCode) {
        this.titleCode = titleCode;
    }
}
