/*
 * Gathers everything shown for one forum post: the VForum itself, its comments, likers, files,
 * accessories, group and a collected flag. The comment-count accessors delegate to the VForum in
 * forum instead of keeping a count of their own, so the count lives in one place; it reads as 0
 * and writes are dropped while forum is null.
 */
package com.zaltator.medicalcloud.bean;

import com.zaltator.medicalcloud.bean.forum.ForumAccessory;
import com.zaltator.medicalcloud.bean.forum.ForumFile;
import com.zaltator.medicalcloud.bean.forum.VForumComment;

import java.util.List;

public class WholeForumInfo extends Entity {
    public List<String> filesURL;
    public List<ForumAccessory> ForumAccessoryList;
    public List<ForumFile> ForumFileList;
    public VForum forum;
    public List<VForumComment> forumComments;
    public List<VForumLiker> forumLikers;
    /**
     * The field shares its name with its type; where a bare VForumGroup could mean either in an
     * expression, Java takes the field.
     */
    public VForumGroup VForumGroup;
    public boolean collected;

    @Deprecated
    public List<String> getFilesURL() {
        return filesURL;
    }

    public void setFilesURL(List<String> filesURL) {
        this.filesURL = filesURL;
    }

    public VForum getForum() {
        return forum;
    }

    public void setForum(VForum forum) {
        this.forum = forum;
    }

    public List<VForumComment> getForumComments() {
        return forumComments;
    }

    public void setForumComments(List<VForumComment> forumComments) {
        this.forumComments = forumComments;
    }

    public List<VForumLiker> getForumLikers() {
        return forumLikers;
    }

    public void setForumLikers(List<VForumLiker> forumLikers) {
        this.forumLikers = forumLikers;
    }

    public VForumGroup getVForumGroup() {
        return VForumGroup;
    }

    public void setVForumGroup(VForumGroup VForumGroup) {
        this.VForumGroup = VForumGroup;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public int getForumCommentCounts() {
        // Reads forum.getCommentCount(); with no forum it returns 0, for example right after
        // construction.
        return forum!=null?forum.getCommentCount():0;
    }

    public void setForumCommentCounts(int commentCounts) {
        // Ignores the value when forum is null, so a later getForumCommentCounts still returns 0.
        if (forum!=null) forum.setCommentCount(commentCounts);
    }

    public List<ForumAccessory> getForumAccessoryList() {
        return ForumAccessoryList;
    }

    public void setForumAccessoryList(List<ForumAccessory> forumAccessoryList) {
        ForumAccessoryList = forumAccessoryList;
    }

    public List<ForumFile> getForumFileList() {
        return ForumFileList;
    }

    public void setForumFileList(List<ForumFile> forumFileList) {
        ForumFileList = forumFileList;
    }
}
