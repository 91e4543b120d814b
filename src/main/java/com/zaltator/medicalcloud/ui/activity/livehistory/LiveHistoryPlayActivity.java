/*
 * Plays a recorded live session. The activity reads a LiveInfo and an optional comment from the
 * launching Intent, then shows a cover image. It puts a player fragment in one container, an
 * introduction page and a detail page behind tabs, and a reply panel in another container. Player
 * taps and full-screen changes become messages for PlayHandler, which shows or hides the title bar
 * with a 7-second auto-hide and re-runs play after payment. The comment panel slides in and out,
 * and two flags block a new slide while one is running. The server is told the session is open at
 * start and closed when back closes the player.
 */
package com.zaltator.medicalcloud.ui.activity.livehistory;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.BaseSystemUIActivity;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.LiveVideoBean;
import com.zaltator.medicalcloud.bean.livehistory.LiveHistoryCommentInfo;
import com.zaltator.medicalcloud.ui.fragment.livehistory.LiveHistoryCommentReplyFragment;
import com.zaltator.medicalcloud.ui.fragment.livehistory.LiveHistoryIntroductionFragment;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.event.comment.CommentHideEvent;
import com.zaltator.medicalcloud.event.comment.CommentShowEvent;
import com.zaltator.medicalcloud.event.comment.LiveHistoryReplyEvent;
import com.zaltator.medicalcloud.ui.fragment.livehistory.LiveHistoryDetailFragment;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.LogUtils;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.view.LiveVideoView;
import com.zaltator.medicalcloud.video.player.FragmentListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播录像播放页面
 */
public class LiveHistoryPlayActivity extends BaseSystemUIActivity implements LiveVideoView {
	/**
	 * Message codes read by PlayHandler: toggle the title bar, hide it now, and re-run btn_player
	 * after a successful payment.
	 */
	public static final int MSG_TOGGLE_TITLE = 0;
	public static final int MSG_HIDE_TITLE = 1;
	public static final int MSG_PAY_SUCCESS = 3;

	@Bind(R.id.show_live_title)
	public RelativeLayout showLiveTitle;
	@Bind(R.id.bt_back)
	public TextView btnBack;
	@Bind(R.id.bt_overflow)
	public TextView bt_overflow;
	@Bind(R.id.live_title)
	public TextView tvLiveTitle;
	@Bind(R.id.btn_collect)
	public TextView btn_collect;
	@Bind(R.id.video_preview)
	public ImageView video_preview;
	@Bind(R.id.player_cover)
	public FrameLayout player_cover;
	@Bind(R.id.viewpager)
	public ViewPager mViewPager;
	@Bind(R.id.tablayout)
	public TabLayout mTabLayout;
	@Bind(R.id.btn_player)
	public TextView btn_player;
	@Bind(R.id.video_comment)
	public FrameLayout lyvideo_comment;
	@Bind(R.id.fragment)
	public FrameLayout fragment;
	@Bind(R.id.ly_btn)
	public LinearLayout ly_btn;
	@Bind(R.id.content_part)
	public LinearLayout content_part;
	@Bind(R.id.view_share)
	public View view_share;
	@Bind(R.id.btn_share)
	public TextView btn_share;
	@Bind(R.id.view_like)
	public View view_like;
	@Bind(R.id.btn_like)
	public View btn_like;

	public LiveInfo liveInfo;//直播间信息
	/**
	 * Shown in the video_comment container. It receives its comment data only through
	 * setCommentInfo when a reply event opens the panel.
	 */
	public LiveHistoryCommentReplyFragment commentReplyFragment;

	public FragmentListener videoFragment;
	/**
	 * Pager pages in order: index 0 is the introduction and index 1 is the detail page. tabTitles
	 * is read by the same position, so it needs one entry per page.
	 */
	public List<Fragment> fragments = new ArrayList<>();
	public final String[] tabTitles = BaseApplication.getStringArray(R.array.video_play_tab_indicator);
	public LiveHistoryIntroductionFragment introductionFragment;
	/**
	 * Created in onCreate before super.onCreate. It is also returned as the base class's UI
	 * handler and handed to the introduction page.
	 */
	public PlayHandler playHandler;

	public Animation hideAnim; //布局,向底部滑动直至消失
	public Animation showAnim;// 向顶部进入

	/**
	 * Each setter stores the flag and returns the stored value. The animation listeners clear the
	 * flag while their slide runs.
	 */
	public static boolean setCanShowComment(LiveHistoryPlayActivity activity, boolean canShowComment) {
		activity.canShowComment = canShowComment;
		return canShowComment;
	}

	public static boolean setCanHideComment(LiveHistoryPlayActivity activity, boolean canHideComment) {
		activity.canHideComment = canHideComment;
		return canHideComment;
	}

