/*
 * Carries a type, meant to be TYPE_CACHE or TYPE_VIDEO, telling the receiver which cache size to
 * recompute.
 */
package com.zaltator.medicalcloud.event;

/**
 * EventBus 消息：缓存的大小变了（清理完成等），设置页重新计算显示的大小。
 */
public class CacheSizeEvent {

    /** 一般缓存 */
    public static final int TYPE_CACHE = 0;
    /** 视频缓存 */
    public static final int TYPE_VIDEO = 1;

    private final int type;

    public CacheSizeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
