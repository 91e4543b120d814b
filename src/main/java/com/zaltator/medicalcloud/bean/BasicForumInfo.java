/*
 * Wraps one forum post for display: the post in vForum, its group in VForumGroup, attachment and
 * file lists, two URL lists, and like and comment counts. It also defines int codes for feed
 * catalogs and post kinds plus two string constants, but no method here reads them.
 */
package com.zaltator.medicalcloud.bean;

import com.zaltator.medicalcloud.bean.base.EntitySelect;
import com.zaltator.medicalcloud.bean.forum.ForumAccessory;
import com.zaltator.medicalcloud.bean.forum.ForumFile;

import java.util.List;

public class BasicForumInfo extends EntitySelect {
    /**
     * Catalog codes run from 1 to 12, with CATALOG_SHOW_GROUPS at 106. FORUM_HOTGROUPS and
     * FORUM_GROUPS share this numbering, so all thirteen values are distinct and can share one
     * switch.
     */
    public static final int CATALOG_PERSONAL_CIRCLE = 1;// 个人圈子
    public static final int CATALOG_RECOMMEND = 2;// 推荐
    public static final int CATALOG_FRIEND = 3;// 踪迹
    public static final int CATALOG_TA = 4;// TA
    public static final int CATALOG_MY_MARK = 5;//我的印记
    public static final int CATALOG_GROUPS = 6;//我的秀场部落
    public static final int FORUM_HOTGROUPS = 7;//热门秀场部落
    public static final int FORUM_GROUPS = 8;//所有秀场部落
    public static final int CATALOG_HOT_GROUPS = 9;//秀场部落热门动态
    public static final int CATALOG_FOLLOW_CLOSELY = 10;//关注动态
    public static final int CATALOG_SQUARE = 11;//健康广场动态
    public static final int CATALOG_HOT_FORUM = 12;//热门圈子

    /**
     * Use these constants rather than retyped literals, since their casing differs.
     */
    public static final String FORUMGROUPID = "ForumGroupID";
    public static final String FORUMID = "FORUMID";

    public static final String FORUM_GROUPS_CODE ="forum_groups_code"; //秀场部落code

    public static final int CATALOG_SHOW_GROUPS = 106;

    public boolean liked;//是否点赞
    public int likerCount;//点赞数量
    public int commentCount;//加载评论数
    /**
     * The field is lower-case vForum, but its accessors are getVForum and setVForum.
     */
    public VForum vForum;
    /**
     * The field has the same name as its type, so inside this class the bare name VForumGroup
     * resolves to the field wherever a value is expected.
     */
    public VForumGroup VForumGroup;
    public List<ForumAccessory> ForumAccessoryList;
    public List<ForumFile> ForumFileList;

    /**
     * These URL lists are held apart from ForumFileList and ForumAccessoryList and are not built
     * from them here.
     */
    public List<String> forumFilesURL;//用户文件
    public List<String> caseMedicalFilesURL;//病历

    /**
     * Post-kind codes 0 to 3 overlap numerically with the catalog codes, so the two sets cannot be
     * told apart by value alone.
     */
    public static final int TWEET_TYPE_ORIDINARY = 0;//普通印记
    public static final int TWEET_TYPE_POST = 1;//帖子
    public static final int TWEET_TYPE_VIDEO_COURSE_SHARE = 2;//视频课程分享
    public static final int TWEET_TYPE_VIDEO_FORUM = 3;//3视频印记

    public List<ForumFile> getForumFileList() {
        return ForumFileList;
    }

    public void setForumFileList(List<ForumFile> forumFileList) {
        ForumFileList = forumFileList;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getLikerCount() {
        return likerCount;
    }

    public void setLikerCount(int likerCount) {
        this.likerCount = likerCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public VForum getVForum() {
        return vForum;
    }

    public void setVForum(VForum vForum) {
        this.vForum = vForum;
    }

    public VForumGroup getVForumGroup() {
        return VForumGroup;
    }

    public void setVForumGroup(VForumGroup VForumGroup) {
        this.VForumGroup = VForumGroup;
    }

    public List<ForumAccessory> getForumAccessoryList() {
        return ForumAccessoryList;
    }

    public void setForumAccessoryList(List<ForumAccessory> forumAccessoryList) {
        ForumAccessoryList = forumAccessoryList;
    }

    public List<String> getForumFilesURL() {
        return forumFilesURL;
    }

    public void setForumFilesURL(List<String> forumFilesURL) {
        this.forumFilesURL = forumFilesURL;
    }

    public List<String> getCaseMedicalFilesURL() {
        return caseMedicalFilesURL;
    }

    public void setCaseMedicalFilesURL(List<String> caseMedicalFilesURL) {
        this.caseMedicalFilesURL = caseMedicalFilesURL;
    }
}
