/*
 * Holds a list of banner rows together with a separate Total count. Each RowsBean describes one
 * banner: its image by network URL and local path, the link it leads to and the link type, the
 * view count, creator, times, title and an AllowSeconds value. Total is stored on its own and
 * never derived from Rows, so the two can disagree. Rows stays null until set.
 */
package com.zaltator.medicalcloud.bean;

import java.util.List;

/**
 *
 * Total ||int|总条数|
 * Rows ||List <RowsBean>|数据列表|
 */
public class AppStartBannersList extends Entity {

    public int Total;
    public List<RowsBean> Rows;


    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public List<RowsBean> getRows() {
        return Rows;
    }

    public void setRows(List<RowsBean> Rows) {
        this.Rows = Rows;
    }

    /**
     * Static nested and itself an Entity, so a row can be created and passed around without a list
     * instance.
     */
    public static class RowsBean extends Entity {
        /**
         * BannersID ||int|轮播图ID|
         * ImageURL ||string|图片网络路径|
         * ImagePath ||string|图片本地路径|
         * LinkType ||int|跳转类型|
         * DeleteTime ||string|删除时间|
         * LinkURL ||string|图片跳转网络路径|
         * IsDeleted ||boolean|是否已经删除|
         * IsEnable ||boolean|是否允许|
         * PageViews ||int|网页浏览量|
         * CreateUserID ||int|创建者ID|
         * CreateTime ||string|创建时间|
         * Title ||string|标题|
         * AllowSeconds ||int|允许秒数|

         */

        public int BannersID;
        /**
         * ImageURL, ImagePath, LinkURL and Title start as "", so a new row reads empty rather than
         * null. The setters still accept null and overwrite that default.
         */
        public String ImageURL = "";
        public String ImagePath = "";
        public int LinkType;
        /**
         * DeleteTime and CreateTime have no default and stay null until set. They are plain
         * strings and are not parsed here.
         */
        public String DeleteTime;
        public String LinkURL = "";
        /**
         * IsDeleted and IsEnable are independent flags, each stored by its own setter.
         */
        public boolean IsDeleted;
        public boolean IsEnable;
        public int PageViews;
        public int CreateUserID;
        public String CreateTime;
        public String Title = "";
        /**
         * A plain int with no unit or bound checked in this class.
         */
        public int AllowSeconds;

        public int getBannersID() {
            return BannersID;
        }

        public void setBannersID(int bannersID) {
            this.BannersID = bannersID;
        }

        public String getImageURL() {
            return ImageURL;
        }

        public void setImageURL(String imageURL) {
            this.ImageURL = imageURL;
        }

        public String getImagePath() {
            return ImagePath;
        }

        public void setImagePath(String imagePath) {
            this.ImagePath = imagePath;
        }

        public int getLinkType() {
            return LinkType;
        }

        public void setLinkType(int linkType) {
            this.LinkType = linkType;
        }

        public String getDeleteTime() {
            return DeleteTime;
        }

        public void setDeleteTime(String deleteTime) {
            this.DeleteTime = deleteTime;
        }

        public String getLinkURL() {
            return LinkURL;
        }

        public void setLinkURL(String linkURL) {
            this.LinkURL = linkURL;
        }

        public boolean isIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(boolean isDeleted) {
            this.IsDeleted = isDeleted;
        }

        public boolean isIsEnable() {
            return IsEnable;
        }

        public void setIsEnable(boolean isEnable) {
            this.IsEnable = isEnable;
        }

        public int getPageViews() {
            return PageViews;
        }

        public void setPageViews(int pageViews) {
            this.PageViews = pageViews;
        }

        public int getCreateUserID() {
            return CreateUserID;
        }

        public void setCreateUserID(int CreateUserID) {
            this.CreateUserID = CreateUserID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            this.CreateTime = createTime;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            this.Title = title;
        }

        public int getAllowSeconds() {
            return AllowSeconds;
        }

        public void setAllowSeconds(int AllowSeconds) {
            this.AllowSeconds = AllowSeconds;
        }


    }
}
