/*
 * Groups three lists of VForumGroup with a TotalCount; the count is stored as given and not
 * derived from any list's size.
 */
package com.zaltator.medicalcloud.bean;

import java.util.List;

public class WholeUserForumGroupTag extends Entity {

    public int TotalCount;

    /**
     * Each list may be null until set; nothing here initialises them.
     */
    public List<VForumGroup> MyTagList;
    public List<VForumGroup> HotGroupList;
    public List<VForumGroup> MyJoinList;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public List<VForumGroup> getMyTagList() {
        return MyTagList;
    }

    public void setMyTagList(List<VForumGroup> MyTagList) {
        this.MyTagList = MyTagList;
    }

    public List<VForumGroup> getHotGroupList() {
        return HotGroupList;
    }

    public void setHotGroupList(List<VForumGroup> HotGroupList) {
        this.HotGroupList = HotGroupList;
    }

    public List<VForumGroup> getMyJoinList() {
        return MyJoinList;
    }

    public void setMyJoinList(List<VForumGroup> MyJoinList) {
        this.MyJoinList = MyJoinList;
    }

    /**
     * These three nested classes extend VForumGroup and add no members, while the lists above are
     * declared with VForumGroup itself.
     */
    public static class MyJoinListBean extends VForumGroup {
    }

    public static class HotGroupListBean extends VForumGroup{
    }

    public static class MyTagListBean extends VForumGroup{
    }
}
