/*
 * Attaches an IM user profile to each remote user entry by looking up all user names in one batch
 * request. The names are collected in list order and sent to TIMFriendshipManager. Each returned
 * profile is then matched to the entry whose user name equals its identifier. On every path (empty
 * input, request error, empty result or success), onFinish receives the same list, so callers
 * always get a completion, with entries left without a new profile when lookup fails.
 */
package com.tencent.liteav.demo.trtc.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.liteav.demo.trtc.sdkadapter.remoteuser.RemoteUserConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 远端用户信息获取
 */
public class GetRemoteUserInfoUtil {
    public static final String TAG = "----GetRemoteUserInfoUtil" ;
    public static void getRemogeUserInfo(final List<RemoteUserConfig> userInfoList, final GetUsersProfileCallBack callBack) {
        // A null or empty list finishes at once without a request.
        if (CollectionUtils.isEmpty(userInfoList)) {
            callBack.onFinish(userInfoList);
            return ;
        }
        ArrayList<String> identifiers = new ArrayList<>();
        for (RemoteUserConfig userInfo: userInfoList) {
            identifiers.add(userInfo.getUserName());
        }
        TIMFriendshipManager.getInstance().getUsersProfile(identifiers, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            @SuppressLint("LongLogTag")
            public void onError(int code, String desc) {
                String message = "loadUserProfile err code = " + code + ", desc = " + desc;
                LogUtils.e(TAG, message);
                // On error the list is handed back unchanged, so entries keep whatever profile
                // they already had.
                callBack.onFinish(userInfoList);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> v2TIMUserFullInfos) {
                if (CollectionUtils.isEmpty(v2TIMUserFullInfos)) {
                    callBack.onFinish(userInfoList);
                    return ;
                }
                // The inner loop stops at the first entry with a matching name, so if two entries
                // share a name only the first gets the profile. With entries a and b and a reply
                // holding only b, just b is updated and unmatched profiles are ignored.
                for (TIMUserProfile fullInfo: v2TIMUserFullInfos) {
                    for (RemoteUserConfig userInfo: userInfoList) {
                        if (TextUtils.equals(fullInfo.getIdentifier(), userInfo.getUserName())) {
                            userInfo.setUserProfile(fullInfo);
                            break;
                        }
                    }
                }
                LogUtils.e(v2TIMUserFullInfos);
                callBack.onFinish(userInfoList);
            }
        });
    }
}
