/*
 * Shows one course video with its introduction and comments. start puts the VideoInfo under
 * "video_info". initView reads it back (a missing one shows a toast and closes the screen), fills
 * the title and cover, hides the overflow and like controls, wires the buttons, builds the two-tab
 * pager, and registers on EventBus. play checks payment first. A video that has to be bought hands
 * off to the introduction's pay flow, which posts MSG_PAY_SUCCESS to playHandler; that marks the
 * video paid and calls play again. The player fragment is created on the first play and reused
 * afterwards. The reply panel (video_comment) closes on back or on a CloseVideoCommentEvent.
 */
package com.zaltator.medicalcloud.ui.activity.liveschool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.VideoInfo;
import com.zaltator.medicalcloud.bean.liveschool.VideoCommentInfo;
import com.zaltator.medicalcloud.ui.activity.ForumAddVideoShareActivity;
import com.zaltator.medicalcloud.event.comment.CloseVideoCommentEvent;
import com.zaltator.medicalcloud.event.comment.CommentReplyEvent;
import com.zaltator.medicalcloud.ui.fragment.liveschool.VideoPlayCommentFragment;
import com.zaltator.medicalcloud.ui.fragment.liveschool.VideoPlayCommentReplyFragment;
import com.zaltator.medicalcloud.ui.fragment.liveschool.VideoPlayIntroductionFragment;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.video.player.FragmentListener;
import com.zaltator.medicalcloud.view.LiveVideoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频播放页 (a course video, "video_info"): the player on top (FragmentListener), the tabs
 * introduction (VideoPlayIntroductionFragment: author, price, pay with credits) and comments
 * (VideoPlayCommentFragment); a comment's replies open in a panel (VideoPlayCommentReplyFragment).
 * A paid video that the viewer has not bought (and did not make) asks to pay before it plays.
 */
public class VideoResourcePlayActivity extends BaseActivity implements LiveVideoView {

    /** Sent by the introduction after a payment. */
    public static final int MSG_PAY_SUCCESS = 3;

    /**
     * This object is shared state. setPayed and setCollected change it in place, so play,
     * showCollected and the share intent all see the current values.
     */
    public VideoInfo videoInfo;
    public VideoPlayIntroductionFragment introductionFragment;
    public VideoPlayCommentFragment commentFragment;
    public VideoPlayCommentReplyFragment commentReplyFragment;
    /**
     * Null until the first successful play. It is then kept and resumed with play().
     */
    public FragmentListener videoFragment;
    public ViewPager viewPager;
    public View commentPanel;
    public View playerCover;
    public TextView btnCollect;

