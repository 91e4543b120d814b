/*
 * Shows the details of one live broadcast and lets the user turn its reminder on or off, or enter
 * its room. There are two ways in. With a "liveinfo" argument the data is shown at once. With a
 * notification's "liveinid" and builder id, the fragment logs in first if needed, then fetches the
 * broadcast with up to three attempts, and only then fills the views. initData picks the reminder,
 * enter or cancel layout from builderId. Entering goes through LiveRoomHelper verification, which
 * calls back into onVerifySuccess, where pendingAction says what to do next. Reminder responses
 * update the shared liveInfo and infoChanged, and onBackPressed hands both back to the calling
 * activity.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.UserItem;
import com.zaltator.medicalcloud.ui.dialog.PassDialogForPrivateLive;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.live.room.LiveRoomHelper;
import com.zaltator.medicalcloud.live.verify.VerifyCallback;
import com.zaltator.medicalcloud.base.BaseFragment2;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.util.AuthHelper;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.image.ImageLoader;

import java.util.ArrayList;

public class LiveDetailFragment extends BaseFragment2 implements VerifyCallback {

    /**
     * These are the values of pendingAction. The field is set just before an async step and read
     * in onVerifySuccess, where only ACTION_ENTER_LIVE leads to any work.
     */
    public static final int ACTION_OPEN_REMIND = 0;
    public static final int ACTION_CLOSE_REMIND = 1;
    public static final int ACTION_ENTER_LIVE = 2;
    /**
     * This object is either taken from the arguments or parsed from the fetch. Appointment
     * responses change it in place, and it is returned as the "liveinfo" extra on back.
     */
    public LiveInfo liveInfo;
    @Bind(R.id.tv_live_title)
    public TextView tvLiveTitle;
    @Bind(R.id.host_name)
    public TextView hostName;
    @Bind(R.id.guest_name)
    public TextView guestName;
    @Bind(R.id.live_des)
    public TextView liveDes;
    @Bind(R.id.rl_live_pre_remind)
    public RelativeLayout rlLivePreRemind;
    @Bind(R.id.rl_live_cancle_remind)
    public RelativeLayout rlLiveCancleRemind;
    @Bind(R.id.rl_enter_live)
    public RelativeLayout rlEnterLive;
    @Bind(R.id.live_start_time)
    public TextView liveStartTime;
    @Bind(R.id.enter_live_room)
    public TextView enterLiveRoom;
    @Bind(R.id.cfg_live_cover)
    public ImageView ivLiveCover;
    @Bind(R.id.open_to_remind)
    public TextView tvOpenToRemind;
    @Bind(R.id.close_to_remind)
    public TextView tvCloseToRemind;
    /**
     * Set only on the notification path, from the "liveinid" argument.
     */
    public String liveId;
    public ProgressDialog progressDialog;
    /**
     * Created lazily in loadLiveData when a login is needed, and released once login succeeds.
     */
    public AuthHelper loginManager;
    public int pendingAction;
    public PassDialogForPrivateLive privateLiveDialog;
    /**
     * Counts fetch requests since loadLiveData reset it. fetchLiveInfo increments it before each
     * request, and handleLoadFailure retries only while it is below 3, so at most three requests
     * are made per load.
     */
    public int retryCount = 0;
    /**
     * Set whenever an appointment response changes liveInfo; onBackPressed returns a result only
     * when it is true.
     */
    public boolean infoChanged = false;
    /**
     * Reminder buttons call the API only when this is true; otherwise they show the login prompt.
     */
    public boolean fromList = false;
    /**
     * Stays -1 on the list path. On the notification path Bundle.getInt gives 0 when the key is
     * absent, and 0 matches none of the layout branches in initData.
     */
    public int builderId = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_detail, null);
        // Binding must happen here, before onViewCreated, because initData writes to the bound
        // fields.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the view fields are null. Async callbacks check isVisible before touching
        // them.
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onBackPressed() {
        // A result is set only when a reminder changed. The updated liveInfo goes back under
        // "liveinfo" with RESULT_OK; otherwise the caller gets no result from here.
        if (infoChanged) {
            Intent iData = new Intent();
            iData.putExtra("liveinfo", liveInfo);
            getActivity().setResult(Activity.RESULT_OK, iData);
        }
        return super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing "liveinfo" argument means the notification path, which relies on "liveinid"
        // and the builder id instead.
        liveInfo = (LiveInfo) getArguments().getSerializable("liveinfo");
        if (liveInfo == null) {
            liveId = getArguments().getString("liveinid");
            builderId = getArguments().getInt("custom_msg_type_live_builder_id");
            LogBuilder.logText(LogBuilder.newBuilder("notification通知栏点击进入，检测登录 liveId="), liveId, logTag);
            // An empty or absent id goes straight to the deleted-data dialog, whose button closes
            // the activity.
            if (TextUtils.isEmpty(liveId)) {
                showDataDeletedDialog();
            } else {
                loadLiveData(liveId);
            }
        } else {//直播预告列表进入
            LogUtils2.log(logTag, "直播预告列表进入，liveInfo=getLiveTitle=" + liveInfo.getLiveTitle());
            fromList = true;
            initData();
        }
    }

    /**
     * 获取直播数据
     */
    private void loadLiveData(final String liveId) {
        // Starts a fresh retry budget for this load.
        retryCount = 0;
        progressDialog = DialogUtils.buildProgressDialog(getContext(), "正在获取直播数据···", false);
        // When no login is needed, the fetch starts at once. Otherwise a saved account is used to
        // log in first.
        if (!AuthHelper.needLogin()) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            fromList = true;
            LogUtils2.log(logTag, "无需登录 checkHasLoginIM onSuccess1");
            fetchLiveInfo(liveId);
        } else {
            if (loginManager == null) {
                loginManager = new AuthHelper(getActivity());
            }
            // With no saved account, only the login prompt appears: no request is made and the
            // progress dialog is never shown.
            if (LogBuilder.getSavedAccountCount() == 0) {
                LogUtils2.log(logTag, "没有保存的账号数据");
                showNeedLoginDialog();
            } else {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
                LogUtils2.log(logTag, "有保存的账号数据");
                // Login is asynchronous. On success the progress dialog stays up through
                // fetchLiveInfo until its onComplete; on failure it is dismissed right away.
                loginManager.login(getActivity(), new AuthHelper.LoginCallback() {
                    @Override
                    public void onLoginFailed() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The dismiss runs before this check, so the dialog closes even when the
                        // fragment is no longer visible.
                        if (!LiveDetailFragment.this.isVisible()) return;
                        showLoginFailedDialog();
                    }

                    @Override
                    public void onLoginSuccess() {
                        LogUtils2.log(logTag, "登录onSuccess");
                        if (loginManager != null) {
                            loginManager.release();
                        }
                        fromList = true;
                        fetchLiveInfo(liveId);
                    }
                });
            }
        }
    }

    private void fetchLiveInfo(final String liveId) {
        // The count is raised before the request, so handleLoadFailure sees how many attempts have
        // already been made.
        retryCount++;
        ApiClient.getLiveInfo(liveId, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            public void handleResponse(String response) {
                // A response that arrives after the fragment is hidden is dropped, because the
                // view fields may already be unbound.
                if (!LiveDetailFragment.this.isVisible()) return;
                if (ResponseHelper.isError(response)) {
                    BaseApplication.showToast(ResponseHelper.getMessage(response));
                } else {
                    LiveInfo info = JsonParser.parseObject(ResponseHelper.getData(response), LiveInfo.class);
                    // A null parse and a deleted flag are treated alike: both show the
                    // deleted-data dialog.
                    if (info == null || info.isDeleted()) {
                        showDataDeletedDialog();
                    } else {
                        liveInfo = info;
                        initData();
                        LogUtils2.log(logTag, "GetLiveInfo-info=" + info.getLiveTitle());
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                handleLoadFailure(liveId);
            }

            @Override
            public void onFailure(String result) {
                handleLoadFailure(liveId);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Closes the progress dialog opened in loadLiveData if it is still showing.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The cover path from liveInfo is appended to a fixed image host and loaded at 960 by 540.
        ImageLoader.loadImage(getContext(), "http://images.example" + liveInfo.getLiveCover(), ivLiveCover, 960, 540);//展示数据
        tvLiveTitle.setText(liveInfo.getLiveTitle());
        hostName.setText(liveInfo.getNickname());

        ArrayList<UserItem> guestUser = liveInfo.getGuestUser();
        // Guest nicknames are joined with "、", so guests A, B and C give "A、B、C". A null list
        // leaves guestName untouched, and an empty list sets it to empty text.
        StringBuffer sb = new StringBuffer();
        if (guestUser != null) {
            for (int i = 0; i < guestUser.size(); i++) {
                if (i == 0) {
                    sb.append(guestUser.get(i).getNickname());
                } else {
                    sb.append("、" + guestUser.get(i).getNickname());
                }
            }
            guestName.setText(sb.toString());
        }
        liveDes.setText(liveInfo.getLiveDescription());
        liveStartTime.setText(DateUtils.formatDate(liveInfo.getLiveBeginDatetime()));

        //builderId 为 -1 或 6 时显示提醒按钮，7 进入直播间，8 显示取消提醒布局
        LogBuilder.logInt(LogBuilder.newBuilder("builderId="), builderId, logTag);
        // Any other value, such as 0 from a missing key, changes no layout visibility.
        if (builderId != -1 && builderId != 6) {
            if (builderId == 7) {// 7 开播提醒 进入直播间
                rlLivePreRemind.setVisibility(View.GONE);
                rlEnterLive.setVisibility(View.VISIBLE);
                // A tap re-runs the same verification that starts automatically below.
                enterLiveRoom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pendingAction = ACTION_ENTER_LIVE;
                        LiveRoomHelper.verifyAndEnter(LiveDetailFragment.this, getContext(), liveInfo, LiveDetailFragment.this);
                    }
                });
                LogBuilder.logInt(LogBuilder.newBuilder("开播提醒，直接进入直播间builderId="), builderId, logTag);
                LogUtils2.log(logTag, "开播提醒，直接进入直播间builderId=" + (liveInfo != null));
                // For builder id 7 verification starts without a tap. Its outcome arrives in
                // onVerifySuccess or onVerifyError.
                if (builderId == 7 && liveInfo != null) {// 7 开播提醒 进入直播间
                    LogUtils2.log(logTag, "开播提醒，直接进入直播间");
                    pendingAction = ACTION_ENTER_LIVE;
                    LiveRoomHelper.verifyAndEnter(this, getContext(), liveInfo, this);
                }
            } else if (builderId == 8) {// 8 显示取消提醒布局
                rlLivePreRemind.setVisibility(View.GONE);
                rlEnterLive.setVisibility(View.GONE);
                rlLiveCancleRemind.setVisibility(View.VISIBLE);
            }
        } else {
            rlLivePreRemind.setVisibility(View.VISIBLE);
            rlEnterLive.setVisibility(View.GONE);
            // isAppoint picks which of the open and close buttons is shown; exactly one is
            // visible.
            if (liveInfo.isAppoint()) {
                tvOpenToRemind.setVisibility(View.GONE);
                tvCloseToRemind.setVisibility(View.VISIBLE);
            } else {
                tvOpenToRemind.setVisibility(View.VISIBLE);
                tvCloseToRemind.setVisibility(View.GONE);
            }
            tvOpenToRemind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fromList) {
                        pendingAction = ACTION_OPEN_REMIND;
                        makeLiveAppointment(liveInfo, liveInfo.getLiveID());
                    } else {
                        showNeedLoginDialog();
                    }
                }
            });

            tvCloseToRemind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fromList) {
                        pendingAction = ACTION_CLOSE_REMIND;
                        exitLiveAppointment(liveInfo, liveInfo.getLiveID());
                    } else {
                        showNeedLoginDialog();
                    }
                }
            });
        }
    }

    @Override
    public void onVerifySuccess(int role) {
        // Records on the shared liveInfo that the invite code passed.
        if (!liveInfo.isCodeHasVerify()) {
            liveInfo.setCodeHasVerify(true);
        }
        // The two reminder actions are handled by their own API calls, so nothing happens for them
        // here. Entering opens the room only for builder id 7, and the host activity closes only
        // if openLiveRoom returns true.
        switch (pendingAction) {
            case ACTION_OPEN_REMIND://提醒接口单独处理
                break;
            case ACTION_CLOSE_REMIND:
                break;
            case ACTION_ENTER_LIVE:
                if (builderId == 7) {
                    boolean canEnterRoom = PageNavigator.openLiveRoom(getContext(), liveInfo);
                    if (canEnterRoom) {
                        finishActivity();
                    }
                }
                break;
        }
    }

    @Override
    public void onVerifyError(int role) {
        // Only a toast is shown; pendingAction keeps its value.
        BaseApplication.showToast("邀请码错误，请重新输入");
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 开播提醒
     */
    private void makeLiveAppointment(final LiveInfo liveInfo, int liveId) {
        // The loading indicator is shown under this tag. onResponse hides it when visible, and
        // onFinish calls hideLoading as well.
        PageNavigator.showLoading(getFragmentManager(), "makeLiveAppointment");
        ApiClient.makeLiveAppointment(liveId, new ApiCallbackAdapter() {
            @Override
            public void onResponse(String result) {
                // When hidden, this returns before hideLoading, leaving that call to onFinish.
                if (!LiveDetailFragment.this.isVisible()) return;
                PageNavigator.hideLoading();
                if (ResponseHelper.isError(result)) {
                    // Only codes -2025 and -2023 change state, the first to not appointed with the
                    // count minus one, the second to appointed with the count plus one. For
                    // example, a count of 5 with -2023 becomes 6 and the close button shows. Every
                    // error shows the server message.
                    if (ResponseHelper.getCode(result) == -2025) {
                        infoChanged = true;
                        liveInfo.setAppoint(false);
                        liveInfo.setAppointCount(liveInfo.getAppointCount() - 1);
                        tvOpenToRemind.setVisibility(View.VISIBLE);
                        tvCloseToRemind.setVisibility(View.GONE);
                    } else if (ResponseHelper.getCode(result) == -2023) {
                        infoChanged = true;
                        liveInfo.setAppoint(true);
                        liveInfo.setAppointCount(liveInfo.getAppointCount() + 1);
                        tvOpenToRemind.setVisibility(View.GONE);
                        tvCloseToRemind.setVisibility(View.VISIBLE);
                    }
                    BaseApplication.showToast(ResponseHelper.getMessage(result));
                } else {
                    BaseApplication.showToast("开通提醒成功");
                    // On success the count goes up by one, for example 3 to 4, and the close
                    // button replaces the open one.
                    infoChanged = true;
                    liveInfo.setAppoint(true);
                    liveInfo.setAppointCount(liveInfo.getAppointCount() + 1);
                    tvOpenToRemind.setVisibility(View.GONE);
                    tvCloseToRemind.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                PageNavigator.hideLoading();
            }
        });
    }

    /**
     * 关闭直播提醒
     */
    private void exitLiveAppointment(final LiveInfo liveInfo, int liveId) {
        // Uses the same loading tag pattern and hide sequence as makeLiveAppointment.
        PageNavigator.showLoading(getFragmentManager(), "exitLiveAppointment");
        ApiClient.exitLiveAppointment(liveId, new ApiCallbackAdapter() {
            @Override
            public void onResponse(String result) {
                if (!LiveDetailFragment.this.isVisible()) return;
                PageNavigator.hideLoading();
                if (ResponseHelper.isError(result)) {
                    // Handles error codes -2025 and -2023 exactly as makeLiveAppointment does.
                    if (ResponseHelper.getCode(result) == -2025) {
                        infoChanged = true;
                        liveInfo.setAppoint(false);
                        liveInfo.setAppointCount(liveInfo.getAppointCount() - 1);
                        tvOpenToRemind.setVisibility(View.VISIBLE);
                        tvCloseToRemind.setVisibility(View.GONE);
                    } else if (ResponseHelper.getCode(result) == -2023) {
                        infoChanged = true;
                        liveInfo.setAppoint(true);
                        liveInfo.setAppointCount(liveInfo.getAppointCount() + 1);
                        tvOpenToRemind.setVisibility(View.GONE);
                        tvCloseToRemind.setVisibility(View.VISIBLE);
                    }
                    BaseApplication.showToast(ResponseHelper.getMessage(result));
                } else {
                    BaseApplication.showToast("取消提醒成功");
                    infoChanged = true;
                    // The new count is clamped at zero: 0 would become -1 and is stored as 0,
                    // while 4 is stored as 3.
                    int appCount = liveInfo.getAppointCount() - 1;
                    liveInfo.setAppoint(false);
                    liveInfo.setAppointCount(appCount < 0 ? 0 : appCount);
                    tvOpenToRemind.setVisibility(View.VISIBLE);
                    tvCloseToRemind.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                PageNavigator.hideLoading();
            }
        });
    }

    private void showNeedLoginDialog() {
        // The button opens the login page; this fragment stays where it is.
        DialogUtils.buildTextDialog(getContext(),
                BaseApplication.getResString(R.string.need_login_tips_connect_failed_tips_2),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PageNavigator.openLogin(getContext());
                    }
                })
                .setTitle("提示")
                .show();
    }

    private void showLoginFailedDialog() {
        // Shown when login with a saved account fails; the button leads to the login page.
        DialogUtils.buildTextDialog(getContext(),
                "登录失败，请重新登录，登录后进入在线指导的直播预告页面可查看该直播。",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PageNavigator.openLogin(getContext());
                    }
                })
                .setTitle("提示")
                .show();
    }

    private void handleLoadFailure(String id) {
        // Retries while the count is below 3. The message shows the count after the new request
        // raised it. The first failure fetches again and shows 2, the second shows 3, and the
        // third failure falls through to the dialog.
        if (retryCount < 3) {
            fetchLiveInfo(id);
            BaseApplication.showMessage("获取直播信息失败，重新获取" + retryCount);
        } else {
            if (!LiveDetailFragment.this.isVisible()) return;
            String message;
            // The wording depends on network connectivity. Either way, the button closes the
            // activity.
            if (ScreenUtils2.isNetworkConnected()) {
                message = "服务器出现异常，请稍后进入在线指导的直播预告页面可查看该直播。";
            } else {
                message = "当前无网络链接,请确保网络连通后进入在线指导的直播预告页面可查看该直播。";
            }
            DialogUtils.buildTextDialog(getContext(), message,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishActivity();
                        }
                    })
                    .setTitle("提示")
                    .show();
        }
    }

    private void showDataDeletedDialog() {
        // The dialog is not cancelable, so its button, which closes the activity, is the only way
        // out.
        DialogUtils.buildResDialog(getContext(),
                R.string.data_is_deleted,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishActivity();
                    }
                })
                .setTitleRes(R.string.tip_tips)
                .setCancelable(false)
                .show();
    }

    private void finishActivity() {
        // Guards against a detached fragment or an activity that is already finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().finish();
    }
}
