/*
 * Hosts a player view in a fragment, starts a fixed sample stream once its layout is inflated, and
 * runs a two-step overlay guide whose progress is kept in shared preferences. onCreate caches the
 * activity and context; onCreateView inflates the layout and calls init, which requests missing
 * permissions, wires the player and guide views, sets the global player config and posts the
 * playback. The guide masks and the optional title and list masks are shown or hidden from the
 * same two preference keys, both at init and in playVideoModel. Player events go to an optional
 * host callback, and when it returns false the fragment resets the player, finishes the activity
 * or opens the home screen itself. Lifecycle methods pause, resume, reset and release the player,
 * and treat play mode 3 apart from other modes.
 */
package com.tencent.liteav.demo.player.superplayer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.tencent.liteav.demo.play.SuperPlayerGlobalConfig;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.utils.SuperPlayerUtil;
import com.tencent.liteav.demo.play.v3.SuperPlayerVideoId;
import com.tencent.liteav.demo.play.view.TCDanmuView;
import com.tencent.liteav.demo.player.R;

import java.util.ArrayList;
import java.util.List;

public class SuperPlayerFragment2 extends Fragment implements View.OnClickListener, SuperPlayerView.OnSuperPlayerViewCallback {

    public static final String TAG  = "----SuperPlayerFragment";
    public static final String SHARE_PREFERENCE_NAME = "tx_super_player_guide_setting";
    /**
     * Both keys hold booleans in the preference file named above: the first marks step one of the
     * guide as done, the second step two; the guide counts as finished only when both are true.
     */
    public static final String KEY_GUIDE_ONE         = "is_guide_one_finish";
    public static final String KEY_GUIDE_TWO         = "is_guide_two_finish";

    /**
     * Read in initView and playVideoModel; set it to false before onCreateView to skip every guide
     * and mask step.
     */
    public boolean             showNewGuide          = true;
    public OnSuperPlayerCallback mOnSuperPlayerCallback;
    public Activity             mActivity;
    public Context              mContext;
    public View                 mInflate;
    public SuperPlayerView      mSuperPlayerView;
    public TCDanmuView          mDanmuView;
    public View                 mTitleMask;
    public View                 mListMask;
    public RelativeLayout       mRlMaskOne;
    public RelativeLayout       mRlMaskTwo;
    public TextView             mTvBtnOne;
    public TextView             mTvBtnTwo;
    public boolean              mVideoHasPlay;
    public SuperPlayerModel mCurrentPlayerModel;  // 当前播放多清晰度视频缓存的model
    public int DEFAULT_APPID = 0;


    public SuperPlayerFragment2() {
        // Required empty public constructor
    }

    /**
     * Only on API 23 and later, and only for permissions not yet granted; with both granted no
     * request is made. The request goes through the activity with code 100, so its result arrives
     * at the activity, not here.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(mActivity, permissions.toArray(new String[0]), 100);
            }
        }
    }

    /**
     * Returns null until onCreateView has inflated the layout, so the guide setup, which casts and
     * uses the result without checks, must run after inflation.
     */
    private View findViewById(int resId) {
        if (mInflate != null) {
            return mInflate.findViewById(resId);
        }
        return null;
    }

