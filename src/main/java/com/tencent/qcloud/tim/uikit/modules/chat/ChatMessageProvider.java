/*
 * Passes incoming message batches and single-message updates to a static list of listeners that
 * every provider instance shares. A batch goes to each registered listener as it is. An update
 * goes out only when its status is 2, and each listener gets it wrapped in a one-element list.
 * Nothing is buffered, so a listener receives only messages that arrive after it registers.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.blankj.utilcode.util.CollectionUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageProvider extends ChatProvider {

    public static final String TAG = "-------LiveChatProvider";
    /**
     * Static, so a registration made through one provider is seen by all of them and stays until
     * it is removed or the list is cleared.
     */
    public static List<MessageListenter> mMessageListenters = new ArrayList<>();


    @Override
    public boolean addMessageInfoList(List<MessageInfo> infos) {
        // A null or empty batch returns true without calling any listener, so callers cannot tell
        // it apart from a delivered batch.
        if (CollectionUtils.isEmpty(infos)) {
            return true;
        }

        for (MessageListenter messageListenter : mMessageListenters){
            messageListenter.addMessageInfoList(infos);
        }

        return true;
    }

    @Override
    public boolean updateMessageInfo(MessageInfo msg) {

        // Any status other than 2 returns false and notifies no one.
        if ( msg.getStatus() == 2){
            for (MessageListenter messageListenter : mMessageListenters){
                // Each listener gets a new list, so a listener that changes its list cannot change
                // what the next listener receives.
                List<MessageInfo> messageInfos = new ArrayList<>();
                messageInfos.add(msg);
                messageListenter.addMessageInfoList(messageInfos);
            }
            return true;
        }
        return false;
    }

    public void addMessageListenter(MessageListenter listener) {
        TUIKitLog.e(TAG,"---addMessageInfoList---1---listener:" + listener);
        // Null listeners and listeners already registered (by equals) are ignored, so each
        // listener is called at most once per batch.
        if (listener != null && !mMessageListenters.contains(listener)) {
            TUIKitLog.e(TAG,"---addMessageInfoList-2--succ" );
            mMessageListenters.add(listener);
        }
    }

    public void removeMessageListenter(MessageListenter listener) {
        TUIKitLog.e(TAG,"---removeMessageListenter---1---listener:" + listener);
        // Removing an unregistered or null listener does nothing apart from the log line.
        if (listener != null && mMessageListenters.contains(listener)) {
            TUIKitLog.e(TAG,"---removeMessageListenter-2--succ" );
            mMessageListenters.remove(listener);
        }
    }

    public void removeAllMessageListenter() {
        TUIKitLog.e(TAG,"---removeAllMessageListenter-----");
        mMessageListenters.clear();
    }

    /**
     * 消息监听器
     */
    public interface MessageListenter{
        void addMessageInfoList(List<MessageInfo> infos);
    }


}
