/*
 * Shows a video's details (title, host avatar and name, watch count, description and category
 * tags). Depending on account mode, it adds either a coupon panel or a pay-with-grain panel, all
 * drawn from a VideoInfo passed in through newInstance's arguments. refreshView hides the optional
 * panels and fills the common fields. It then delegates to bindPayInfo or bindCouponInfo, which
 * choose what to show from ownership, share mode, payment state and coupon type. A time-limited
 * coupon starts a per-minute Timer whose task advances currentTime and posts an event, and a
 * main-thread subscriber redraws the remaining time while the fragment is registered between
 * onStart and onStop. Paying goes through PayDialog and ApiClient, then marks the VideoInfo paid
 * and refreshes.
 */
package com.zaltator.medicalcloud.ui.fragment.liveschool;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import androidx.annotation.Nullable;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.VideoInfo;
import com.zaltator.medicalcloud.bean.coupon.CardCoupon;
import com.zaltator.medicalcloud.widget.AvatarView;

import com.zaltator.medicalcloud.event.UpdateEffectiveTimeEvent;
import com.zaltator.medicalcloud.event.UpdateEffectiveTimesEvent;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.BaseFragment4;
import com.zaltator.medicalcloud.dialog.PayDialog;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.NumberFormatUtils;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.format.TimeUtils;
import com.zaltator.medicalcloud.video.player.FragmentListener;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频介绍
 */
public class VideoPlayIntroductionFragment extends BaseFragment4 {
    /**
     * Price panel with the apply button; it is shown for paid videos in pay mode, or by
     * updateCouponNoneView when payStatus is 1.
     */
    @Bind(R.id.ly_pay_for_grain)
    public LinearLayout ly_pay_for_grain;//付费额度
    @Bind(R.id.tv_grain_apply_counts)
    public TextView tv_grain_apply_counts;//粒数
    /**
     * Hint shown when no coupon applies; updateCouponNoneView hides it for share mode 2.
     */
    @Bind(R.id.ly_cardCoupon_none)
    public LinearLayout lyCardCouponNone;//没有抵用劵的时候显示，body
    /**
     * Coupon panel; tv_type and effective inside it are filled according to the coupon's
     * usingType.
     */
    @Bind(R.id.cardCoupon)
    public ViewGroup lyCardCoupon;//优惠劵的时候显示，body


    @Bind(R.id.tv_video_title)
    public TextView tv_video_title;
    @Bind(R.id.tweet_icon)
    public AvatarView avatarView;

    @Bind(R.id.tv_host_name)
    public TextView tv_host_name;
    @Bind(R.id.tv_watch_count)
    public TextView tv_watch_count;
    @Bind(R.id.tv_des)
    public TextView tv_des;
    @Bind(R.id.tv_type)
    public TextView tv_type;
    /**
     * Holds either the remaining use count or the remaining time; the binders and both event
     * handlers rewrite it.
     */
    @Bind(R.id.effective)
    public TextView effective;
    @Bind(R.id.tv_share_mode)
    public TextView tv_share_mode;//显示是分享模式
    @Bind(R.id.tv_tag)
    public TextView tv_tag;
    @Bind(R.id.tv_tag_2)
    public TextView tv_tag_2;

    @Bind(R.id.btn_applyfor_grain)
    public TextView btn_applyfor_grain;
    /**
     * updateApplyButton hides this once the video is paid and shows it otherwise.
     */
    @Bind(R.id.btn_applyfor_to)
    public View btn_applyfor_to;
    @Bind(R.id.ly_applyfor_grain_btn)
    public LinearLayout ly_applyfor_grain_btn;