    /**
     * Bound to the main looper, so play runs on the UI thread whichever thread sends the message.
     */
    public final Handler playHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PAY_SUCCESS) {
                // The video is marked paid before play so that play's pay check now passes instead
                // of opening the pay dialog again.
                videoInfo.setPayed(true);
                play();
            }
        }
    };

    public static void start(Context context, VideoInfo video) {
        Intent intent = new Intent(context, VideoResourcePlayActivity.class);
        intent.putExtra("video_info", video);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_resource_play;
    }

    @Override
    public boolean hasActionBar() {
        return false;
    }

    @Override
    public void initView() {
        // A missing or wrong extra leaves videoInfo null.
        videoInfo = (VideoInfo) getIntent().getSerializableExtra("video_info");
        if (videoInfo == null) {
            BaseApplication.showToast(R.string.get_user_msg_error);
            // Nothing below runs after this return, so the views stay unset and the screen is not
            // registered on EventBus. onBackPressed checks commentPanel for null and onDestroy
            // checks isRegistered for this case.
            finish();
            return;
        }
        ((TextView) findViewById(R.id.live_title)).setText(videoInfo.getVideoName());
        ImageView preview = (ImageView) findViewById(R.id.video_preview);
        // Without a cover URL the preview keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(videoInfo.getVideoFaceUrl())) {
            ImageLoader.load(this, videoInfo.getVideoFaceUrl(), R.drawable.shape_bg_black, R.mipmap.bg_macro_cloud_one, preview);
        }
        commentPanel = findViewById(R.id.video_comment);
        playerCover = findViewById(R.id.player_cover);
        btnCollect = (TextView) findViewById(R.id.btn_collect);
        // This screen offers no overflow menu or like controls, so they are hidden.
        for (int id : new int[]{R.id.bt_overflow, R.id.view_like, R.id.btn_like}) {
            findViewById(id).setVisibility(View.GONE);
        }
        for (int id : new int[]{R.id.bt_back, R.id.btn_player, R.id.btn_play_video_now, R.id.btn_comment, R.id.btn_collect,
                R.id.btn_share, R.id.player_cover}) {
            // Every listed view is handled by onClick, which branches on the view id.
            findViewById(id).setOnClickListener(this);
        }
        // The collect button's first state comes from the VideoInfo received.
        showCollected();

        introductionFragment = VideoPlayIntroductionFragment.newInstance(videoInfo);
        // The introduction gets playHandler as the target for its MSG_PAY_SUCCESS message.
        introductionFragment.setHandlers(playHandler, null);
        commentFragment = VideoPlayCommentFragment.newInstance(videoInfo);
        // The adapter hands out these same two instances: index 0 is the introduction and index 1
        // the comments. onClick relies on index 1 being the comments.
        final Fragment[] tabs = {introductionFragment, commentFragment};
        // getPageTitle indexes this array by position, so the array needs at least two entries.
        final String[] titles = BaseApplication.getStringArray(R.array.video_play_tab_indicator);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tablayout)).setupWithViewPager(viewPager);
        // Registration comes last, so only instances that got past the early exit are subscribed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_back) {
            onBackPressed();
        } else if (id == R.id.btn_player || id == R.id.btn_play_video_now || id == R.id.player_cover) {
            play();
        } else if (id == R.id.btn_comment) {
            // While the reply panel is open, the comment button posts a CommentReplyEvent for the
            // panel to handle. Otherwise it switches to the comments tab.
            if (commentPanel.getVisibility() == View.VISIBLE) {
                EventBus.getDefault().post(new CommentReplyEvent());
            } else {
                viewPager.setCurrentItem(1);
            }
        } else if (id == R.id.btn_collect) {
            toggleCollect();
        } else if (id == R.id.btn_share) {
            // The share screen receives the same VideoInfo under the same "video_info" key.
            startActivity(new Intent(this, ForumAddVideoShareActivity.class).putExtra("video_info", videoInfo));
        }
    }

    /** Plays the video; a paid one that the viewer has not bought opens the introduction's pay dialog instead. */
    public void play() {
        // Payment is needed only when all three conditions hold. Example: the creator is 7 and the
        // viewer is 9, the video is not paid and PayStatus is 1, so the pay dialog opens. Viewer
        // 7, or a video already paid, plays directly.
        if (videoInfo.getCreateUserID() != AppContext.getInstance().getUserId()
                && !videoInfo.isPayed() && videoInfo.getPayStatus() == 1) {
            // A successful payment comes back through playHandler as MSG_PAY_SUCCESS.
            introductionFragment.btn_applyfor_grain();
            return;
        }
        if (videoFragment == null) {
            videoFragment = new FragmentListener();
            videoFragment.setAutoPlay(true);
            videoFragment.setVideoUrl(videoInfo.getVideoUrl());
            // commitNow attaches the player at once under the tag "vodplayer". Auto-play and the
            // URL are set before the commit.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, videoFragment, "vodplayer").commitNow();
        } else {
            videoFragment.play();
        }
        // The cover is hidden both on the first play and on a resume.
        playerCover.setVisibility(View.GONE);
    }

    public void toggleCollect() {
        // The wanted state is fixed before the request. The callback applies it only if the server
        // accepts.
        final boolean collect = !videoInfo.isCollected();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(String reply) {
                if (ResponseHelper.isError(reply)) {
                    BaseApplication.showToast(ResponseHelper.getErrorMessage(reply));
                    return;
                }
                // The local flag changes only after a reply that is not an error, so a rejected
                // request leaves the button as it was.
                videoInfo.setCollected(collect);
                BaseApplication.showToast(collect ? R.string.mark_success : R.string.cancel_mark_success);
                showCollected();
            }
        };
        if (collect) {
            ApiClient.collectVideo(videoInfo.getVideoID(), callback);
        } else {
            ApiClient.cancelCollectVideo(videoInfo.getVideoID(), callback);
        }
    }

    private void showCollected() {
        btnCollect.setSelected(videoInfo.isCollected());
        btnCollect.setText(videoInfo.isCollected() ? R.string.page_video_collected : R.string.page_video_collect);
    }

    /** Opens the replies of a comment in the panel. */
    public void showReplies(VideoCommentInfo comment) {
        // The first opened comment creates the reply fragment. Later ones reuse it through
        // updateComment.
        if (commentReplyFragment == null) {
            commentReplyFragment = VideoPlayCommentReplyFragment.newInstance(videoInfo);
            // The comment is put into the new fragment's arguments under "video_info" before the
            // transaction runs.
            commentReplyFragment.getArguments().putSerializable("video_info", comment);
            // commitNow attaches the fragment synchronously, before its replyAdapter is used on
            // the next line.
            getSupportFragmentManager().beginTransaction().replace(R.id.video_comment, commentReplyFragment).commitNow();
            commentReplyFragment.replyAdapter.setReplyTo(comment);
        } else {
            commentReplyFragment.updateComment(comment);
        }
        commentPanel.setVisibility(View.VISIBLE);
    }

    /** The reply panel's close button. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseVideoComment(CloseVideoCommentEvent event) {
        // Only close events are acted on. An event that asks to open is ignored here.
        if (!event.isOpen()) {
            commentPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open reply panel first and leaves the screen only on the next press.
        if (commentPanel != null && commentPanel.getVisibility() == View.VISIBLE) {
            commentPanel.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Pending pay-success messages are dropped so that play is not called after the screen is
        // gone.
        playHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
