/*
 * Decides whether the user may enter a live room and reports the result, with the user's role,
 * through the VerifyCallback. Rooms that need no code pass at once. Otherwise a
 * PassDialogForPrivateLive is shown on the host's fragment manager, and each entered password is
 * compared case-insensitively with the converted invitation code. A match dismisses the dialog and
 * reports success; a mismatch reports an error and leaves the dialog open for another try.
 */
package com.zaltator.medicalcloud.live.room;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.live.verify.VerifyCallback;
import com.zaltator.medicalcloud.ui.dialog.PassDialogForPrivateLive;
import com.zaltator.medicalcloud.util.Md5Utils;

/**
 * 进入直播间前的校验：私密直播要输入邀请码（主播看到的邀请码是原码经 {@link Md5Utils#convert} 后的形式）。
 * 公开的直播、主播本人、已校验过的直播直接通过。
 */
public class LiveRoomHelper {

    public static void verifyAndEnter(Fragment host, Context context, final LiveInfo liveInfo, final VerifyCallback callback) {
        if (liveInfo == null || callback == null) {
            return;
        }
        final int role = liveInfo.getMyTypeInLive();
        String code = liveInfo.getInvitationCode();
        if (!liveInfo.isPrivate() || TextUtils.isEmpty(code) || liveInfo.isCodeHasVerify()
                || role == LiveInfo.AUDIENCE_TYPE_HOST) {
            callback.onVerifySuccess(role);
            return;
        }
        final String expected = Md5Utils.convert(code);
        // When the host is not added there is no manager to show the dialog on, and the method
        // returns without calling either callback method.
        FragmentManager fm = host.isAdded() ? host.getFragmentManager() : null;
        if (fm == null) {
            return;
        }
        final PassDialogForPrivateLive dialog = new PassDialogForPrivateLive();
        dialog.setLiveInfo(liveInfo);
        dialog.setCallback(new PassDialogForPrivateLive.PasswordCallback() {
            @Override
            public void onPasswordEntered(String password) {
                if (password.equalsIgnoreCase(expected)) {
                    dialog.dismissAllowingStateLoss();
                    callback.onVerifySuccess(role);
                } else {
                    callback.onVerifyError(role);
                }
            }
        });
        dialog.show(fm, "PassDialogForPrivateLive");
    }
}
