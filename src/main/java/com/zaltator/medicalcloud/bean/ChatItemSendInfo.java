/*
 * Holds the four values of one outgoing chat item: text, live ID, type and level. It is
 * Serializable and not an Entity; ChatItemSendInfoResult repeats these fields and adds more.
 */
package com.zaltator.medicalcloud.bean;

import java.io.Serializable;

public class ChatItemSendInfo implements Serializable
{

    public String ChatContent;
    public int LiveID;
    public int Type;
    public int Level;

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


}
