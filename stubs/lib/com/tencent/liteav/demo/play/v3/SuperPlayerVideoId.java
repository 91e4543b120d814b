// Stand-in for the Tencent SuperPlayer demo module (com.tencent.liteav.demo.play.v3), class
// SuperPlayerVideoId: a video of Tencent's video cloud, by file id.
package com.tencent.liteav.demo.play.v3;

public class SuperPlayerVideoId {

    public String fileId;
}
