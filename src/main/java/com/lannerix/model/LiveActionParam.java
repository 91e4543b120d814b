/*
 * Holds who performed a live-room action: user id, nickname, avatar, creation time, image URLs,
 * role code and text. Fields are public and also reachable through getters and setters; the static
 * getParam factories fill only id, nickname and avatar.
 */
package com.lannerix.model;

import com.zaltator.medicalcloud.bean.Entity;

import java.util.List;

public class LiveActionParam extends Entity {

    /**
     * userid : 用户ID或者唯一标识
     * NickName : 用户昵称
     * Avatar : 用户头像
     * createTime : 创建时间
     * imagesURL : 图片列表
     * UserRole : 本场直播角色
     */

    public String userid;
    public String NickName;
    public String Avatar;
    public String createTime;
    public List<String> imagesURL;
    public int UserRole;//【主持人:1普通用户:0】
    public String textContext;

    public String getAvatar() {
        return Avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<String> getImagesURL() {
        return imagesURL;
    }

    public String getNickName() {
        return NickName;
    }

    public String getTextContext() {
        return textContext;
    }

    public int getUserRole() {
        return UserRole;
    }

    public String getUserid() {
        return userid;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setImagesURL(List<String> imagesURL) {
        this.imagesURL = imagesURL;
    }

    /**
     * Maps the flag onto UserRole: true stores 1, false stores 0. Any other role code can only be
     * set through setUserRole.
     */
    public void setIsPresenter(boolean isPresenter) {
        this.UserRole = isPresenter ? 1 : 0;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setTextContext(String textContext) {
        this.textContext = textContext;
    }

    public void setUserRole(int userRole) {
        this.UserRole = userRole;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Converts the numeric id with String.valueOf, so 42 becomes "42", then delegates to the
     * String overload.
     */
    public static LiveActionParam getParam(int userId, String nickName, String avatar) {
        return getParam(String.valueOf(userId), nickName, avatar);
    }


    /**
     * createTime, imagesURL and textContext stay null and UserRole stays 0, so a param built here
     * reads as an ordinary user until a setter changes it.
     */
    public static LiveActionParam getParam(String userId, String nickName, String avatar) {
        LiveActionParam receiver = new LiveActionParam();
        receiver.setUserid(userId);
        receiver.setNickName(nickName);
        receiver.setAvatar(avatar);
        return receiver;
    }
}
