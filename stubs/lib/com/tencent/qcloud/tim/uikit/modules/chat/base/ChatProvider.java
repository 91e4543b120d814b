// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), class modules.chat.base.ChatProvider:
// the messages of one chat, in order: new ones are added, known ones (same id) updated.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatProvider {

    private final List<MessageInfo> mDataSource = new ArrayList<>();

    public List<MessageInfo> getDataSource() {
        return mDataSource;
    }

    public boolean addMessageInfoList(List<MessageInfo> msgs) {
        if (msgs == null) {
            return false;
        }
        for (MessageInfo msg : msgs) {
            if (!updateMessageInfo(msg)) {
                mDataSource.add(msg);
            }
        }
        return true;
    }

    /** Replaces the message with the same id; false when there is none. */
    public boolean updateMessageInfo(MessageInfo message) {
        if (message == null || message.getId() == null) {
            return false;
        }
        for (int i = 0; i < mDataSource.size(); i++) {
            if (message.getId().equals(mDataSource.get(i).getId())) {
                mDataSource.set(i, message);
                return true;
            }
        }
        return false;
    }
}
