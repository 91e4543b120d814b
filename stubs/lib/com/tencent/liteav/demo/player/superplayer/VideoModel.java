// Stand-in for the Tencent SuperPlayer demo module (com.tencent.liteav.demo.player.superplayer),
// class VideoModel: a video of the demo's list (URL or file id, title, cover, other qualities).
package com.tencent.liteav.demo.player.superplayer;

import java.util.List;

public class VideoModel {

    public int appid;
    public String fileid;
    public String videoURL;
    public String title;
    public String placeholderImage;
    public List<VideoPlayerURL> multiVideoURLs;

    public static class VideoPlayerURL {
        public String title;
        public String url;
    }
}
