/*
 * Shows the voice-recording overlay: a microphone whose frame animation runs while recording and
 * stops when the user is about to cancel, with a tip whose text and colour follow that state. The
 * host drives it with changeStatus, can hide the tip, and calls release to stop the animation.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltator.medicalcloud.R;

/**
 * 发送语音的UI
 *
 */
public class VoiceSendingView extends RelativeLayout {

    public static final int SHOW_RECORDING = 1;

    public static final int SHOW_CANCEL = 2;

    public AnimationDrawable frameAnimation;
    public TextView tips;

    public VoiceSendingView(Context context, AttributeSet atts) {
        super(context, atts);
        LayoutInflater.from(context).inflate(R.layout.widget_voice_sending, this);
        ImageView microphone = findViewById(R.id.microphone);
        tips = findViewById(R.id.tips);
        microphone.setBackgroundResource(R.drawable.animation_voice);
        //通过ImageView对象拿到背景显示的AnimationDrawable
        frameAnimation = (AnimationDrawable) microphone.getBackground();

    }

    /**
     * 改变状态
     *
     * @param status 状态
     */
    public void changeStatus(int status) {
        // Any status other than SHOW_RECORDING, not just SHOW_CANCEL, takes the cancel branch with
        // a red tip.
        if (status == SHOW_RECORDING) {
            showRecording();
            tips.setText(R.string.chat_up_finger);
            tips.setTextColor(0xFFFFFFFF);
        } else {
            showCancel();
            tips.setText(R.string.chat_losen_finger);
            tips.setTextColor(0xFFFF0000);
        }
    }

    /**
     * 隐藏文字，只显示动画
     *
     */
    public void hideTips() {
        // INVISIBLE keeps the tip's space in the layout, so the microphone does not move.
        tips.setVisibility(INVISIBLE);
    }

    /**
     * 显示录音动画
     */
    public void showRecording() {
        //开始播放动画
        frameAnimation.start();
    }

    /**
     * 显示取消动画
     */
    public void showCancel() {
        //停止动画
        frameAnimation.stop();
    }


    /**
     * 释放资源，停止动画
     */
    public void release() {
        frameAnimation.stop();
    }


}
