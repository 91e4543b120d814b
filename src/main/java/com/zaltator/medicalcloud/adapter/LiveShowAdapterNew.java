/*
 * Turns LiveInfo items into list rows and carries each row's actions. convert picks the badges,
 * counter, reminder controls and delete view from the item's live type, then fills the title,
 * cover, host name and guest names. A row hosted by the current user gets a delete view. Its click
 * starts a confirm-then-request chain that reads this adapter's public page, pageType and context
 * fields and removes the row on success. A type 2 row hosted by someone else gets reminder
 * toggles; they call the server, update the item's appointment flag and count, and redraw the
 * list. The verify callbacks act on currentLive, which is set by a tap on the open-reminder view.
 */
package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.UserItem;

import com.zaltator.medicalcloud.event.LiveAppointmentChangedEvent;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.verify.code.CodeVerifyListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveShowAdapterNew extends BaseQuickAdapter<LiveInfo, LiveShowAdapterNew.LiveShowViewHolder> implements CodeVerifyListener {

	public int lastPosition = 0;
	/**
	 * Read once in the constructor. Each row compares its host id with this value to choose
	 * between delete and reminder controls.
	 */
	public int currentUserId;
	/**
	 * Passed to PageNavigator.showLoading, both here and by the delete dialog listeners.
	 */
	public FragmentManager page;
	/**
	 * The delete callbacks compare this with 104, and the reminder handlers compare it with 105,
	 * to decide whether to post an event.
	 */
	public int pageType;
	/**
	 * onVerifySuccess dereferences this field, so a reminder tap must set it before that callback
	 * arrives.
	 */
	public LiveInfo currentLive;
	/**
	 * Floor for the appointment count after a successful reminder cancel.
	 */
	public static final int DEFAULT_VALUE = 0;
	/**
	 * Every branch of convert overwrites this before the cover loads, so it always matches the row
	 * being drawn.
	 */
	public String imageBaseUrl;
	public int screenWidth;
	/**
	 * Cover size in pixels: the height comes from 195dp, and the width is the full screen width.
	 */
	public int coverHeight;
	public Context context;
    /**
     * The user id and sizes are read only here, so rows drawn later keep these values.
     */
    public LiveShowAdapterNew(Context context,
							   int layoutResId, @Nullable List<LiveInfo> data,FragmentManager page,int pageType) {
        super(layoutResId, data);
		this.page = page;
		currentUserId=AppContext.getInstance().getUserId();
		this.pageType = pageType;
		screenWidth = AppContext.screenWidthPx;
		coverHeight = (int) ScreenUtils2.dp2px(195.0F);
		this.context = context;
    }

    /**
     * Holders are recycled, so every branch sets the visibility of the three badges, the reminder
     * row, the count and the delete view. A branch that skipped one would show the previous item's
     * state.
     */
    @Override
    public void convert(final LiveShowViewHolder holder, final LiveInfo info) {

		final ArrayList<UserItem> guestUser = info.getGuestUser();

		final int liveID = info.getLiveID();

		// Type 1 shows no badges, reminder row or delete view. Its base URL is empty, so
		// getLiveCover is used as the whole cover address.
		if(info.getLiveType() == 1) {
			holder.ivLiveLogo.setVisibility(View.GONE);
			holder.ivFnishLogo.setVisibility(View.GONE);
			holder.ivLivePreviewLogo.setVisibility(View.GONE);

			imageBaseUrl = "";

			if(info.isMemberCountShow()) {
				holder.tvWatchCount.setText(info.getWatchCount()+"");
				holder.tvWatchCount.setVisibility(View.VISIBLE);
			}
			else holder.tvWatchCount.setVisibility(View.GONE);

			holder.rlLivePreRemind.setVisibility(View.GONE);
			holder.tvDel.setVisibility(View.GONE);
		}

		else if(info.getLiveType() == 2){

			imageBaseUrl = "http://cdn.example";
			holder.ivLiveLogo.setVisibility(View.GONE);
			holder.ivFnishLogo.setVisibility(View.GONE);
			holder.ivLivePreviewLogo.setVisibility(View.VISIBLE);

			holder.rlLivePreRemind.setVisibility(View.VISIBLE);
			if(info.isMemberCountShow()) {
				holder.tvWatchCount.setText(info.getAppointCount()+"");
				holder.tvWatchCount.setVisibility(View.VISIBLE);
			}

			else holder.tvWatchCount.setVisibility(View.GONE);

			//这个控制点击“预约提醒”按钮
			bindAppointButtons(holder, info, liveID);
		}

		else if(info.getLiveType() == 4){
			// Type 4: a live item shows the logo unchecked with the consultation label; otherwise
			// the finished badge is shown.
			if (info.isLiving()) {
				holder.ivLiveLogo.setChecked(false);
				holder.ivLiveLogo.setText(R.string.consultation);
				holder.ivLiveLogo.setVisibility(View.VISIBLE);
				holder.ivFnishLogo.setVisibility(View.GONE);
			} else {
				holder.ivLiveLogo.setVisibility(View.GONE);
				holder.ivFnishLogo.setVisibility(View.VISIBLE);
			}
			holder.ivLivePreviewLogo.setVisibility(View.GONE);
			holder.rlLivePreRemind.setVisibility(View.GONE);

			imageBaseUrl = "http://cdn.example";
			if (info.isMemberCountShow()) {
				holder.tvWatchCount.setText(info.getMemberCount() + "");
				holder.tvWatchCount.setVisibility(View.VISIBLE);
			}
			else holder.tvWatchCount.setVisibility(View.GONE);

			bindDelete(holder,info,liveID);

		}

		else if(info.getLiveType() == 0){

			// Type 0: a live item with no push URL shows the logo checked with the not-beginning
			// label, and one with a URL shows it unchecked with the on-live label. An ended item
			// shows the finished badge.
			if (info.isLiving()) {
				if(TextUtils.isEmpty(info.getPushFlowURL())){
					holder.ivLiveLogo.setChecked(true);
					holder.ivLiveLogo.setText(R.string.live_not_beginning);
				}else{
					holder.ivLiveLogo.setChecked(false);
					holder.ivLiveLogo.setText(R.string.Live_on_live);
				}
				holder.ivLiveLogo.setVisibility(View.VISIBLE);
				holder.ivFnishLogo.setVisibility(View.GONE);
			} else {
				holder.ivLiveLogo.setVisibility(View.GONE);
				holder.ivFnishLogo.setVisibility(View.VISIBLE);

			}
			holder.ivLivePreviewLogo.setVisibility(View.GONE);
			holder.rlLivePreRemind.setVisibility(View.GONE);

			imageBaseUrl = "http://cdn.example";
			if (info.isMemberCountShow()) {
				holder.tvWatchCount.setText(info.getMemberCount() + "");
				holder.tvWatchCount.setVisibility(View.VISIBLE);
			}
			else holder.tvWatchCount.setVisibility(View.GONE);

			bindDelete(holder,info,liveID);
		}

		else {
			// Any other type is drawn as finished with no count, but its host still gets the
			// delete view.
			holder.ivLiveLogo.setVisibility(View.GONE);
			holder.ivFnishLogo.setVisibility(View.VISIBLE);
			holder.ivLivePreviewLogo.setVisibility(View.GONE);

			holder.rlLivePreRemind.setVisibility(View.GONE);
			holder.tvWatchCount.setVisibility(View.GONE);
			imageBaseUrl = "http://cdn.example";

			bindDelete(holder,info,liveID);
		}

		//绑定标题
		holder.tvTitle.setText(info.getLiveTitle());

		// The cover URL is the base plus the cover path, sized by FileTypeUtils to coverHeight by
		// screenWidth. The same mipmap is passed for both drawable arguments. Without a cover,
		// that mipmap is loaded directly.
		if (!TextUtils.isEmpty(info.getLiveCover())) {
			ImageLoader.loadUrl(context, FileTypeUtils.buildImageUrl(imageBaseUrl + info.getLiveCover(), coverHeight, screenWidth),R.mipmap.bg_macro_cloud_one,R.mipmap.bg_macro_cloud_one,holder.ivCover,screenWidth,coverHeight);

		} else {
			ImageLoader.loadResource(context, R.mipmap.bg_macro_cloud_one, holder.ivCover);
		}

		holder.tvHostName.setText(info.getNickname());

		// A null or empty guest list hides both the guest title and the guest names.
		if (guestUser != null && guestUser.size() > 0) {
			holder.tvGuestTitle.setVisibility(View.VISIBLE);
			holder.tvGuestName.setVisibility(View.VISIBLE);
			StringBuilder builder = new StringBuilder();
			for (UserItem item : guestUser) {
				// Names are joined with "、" and the trailing separator is then dropped, so "A、B、"
				// becomes "A、B". A single guest with an empty name leaves only the separator,
				// which is trimmed as well.
				builder.append(getDisplayName(item) + "、");
			}
			if (builder.length() > 0) {
				builder.deleteCharAt(builder.length() - 1);
			}
			holder.tvGuestName.setText(builder.toString());

		} else {
			holder.tvGuestTitle.setVisibility(View.GONE);
			holder.tvGuestName.setVisibility(View.GONE);
		}

	}



	/**
	 * Only the host sees the delete view. Its listener gets the live id and the holder, and its
	 * chain removes the row after the server confirms.
	 */
	private void bindDelete(LiveShowViewHolder holder,LiveInfo info,int liveId){
		if(info.getHostUserID()==currentUserId){
			holder.tvDel.setVisibility(View.VISIBLE);
			holder.tvDel.setOnClickListener(new WonderfulLiveDeleteClickListener(this, holder,liveId));
		}
		else
			holder.tvDel.setVisibility(View.GONE);
	}


	/**
	 * Sets the start-time line. A non-host sees exactly one of the open and close reminder views,
	 * chosen by isAppoint. The host sees neither, and instead gets the delete view wired to the
	 * LiveHeraldDeleteClickListener chain.
	 */
	private void bindAppointButtons(final LiveShowViewHolder holder,
									final LiveInfo info,final int liveId) {

		//直播时间
		if(!TextUtils.isEmpty(info.getLiveBeginDatetime())) {
			holder.tvLiveStartTime.setText(String.format(BaseApplication.getResString(R.string.the_live_broadcast_will_begin),
					DateUtils.formatDateTime(info.getLiveBeginDatetime())));
		} else {
			// Cleared explicitly so a recycled holder does not keep the previous item's time.
			holder.tvLiveStartTime.setText("");
		}

		//直播者和浏览者的显示
		if (info.getHostUserID() != currentUserId) {
			holder.tvDel.setVisibility(View.GONE);
			if (info.isAppoint()) {
				holder.tvOpenToRemind.setVisibility(View.GONE);
				holder.tvCloseToRemind.setVisibility(View.VISIBLE);
			} else {
				holder.tvOpenToRemind.setVisibility(View.VISIBLE);
				holder.tvCloseToRemind.setVisibility(View.GONE);
			}

			holder.tvOpenToRemind.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Recorded so that onVerifySuccess marks this item as verified.
					currentLive = info;
					makeAppointment(info, info.getLiveID());
				}
			});

			holder.tvCloseToRemind.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					exitAppointment(info, info.getLiveID());
				}
			});
		} else {
			holder.tvOpenToRemind.setVisibility(View.GONE);
			holder.tvCloseToRemind.setVisibility(View.GONE);
			holder.tvDel.setVisibility(View.VISIBLE);
            holder.tvDel.setOnClickListener(new LiveHeraldDeleteClickListener(this, holder,liveId));
		}
	}


	/**
	 * Shows the loading indicator and asks the server to cancel the reminder. Both callbacks close
	 * the indicator. On success the item is marked not appointed, its count is lowered, the list
	 * is redrawn, and an event is posted when pageType is 105.
	 */
	private void exitAppointment(final LiveInfo info, final int liveId) {
		PageNavigator.showLoading(page, "exitLiveAppointment");
		ApiClient.exitLiveAppointment(liveId, new ApiCallbackAdapter() {
			@Override
			public void onError() {
				PageNavigator.dismissLoading();
			}

			@Override
			public void onResponse(String response) {
				PageNavigator.dismissLoading();
				if (!ResponseHelper.isError(response)) {
					BaseApplication.showToast(R.string.close_reminder_sucss);
					info.setAppoint(false);
					// The count is clamped at DEFAULT_VALUE: a count of 0 becomes -1, then is
					// reset to 0.
					int value = info.getAppointCount()-1;
					if(value<DEFAULT_VALUE)
						value = DEFAULT_VALUE;
					info.setAppointCount(value);
					notifyDataSetChanged();
					if (pageType == 105) {
						EventBus.getDefault().post(new LiveAppointmentChangedEvent(true));
					}
				} else {
					// Code -2025 marks the item not appointed and lowers its count by one. Code
					// -2023 marks it appointed and raises the count by one. In every error case
					// the server's message is shown.
					int errorCode = ResponseHelper.getCode(response);
					if (errorCode == -2025) {
						info.setAppoint(false);
                        info.setAppointCount(info.getAppointCount()-1);
						notifyDataSetChanged();
					} else if (errorCode == -2023) {
						info.setAppoint(true);
                        info.setAppointCount(info.getAppointCount()+1);
						notifyDataSetChanged();
					}
					BaseApplication.showToastText(ResponseHelper.getMessage(response));
				}
			}
		});
	}

	/**
	 * Mirrors exitAppointment. On success the item is marked appointed and its count raised by
	 * one, with no upper bound. The same two error codes adjust the local state, and the same
	 * event rule applies.
	 */
	private void makeAppointment(final LiveInfo info, final int liveId) {
		PageNavigator.showLoading(page, "makeLiveAppointment");
		ApiClient.makeLiveAppointment(liveId, new ApiCallbackAdapter() {
			@Override
			public void onError() {
				PageNavigator.dismissLoading();
			}

			@Override
			public void onResponse(String response) {
				PageNavigator.dismissLoading();
				if (!ResponseHelper.isError(response)) {
					BaseApplication.showToast(R.string.open_reminder_sucss);
					info.setAppoint(true);
                    info.setAppointCount(info.getAppointCount()+1);
					notifyDataSetChanged();
					if (pageType == 105) {
						EventBus.getDefault().post(new LiveAppointmentChangedEvent(true));
					}
				} else {

					int errorCode = ResponseHelper.getCode(response);
					if (errorCode == -2025) {
						info.setAppoint(false);
                        info.setAppointCount(info.getAppointCount()-1);
						notifyDataSetChanged();
					} else if (errorCode == -2023) {
						info.setAppoint(true);
                        info.setAppointCount(info.getAppointCount()+1);
						notifyDataSetChanged();
					}
					BaseApplication.showToastText(ResponseHelper.getMessage(response));
				}
			}
		});
	}

	/**
	 * First and last names are joined with no separator, so "A" and "B" give "AB". The nickname is
	 * returned only when that joined result is empty.
	 */
	private String getDisplayName(UserItem item) {
		String name = item.getFirstName() + item.getLastName();
		if (name.isEmpty()) {
			return item.getNickname();
		} else {
			return name;
		}
	}

    /**
     * Shows a toast only; requestCode is ignored.
     */
    @Override
    public void onVerifyFailed(int requestCode) {
        BaseApplication.showToast(R.string.inviting_code_error_please_retype);
    }

    /**
     * Redraws only when the flag actually changes, so a repeated success for the same item does
     * not redraw the list.
     */
    @Override
    public void onVerifySuccess(int requestCode) {
        if(!currentLive.isCodeHasVerify()){
            currentLive.setCodeHasVerify(true);

			notifyDataSetChanged();
		}
    }

    public static class LiveShowViewHolder extends BaseViewHolder {

		@Bind(R.id.rl_live_pre_remind)
		public RelativeLayout rlLivePreRemind;

		@Bind(R.id.live_start_time)
		public TextView tvLiveStartTime;

		@Bind(R.id.open_to_remind)
		public TextView tvOpenToRemind;

		@Bind(R.id.close_to_remind)
		public TextView tvCloseToRemind;

		@Bind(R.id.tv_title)
		public TextView tvTitle;
		@Bind(R.id.tv_host_name)
		public TextView tvHostName;
		@Bind(R.id.iv_cover)
		public ImageView ivCover;
		@Bind(R.id.iv_live_logo)
		public CheckedTextView ivLiveLogo;
		@Bind(R.id.iv_live_prview_logo)
		public TextView ivLivePreviewLogo;
		@Bind(R.id.iv_live_logo_finish)
		public TextView ivFnishLogo;
		@Bind(R.id.tv_live_del)
		public View tvDel;
        @Bind(R.id.tv_guest_title)
        public TextView tvGuestTitle;
        @Bind(R.id.tv_guest_name)
        public TextView tvGuestName;

		@Bind(R.id.tv_watch_count)
		public TextView tvWatchCount;
        public LiveShowViewHolder(View view) {
            super(view);

			// Only layouts that contain the reminder row are bound
			if (getView(R.id.rl_live_pre_remind) != null) {
				ButterKnife.bind(this, view);
			}
        }
    }
}