    private void finish() {
        // Skips an activity that is already finishing or destroyed, so repeated close paths such
        // as a callback and a back press do not finish it twice.
        if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
            mActivity.finish();
        }
    }

    private void initData() {
        initSuperVodGlobalSetting();
        mVideoHasPlay = false;
    }

    private void initMaskLayout() {
        if (mTitleMask != null) {
            // An empty click listener still makes the mask clickable, so taps on it are consumed
            // instead of reaching the views under it.
            mTitleMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        if (mListMask != null) {
            mListMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        SharedPreferences sharedPreferences = SharePreferenceUtils.newInstance(mActivity, SHARE_PREFERENCE_NAME);
        boolean isGuideOneFinish = SharePreferenceUtils.getBoolean(sharedPreferences, KEY_GUIDE_ONE);
        boolean isGuideTwoFinish = SharePreferenceUtils.getBoolean(sharedPreferences, KEY_GUIDE_TWO);
        // The masks are hidden only when both guide steps are recorded as done; any other
        // combination shows them.
        if (isGuideOneFinish && isGuideTwoFinish) {
            if (mTitleMask != null) {
                mTitleMask.setVisibility(View.GONE);
            }
            if (mListMask != null) {
                mListMask.setVisibility(View.GONE);
            }
        } else {
            if (mTitleMask != null) {
                mTitleMask.setVisibility(View.VISIBLE);
            }
            if (mListMask != null) {
                mListMask.setVisibility(View.VISIBLE);
            }
        }
    }


    private void initNewGuideLayout() {
        mRlMaskOne = (RelativeLayout) findViewById(R.id.small_rl_mask_one);
        // Returning true consumes every touch, so the player under the guide step ignores gestures
        // while the step is visible.
        mRlMaskOne.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mRlMaskTwo = (RelativeLayout) findViewById(R.id.small_rl_mask_two);
        mRlMaskTwo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mTvBtnOne = (TextView) findViewById(R.id.small_tv_btn1);
        mTvBtnTwo = (TextView) findViewById(R.id.small_tv_btn2);
        final SharedPreferences sharedPreferences =  SharePreferenceUtils.newInstance(mActivity, SHARE_PREFERENCE_NAME);

        boolean isGuideOneFinish = SharePreferenceUtils.getBoolean(sharedPreferences, KEY_GUIDE_ONE);
        boolean isGuideTwoFinish = SharePreferenceUtils.getBoolean(sharedPreferences, KEY_GUIDE_TWO);
        // When step one is done, step two is shown here only if a live model is already current;
        // otherwise playVideoModel shows it once a live stream starts.
        if (isGuideOneFinish) {
            mRlMaskOne.setVisibility(View.GONE);
            if (!isGuideTwoFinish && mCurrentPlayerModel != null && isLivePlay(mCurrentPlayerModel)) {
                mRlMaskTwo.setVisibility(View.VISIBLE);
            }
        } else {
            mRlMaskOne.setVisibility(View.VISIBLE);
            mRlMaskTwo.setVisibility(View.GONE);
        }

        mTvBtnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRlMaskOne.setVisibility(View.GONE);
                SharePreferenceUtils.putBoolean(sharedPreferences, KEY_GUIDE_ONE,true);
                // Step two follows step one only for live playback; KEY_GUIDE_TWO is stored as
                // false so step two appears again on the next open. Other playback has no step
                // two, so step one finishes the guide as step two's button does.
                if (isLivePlay(mCurrentPlayerModel)) {
                    mRlMaskTwo.setVisibility(View.VISIBLE);
                    SharePreferenceUtils.putBoolean(sharedPreferences, KEY_GUIDE_TWO,false);
                } else {
                    mTvBtnTwo.performClick();
                }
            }
        });
        // Finishing step two hides all four masks and stores both keys as true, so the next
        // initMaskLayout and initNewGuideLayout keep everything hidden.
        mTvBtnTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRlMaskOne.setVisibility(View.GONE);
                mRlMaskTwo.setVisibility(View.GONE);
                if (mTitleMask != null) {
                    mTitleMask.setVisibility(View.GONE);
                }
                if (mListMask != null) {
                    mListMask.setVisibility(View.GONE);
                }
                SharePreferenceUtils.putBoolean(sharedPreferences, KEY_GUIDE_ONE,true);
                SharePreferenceUtils.putBoolean(sharedPreferences, KEY_GUIDE_TWO,true);
            }
        });
    }


    /**
     * 初始化视频云全局配置
     */
    private void initSuperVodGlobalSetting() {
        // Writes into the shared singleton, not a copy, so these values hold for every reader of
        // it; init runs this before the posted playback starts.
        SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();
        prefs.enableFloatWindow = true;
        // 小窗口的位置，因为是小window，所以位置是小window在屏幕的左上角。
        SuperPlayerGlobalConfig.TXRect rect = new SuperPlayerGlobalConfig.TXRect();
        rect.x = 0;
        rect.y = 0;
        rect.width = 810;
        rect.height = 540;
        // A 810 by 540 rectangle anchored at the top-left corner, x 0 and y 0.
        prefs.floatViewRect = rect;
        //设置最多缓存 5 个
        prefs.maxCacheItem = 5;
        //默认开启硬件加速
        prefs.enableHWAcceleration = true;
        //设置渲染模式，铺满(PLAYER_RENDER_MODE_FULL_FILL_SCREEN)/适应(PLAYER_RENDER_MODE_ADJUST_RESOLUTION)
        prefs.renderMode = 1;
    }


    private void initView() {
        mSuperPlayerView = (SuperPlayerView) findViewById(R.id.superVodPlayerView);
        // Routes the player's events to the callback methods below, which in turn consult the host
        // callback.
        mSuperPlayerView.setPlayerViewCallback(this);
        if (showNewGuide) initNewGuideLayout();
        // The title and list masks come from setMaskLayout; if it was not called before
        // onCreateView, both are null and only the preference check runs.
        if (showNewGuide) initMaskLayout();
    }

    private boolean isLivePlay(VideoModel videoModel) {
        return SuperPlayerUtil.isLivePlay(videoModel.videoURL);
    }

    /**
     * 播放网上的视频
     */
    private void playNewVideo(String videoURL) {
        // The model gets a fixed title and cover image, and its appid keeps the VideoModel
        // default.
        VideoModel videoModel = new VideoModel();
        videoModel.title = "测试视频";
        videoModel.videoURL = videoURL;
        videoModel.placeholderImage ="http://cover.example/coverImg.jpg";

        playVideoModel(videoModel);
    }

    /**
     * 播放视频
     */
    private void playVideoModel(VideoModel videoModel) {
        // A non-empty URL takes precedence over fileid; when both are empty the model carries only
        // the appId and is still passed to the player.
        SuperPlayerModel superPlayerModel = new SuperPlayerModel();
        superPlayerModel.appId = videoModel.appid;
        if (!TextUtils.isEmpty(videoModel.videoURL)) {
            superPlayerModel.title = videoModel.title;
            superPlayerModel.url = videoModel.videoURL;
            superPlayerModel.qualityName = "原画1";
            // Each quality entry is copied in order, so a model with a main URL and two
            // multiVideoURLs yields url plus a two-item multiURLs list; a null list leaves
            // multiURLs empty but not null.
            superPlayerModel.multiURLs = new ArrayList<>();
            List<VideoModel.VideoPlayerURL> videoPlayerURLS = videoModel.multiVideoURLs;
            if (videoPlayerURLS != null) {
                for (VideoModel.VideoPlayerURL videoPlayerURL : videoPlayerURLS) {
                    superPlayerModel.multiURLs.add(new SuperPlayerModel.SuperPlayerURL(videoPlayerURL.url, videoPlayerURL.title));
                }
            }
        } else if (!TextUtils.isEmpty(videoModel.fileid)) {
            superPlayerModel.videoId = new SuperPlayerVideoId();
            superPlayerModel.videoId.fileId = videoModel.fileid;
        }
        // Stored before the guide check because step one's button reads this model to decide
        // whether step two follows.
        mCurrentPlayerModel = superPlayerModel;
        // Step two is revealed here when the guide layout exists, the new stream is live, step one
        // is done and step two is not.
        if (showNewGuide && mRlMaskTwo != null && isLivePlay(superPlayerModel)) {
            SharedPreferences sharedPreferences = SharePreferenceUtils.newInstance(mActivity, SHARE_PREFERENCE_NAME);
            if (SharePreferenceUtils.getBoolean(sharedPreferences, KEY_GUIDE_ONE)
                    && !SharePreferenceUtils.getBoolean(sharedPreferences, KEY_GUIDE_TWO)) {
                mRlMaskTwo.setVisibility(View.VISIBLE);
            }
        }
        mSuperPlayerView.playWithModel(superPlayerModel);
    }

    private void scanQRCode() {
        playNewVideo("http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mContext = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        mInflate = inflater.inflate(R.layout.fragment_supervod_player, container, false);
        init(mInflate);
        return mInflate;
    }

    /**
     * Order matters: views are found before the global config is written, and playback is posted
     * last so it starts after that config is in place.
     */
    public void init(View mInflate) {
        checkPermission();
        initView();
        initData();

        //延时模拟扫二维码
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scanQRCode();
            }
        }, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back button is handled; in state 1 it goes to showFloatWindow, in any other
        // state the activity is finished.
        if (id == R.id.iv_back) {
            if (mSuperPlayerView.getPlayState() == 1) {
                showFloatWindow();
            } else {
                finish();
            }
        }
    }


    private void showFloatWindow() {
        // State 1 switches the player to mode 3; any other state resets the player and finishes
        // the activity.
        if (mSuperPlayerView.getPlayState() == 1) {
            mSuperPlayerView.requestPlayMode(3);
        } else {
            mSuperPlayerView.resetPlayer();
            finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released first; a reset follows only when it is not in mode 3, so mode 3
        // skips the reset.
        mSuperPlayerView.release();
        if (mSuperPlayerView.getPlayMode() != 3) {
            mSuperPlayerView.resetPlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        new StringBuilder("onPause state :").append(mSuperPlayerView.getPlayState()).toString();
        // In mode 3 the player is not paused, so playback keeps going while the fragment is
        // paused.
        if (mSuperPlayerView.getPlayMode() != 3) {
            mSuperPlayerView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a player in state 1 is resumed, and if it is in mode 3 it is asked to return to
        // mode 1.
        if (mSuperPlayerView.getPlayState() == 1) {
            new StringBuilder("onResume state :").append(mSuperPlayerView.getPlayState()).toString();
            mSuperPlayerView.onResume();
            if (mSuperPlayerView.getPlayMode() == 3) {
                mSuperPlayerView.requestPlayMode(1);
            }
        }
    }

    public int getPlayState() {
        // Before onCreateView the player view does not exist, so 2 is returned instead of asking
        // it.
        if (mSuperPlayerView == null)
            return 2;
        return mSuperPlayerView.getPlayState();
    }

    public SuperPlayerView getSuperPlayerView() {
        return mSuperPlayerView;
    }

    @Override
    public void onStartFullScreenPlay() {
        // The host's boolean result is ignored for both full-screen events; they are only
        // forwarded.
        if (mOnSuperPlayerCallback != null) {
            mOnSuperPlayerCallback.onStartFullScreenPlay();
        }
    }

    @Override
    public void onStopFullScreenPlay() {
        if (mOnSuperPlayerCallback != null) {
            mOnSuperPlayerCallback.onStopFullScreenPlay();
        }
    }

    @Override
    public void onClickFloatCloseBtn() {
        boolean result = false;
        if (mOnSuperPlayerCallback != null) {
            result = mOnSuperPlayerCallback.onClickFloatCloseBtn();
        }
        // With no host callback, or when it returns false, the fragment resets the player and
        // finishes the activity; true leaves both to the host.
        if (!result) {
            mSuperPlayerView.resetPlayer();
            finish();
        }
    }

    @Override
    public void onClickSmallReturnBtn() {
        boolean result = false;
        if (mOnSuperPlayerCallback != null) {
            result = mOnSuperPlayerCallback.onClickSmallReturnBtn();
        }
        // Unlike the close button, a false result here finishes the activity without resetting the
        // player.
        if (!result) {
            finish();
        }
    }

    @Override
    public void onStartFloatWindowPlay() {
        boolean result = false;
        if (mOnSuperPlayerCallback != null) {
            result = mOnSuperPlayerCallback.onStartFloatWindowPlay();
        }
        if (!result) {
            //返回桌面
            Intent home = new Intent(Intent.ACTION_MAIN);
            // A false result sends the user to the home screen; FLAG_ACTIVITY_NEW_TASK puts the
            // launcher in its own task while this activity stays in the background.
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        }
    }

    public void requestPlayMode(int mode){
        // Does nothing until onCreateView has created the player view.
        if(mSuperPlayerView!=null){
            mSuperPlayerView.requestPlayMode(mode);
        }
    }
    private boolean isLivePlay(SuperPlayerModel superPlayerModel){
        return SuperPlayerUtil.isLivePlay(superPlayerModel);
    }



    /**
     * @param titleMask 滚动区域头部蒙层
     * @param listMask  滚动区域列表蒙层
     */
    public void setMaskLayout(View titleMask, View listMask) {
        // Must be called before onCreateView for initMaskLayout to set these masks' listeners and
        // visibility; step two's button hides them whenever they are set.
        mTitleMask = titleMask;
        mListMask = listMask;
    }

    public void setPlayerCallback(OnSuperPlayerCallback mOnSuperPlayerCallback ) {
        this.mOnSuperPlayerCallback = mOnSuperPlayerCallback;
    }

    /**
     * For the close, return and float-window events, true tells the fragment the host handled them
     * and skips its own action; the full-screen results are not read.
     */
    public interface OnSuperPlayerCallback {
        boolean onClickFloatCloseBtn();

        boolean onClickSmallReturnBtn();

        boolean onStartFloatWindowPlay();

        boolean onStartFullScreenPlay();

        boolean onStopFullScreenPlay();
    }
}