    /**
     * Read from the arguments in onCreate; when it is null, refreshView and the grain button only
     * show an error toast.
     */
    public VideoInfo videoInfo;
    public FragmentListener listener;
    /**
     * Set through setHandlers; after a successful payment it receives empty message 3, if it is
     * not null.
     */
    public Handler handler;
    /**
     * Created at most once by the coupon binders; cancelTimer stops it and clears the field so a
     * later bind can create a new one.
     */
    public Timer timer;
    public EffectiveTimeTask timerTask;
    /**
     * Both values are parsed with TimeUtils.DEFAULT_PATTERN. Only currentTime moves, by MINUTE per
     * tick, while expirationTime stays fixed until the next bind.
     */
    public long expirationTime;//过期时间
    public long currentTime;//当前时间

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_play_introduction;
    }


    /**
     * Passes videoInfo as is to AccountUtil.showApplyDialog, together with the confirmation text
     * resource.
     */
    @OnClick(R.id.btn_applyfor)
    public void btn_applyfor() {
        AccountUtil.showApplyDialog(BaseApplication.getResString(R.string.whether_to_send_request), videoInfo,
                getContext(), getFragmentManager());
    }

    @OnClick(R.id.ly_applyfor_grain_btn)
    public void btn_applyfor_grain() {
        // Without a VideoInfo there is no price or id to pay for, so only the error toast is
        // shown.
        if (videoInfo == null) {
            BaseApplication.showToast(R.string.get_user_msg_error);
            return;
        }
        boolean hasPayed = videoInfo.isPayed();

        // A paid video gets no dialog; the button then only reflects the paid state set by
        // updateApplyButton.
        if (hasPayed) {//已付费
            return;
        }
        PayDialog dialog = new PayDialog(getContext());
        dialog.setPayListener(payListener);
        // The price is formatted by NumberFormatUtils before it is put into the message resource.
        dialog.setMessage(String.format(BaseApplication.formatResString(R.string.need_to_pay_grain_amount,
                new Object[]{NumberFormatUtils.format(videoInfo.getPrice())})));
        dialog.showDialog();
    }

    /**
     * PayDialog calls this on confirm and passes itself in, so the outcome of the request can be
     * shown on that dialog.
     */
    public PayDialog.PayDialogListener payListener = new PayDialog.PayDialogListener() {
        @Override
        public void onConfirm(View button, PayDialog dialog) {
            // The loading indicator tagged VideoPay stays up until the request returns; both
            // onSuccess and onFinish hide it.
            PageNavigator.showLoading(getFragmentManager(), "VideoPay");
            ApiClient.payForVideo(videoInfo.getVideoID(), new ApiCallbackAdapter() {
                @Override
                public void onSuccess(String content) {
                    PageNavigator.hideLoading();
                    // A reply can arrive through onSuccess and still be an error, so
                    // ResponseHelper checks the body first.
                    boolean failed = ResponseHelper.isError(content);
                    if (failed) {
                        int errorCode = ResponseHelper.getErrorCode(content);
                        // Only error code -2094 calls dialog.onBalanceError. Every error shows the
                        // server's message, and the dialog stays open.
                        if (errorCode == -2094) {
                            dialog.onBalanceError();
                        }
                        BaseApplication.showToastText(ResponseHelper.getMessage(content));
                    } else {
                        // On success the local VideoInfo is marked paid, so refreshView takes the
                        // paid branch of bindPayInfo without reloading.
                        dialog.dismissDialog();
                        BaseApplication.showToast(R.string.payment_successful);
                        videoInfo.setPayed(true);
                        if (handler != null) {
                            handler.sendEmptyMessage(3);
                        }
                        // refreshView writes to the bound views, so it runs only while the
                        // fragment is visible; otherwise the paid state shows on the next
                        // refreshView call.
                        if (isVisible()) {
                            refreshView();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    PageNavigator.hideLoading();
                }
            });
        }
    };

    private void resetViews() {
    }

    private void resetState() {
    }

    @Override
    public void onDataReady() {
    }

    /**
     * Renders as soon as the view is set up; refreshView reads the videoInfo that onCreate took
     * from the arguments.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        refreshView();
    }

    public void refreshView() {
        // Every optional panel starts hidden, so each refresh shows only what the current branch
        // turns on; for example, after payment the coupon panel disappears.
        lyCardCouponNone.setVisibility(View.GONE);
        ly_pay_for_grain.setVisibility(View.GONE);
        lyCardCoupon.setVisibility(View.GONE);
        tv_share_mode.setVisibility(View.GONE);

        // With no VideoInfo only the description is cleared and an error toast shown; the other
        // texts keep their previous content.
        if (videoInfo == null) {
            tv_des.setText("");
            BaseApplication.showToast(R.string.get_user_msg_error);
            return;
        }

        tv_video_title.setText(videoInfo.getVideoName());
        avatarView.setAvatarUrl(getContext(), videoInfo.getAvatar(), true);
        avatarView.setShowSign(videoInfo.isUltraExpert());
        avatarView.setOnClickToUserDetailActivity(videoInfo.getCreateUserID());
        tv_host_name.setText(videoInfo.getNickname());
        tv_watch_count.setText(String.valueOf(videoInfo.getWatchCount()));
        tv_des.setText(videoInfo.getVideoDesc());

        // Account mode picks the panel logic: pay mode may show the grain payment area, while the
        // other mode shows only coupon information.
        if (AccountUtil.isPayMode()) {
            bindPayInfo();
        } else {
            bindCouponInfo();
        }

        // The category tag appears only for a non-empty category, and tv_tag_2 follows the
        // essential flag.
        if (!TextUtils.isEmpty(videoInfo.getVideoCategory())) {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText(videoInfo.getVideoCategory());
        } else {
            tv_tag.setVisibility(View.GONE);
        }

        tv_tag_2.setVisibility(videoInfo.isEssential() ? View.VISIBLE : View.GONE);

    }

    private void bindCouponInfo() {
        // The creator sees the video's share-mode label instead of coupon details.
        if (videoInfo.getCreateUserID() == AppContext.getInstance().getUserId()) {
            tv_share_mode.setVisibility(View.VISIBLE);
            String[] val = BaseApplication.getResStringArray(R.array.video_share_mode);
            int shareMode = videoInfo.getShareMode();
            // The bounds check guards the array index: with a three-entry array, shareMode 3 or -1
            // hides the label instead of throwing.
            if (shareMode >= 0 && shareMode < val.length) {
                tv_share_mode.setText(val[shareMode]);
                tv_share_mode.setBackgroundResource(AccountUtil.getShareModeBackground(shareMode));
            } else {
                tv_share_mode.setVisibility(View.GONE);
            }
        } else {//只有不是分享模式，才显示出来
            // For other users, share mode 2 shows no coupon area at all.
            if (videoInfo.getShareMode() != 2) {
                boolean hasCoupon = videoInfo.isHasCoupon();
                if (hasCoupon) {
                    CardCoupon coupon = videoInfo.getCouponData();
                    if (coupon != null) {
                        lyCardCoupon.setVisibility(View.VISIBLE);
                        String html = null;
                        // usingType 0 shows a count and 1 shows the remaining time; any other
                        // value leaves the panel visible with tv_type and effective unchanged.
                        if (coupon.getUsingType() == 0) {//次数
                            tv_type.setText(R.string.limit_coupon);
                            // Builds HTML so the count appears in the accent color between two
                            // resource strings, and Html.fromHtml renders it.
                            html = BaseApplication.getResString(R.string.coup_effective_limit) + "<font color='"
                                    + BaseApplication.getResString(R.string.app_colorAccent_dark) + "'>" + coupon.getEffectiveTimes() + "</font>"
                                    + BaseApplication.getResString(R.string.coup_effective_limit_times);

                            effective.setText(Html.fromHtml(html));
                        } else if (coupon.getUsingType() == 1) {//时间
                            tv_type.setText(R.string.time_coupon);
                            // Both times are parsed with the same pattern, so the text below shows
                            // the span between them.
                            expirationTime = TimeUtils.parseTime(coupon.getExpirationTime(), TimeUtils.DEFAULT_PATTERN);
                            currentTime = TimeUtils.parseTime(videoInfo.getCurrentTime(), TimeUtils.DEFAULT_PATTERN);
                            String time = TimeUtils.formatRemaining(expirationTime, currentTime,
                                    BaseApplication.getResString(R.string.app_colorAccent_dark), 3, false);
                            effective.setText(Html.fromHtml(getString(R.string.time_remaining) + time));
                            // The null check stops repeated refreshes from stacking timers, and an
                            // existing task simply continues from the freshly parsed times. The
                            // daemon Timer first fires after one minute, then every minute.
                            if (timer == null) {
                                timer = new Timer(true);
                                timerTask = new EffectiveTimeTask();
                                timer.schedule(timerTask, VideoPlayIntroductionFragment.MINUTE, VideoPlayIntroductionFragment.MINUTE);//每分钟更新一次
                            }
                        }
                    } else {//coupon为null
                        lyCardCouponNone.setVisibility(View.VISIBLE);
                    }
                } else {//没有优惠劵
                    lyCardCouponNone.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Timer.cancel drops the pending task, and setting the field to null lets a later bind start a
     * fresh timer.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Uses the same owner branch as bindCouponInfo; for other users, the paid state is checked
     * before any coupon logic.
     */
    private void bindPayInfo() {
        if (videoInfo.getCreateUserID() == AppContext.getInstance().getUserId()) {//自己创建的
            tv_share_mode.setVisibility(View.VISIBLE);
            String[] val = BaseApplication.getResStringArray(R.array.video_share_mode);
            int shareMode = videoInfo.getShareMode();
            if (shareMode >= 0 && shareMode < val.length) {
                tv_share_mode.setText(val[shareMode]);
                tv_share_mode.setBackgroundResource(AccountUtil.getShareModeBackground(shareMode));
            } else {
                tv_share_mode.setVisibility(View.GONE);
            }
        } else {
            // A paid video shows the price panel in its applied state. An unpaid one shows coupon
            // details unless share mode is 2 and payStatus is not 1, in which case nothing beyond
            // the cleared state appears.
            if (videoInfo.isPayed()) {//已付费
                ly_pay_for_grain.setVisibility(View.VISIBLE);
                tv_grain_apply_counts.setText(String.format(BaseApplication.getResString(R.string.video_apply_for_grain),
                        NumberFormatUtils.format(videoInfo.getPrice())));
                // The timer is cancelled after this because a paid video no longer shows coupon
                // time.
                updateApplyButton();
                //关闭定时器
                cancelTimer();
            } else if (videoInfo.getShareMode() != 2 || videoInfo.getPayStatus() == 1) {//未付费
                boolean hasCoupon = videoInfo.isHasCoupon();
                if (hasCoupon) {
                    CardCoupon coupon = videoInfo.getCouponData();
                    if (coupon != null) {
                        lyCardCoupon.setVisibility(View.VISIBLE);
                        String html = null;
                        if (coupon.getUsingType() == 0) {//次数
                            tv_type.setText(R.string.limit_coupon);
                            html = BaseApplication.getResString(R.string.coup_effective_limit) + "<font color='"
                                    + BaseApplication.getResString(R.string.app_colorAccent_dark) + "'>" + coupon.getEffectiveTimes() + "</font>"
                                    + BaseApplication.getResString(R.string.coup_effective_limit_times);

                            effective.setText(Html.fromHtml(html));
                        } else if (coupon.getUsingType() == 1) {//时间
                            tv_type.setText(R.string.time_coupon);
                            expirationTime = TimeUtils.parseTime(coupon.getExpirationTime(), TimeUtils.DEFAULT_PATTERN);
                            currentTime = TimeUtils.parseTime(videoInfo.getCurrentTime(), TimeUtils.DEFAULT_PATTERN);
                            String time = TimeUtils.formatRemaining(expirationTime, currentTime,
                                    BaseApplication.getResString(R.string.app_colorAccent_dark), 3, false);
                            effective.setText(Html.fromHtml(getString(R.string.time_remaining) + time));
                            if (timer == null) {
                                timer = new Timer(true);
                                timerTask = new EffectiveTimeTask();
                                timer.schedule(timerTask, VideoPlayIntroductionFragment.MINUTE, VideoPlayIntroductionFragment.MINUTE);//每分钟更新一次
                            }
                        }
                    } else {//coupon为null
                        // Missing coupon data is handled exactly like having no coupon.
                        updateCouponNoneView();
                    }
                } else {//没有优惠劵
                    updateCouponNoneView();
                }
            }
        }
    }

    /**
     * Keeps the button in step with isPayed. Paid selects it, swaps in the applied text and green
     * background, and hides btn_applyfor_to; unpaid restores the orange look.
     */
    private void updateApplyButton() {
        if (videoInfo.isPayed()) {
            btn_applyfor_grain.setSelected(true);
            btn_applyfor_grain.setText(R.string.applyed_for_grain);
            btn_applyfor_to.setVisibility(View.GONE);
            ly_applyfor_grain_btn.setBackgroundResource(R.drawable.shape_rectangle_green_normal);
        } else {
            btn_applyfor_grain.setSelected(false);
            btn_applyfor_grain.setText(R.string.apply_for_grain);
            btn_applyfor_to.setVisibility(View.VISIBLE);
            ly_applyfor_grain_btn.setBackgroundResource(R.drawable.shape_rectangle_orange_pay_for);
        }
    }

    /**
     * 没有可用优惠劵时，更新提示和付费区域的显示
     */
    private void updateCouponNoneView() {
        // Example: shareMode 2 with payStatus 1 hides the hint but still shows the price panel
        // with its button.
        if (videoInfo.getShareMode() == 2) {
            lyCardCouponNone.setVisibility(View.GONE);
        } else {
            lyCardCouponNone.setVisibility(View.VISIBLE);
        }

        // payStatus values other than 0 and 1 leave the pay panel as refreshView left it, which is
        // hidden.
        if (videoInfo.getPayStatus() == 1) {
            ly_pay_for_grain.setVisibility(View.VISIBLE);
            updateApplyButton();
            tv_grain_apply_counts.setText(String.format(BaseApplication.getResString(R.string.video_apply_for_grain),
                    NumberFormatUtils.format(videoInfo.getPrice())));
        } else if (videoInfo.getPayStatus() == 0) {
            ly_pay_for_grain.setVisibility(View.GONE);
        }
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so data has to arrive
     * through newInstance's arguments.
     */
    public VideoPlayIntroductionFragment() {
    }


    public static VideoPlayIntroductionFragment newInstance(VideoInfo videoInfo) {
        VideoPlayIntroductionFragment fragment = new VideoPlayIntroductionFragment();
        Bundle args = new Bundle();
        // Stored as Serializable under video_info, the key that onCreate reads back.
        args.putSerializable("video_info", videoInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment created without newInstance has no arguments and keeps videoInfo null.
        Bundle args = getArguments();
        if (args != null) {
            videoInfo = (VideoInfo) args.getSerializable("video_info");
        }
    }


    /**
     * Both are stored as given, including null; a null handler just skips the payment-success
     * message.
     */
    public void setHandlers(Handler handler, FragmentListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer along with the view, so no more ticks are posted after the views are
        // gone.
        cancelTimer();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only while started, so ticks posted while stopped are missed.
        // currentTime still advances meanwhile, so the next delivered tick shows the caught-up
        // value.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }


    /**
     * Runs on the main thread because the timer task posts from its own thread. It redraws from
     * the fields; for example, after one tick currentTime moves from 9:58 to 9:59 while
     * expirationTime stays 10:00.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEffectivetTime(UpdateEffectiveTimeEvent event) {
        LogUtils2.debug(TAG, "更新券的有效时间");
        // effective becomes null once the binder's unbind has run, so late events are ignored.
        if (effective == null) {
            return;
        }
        String time = TimeUtils.formatRemaining(expirationTime, currentTime,
                BaseApplication.getResString(R.string.app_colorAccent_dark), 3, false);
        effective.setText(Html.fromHtml(getString(R.string.time_remaining) + time));
    }


    /**
     * Redraws the count from the coupon carried by the event, using the same HTML as the usingType
     * 0 branch in the binders.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEffectivetTimes(UpdateEffectiveTimesEvent event) {

        LogUtils2.debug(TAG, "更新券的有效次数");
        CardCoupon coupon = event.getCoupon();

        if (effective == null || coupon == null) {
            return;
        }

        String html = BaseApplication.getResString(R.string.coup_effective_limit) + "<font color='"
                + BaseApplication.getResString(R.string.app_colorAccent_dark) + "'>" + coupon.getEffectiveTimes() + "</font>"
                + BaseApplication.getResString(R.string.coup_effective_limit_times);
        effective.setText(Html.fromHtml(html));

    }


    /**
     * One minute in milliseconds (60000), used as the timer delay, the period and the currentTime
     * step.
     */
    private static final long MINUTE = 1000 * 60;

    /**
     * 定时任务，更新有效时间
     */
    public class EffectiveTimeTask extends TimerTask {

        public EffectiveTimeTask() {
        }

        /**
         * Runs on the Timer's background thread, so it only advances currentTime and posts an
         * event; the main-thread subscriber updates the view.
         */
        @Override
        public void run() {
            // When the view field has been cleared, the tick is skipped and currentTime does not
            // advance.
            if (effective == null) {
                return;
            }
            currentTime += MINUTE;
            EventBus.getDefault().post(new UpdateEffectiveTimeEvent());
        }
    }


}
