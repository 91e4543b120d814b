// Stand-in for the Tencent TRTC demo module (com.tencent.liteav.demo.trtc.sdkadapter.remoteuser),
// class RemoteUserConfig (the app's build of it): another user in the video room, with the IM
// profile fetched for them.
package com.tencent.liteav.demo.trtc.sdkadapter.remoteuser;

import com.tencent.imsdk.TIMUserProfile;

public class RemoteUserConfig {

    private final String mUserName;
    private TIMUserProfile mUserProfile;

    public RemoteUserConfig(String userName) {
        mUserName = userName;
    }

    public String getUserName() {
        return mUserName;
    }

    public TIMUserProfile getUserProfile() {
        return mUserProfile;
    }

    public void setUserProfile(TIMUserProfile userProfile) {
        mUserProfile = userProfile;
    }
}
