/*
 * Holds one like on a forum post as plain data: the like's own ID, the post's ForumID, who created
 * it and when, and that user's avatar, names, nickname, sex and expert flag. Every field is public
 * and paired with a getter and setter that only copy the value, with no checks, so code may read
 * or write either way with the same effect.
 */
package com.zaltator.medicalcloud.bean;

/**
 * 帖子的点赞人
 *
 */
public class VForumLiker extends Entity {
    public int ForumLikerID;
    public int ForumID;
    public int CreateUserID;
    public String CreateTime;
    public String Avatar;
    public String FirstName;
    public String LastName;
    public String Nickname;
    /**
     * Set to 0 at construction, the same value an unassigned int holds.
     */
    public int Sex=0;
    public boolean IsUltraExpert;

    public int getForumLikerID() {
        return ForumLikerID;
    }

    public void setForumLikerID(int forumLikerID) {
        ForumLikerID = forumLikerID;
    }

    public int getForumID() {
        return ForumID;
    }

    public void setForumID(int forumID) {
        ForumID = forumID;
    }

    public int getCreateUserID() {
        return CreateUserID;
    }

    public void setCreateUserID(int createUserID) {
        CreateUserID = createUserID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    /**
     * Named isUltraExpert rather than getIsUltraExpert, so bean-style tools see the property as
     * ultraExpert, not IsUltraExpert.
     */
    public boolean isUltraExpert() {
        return IsUltraExpert;
    }

    public void setUltraExpert(boolean ultraExpert) {
        IsUltraExpert = ultraExpert;
    }
}