	/**
	 * Raw List accessor used by the pager adapter, which is why getItem casts the result to
	 * Fragment.
	 */
	public static List getFragments(LiveHistoryPlayActivity activity) {
		return activity.fragments;
	}

	@OnClick(R.id.bt_back)
	public void bt_back() {
		onBackPressed();
	}

	/**
	 * Each listener clears its flag when its animation starts and sets it again at the end, so
	 * toggleCommentPanel ignores taps mid-slide.
	 */
	private void initAnimations() {
		hideAnim = AnimationUtils.loadAnimation(this, R.anim.anim_exit_from_bottom);
		showAnim = AnimationUtils.loadAnimation(this, R.anim.anim_enter_from_bottom);

		showAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				setCanShowComment(LiveHistoryPlayActivity.this, false);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				setCanShowComment(LiveHistoryPlayActivity.this, true);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		hideAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				setCanHideComment(LiveHistoryPlayActivity.this, false);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// A view animation does not change visibility, so the panel is set to GONE here
				// once the exit slide finishes.
				lyvideo_comment.setVisibility(View.GONE);
				setCanHideComment(LiveHistoryPlayActivity.this, true);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	/**
	 * Runs from either play button and from MSG_PAY_SUCCESS. Without liveInfo it shows an error
	 * toast, and without the introduction page it stops, since that page shows the pay dialog.
	 */
	@OnClick({R.id.btn_player, R.id.btn_play_video_now})
	public void btn_player() {
		if (liveInfo == null) {
			BaseApplication.showToast(R.string.get_user_msg_error);
			return;
		}

		if (introductionFragment == null) {
			return;
		}

		// Only viewers other than the host are checked. With payStatus 1 and isPayed false, the
		// pay dialog opens instead of playback, while the host skips this check.
		if (liveInfo.getHostUserID() != AppContext.getInstance().getUserId()) {
			/**
			 * 不是自己的直播间
			 * 且 直播付费
			 * 且 未支付
			 */
			if (!liveInfo.isPayed() && liveInfo.getPayStatus() == 1) {
				introductionFragment.showPayDialog();

				return;
			}
		}

		// A visible cover means playback has not started or is paused, so play; otherwise pause.
		// The cover is hidden on play and shown again on pause.
		if (videoFragment != null && player_cover != null) {
			//控制播放和暂停
			if (player_cover.getVisibility() == View.VISIBLE) {
				videoFragment.play();
				player_cover.setVisibility(View.GONE);
			} else {
				videoFragment.pause();
				player_cover.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Posts a hide event when the panel is visible and a show event otherwise, leaving the actual
	 * panel change to that event's subscribers.
	 */
	@OnClick(R.id.btn_comment)
	public void btn_comment() {
		if (lyvideo_comment.getVisibility() == View.VISIBLE) {
			EventBus.getDefault().post(new CommentHideEvent());
		} else {
			EventBus.getDefault().post(new CommentShowEvent());
		}

	}

	/**
	 * A tap on the cover toggles the title bar through PlayHandler rather than starting playback.
	 */
	@OnClick(R.id.player_cover)
	public void player_cover() {
		onPlayerClick();
	}

	@OnClick(R.id.btn_collect)
	public void btn_collect() {
	}

	@OnClick(R.id.btn_share)
	public void btn_share() {
	}

	@OnClick(R.id.bt_overflow)
	public void bt_overflow() {
	}

	/**
	 * Like, share and collect controls are hidden each time the views are set up.
	 */
	@Override
	public void initViews() {
		view_like.setVisibility(View.GONE);
		btn_like.setVisibility(View.GONE);
		view_share.setVisibility(View.GONE);
		btn_share.setVisibility(View.GONE);
		btn_collect.setVisibility(View.GONE);


		Intent intent = this.getIntent();

		// Extras are keyed "live_info" and "comment_info". Without a LiveInfo there is nothing to
		// play, so the screen closes after a toast.
		liveInfo = (LiveInfo) intent.getSerializableExtra("live_info");
		LiveHistoryCommentInfo commentInfo = (LiveHistoryCommentInfo) intent.getSerializableExtra("comment_info");

		if (liveInfo == null) {
			BaseApplication.showToast(R.string.get_user_msg_error);
			this.finish();
			return;
		}

		tvLiveTitle.setText(liveInfo.getLiveTitle());
		initLiveTitleBar();

		if (!TextUtils.isEmpty(liveInfo.getLiveCover())) {
			Resources resources = getResources();
			// The cover thumbnail is requested at screen width by the app-bar parallax height. The
			// URL builder receives height before width.
			int width = AppContext.screenWidthPx;
			int height = resources.getDimensionPixelSize(R.dimen.appbar_parallax_max_height);

			ImageLoader.load(this,
					FileTypeUtils.buildThumbnailUrl(liveInfo.getLiveCover(), height, width),
					R.drawable.shape_bg_black, R.mipmap.bg_macro_cloud_one, video_preview,
					width, height);

		} else {
			ImageLoader.load(this,
					R.mipmap.bg_macro_cloud_one, video_preview, R.mipmap.bg_macro_cloud_one);
		}

		// Reports status true for this live ID, and closePlayer later reports false.
		notifyLiveStatus(true);
		// The player fragment is created and set to autoplay here but only attached to its
		// container in initData.
		videoFragment = new FragmentListener();
		videoFragment.setAutoPlay(true);
		AccountUtil.refreshAccount();
		introductionFragment = LiveHistoryIntroductionFragment.newInstance(liveInfo);
		introductionFragment.setHandlers(playHandler, videoFragment);
		fragments.add(introductionFragment);
		fragments.add(LiveHistoryDetailFragment.newInstance(liveInfo, commentInfo));

		mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return getFragments(LiveHistoryPlayActivity.this).size();
			}

			@Override
			public Fragment getItem(int position) {
				return (Fragment) getFragments(LiveHistoryPlayActivity.this).get(position);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return tabTitles[position];
			}
		});
		mTabLayout.setupWithViewPager(mViewPager);

		// The reply panel starts with no LiveInfo, and its comment is supplied later by reply
		// events.
		commentReplyFragment = LiveHistoryCommentReplyFragment.newInstance((LiveInfo) null);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.video_comment, commentReplyFragment)
				.commit();

		initAnimations();

		// Opening with a comment jumps to page 1, the detail page that was given commentInfo.
		if (commentInfo != null) {
			mViewPager.setCurrentItem(1);
		}
	}

