package com.zaltator.medicalcloud.ui.fragment.cooperation;

import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.log.Logger;

/**
 * Handles the delete response for the one message held by the listener.
 */
public class CooperationMessageChatFragment$DeleteClickListener$DeleteCallback extends ResponseCallback {
    public final CooperationMessageChatFragment$DeleteClickListener listener;

    public CooperationMessageChatFragment$DeleteClickListener$DeleteCallback(CooperationMessageChatFragment$DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String data) {
        Logger.debug("delCooperationMessage", " data ==" + data);
        // The item leaves the list only when the response does not report failure. On failure the
        // list stays as it was, with no message to the user.
        if (!ResponseHelper.isFailed(data)) {
            //如果删除成功，则需要隐藏掉
            listener.fragment.getAdapter().removeItem(listener.message);
        }
    }

}
