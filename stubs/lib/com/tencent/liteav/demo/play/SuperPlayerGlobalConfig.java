// Stand-in for the Tencent SuperPlayer demo module (com.tencent.liteav.demo.play), class
// SuperPlayerGlobalConfig: the player's global settings (float window, cache, decoding, render mode).
package com.tencent.liteav.demo.play;

public class SuperPlayerGlobalConfig {

    private static SuperPlayerGlobalConfig sInstance;

    public static synchronized SuperPlayerGlobalConfig getInstance() {
        if (sInstance == null) {
            sInstance = new SuperPlayerGlobalConfig();
        }
        return sInstance;
    }

    public boolean enableFloatWindow = true;
    public TXRect floatViewRect = new TXRect();
    public int maxCacheItem = 5;
    public boolean enableHWAcceleration = true;
    public int renderMode = 1;

    public static final class TXRect {
        public int x;
        public int y;
        public int width;
        public int height;
    }
}
