/*
 * Holds a page of slider images for a forum group: Total and a list of RowsBean entries. Each
 * entry has an image URL and path, a title, a link target and type, enabled and deleted flags, and
 * its own id. The outer object only carries the count and the list, and nothing here checks that
 * Total matches the list size.
 */
package com.zaltator.medicalcloud.bean;

import java.util.List;

public class GroupSliderImage extends Entity {

    public int Total;
    /**
     * Rows stays null until set, and getRows returns the stored list itself.
     */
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
     * Static nested, so rows can be created without an outer GroupSliderImage instance.
     */
    public static class RowsBean {

        public String ImageURL;
        /**
         * Title alone has a default, the empty string, so a row with no title yields "" instead of
         * null, while the other strings start null.
         */
        public String Title = "";
        public String ImagePath;
        public String LinkURL;
        /**
         * LinkType is an int whose values are not interpreted here; LinkURL is kept beside it
         * unchanged.
         */
        public int LinkType;
        public boolean IsEnabled;
        public boolean IsDeleted;
        public String DeleteTime;
        public int ForumGroupSliderImageID;

        public String getImageURL() {
            return ImageURL;
        }

        public void setImageURL(String ImageURL) {
            this.ImageURL = ImageURL;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getImagePath() {
            return ImagePath;
        }

        public void setImagePath(String ImagePath) {
            this.ImagePath = ImagePath;
        }

        public String getLinkURL() {
            return LinkURL;
        }

        public void setLinkURL(String LinkURL) {
            this.LinkURL = LinkURL;
        }

        public int getLinkType() {
            return LinkType;
        }

        public void setLinkType(int LinkType) {
            this.LinkType = LinkType;
        }

        /**
         * The boolean getters keep the Is prefix of the field, giving isIsEnabled and isIsDeleted.
         */
        public boolean isIsEnabled() {
            return IsEnabled;
        }

        public void setIsEnabled(boolean IsEnabled) {
            this.IsEnabled = IsEnabled;
        }

        public boolean isIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(boolean IsDeleted) {
            this.IsDeleted = IsDeleted;
        }

        public String getDeleteTime() {
            return DeleteTime;
        }

        public void setDeleteTime(String DeleteTime) {
            this.DeleteTime = DeleteTime;
        }

        public int getForumGroupSliderImageID() {
            return ForumGroupSliderImageID;
        }

        public void setForumGroupSliderImageID(int ForumGroupSliderImageID) {
            this.ForumGroupSliderImageID = ForumGroupSliderImageID;
        }
    }
}
