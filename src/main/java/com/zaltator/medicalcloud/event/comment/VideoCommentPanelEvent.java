/*
 * Carries a single final open flag that tells the panel to show or hide.
 */
package com.zaltator.medicalcloud.event.comment;

/**
 * EventBus 消息：打开（true）或关闭（false）视频的评论回复面板。
 */
public class VideoCommentPanelEvent {

    public final boolean open;

    public VideoCommentPanelEvent(boolean open) {
        this.open = open;
    }
}
