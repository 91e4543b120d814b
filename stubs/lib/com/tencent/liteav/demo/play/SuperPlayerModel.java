// Stand-in for the Tencent SuperPlayer demo module (com.tencent.liteav.demo.play), class
// SuperPlayerModel: what to play: a URL (with other qualities) or a video-cloud file id.
package com.tencent.liteav.demo.play;

import com.tencent.liteav.demo.play.v3.SuperPlayerVideoId;

import java.util.List;

public class SuperPlayerModel {

    public int appId;
    public String url = "";
    public String title = "";
    public String qualityName = "";
    public List<SuperPlayerURL> multiURLs;
    public SuperPlayerVideoId videoId;

    public static class SuperPlayerURL {

        public String url = "";
        public String qualityName = "";

        public SuperPlayerURL(String url, String qualityName) {
            this.url = url;
            this.qualityName = qualityName;
        }
    }
}
