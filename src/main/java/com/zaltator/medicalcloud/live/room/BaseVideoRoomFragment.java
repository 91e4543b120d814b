/*
 * Hosts the live room's picture. onCreateView builds, in code, a black FrameLayout with a row of
 * two buttons along its bottom edge: the share button forwards to the ShareCallback, and the leave
 * button runs hangUp, which stops the stream through the LiveHelper and finishes the activity. The
 * listener is told when the view has been created and again before it is destroyed. Collaborators
 * are injected through setters and may be null, and every use checks for that. buildArguments
 * packs the entry values under the ARG_ keys for the fragment's argument bundle.
 */
package com.zaltator.medicalcloud.live.room;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zaltator.medicalcloud.live.callback.VideoRoomListenerAdapter;
import com.zaltator.medicalcloud.live.helper.LiveHelper;
import com.zaltator.medicalcloud.live.share.ShareCallback;

/**
 * 直播间的画面页（主播端）。画面本身由子类（实时音视频）提供；本类提供画面上的“分享”“结束直播”按钮，
 * 并在画面创建、销毁时通知 {@link VideoRoomListenerAdapter}。
 */
public class BaseVideoRoomFragment extends Fragment {

    /**
     * Keys of the bundle filled by buildArguments; read each back with the typed getter that
     * matches how it was put (getInt, getString or getBoolean).
     */
    public static final String ARG_SDK_APP_ID = "sdk_app_id";
    public static final String ARG_USER_SIG = "user_sig";
    public static final String ARG_ROLE = "role";
    public static final String ARG_USER_ID = "user_id";
    public static final String ARG_APP_SCENE = "app_scene";
    public static final String ARG_ROOM_TYPE = "room_type";
    public static final String ARG_CUSTOM_CAPTURE = "custom_capture";
    public static final String ARG_FILE_PATH = "file_path";

    /**
     * Set through setLiveHelper; when it is null, hangUp only finishes the activity.
     */
    public LiveHelper liveHelper;
    /**
     * Must be set before the view is created to receive onVideoRoomCreated; a listener set later
     * misses that call but still gets onVideoRoomDestroyed.
     */
    public VideoRoomListenerAdapter listener;
    public ShareCallback shareCallback;
    /** 主播画面在预览中（尚未开播） */
    public boolean previewing;

    /** 进入直播间的参数 */
    public static Bundle buildArguments(int sdkAppId, String userSig, int role, String userId, int appScene,
                                        int roomType, boolean customCapture, String filePath) {
        Bundle args = new Bundle();
        args.putInt(ARG_SDK_APP_ID, sdkAppId);
        args.putString(ARG_USER_SIG, userSig);
        args.putInt(ARG_ROLE, role);
        args.putString(ARG_USER_ID, userId);
        args.putInt(ARG_APP_SCENE, appScene);
        args.putInt(ARG_ROOM_TYPE, roomType);
        args.putBoolean(ARG_CUSTOM_CAPTURE, customCapture);
        args.putString(ARG_FILE_PATH, filePath);
        return args;
    }

    public void setLiveHelper(LiveHelper liveHelper) {
        this.liveHelper = liveHelper;
    }

    public void setListener(VideoRoomListenerAdapter listener) {
        this.listener = listener;
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built in code, so the view has no layout resource and no view ids.
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        LinearLayout bar = new LinearLayout(inflater.getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.END);
        Button share = new Button(inflater.getContext());
        share.setText("分享");
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time, so a setShareCallback made after the view
                // exists still takes effect; with none set, the tap does nothing.
                if (shareCallback != null) {
                    shareCallback.onShare();
                }
            }
        });
        Button end = new Button(inflater.getContext());
        end.setText("退出直播间");
        end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp();
            }
        });
        bar.addView(share);
        bar.addView(end);
        // Full width, wrap height and BOTTOM gravity pin the row to the bottom edge, while the
        // row's own END gravity pushes both buttons to the end side.
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener != null) {
            // Runs once the view exists, so the listener can already call getView, refreshLayout
            // or resetInputState on this fragment.
            listener.onVideoRoomCreated(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Notifies before super.onDestroyView, while getView still returns the view.
        if (listener != null) {
            listener.onVideoRoomDestroyed(this);
        }
        super.onDestroyView();
    }

    /** 离开直播间 */
    public void hangUp() {
        // Cleared first, so isPreviewing reads false from here on even when the activity is
        // already finishing.
        previewing = false;
        if (liveHelper != null) {
            liveHelper.stopLive();
        }
        FragmentActivity activity = getActivity();
        // Skips finish when the fragment has no activity or the activity is already finishing, so
        // a second tap does not finish it again.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** 屏幕方向改变后重新布局 */
    public void refreshLayout() {
        View view = getView();
        if (view != null) {
            // Only asks for a new layout pass; it does nothing before the view is created or after
            // it is destroyed.
            view.requestLayout();
        }
    }

    /** 输入框关闭后恢复画面上的按钮 */
    public void resetInputState() {
        View view = getView();
        if (view != null) {
            // Makes the whole root visible, button bar included; it does nothing when there is no
            // view.
            view.setVisibility(View.VISIBLE);
        }
    }
}
