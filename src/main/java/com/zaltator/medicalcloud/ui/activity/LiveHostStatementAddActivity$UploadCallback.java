package com.zaltator.medicalcloud.ui.activity;

import com.blankj.utilcode.util.CollectionUtils;
import com.zaltator.medicalcloud.adapter.forum.LocalFileInfo;
import com.zaltator.medicalcloud.bean.ChatItemSendInfoResult;

import com.zaltator.medicalcloud.listener.UploadListener;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.live.helper.LiveHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Holds the activity strongly until the upload completes. The isPageDestroyed check covers late
 * callbacks.
 */
public class LiveHostStatementAddActivity$UploadCallback extends UploadListener {
    public final LiveHostStatementAddActivity activity;
    public final ChatItemSendInfoResult result;

    public LiveHostStatementAddActivity$UploadCallback(LiveHostStatementAddActivity activity, ChatItemSendInfoResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override // common.app.core.listener.UploadListener
    public void onUploadComplete(ArrayList<LocalFileInfo> successImgs, ArrayList<LocalFileInfo> failedImgs) {
        super.onUploadComplete(successImgs, failedImgs);
        // A destroyed page gets neither the failure dialog nor the chat send.
        if (this.activity.isPageDestroyed()) {
            return;
        }
        if (!CollectionUtils.isEmpty(successImgs)) {
            Iterator<LocalFileInfo> it = successImgs.iterator();
            while (it.hasNext()) {
                LocalFileInfo fileInfo = it.next();
                // Sort keys are refreshed before sorting, so the URL order follows the keys and
                // not the order the uploads finished.
                fileInfo.applyRankAsSortIndex();
            }
            Collections.sort(successImgs);
            ArrayList<String> urlList = new ArrayList<>();
            Iterator<LocalFileInfo> it2 = successImgs.iterator();
            while (it2.hasNext()) {
                LocalFileInfo info = it2.next();
                urlList.add(info.getRemoteUrl());
            }
            // The URL list is replaced only when at least one upload succeeded.
            this.result.setUploadUrlList(urlList);
        }
        if (UploadListener.hasFailures(failedImgs)) {
            // The alert cannot be cancelled, so its button is the only way forward and it always
            // leads to the send.
            DialogUtils.alert(this.activity, UploadListener.failureMessage(failedImgs), new LiveHostStatementAddActivity$UploadCallback$RetryClickListener(this)).cancelable(false).show();
        } else {
            sendResultToChat();
        }
    }

    // Sends the result to the chat once the user has confirmed the failed uploads
    public static void retry(LiveHostStatementAddActivity$UploadCallback callback) {
        callback.sendResultToChat();
    }

    private void sendResultToChat() {
        if (LiveHelper.isAvailable(LiveHostStatementAddActivity.chatSender)) {
            LiveHostStatementAddActivity.chatSender.sendUploadResult(this.result, new LiveHostStatementAddActivity$UploadCallback$SendSuccessCallback(this));
        }
    }
}
