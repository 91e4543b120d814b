/*
 * Displays the introduction of a live-history entry (title, host avatar and name, watch count,
 * description and category tag) and handles paying for access. The LiveInfo comes from the
 * 'live_info' argument written by newInstance, is read in onCreate, and is drawn by bindLiveInfo
 * once initView runs. Tapping the apply button opens a PayDialog; a successful payment marks the
 * LiveInfo as paid, sends message 3 to the handler given through setHandlers, and redraws the pay
 * section if the fragment is still visible.
 */
package com.zaltator.medicalcloud.ui.fragment.livehistory;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.OnClick;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.widget.AvatarView;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.BaseFragment4;
import com.zaltator.medicalcloud.dialog.PayDialog;
import com.zaltator.medicalcloud.util.NumberFormatUtils;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.video.player.FragmentListener;

public class LiveHistoryIntroductionFragment extends BaseFragment4 {

    @Bind(R.id.ly_pay_for_grain)
    public LinearLayout ly_pay_for_grain;

    @Bind(R.id.tv_grain_apply_counts)
    public TextView tv_grain_apply_counts;

    @Bind(R.id.btn_applyfor_grain)
    public TextView btn_applyfor_grain;

    @Bind(R.id.ly_cardCoupon_none)
    public LinearLayout lyCardCouponNone;

    @Bind(R.id.cardCoupon)
    public ViewGroup lyCardCoupon;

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

    @Bind(R.id.effective)
    public TextView effective;

    @Bind(R.id.tv_share_mode)
    public TextView tv_share_mode;

    @Bind(R.id.tv_tag)
    public TextView tv_tag;

    @Bind(R.id.tv_tag_2)
    public TextView tv_tag_2;

    /**
     * May stay null when no argument was given; showPayDialog and bindLiveInfo check for that, and
     * a successful payment sets its paid flag in place.
     */
    public LiveInfo liveInfo;

    public FragmentListener shareHandler;

    /**
     * Optional; only payment success uses it, by sending an empty message whose what is 3.
     */
    public Handler callbackHandler;

    public long startTime;
    public long endTime;


    @Bind(R.id.btn_applyfor_to)
    public View btn_applyfor_to;

