/*
 * Repeats the four fields of ChatItemSendInfo and adds the sender's ID and role, a record ID, a
 * creation time, two forbidden-period values and a list of upload URLs. As an Entity subclass it
 * can serve as an EntityGrid row.
 */
package com.zaltator.medicalcloud.bean;

import java.util.ArrayList;

public class ChatItemSendInfoResult extends Entity
{
    public String ChatContent;
    public int LiveID;
    public int Type;
    public int Level;
    /**
     * User and role are plain ints; no role values are defined here.
     */
    public int UserID;
    public int UserRole;
    public int LiveChatRecordsID;
    /**
     * Kept as the raw string, not parsed.
     */
    public String CreateTime;
    /**
     * Remaining seconds as a double and end time as a string are stored independently; nothing
     * recomputes one from the other.
     */
    public double ForbidenRestSeconds;
    public String ForbidenEndTime;
    /**
     * Lower-case unlike the other fields; the getter and setter hand the same list object in and
     * out without copying, so changes made through either are seen here.
     */
    public ArrayList<String> uploadUrlList;

    public String getChatContent()
    {
        return ChatContent;
    }

    public void setChatContent(String chatContent)
    {
        ChatContent = chatContent;
    }

    public int getLiveID()
    {
        return LiveID;
    }

    public void setLiveID(int liveID)
    {
        LiveID = liveID;
    }

    public int getType()
    {
        return Type;
    }

    public void setType(int type)
    {
        Type = type;
    }

    public int getLevel()
    {
        return Level;
    }

    public void setLevel(int level)
    {
        Level = level;
    }

    public int getUserID()
    {
        return UserID;
    }

    public void setUserID(int userID)
    {
        UserID = userID;
    }

    public int getUserRole()
    {
        return UserRole;
    }

    public void setUserRole(int userRole)
    {
        UserRole = userRole;
    }

    public int getLiveChatRecordsID()
    {
        return LiveChatRecordsID;
    }

    public void setLiveChatRecordsID(int liveChatRecordsID)
    {
        LiveChatRecordsID = liveChatRecordsID;
    }

    public String getCreateTime()
    {
        return CreateTime;
    }

    public void setCreateTime(String createTime)
    {
        CreateTime = createTime;
    }

    public double getForbidenRestSeconds()
    {
        return ForbidenRestSeconds;
    }

    public void setForbidenRestSeconds(double forbidenRestSeconds)
    {
        ForbidenRestSeconds = forbidenRestSeconds;
    }

    public String getForbidenEndTime()
    {
        return ForbidenEndTime;
    }

    public void setForbidenEndTime(String forbidenEndTime)
    {
        ForbidenEndTime = forbidenEndTime;
    }

    public ArrayList<String> getUploadUrlList()
    {
        return uploadUrlList;
    }

    public void setUploadUrlList(ArrayList<String> uploadUrlList)
    {
        this.uploadUrlList = uploadUrlList;
    }


}
