/*
 * Holds one chat message in a collaboration group, with the author's and reply target's profile
 * fields. Two helpers classify the message by comparing its fields.
 */
package com.zaltator.medicalcloud.bean.cooperation;

import com.zaltator.medicalcloud.bean.Entity;

import com.zaltator.medicalcloud.helper.LogBuilder;

/**
 * 协作消息
 */
public class CooperationMessage extends Entity {
    public int CooperationMessageID;
    public int CooperationID;

    public String Content;

    public String CreateTime;

    public int CreateUserID;

    public String FirstName;

    public String LastName;
    public int Sex;

    public String Avatar;
    public String Nickname;

    public boolean IsDeleted;
    public String DeleteTime;
    public boolean IsRepetition;
    public String IntervalTime;
    public boolean IsUnRead;
    public int ReplyUserID;
    public String ReplyFirstName;
    public String ReplyLastName;
    public String ReplyNickname;
    public int ReplySex;
    public String ReplyAvatar;
    /**
     * MessageType int32 //0普通聊天，1系统消息
     */
    public int MessageType;
    /**
     * IsUltraExpert bool 是否超级专家
     */
    public boolean IsUltraExpert;

    /**
     * True when CreateUserID matches LogBuilder.getCurrentUserId(), so the same message changes
     * between own and other as that returned id changes.
     */
    public boolean isCurrentUser(){
        return CreateUserID == LogBuilder.getCurrentUserId();
    }

    /**
     * Any nonzero MessageType counts, so a value such as 2 is treated as a system message just
     * like 1.
     */
    public boolean isInformMessage(){
        return MessageType != 0;
    }

    public boolean isUltraExpert() {
        return IsUltraExpert;
    }

    public void setUltraExpert(boolean ultraExpert) {
        IsUltraExpert = ultraExpert;
    }
}
