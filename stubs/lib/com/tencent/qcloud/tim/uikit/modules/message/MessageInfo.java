// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), class modules.message.MessageInfo: one
// chat message as TUIKit shows it: id, sender, type, send status, time and its content.
package com.tencent.qcloud.tim.uikit.modules.message;

public class MessageInfo {

    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;

    private String id;
    private String fromUser;
    private int msgType;
    private int status;
    private boolean self;
    private long msgTime;
    private Object extra;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /** MSG_STATUS_SENDING, MSG_STATUS_SEND_SUCCESS or MSG_STATUS_SEND_FAIL. */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    /** The message content (its text, or the custom payload). */
    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
