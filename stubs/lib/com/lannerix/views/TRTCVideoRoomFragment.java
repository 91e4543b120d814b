// Stand-in for the live module's TRTC video room (com.lannerix.views, built on Tencent's TRTC
// real-time audio / video SDK), class TRTCVideoRoomFragment: the room page of BaseVideoRoomFragment
// whose camera preview and streams come from TRTC, which is not available here. It shows so over
// the room page; the room's other parts (chat, share, hang-up) are the base class's.
package com.lannerix.views;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltator.medicalcloud.live.room.BaseVideoRoomFragment;

public class TRTCVideoRoomFragment extends BaseVideoRoomFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view instanceof ViewGroup) {
            TextView message = new TextView(view.getContext());
            message.setText("实时音视频服务不可用，无法开启直播画面");
            message.setTextColor(Color.WHITE);
            message.setBackgroundColor(0x99000000);
            message.setGravity(Gravity.CENTER);
            int padding = (int) (16 * view.getResources().getDisplayMetrics().density);
            message.setPadding(padding, padding, padding, padding);
            ViewGroup.LayoutParams lp = view instanceof FrameLayout
                    ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((ViewGroup) view).addView(message, 0, lp);
        }
    }
}