    @Bind(R.id.ly_applyfor_grain_btn)
    public LinearLayout ly_applyfor_grain_btn;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_history_play_introduction;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Draws liveInfo, which onCreate has already read, since onCreate runs before the
        // fragment's view is created.
        bindLiveInfo(liveInfo);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = this.getArguments();
        if (b != null) {
            Object obj = b.getSerializable("live_info");
            if (obj != null) {
                liveInfo = (LiveInfo) obj;
            }
        }
    }

    /**
     * With no live info it only shows an error toast, and when already paid it returns silently;
     * otherwise it shows a dialog stating the price formatted by NumberFormatUtils.
     */
    public void showPayDialog() {
        if(liveInfo == null) {
            BaseApplication.showToast(R.string.get_user_msg_error);
            return;
        }

        if (liveInfo != null && liveInfo.isPayed()) {
            return;
        }

        PayDialog dialog = new PayDialog(getContext());
        dialog.setOnPayListener(payDialogCallback);
        dialog.setMessage(String.format(BaseApplication.getFormattedString(R.string.need_to_pay_grain_amount, NumberFormatUtils.format(Integer.valueOf(liveInfo.getPrice())))));
        dialog.showDialog();
    }

    public PayDialog.PayDialogListener payDialogCallback = new PayDialog.PayDialogListener() {
        @Override
        public void onPay(View sender, PayDialog dialog) {
            // A loading overlay covers the request, and both the success and failure callbacks
            // hide it.
            PageNavigator.showLoading(getFragmentManager(), "LiveHistoryPay");
            ApiClient.payLiveHistory(liveInfo.getLiveID(), new ApiCallbackAdapter() {

                @Override
                public void onSuccess(String response) {
                    PageNavigator.hideLoading();
                    // On success the local paid flag is set without refetching, and the views are
                    // redrawn only if isVisible, since the response can arrive after the
                    // fragment's views are gone.
                    if (!ResponseHelper.isError(response)) {
                        dialog.dismissDialog();
                        BaseApplication.showToast(R.string.payment_successful);
                        liveInfo.setPayed(true);
                        if (callbackHandler != null) {
                            callbackHandler.sendEmptyMessage(3);
                        }
                        if (isVisible()) {
                            bindLiveInfo(liveInfo);
                        }
                    } else {
                        // Code -2094 gets extra handling from the dialog; every error, that one
                        // included, shows the server message and leaves the dialog open.
                        if (ResponseHelper.getCode(response) == -2094) {
                            dialog.handlePayError();
                        }
                        BaseApplication.showMessage(ResponseHelper.getMessage(response));
                    }
                }

                @Override
                public void onFailure() {
                    // A failed request only hides the overlay; the dialog stays open.
                    super.onFailure();
                    PageNavigator.hideLoading();
                }
            });
        }
    };

    @OnClick(R.id.btn_applyfor_grain)
    public void btn_applyfor_grain() {
        showPayDialog();
    }


    private void updatePayButton() {
        // Both states set the selected flag, text, btn_applyfor_to visibility and background, so
        // each call fully overwrites the previous state; liveInfo must be non-null.
        if(liveInfo.isPayed()) {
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
     * 支付相关ui设置
     */
    private void updatePayVisibility(LiveInfo live) {
        // Branches are checked in order: the host never sees the pay section, a paid entry shows
        // it with the paid button, and an unpaid one shows it only when getPayStatus is 1 and
        // hides it when 0. Any other status leaves it as bindLiveInfo set it, which is hidden.
        if(live.getHostUserID() == AppContext.getInstance().getUserId()) { //主播
            ly_pay_for_grain.setVisibility(View.GONE);
        } else if(live.isPayed()){
            ly_pay_for_grain.setVisibility(View.VISIBLE);
            tv_grain_apply_counts.setText(String.format(BaseApplication.getResString(R.string.video_apply_for_grain),
                    NumberFormatUtils.format(Integer.valueOf(live.getPrice()))));
            updatePayButton();
        } else {
            if(liveInfo.getPayStatus() == 1) {
                ly_pay_for_grain.setVisibility(View.VISIBLE);
                updatePayButton();
                tv_grain_apply_counts.setText(String.format(BaseApplication.getResString(R.string.video_apply_for_grain),
                        NumberFormatUtils.format(Integer.valueOf(liveInfo.getPrice()))));
            } else if(liveInfo.getPayStatus() == 0) {
                ly_pay_for_grain.setVisibility(View.GONE);
            }
        }
    }

    public static LiveHistoryIntroductionFragment newInstance(LiveInfo liveInfo) {
        LiveHistoryIntroductionFragment fragment = new LiveHistoryIntroductionFragment();
        Bundle args = new Bundle();
        // LiveInfo travels as a Serializable argument under the key onCreate reads back.
        args.putSerializable("live_info", liveInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores both handlers; of the two, only callbackHandler is read in this class, on payment
     * success.
     */
    public void setHandlers(Handler callbackHandler, FragmentListener shareHandlers) {
        this.callbackHandler = callbackHandler;
        this.shareHandler = shareHandlers;
    }

    public void bindLiveInfo(LiveInfo live) {
        // Each bind first hides these four groups so nothing from an earlier LiveInfo remains, and
        // only the pay section can be shown again below. It needs the bound views, so it must not
        // run before initView or after unbind.
        ly_pay_for_grain.setVisibility(View.GONE);
        lyCardCouponNone.setVisibility(View.GONE);
        lyCardCoupon.setVisibility(View.GONE);
        tv_share_mode.setVisibility(View.GONE);
        // A null LiveInfo clears only the description and shows an error toast; the other text
        // views keep what they showed.
        if (live == null) {
            tv_des.setText("");
            BaseApplication.showToast(R.string.get_user_msg_error);
            return;
        }

        tv_video_title.setText(live.getLiveTitle());
        avatarView.setAvatarUrl(getContext(), live.getAvatar(), true);
        avatarView.setShowSign(live.isUltraExpert());
        avatarView.setOnClickToUserDetailActivity(live.getHostUserID());
        tv_host_name.setText(live.getNickname());
        tv_watch_count.setText(String.valueOf(live.getWatchCount()));
        tv_des.setText(live.getLiveDescription());

        updatePayVisibility(live);
        // The category tag shows only for non-empty text, and the second tag is always hidden
        // here.
        if (!TextUtils.isEmpty(live.getLiveCategory())) {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText(live.getLiveCategory());
        } else {
            tv_tag.setVisibility(View.GONE);
        }
        tv_tag_2.setVisibility(View.GONE);
    }
}
