// Stand-in for the Tencent TRTC demo module (com.tencent.liteav.demo.trtc.debug), class
// GenerateTestUserSig: the demo signs a test login ticket (UserSig) for Tencent's real-time video
// and IM cloud with the app's secret key. No key is here and the cloud services are absent (their
// stand-ins need no ticket), so no ticket is made: the result is empty.
package com.tencent.liteav.demo.trtc.debug;

public class GenerateTestUserSig {

    public static String genTestUserSig(String userId) {
        return "";
    }
}
