/*
 * Carries the content lists for a live-school home page: live entries in three separate lists, a
 * list of videos, and slide image entries described by the nested SildeImageListBean. The class
 * only stores the lists. Getters hand back the stored list references, so changes to a returned
 * list show in this object, and setters keep the caller's list rather than copying it. Each list
 * is null until set.
 */
package com.zaltator.medicalcloud.bean.liveschool;

import com.zaltator.medicalcloud.bean.Entity;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.VideoInfo;

import java.util.List;

public class LiveSchoolHomePageInfo extends Entity {

    /**
     * LiveVideoList, LiveAppointList and LivingList all hold LiveInfo, so the field an entry sits
     * in is the only thing that tells the three groups apart.
     */
    public List<LiveInfo> LiveVideoList;
    public List<SildeImageListBean> SildeImageList;
    public List<LiveInfo> LiveAppointList;
    public List<LiveInfo> LivingList;
    /**
     * VideoList holds VideoInfo rather than LiveInfo, unlike the three lists above.
     */
    public List<VideoInfo> VideoList;

    /*============================== Get =================================*/

    public List<LiveInfo> getLiveVideoList() {
        return LiveVideoList;
    }

    public List<SildeImageListBean> getSildeImageList() {
        return SildeImageList;
    }

    public List<LiveInfo> getLiveAppointList() {
        return LiveAppointList;
    }

    public List<LiveInfo> getLivingList() {
        return LivingList;
    }

    public List<VideoInfo> getVideoList() {
        return VideoList;
    }


    /*================================= Set ===============================*/

    public void setLiveVideoList(List<LiveInfo> liveVideoList) {
        LiveVideoList = liveVideoList;
    }

    public void setSildeImageList(List<SildeImageListBean> sildeImageList) {
        SildeImageList = sildeImageList;
    }

    public void setLiveAppointList(List<LiveInfo> liveAppointList) {
        LiveAppointList = liveAppointList;
    }

    public void setLivingList(List<LiveInfo> livingList) {
        LivingList = livingList;
    }

    public void setVideoList(List<VideoInfo> videoList) {
        VideoList = videoList;
    }

    /**
     * Static nested class, so an instance needs no enclosing LiveSchoolHomePageInfo to exist.
     */
    public static class SildeImageListBean extends Entity{

        /**
         * One slide entry: its own id, a BindID with a Type code, display text, two URLs held as
         * unchecked strings, a view counter and audit fields.
         */
        public int LiveSildeImageID;
        public int BindID;
        /**
         * Type is a raw int; the class attaches no meaning to it and accepts any value.
         */
        public int Type;
        public String Title;
        public String FaceUrl;
        public String LinkUrl;
        /**
         * PageViews is only stored; nothing here counts views.
         */
        public int PageViews;
        /**
         * IsEnabled and IsDeleted are independent flags, so as far as this class is concerned a
         * slide can be both enabled and deleted, and readers must check both.
         */
        public boolean IsEnabled;
        public boolean IsDeleted;
        public int CreateUserID;
        public String CreateTime;
        /**
         * Creation and deletion times stay strings and are never parsed.
         */
        public String DeleteTime;

        /*===================================== Get =======================================*/

        public int getLiveSildeImageID() {
            return LiveSildeImageID;
        }

        public int getBindID() {
            return BindID;
        }

        public int getType() {
            return Type;
        }

        public String getTitle() {
            return Title;
        }

        public String getFaceUrl() {
            return FaceUrl;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public int getPageViews() {
            return PageViews;
        }

        public boolean isIsEnabled() {
            return IsEnabled;
        }

        public boolean isIsDeleted() {
            return IsDeleted;
        }

        public int getCreateUserID() {
            return CreateUserID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getDeleteTime() {
            return DeleteTime;
        }


        /*================================== Set ==========================================*/

        public void setLiveSildeImageID(int liveSildeImageID) {
            LiveSildeImageID = liveSildeImageID;
        }

        public void setBindID(int bindID) {
            BindID = bindID;
        }

        public void setType(int type) {
            Type = type;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public void setFaceUrl(String faceUrl) {
            FaceUrl = faceUrl;
        }

        public void setLinkUrl(String linkUrl) {
            LinkUrl = linkUrl;
        }

        public void setPageViews(int pageViews) {
            PageViews = pageViews;
        }

        public void setIsEnabled(boolean isEnabled) {
            IsEnabled = isEnabled;
        }

        public void setIsDeleted(boolean isDeleted) {
            IsDeleted = isDeleted;
        }

        public void setCreateUserID(int createUserID) {
            CreateUserID = createUserID;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public void setDeleteTime(String deleteTime) {
            DeleteTime = deleteTime;
        }
    }
}
