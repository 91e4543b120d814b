/*
 * Holds one chat message of a live session: who sent it, their role and level, the text, attached
 * images, a custom message object and two separate time values. Role checks compare UserRole
 * against the four ROLE_ constants. Several accessors use names that differ from the fields they
 * read, so code using accessors and code reading the public fields touch the same state.
 */
package com.zaltator.medicalcloud.bean;

import com.lannerix.model.LiveCustomMessage;

import java.util.List;

/**
 * 直播聊天消息
 */
public class LiveChatItemInfo extends Entity {

    /**
     * 普通听众
     */
    public static final int ROLE_AUDIENCE = 0;

    /**
     * 主讲人
     */
    public static final int ROLE_PRESENTER = 1;

    /**
     * 嘉宾
     */
    public static final int ROLE_GUESTS =2;

    /**
     * 主持人
     */
    public static final int ROLE_HOST = 3;

    public int LiveChatRecordsID;

    public int LiveID;

    public String UserID;



    public String Nickname;

    /**
     * 用户角色：主讲人、嘉宾、主持人或普通听众，默认值是“普通听众”
     */
    public int UserRole = ROLE_AUDIENCE;

    public String Avatar;

    public int Level;

    public String ChatContent;

    public int Type;

    /**
     * Set through the method isSelf(boolean) rather than a set-prefixed setter; it starts as
     * false.
     */
    public boolean self;

    public LiveCustomMessage liveCustomMessage;

    public List<String> LiveImageList;

    /**
     * Kept as a string and exposed through getSendTime and setSendTime; sendTimestamp below is an
     * independent numeric value, and neither is derived from the other here.
     */
    public String CreateTime;

    public long sendTimestamp;



    public long getTimestamp(){
        return sendTimestamp;
    }

    public void setTimestamp(long timestamp){
        this.sendTimestamp = timestamp;
    }


    public String getSendTime() {
        return CreateTime;
    }

    public void setSendTime(String sendTime) {
        this.CreateTime = sendTime;
    }

    public List<String> getImagesList() {
        // Returns the held list itself, not a copy, so changes made through it show in this
        // object; it is null until a list is set.
        return LiveImageList;
    }

    public void setImagesList(List<String> list) {
        this.LiveImageList =list;
    }

    public LiveCustomMessage getLiveCustomMessage(){
        return liveCustomMessage;
    }

    public void setLiveCustomMessage(LiveCustomMessage liveCustomMessage){
        this.liveCustomMessage = liveCustomMessage;
    }

    public int getLiveChatRecordsID() {
        return LiveChatRecordsID;
    }

    public void setLiveChatRecordsID(int liveChatRecordsID) {
        LiveChatRecordsID = liveChatRecordsID;
    }

    public int getLiveID() {
        return LiveID;
    }

    public void setLiveID(int liveID) {
        LiveID = liveID;
    }

    public String getUserId() {
        return UserID;
    }

    public void setUserId(String uid) {
        this.UserID = uid;
    }

    public int getUserRole(){
        return UserRole;
    }

    public void setUserRole(int userRole){
        this.UserRole = userRole;
    }

    /**
     * 判断当前用户在直播中是否是特殊人物：主讲人、嘉宾或主持人
     */
    public boolean isSpecialPerson(){
        // Unknown role values fall through to false, just like ROLE_AUDIENCE: for example UserRole
        // 2 gives true, while 0 or 4 give false.
        return UserRole == ROLE_PRESENTER
                ||UserRole == ROLE_GUESTS
                ||UserRole == ROLE_HOST
                ;
    }


    public boolean isPresenter(){
        return UserRole == ROLE_PRESENTER;
    }

    public boolean isGuests(){
        return UserRole == ROLE_GUESTS;
    }

    public boolean isHost(){
        return UserRole == ROLE_HOST;
    }

    public String getName() {
        // Returns an empty string instead of null when no nickname is set, so callers can display
        // or concatenate it directly; an empty nickname is returned as it is.
        return Nickname==null?"":Nickname;
    }

    public void setName(String name) {
        this.Nickname = name;
    }

    public String getChatContent() {
        return ChatContent;
    }

    public void setChatContent(String chatContent) {
        this.ChatContent = chatContent;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String mAvatar) {
        this.Avatar = mAvatar;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        this.Level = level;
    }

    public boolean isSelf() {
        return self;
    }

    public void isSelf(boolean self) {
        this.self = self;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        this.Type = type;
    }
}
