/*
 * Makes every notification a default method that passes control to the next name in its chain and
 * ends in an empty method or a false answer. An implementing page overrides only the link it
 * needs, and the player always calls the first name of each chain. Overriding a middle link
 * without calling onward cuts off the rest of that chain.
 */
package com.zaltator.medicalcloud.view;

/**
 * 放视频的页面：播放器（video.player.FragmentListener）通过它通知页面。
 * <p>
 * 播放器发出的通知及其默认的转交（页面只覆盖自己用的名字）：
 * <ul>
 * <li>要全屏：requestEnterFullScreen → enterFullScreen → onFullScreenEntered2</li>
 * <li>退出全屏：exitFullScreen → onExitFullscreen</li>
 * <li>点了画面：onVideoClick → onPlayerClick → onVideoViewClick → scheduleToggle → toggleContentPart</li>
 * <li>开始播放：onVideoStart → onVideoReady → onPlayerReady</li>
 * <li>播放完：onVideoEnd</li>
 * <li>播放器回到前台：onResumeAction → onResumeAction2</li>
 * <li>显示、隐藏控制栏：showControls、hideControls</li>
 * </ul>
 * 播放器向页面询问：isFullscreenOnly → isFullscreenRequired（一打开就全屏），needsSwipeBack、
 * fitsSystemWindows、isDarkStatusBar；initParams、initTitleBar 在播放器建立画面时调用。
 */
public interface LiveVideoView {

    default void requestEnterFullScreen() {
        enterFullScreen();
    }

    default void enterFullScreen() {
        onFullScreenEntered2();
    }

    default void onFullScreenEntered2() {
    }

    default void exitFullScreen() {
        onExitFullscreen();
    }

    default void onExitFullscreen() {
    }

    default void onVideoClick() {
        onPlayerClick();
    }

    default void onPlayerClick() {
        onVideoViewClick();
    }

    default void onVideoViewClick() {
        scheduleToggle();
    }

    default void scheduleToggle() {
        toggleContentPart();
    }

    default void toggleContentPart() {
    }

    default void onVideoStart() {
        onVideoReady();
    }

    default void onVideoReady() {
        onPlayerReady();
    }

    default void onPlayerReady() {
    }

    /**
     * Called only when the last item of a non-live list finishes, or when a live stream completes.
     */
    default void onVideoEnd() {
    }

    default void onResumeAction() {
        onResumeAction2();
    }

    default void onResumeAction2() {
    }

    default void showControls() {
    }

    default void hideControls() {
    }

    /**
     * The player asks this once, when its view is created, and ignores the answer when full screen
     * is disabled.
     */
    default boolean isFullscreenOnly() {
        return isFullscreenRequired();
    }

    default boolean isFullscreenRequired() {
        return false;
    }

    default boolean needsSwipeBack() {
        return false;
    }

    default boolean fitsSystemWindows() {
        return false;
    }

    default boolean isDarkStatusBar() {
        return false;
    }

    default void initParams() {
    }

    default void initTitleBar() {
    }
}