	private void initLiveTitleBar() {
	}

	@Override
	public void hideControls() {
		// Queued toggle and hide messages, including the 7-second auto-hide from toggleTitleBar,
		// are dropped first so only this immediate hide runs.
		playHandler.removeMessages(MSG_HIDE_TITLE);
		playHandler.removeMessages(MSG_TOGGLE_TITLE);
		Message message = Message.obtain();
		message.what = MSG_HIDE_TITLE;
		playHandler.sendMessage(message);
	}

	@Override
	public void requestEnterFullScreen() {
		enterFullScreen();
	}

	@Override
	public void onPlayerClick() {
		// Clearing the queue first means a tap inside the 7-second window cancels the earlier
		// auto-hide before toggling.
		playHandler.removeMessages(MSG_HIDE_TITLE);
		playHandler.removeMessages(MSG_TOGGLE_TITLE);
		Message message = Message.obtain();
		message.what = MSG_TOGGLE_TITLE;
		playHandler.sendMessage(message);
	}

	@Override
	public void onVideoReady() {

	}

	@Override
	public boolean isFullscreenRequired() {
		return false;
	}

	@Override
	public void initData() {
		if (liveInfo == null) {
			return;
		}

		// The player gets a one-item list whose URL is the session's push flow URL. It is placed
		// in the fragment container under the tag "vodplayer".
		ArrayList<LiveVideoBean> videoBeanList = new ArrayList<>();
		LiveVideoBean videoBean = new LiveVideoBean();
		videoBean.setVideoUrl(liveInfo.getPushFlowURL());
		videoBeanList.add(videoBean);
		videoFragment.setVideoList(videoBeanList, false);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment, videoFragment, "vodplayer").commit();
	}

	public boolean canHideComment = true;
	public boolean canShowComment = true;


	/**
	 * Acts only when neither slide is running. Hiding starts hideAnim and leaves visibility to its
	 * end listener. Showing first makes the panel visible so the entering slide is drawn, and
	 * clears any leftover animation.
	 */
	public void toggleCommentPanel() {
		if (canShowComment && canHideComment) {
			if (lyvideo_comment.getVisibility() == View.VISIBLE) {
				lyvideo_comment.startAnimation(hideAnim);
			} else {
				lyvideo_comment.setVisibility(View.VISIBLE);
				lyvideo_comment.clearAnimation();
				lyvideo_comment.startAnimation(showAnim);
			}
		}
	}

	/**
	 * A visible bar is hidden at once. A hidden bar is shown with the controls, and a hide is
	 * queued 7 * 1000 = 7000 ms later. So a tap at 0 s keeps the bar until 7 s unless another tap
	 * or hideControls clears the queue first.
	 */
	public void toggleTitleBar() {
		if (showLiveTitle.getVisibility() == View.VISIBLE) {
			Message message = Message.obtain();
			message.what = MSG_HIDE_TITLE;
			playHandler.sendMessage(message);
		} else {
			showControls();
			if (showLiveTitle != null) {
				showLiveTitle.setVisibility(View.VISIBLE);
				Message message = Message.obtain();
				message.what = MSG_HIDE_TITLE;
				playHandler.sendMessageDelayed(message, 7 * 1000);
			}
		}
	}

	/**
	 * Hiding the title also reapplies the base class's full-screen UI.
	 */
	public void hideTitleBar() {
		if (showLiveTitle != null) {
			showLiveTitle.setVisibility(View.GONE);
		}
		applyFullScreen();
	}

	@Override
	public View getStatusBarAwareView() {
		return showLiveTitle;
	}

	@Override
	public boolean fitsSystemWindows() {
		return true;
	}

	@Override
	public boolean isDarkStatusBar() {
		return false;
	}

	/**
	 * The base class uses this PlayHandler as its UI handler. PlayHandler passes each message to
	 * the base handler before its own switch.
	 */
	@Override
	public BaseSystemUIActivity.UiHandler createUiHandler() {
		return playHandler;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_video_resource_play;
	}

	/**
	 * Back undoes one layer per press, in this order: leave full screen, restore the hidden
	 * content part, close the comment panel, then close the player. While a panel slide runs, the
	 * panel toggle does nothing, so that press has no effect.
	 */
	@Override
	public void onBackPressed() {
		if (isFullScreen()) {
			exitFullScreen();
			if (videoFragment != null) {
				videoFragment.setFullScreen(false);
			}
		} else {
			if (content_part.getVisibility() == View.GONE) {
				toggleContentPart();
			} else if (lyvideo_comment.getVisibility() == View.VISIBLE) {
				toggleCommentPanel();
			} else {
				closePlayer();
			}
		}
	}

	private void closePlayer() {
		notifyLiveStatus(false);
		finish();
	}

	/**
	 * Does nothing without liveInfo. The update is sent with null as its third argument, so no
	 * result is handled here.
	 */
	private void notifyLiveStatus(boolean blnStatus) {
		if (liveInfo == null) {
			return;
		}

		ApiClient.updateLiveStatus(liveInfo.getLiveID(), blnStatus, null);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// Built before super.onCreate so that createUiHandler already has a handler to return if
		// the base class asks for it during its own onCreate.
		playHandler = new PlayHandler(this);
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);

		// Keeps the screen on, and lets the activity show over the lock screen and wake the device
		// while the video plays.
		getWindow().getAttributes().flags |= (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		setupContentView();
		showControls();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops every queued message, including a pending auto-hide, so none reaches the destroyed
		// activity.
		if (playHandler != null) {
			playHandler.removeCallbacksAndMessages(null);
		}

		EventBus.getDefault().unregister(this);
	}

	/**
	 * 打开关闭回复界面
	 *
	 * @param replyEvent 消息
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onOpenLiveHistoryCommentReplyFragment(LiveHistoryReplyEvent replyEvent) {
		// The panel toggles on every event, whether opening or closing. Comment data is set only
		// for an opening event.
		LogUtils.log(TAG, "----打开关闭回复界面 replyMsg=");
		toggleCommentPanel();
		if (replyEvent.isOpen()) {
			commentReplyFragment.setCommentInfo(replyEvent.getReplyInfo());
		}
	}

	@Override
	public void toggleContentPart() {
		if (content_part.getVisibility() == View.VISIBLE) {
			content_part.setVisibility(View.GONE);
		} else {
			content_part.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Entering full screen hides both the content below the player and the title bar.
	 */
	@Override
	public void onFullScreenEntered() {
		content_part.setVisibility(View.GONE);
		hideControls();
	}

	/**
	 * Leaving full screen only locks portrait. The content returns in onPortraitUiReady.
	 */
	@Override
	public void exitFullScreen() {
		lockPortrait();
	}

	@Override
	public void onPortraitUiReady() {
		content_part.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}

	/**
	 * The activity is held weakly, so a message still queued after the activity is collected is
	 * skipped and does not keep it alive.
	 */
	public static class PlayHandler extends BaseSystemUIActivity.UiHandler {
		public WeakReference<LiveHistoryPlayActivity> playActivityRef;
		public String logTag = "----LiveHistoryPlayActivity";

		public PlayHandler(LiveHistoryPlayActivity activity) {
			super(activity);
			playActivityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LiveHistoryPlayActivity activity = playActivityRef.get();

			if (activity == null) {
				return;
			}

			switch (msg.what) {
				case MSG_TOGGLE_TITLE: {
					//显示或者隐藏直播室标题栏
					activity.toggleTitleBar();
				}
				break;
				case MSG_HIDE_TITLE: {
					activity.hideTitleBar();
				}
				break;
				// Re-runs the pay check and, if it passes, the play/pause toggle.
				case MSG_PAY_SUCCESS: {
					LogUtils.log(logTag, "支付麦粒成功 播放器回复播放");
					activity.btn_player();
				}
				break;
				default:
					super.handleMessage(msg);
					break;
			}
		}
	}
}
