/*
 * Shows the signed-in user's profile page: avatar, names, sex icon, post, follow and fan counts,
 * sign-in state and unread badges, plus entries that open other screens. The inflated root view is
 * kept in rootView and reused, so views are bound once and later onCreateView calls only detach it
 * from its old parent. onResume calls initData, which reloads the stored user and fills the views
 * through bindUser, whose network callbacks update counts and sign-in text later. Account role
 * shapes the page: doctors get a QR-code menu item and lose the scan button, while others lose the
 * hideViews group. Most clicks log an analytics event and navigate, often by putting a
 * SimpleBackPage value under BUNDLE_KEY_PAGE for SimpleBackActivity.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.ActivitysSquareInfo;
import com.zaltator.medicalcloud.bean.MyUserSignIn;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.UmengEvent;
import com.zaltator.medicalcloud.bean.User;
import com.zaltator.medicalcloud.bean.UserFollowCount;
import com.zaltator.medicalcloud.ui.activity.AKeyForLiveActivity;
import com.zaltator.medicalcloud.ui.activity.ActivityMediaInput;
import com.zaltator.medicalcloud.ui.activity.CooperationActivity;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.activity.ShareAPPActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.widget.AvatarView;
import com.zaltator.medicalcloud.widget.ListItem1;
import com.umeng.analytics.MobclickAgent;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.BaseFragment2;
import com.zaltator.medicalcloud.dictionary.ReportDictionaryStore;
import com.zaltator.medicalcloud.event.CaseTabReselectEvent;
import com.zaltator.medicalcloud.format.UserNameFormatter;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.DensityUtil;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.FileOpener;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.MenuUtil;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.qrcode.core.action.QrCodeAction;
import com.zaltator.medicalcloud.qrcode.core.encode.QRCodeEncoder;
import com.zaltator.medicalcloud.tools.util.FileUtil;
import com.zaltator.medicalcloud.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyInformationFragment extends BaseFragment2 {

    public static final String DISPLAY_LIVE_CHANGE_KEY = "DISPLAY_LIVE_CHANGE";

    @Bind(R.id.scrollView)
    public NestedScrollView scrollView;
    @Bind(R.id.my_avatar)
    public AvatarView mavAvatar;
    @Bind(R.id.tv_nickname)
    public TextView mTvNickname;
    @Bind(R.id.tv_username)
    public TextView mTvUserName;
    @Bind(R.id.mi_iv_sex)
    public ImageView mIvSex;
    @Bind(R.id.mi_ll_message)
    public ListItem1 cell_message;
    @Bind(R.id.mi_ll_cooperation)
    public ListItem1 cell_cooperation;
    @Bind(R.id.graded_treatment_group)
    public ListItem1 graded_treatment_group;

    @Bind(R.id.tv_forum_count)
    public TextView tvForumCount;
    @Bind(R.id.tv_follow_count)
    public TextView tvFollowCount;
    @Bind(R.id.tv_fan_count)
    public TextView tvFanCount;
    @Bind(R.id.ivIconExpert)
    public ImageView mICExpert;
    @Bind(R.id.sign)
    public TextView tvSign;
    @Bind(R.id.sign_icon)
    public TextView tvSignIcon;
    @Bind(R.id.events_plaza_title)
    public TextView eventsPlazaTitle;
    @Bind(R.id.qrcode_scan)
    public View qrcodeScan;

    /**
     * Hidden together in onCreateView for non-doctor accounts; hide_sign also carries the sign()
     * click handler.
     */
    @Bind({R.id.hide_1, R.id.hide_2, R.id.hide_3, R.id.hide_sign, R.id.hide_info})
    public List<View> hideViews;

    /**
     * Request code that setting() uses to start the settings page, matched again in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_SETTING = 2;

    /**
     * Inflated once and reused across onCreateView calls, which keeps the bound fields pointing
     * into this same view tree.
     */
    public View rootView;
    /**
     * Reloaded from AppContext on every resume and may be null, which onOptionsItemSelected checks
     * before building the QR-code dialog.
     */
    public User user;
    /**
     * Filled by loadSquareInfo; stays null until a request succeeds and is handed unchanged to the
     * events plaza page.
     */
    public ActivitysSquareInfo squareInfo;

    public final int maxValue = 100;
    public final int minValue = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only doctor accounts get the QR-code item, added with item id 0, the id
        // onOptionsItemSelected checks.
        if (AccountUtil.isDoctor()) {
            MenuItem itemQrCode = menu.add(0, 0, 0, BaseApplication.getResString(R.string.my_qrCode)).setActionView(R.layout.menu_qrcode);
            itemQrCode.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            MenuUtil.bindMenu(menu, this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so any selection counts as handled; only id 0 acts, and
        // without a loaded user it shows an error toast instead of the dialog.
        if (item.getItemId() == 0) {
            if (user != null) {
                showQrCodeDialog();
            } else {
                BaseApplication.showToast(R.string.get_user_msg_error);
            }
        }

        return true;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The first call inflates and binds; later calls reuse the same tree, so binding and
        // role-based hiding run once per fragment instance.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_my_information, container, false);
            ButterKnife.bind(this, rootView);

            if (AccountUtil.isDoctor()) {
                // Doctors get the QR-code menu item, so the scan shortcut is hidden for them;
                // other accounts keep it but lose the hideViews group.
                qrcodeScan.setVisibility(View.GONE);
            } else {
                for (View view : hideViews) {
                    view.setVisibility(View.GONE);
                }
            }
        } else {
            // A view can have only one parent, so the cached root is detached from its previous
            // container; adding it to the new one would otherwise throw an IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on every onCreateView, but loadSquareInfo sends a request only while no square
        // result has been received.
        loadSquareInfo();

        MobclickAgent.onEvent(getActivity(), UmengEvent.MY, "我的页面");
        return rootView;
    }

    @Override
    public void initData() {
        // Read again on each resume so changes made on other screens show up; bindUser returns
        // early on null and leaves the views as they were.
        user = AppContext.getInstance().loadUser();
        tvSignIcon.setTypeface(AppContext.getInstance().getTypeface());
        bindUser(user);

        // getActivity() returns null while the fragment is detached, hence the check; the host is
        // cast to MainActivity.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.refreshAllUnread();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the settings page started by setting() rebuilds the main
        // tabs.
        if (requestCode == REQUEST_CODE_SETTING && resultCode == Activity.RESULT_OK) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.setupTabs();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * 帖子
     */
    @OnClick(R.id.ll_forum)
    public void myForum() {
        logEvent(UmengEvent.MY, "我的发布");
        Bundle args = new Bundle();
        // The page receives catalog 4 and the current user's id as its arguments.
        args.putInt("BUNDLE_KEY_CATALOG", 4);
        args.putInt("USER_ID", AppContext.getInstance().getUserId());
        PageNavigator.showSimpleBack(getContext(), args,

                SimpleBackPage.TA_PUBLISH_FORUM.getValue());
    }

    /**
     * 订单
     */
    @OnClick(R.id.mi_ll_order)
    public void myOrder() {
        logEvent(UmengEvent.MY, "我的工单");
        Intent intent = new Intent(getContext(), SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.MY_ORDER.getValue());
        startActivity(intent);
    }

    /**
     * 专家
     */
    @OnClick(R.id.mi_ll_expert)
    public void myExpert() {
        logEvent(UmengEvent.MY, "专家");
        Intent intent = new Intent(getContext(), SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.MY_EXPERT.getValue());
        startActivity(intent);
    }

    @OnClick({R.id.ll_fan, R.id.ll_follow})
    public void myFollow(View view) {
        // ll_fan maps to 0 and ll_follow to 1; any other id keeps the initial 0 and logs no event.
        int type = 0;
        switch (view.getId()) {
            case R.id.ll_fan:
                logEvent(UmengEvent.MY, "我的粉丝");
                type = 0;
                break;
            case R.id.ll_follow:
                logEvent(UmengEvent.MY, "我的关注");
                type = 1;
                break;
        }
        // Always opens the current user's own list, using the id and nickname held by AppContext.
        PageNavigator.showUserFollow(getContext(), AppContext.getInstance().getUserId(), AppContext.getInstance().getNickname(), type);
    }

    /**
     * 查看用户收藏
     */
    @OnClick(R.id.mi_ll_collect)
    public void viewUserCollect() {
        logEvent(UmengEvent.MY, "我的收藏");
        // Doctors open COLLECT_MY with no arguments; other accounts open COLLECT_MY_VIDEO with
        // page_type_key 103 and is_not_lazy_load set to true.
        if (AccountUtil.isDoctor()) {
            PageNavigator.showSimpleBack(getContext(), null,
                    SimpleBackPage.COLLECT_MY.getValue());
        } else {
            Bundle args = new Bundle();
            args.putInt("page_type_key", 103);
            args.putBoolean("is_not_lazy_load", true);
            PageNavigator.showSimpleBack(getContext(), args, SimpleBackPage.COLLECT_MY_VIDEO.getValue());
        }
    }

    /**
     * 意见反馈
     */
    @OnClick(R.id.mi_ll_advice)
    public void advice() {
        logEvent(UmengEvent.MY, "意见反馈");
        PageNavigator.showFeedback(getActivity());

    }

    /**
     * 更新医学词库
     */
    @OnClick(R.id.mi_ll_update_report_dictionary)
    public void updateReportDictionary() {
        logEvent(UmengEvent.MY, "更新词库");
        // Touching outside closes the dialog early; this callback overrides only onSuccess, so
        // only a success dismisses it here.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(BaseApplication.getResString(R.string.msg_update_dictionary));
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
        ApiClient.getReportDictionary(new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                // The raw response is saved before the dialog is closed, so the dictionary is
                // stored even if dismissing throws.
                ReportDictionaryStore.save(responseString);
                // Any exception from dismiss is swallowed, so the success toast still appears.
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                BaseApplication.showToast(R.string.msg_update_report_dictionary_success);
            }
        });
    }

    /**
     * 点击直播开关监听器
     */
    @OnClick(R.id.mi_ll_akeyforlive)
    public void onClickKeyForLive() {
        // Starts the live screen in MODE_CREATE_PREVIEW, passed under live_request_code.
        startActivity(new Intent(getActivity(), AKeyForLiveActivity.class).putExtra("live_request_code", AKeyForLiveActivity.MODE_CREATE_PREVIEW));
    }

    /**
     * 刷新小红点的数字
     */
    public void refreshBadges() {
        // Reads each unread count from AppContext and shows it on its list item; each item is
        // null-checked because this can run before ButterKnife.bind has filled the fields.
        int messageCount = AppContext.getInstance().getMyUnReadMessageCount();
        if (cell_message != null) {
            cell_message.showBadgeTxt(messageCount);
        }

        int cooperationCount = AppContext.getInstance().getMyUnReadCooperationCount();
        if (cell_cooperation != null) {
            cell_cooperation.showBadgeTxt(cooperationCount);
        }

        // The local shares the field's name, so this. selects the ListItem1 while the bare name is
        // the count.
        int graded_treatment_group = AppContext.getInstance().getTreatmentMsaCount();
        if (this.graded_treatment_group != null) {
            this.graded_treatment_group.showBadgeTxt(graded_treatment_group);
        }
    }

    /**
     * 设置
     */
    @OnClick(R.id.mi_ll_setting)
    public void setting() {
        Intent intent = new Intent(getActivity(), SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.SETTING.getValue());
        // Started for a result so that onActivityResult can rebuild the tabs when settings return
        // RESULT_OK.
        startActivityForResult(intent, REQUEST_CODE_SETTING);
    }

    /**
     * 扫码
     */
    @OnClick({R.id.qrcode_scan, R.id.mi_ll_scan_qr_code})
    public void onClickScanQRCode() {
        // Bound to both qrcode_scan and mi_ll_scan_qr_code.
        PageNavigator.showScanQRCode(getActivity());
    }

    @OnClick(R.id.mi_ll_share)
    public void share() {
        logEvent(UmengEvent.MY, "分享app");
        startActivity(new Intent(getActivity(), ShareAPPActivity.class));
    }

    /**
     * 测试功能选择菜单
     */
    @OnClick(R.id.my_test)
    public void testGrabGrain() {

        // Labels for the select dialog; each label's position is the which value handled in the
        // switch below.
        final String[] items = new String[]{
                "新建圈子界面",
                "编辑圈子",
                "圈子成员列表",
                "圈子的所有帖子列表",
                "用户详情",
                "打开本地文件doc文件",
                "打开本地文件视频文件",
                "打开本地文件压缩文件",
                "打开本地文件pptx文件",
                "打开本地文件ppt文件",
                "打开本地文件xlsx文件",
                "打开本地文件xls文件",
                "新建超人圈帖子测试",
                "评论页面",
        };

        DialogUtils.getSelectDialog(getContext(), items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each case handles the label at the same index of items.
                switch (which) {
                    case 0: {

                        PageNavigator.showSimpleBack(getContext(), null, SimpleBackPage.CREATE_CIRCLE.getValue());


                    }
                    break;
                    case 1: {


                        PageNavigator.showSimpleBack(getContext(), null, SimpleBackPage.CRICLE_DETAIL.getValue());
                    }
                    break;
                    case 2: {

                        Bundle args = new Bundle();
                        // Here the share flag goes inside the arguments bundle, while mission()
                        // puts it straight on the intent.
                        args.putBoolean("umeng_share_enable", true);

                        PageNavigator.showSimpleBack(getContext(), args, SimpleBackPage.CIRCLE_MEMBER.getValue());
                    }
                    break;

                    case 3: {
                        PageNavigator.showSimpleBack(getContext(), null,

                                SimpleBackPage.FORUM_ALL_LIST.getValue());

                    }
                    break;
                    case 4: {

                        PageNavigator.showSimpleBack(getContext(), null, SimpleBackPage.MEDIA_INPUT_FRAGMENT.getValue());

                    }
                    break;

                    case 5: {
                        LogUtils2.logDebug("--------", "FileUtil.getCacheDir() = " + FileUtil.getCacheDir());
                        // Creates an empty file in the cache directory when missing so FileOpener
                        // gets an existing path; a creation failure is only printed and opening is
                        // still attempted.
                        File file = new File(FileUtil.getCacheDir() + "/123.docx");
                        if (!file.exists()) {
                            try {
                                file.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        FileOpener.open(getContext(), file);

                    }
                    break;
                    case 6: {
                        // Cases 6 to 11 open fixed file names in the cache directory without
                        // creating them first.
                        File file = new File(FileUtil.getCacheDir() + "/666.mp4");
                        FileOpener.open(getContext(), file);

                    }
                    break;
                    case 7: {
                        File file = new File(FileUtil.getCacheDir() + "/apk.zip");
                        FileOpener.open(getContext(), file);

                    }
                    break;
                    case 8: {
                        File file = new File(FileUtil.getCacheDir() + "/bbb.pptx");
                        FileOpener.open(getContext(), file);

                    }
                    break;
                    case 9: {
                        File file = new File(FileUtil.getCacheDir() + "/xxa.ppt");
                        FileOpener.open(getContext(), file);

                    }
                    break;
                    case 10: {
                        File file = new File(FileUtil.getCacheDir() + "/bb.xlsx");
                        FileOpener.open(getContext(), file);

                    }
                    break;
                    case 11: {
                        File file = new File(FileUtil.getCacheDir() + "/qxs.xls");
                        FileOpener.open(getContext(), file);

                    }
                    break;

                    case 13: {


                        // Opens ActivityMediaInput directly rather than through
                        // SimpleBackActivity.
                        Intent intent = new Intent(getContext(), ActivityMediaInput.class);

                        startActivity(intent);
                    }
                    break;

                }
            }
        }).show();

    }

    @OnClick(R.id.member_center)
    public void onClickMemberCenter() {
        logEvent(UmengEvent.MY, "会员中心");
        // Shows a wait dialog tagged member_center; it is hidden in onFinish, not in onSuccess.
        PageNavigator.showWaitDialog(getFragmentManager(), "member_center", true);

        ApiClient.getMemberCenter(new ApiCallbackAdapter() {

            @Override
            public void onFinish() {
                super.onFinish();
                PageNavigator.hideWaitDialog();
            }

            @Override
            public void onSuccess(String msg) {
                // A response delivered to onSuccess can still report failure, so ResponseHelper
                // checks it: failures toast the response's error message, successes pass the
                // result data to the member center page.
                if (ResponseHelper.isFailed(msg)) {
                    BaseApplication.showToastMessage(ResponseHelper.getErrorMessage(msg));
                } else {
                    PageNavigator.showMemberCenter(getContext(), ResponseHelper.getResultData(msg));
                }
            }
        });
    }


    /**
     * Delivered on the main thread because the handler touches the scroll view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainPageReturnToTheHeadMsg(CaseTabReselectEvent msg) {
        // Scrolls to the top only while this page is shown to the user and its scroll view is
        // bound; a reselect while another page is visible leaves this page's position alone.
        if (isVisible() && getUserVisibleHint()
                && scrollView != null) {
            scrollView.fullScroll(View.FOCUS_UP);
        }
    }

    @OnClick(R.id.mi_ll_message)
    public void onClickMessage() {
        logEvent(UmengEvent.MY, "我的消息");
        PageNavigator.showMessageCenter(getActivity());
    }

    @OnClick(R.id.mi_ll_cooperation)
    public void myCooperation() {
        // Opens CooperationActivity but still passes a SimpleBackPage value under BUNDLE_KEY_PAGE.
        Intent intent = new Intent(getContext(), CooperationActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.COOPERATION.getValue());
        startActivity(intent);


    }

    @OnClick(R.id.graded_treatment_group)
    public void graded_treatment_group() {
        PageNavigator.showSimpleBack(getContext(), null, SimpleBackPage.TREATMENT_GROUP_JOINED.getValue());
    }

    /**
     * 商城
     */
    @OnClick(R.id.mi_ll_shop)
    public void shop() {
        Intent intent = new Intent(getContext(), SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.SHOP.getValue());
        startActivity(intent);
    }

    @OnClick(R.id.my_contact)
    public void onMyContact() {
        PageNavigator.showSimpleBack(getContext(), null, SimpleBackPage.ADD_NEW_FRIEND.getValue());
    }

    /**
     * 小视频
     */
    @OnClick(R.id.my_video)
    public void my_video() {
        logEvent(UmengEvent.MY, "我的视频");
        Intent intent = new Intent(getActivity(), SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.VIDEO_COURSE_MY.getValue());
        startActivity(intent);
    }

    /**
     * 已付款
     */
    @OnClick(R.id.my_menu_bought)
    public void my_menu_bought() {
        logEvent(UmengEvent.MY, "已购买");
        // Navigates through SimpleBackActivity.startFromFragment with this fragment instead of a
        // hand-built intent.
        SimpleBackActivity.startFromFragment(this, SimpleBackPage.BOUGHT_MY_FRAGMENT);
    }

    /**
     * 我的卡券测试入口
     */
    @OnClick(R.id.my_card_coupon)
    public void onMyCardCoupon() {


        Intent intent = new Intent(getContext(), SimpleBackActivity.class);
        // The page gets an empty arguments bundle; the coupon request below is sent after the page
        // is started and its result is only logged.
        intent.putExtra("BUNDLE_KEY_ARGS", new Bundle());
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.MY_CARD_COUPON.getValue());
        startActivity(intent);
        ApiClient.getUsableLiveCoupons(new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                LogBuilder.log("获取所有的可使用的直播券 data=", data, tagName);
            }
        });
    }

    @OnClick(R.id.my_test_activity_group)
    public void testActivityGroup() {
        LogUtils2.logInfo(tagName, "identify=@TGS#2JCT7C7EV     type=16843169");
    }

    /**
     * 查看活动广场
     */
    @OnClick(R.id.events_plaza)
    public void eventsPlazaClick() {

        //tips清零
        ApiClient.clearTips(3, null);
        logEvent(UmengEvent.MY, "活动广场");
        // squareInfo is still null here if loadSquareInfo has not yet succeeded, and it is passed
        // on unchanged.
        PageNavigator.showEventsPlaza(getContext(), squareInfo);
    }

    /**
     * 签到
     */
    @OnClick({R.id.hide_sign})
    public void sign() {
        // Reachable only while hide_sign is visible, that is for doctor accounts, since other
        // accounts have it hidden with hideViews.
        Intent intent = new Intent(getActivity(), SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.SIGN.getValue());
        startActivity(intent);
    }

    /**
     * 麦粒
     */
    @OnClick(R.id.mi_ll_mission)
    public void mission() {
        logEvent(UmengEvent.MY, "我的麦粒");
        Intent intent = new Intent(getActivity(), SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.MISSION.getValue());
        // umeng_share_enable is set as a plain intent extra here, not inside an arguments bundle.
        intent.putExtra("umeng_share_enable", true);
        startActivity(intent);
    }

    /**
     * 麦粒券
     */
    @OnClick(R.id.mali_coupon)
    public void mali_coupon() {
        logEvent(UmengEvent.MY, "麦粒券");
        Intent intent = new Intent(getActivity(), SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.MALI_COUPON.getValue());
        startActivity(intent);
    }

    /**
     * 显示二维码对话框
     */
    public void showQrCodeDialog() {
        LogUtils.log("-test", " my information qr code");
        final Dialog dialog = new Dialog(getActivity());
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.my_qr_code, null);

        // Window features must be requested before setContentView; requesting one after the
        // content is set throws, so this comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Tapping the dialog's content closes it, while touches outside are ignored because of
        // setCanceledOnTouchOutside(false) below.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // Fills the dialog layout with the user's details and QR code; this dereferences user,
        // which onOptionsItemSelected has already null-checked.
        bindUserView(contentView);

        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void loadSquareInfo() {
        // Skips the request when a square result is already held; because rootView is reused, the
        // title then keeps its earlier text.
        if (this.squareInfo == null || this.squareInfo.getResultData() == null) {
            ApiClient.getActivitiesSquare(new ResponseCallback() {
                @Override
                public void onSuccess(String responseString) {
                    squareInfo = JsonParser.fromJson(responseString, ActivitysSquareInfo.class);
                    // A missing response, missing result data or empty tip all fall back to the
                    // Activity_is_not_open_now string; otherwise the tip becomes the title.
                    if (squareInfo == null || squareInfo.getResultData() == null
                            || TextUtils.isEmpty(squareInfo.getResultData().getTip())) {
                        eventsPlazaTitle.setText(R.string.Activity_is_not_open_now);
                    } else {
                        eventsPlazaTitle.setText(squareInfo.getResultData().getTip());
                    }
                }
            });
        }
    }

    /**
     * 编辑个人资料
     */
    @OnClick(R.id.ll_edit_profile)
    public void editMyProfile() {
        // Reuses the avatar's own click, which bindUser set through setOnClickToUserDetailActivity
        // with the user's id; before binding the field is null and an error toast is shown.
        if (mavAvatar != null) {
            mavAvatar.performClick();
        } else {
            BaseApplication.showToast(R.string.get_user_msg_error);
        }
    }

    private void bindUserView(View v) {
        // These lookups target the dialog's own copies of the profile views in my_qr_code, not the
        // fragment's fields of the same names.
        AvatarView mavAvatar = (AvatarView) v.findViewById(R.id.my_avatar);
        mavAvatar.setAvatarUrlThumbnail(AppContext.getContext(), user.getAvatar(), true);

        // Inside the dialog the header is made non-clickable, and both sign views below are
        // hidden.
        v.findViewById(R.id.user_info).setClickable(false);

        TextView mTvNickname = (TextView) v.findViewById(R.id.tv_nickname);
        mTvNickname.setText(user.getNickname());

        View tvSign = v.findViewById(R.id.sign);
        tvSign.setVisibility(View.GONE);

        View tvSignIcon = v.findViewById(R.id.sign_icon);
        tvSignIcon.setVisibility(View.GONE);

        ImageView mIvSex = (ImageView) v.findViewById(R.id.mi_iv_sex);
        // getSex() is used as an index into SEX_ICONS, so it must lie within that array's bounds.
        mIvSex.setImageResource(AccountUtil.SEX_ICONS[user.getSex()]);

        TextView mTvUserName = (TextView) v.findViewById(R.id.tv_username);
        // The dialog shows UserNameFormatter output, while bindUser shows the plain login name on
        // the page.
        mTvUserName.setText(UserNameFormatter.format(getContext(), user));

        ImageView mICExpert = (ImageView) v.findViewById(R.id.ivIconExpert);

        if (user.isUltraExpert()) {
            mavAvatar.changeShowSignAndinvalidate(true);
        } else {
            mavAvatar.changeShowSignAndinvalidate(false);
        }
        //构造json
        String content = String.format("{\"%s\":\"%s\",\"FollowingUserID\":\"%s\"}",
                "action",
                QrCodeAction.QrCodeAddNewFriend,
                user.getUserID());
        ImageView ivQRCode = (ImageView) v.findViewById(R.id.qr_code);
        // One size is used for both width and height, so the QR bitmap is square.
        int QRCODE_WIDTH = DensityUtil.dp2px(200.0F, getContext());
        // For a user id of 42 the encoded text is {"action":"<QrCodeAddNewFriend
        // value>","FollowingUserID":"42"}; the values are inserted as they are, without escaping.
        Bitmap mBitmap = QRCodeEncoder.createQrCodeBitmap(content.toString(), QRCODE_WIDTH, QRCODE_WIDTH, null);
        ivQRCode.setImageBitmap(mBitmap);

    }

    /**
     * 绑定用户数据
     */
    private void bindUser(User user) {
        // A null user leaves every view and count unchanged and sends no requests.
        if (user == null) {
            return;
        }
        mTvNickname.setText(user.getNickname());

        mTvUserName.setText(user.getLoginName());
        // Same index rule for SEX_ICONS as in bindUserView.
        mIvSex.setImageResource(AccountUtil.SEX_ICONS[user.getSex()]);
        mavAvatar.setAvatarUrlThumbnail(AppContext.getContext(), user.getAvatar(), true);

        if (user.isUltraExpert()) {
            mavAvatar.changeShowSignAndinvalidate(true);
        } else {
            mavAvatar.changeShowSignAndinvalidate(false);
        }
        // The avatar click, and through editMyProfile the edit-profile row, both reach this
        // handler with the user's id.
        mavAvatar.setOnClickToUserDetailActivity(user.getUserID());
        ApiClient.getUserFollowCount(user.getUserID(), new ResponseCallback() {
            @Override
            public void onSuccess(String s) {
                UserFollowCount userFollowCount = JsonParser.fromJson(s, UserFollowCount.class);
                if (userFollowCount != null) {
                    // Counts are concatenated into strings because TextView.setText(int) would
                    // read an int as a string resource id.
                    tvForumCount.setText("" + userFollowCount.getTweetCount());
                    tvFollowCount.setText("" + userFollowCount.getFollowingCount());
                    tvFanCount.setText("" + userFollowCount.getFollowerCount());
                }
            }
        });
        // 查看签到
        ApiClient.getMySignInStatus(new ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
                MyUserSignIn myUserSignIn = JsonParser.fromJson(responseString, MyUserSignIn.class);
                // Only the case where signing in is no longer possible changes the text; otherwise
                // tvSign keeps whatever it showed before.
                if (myUserSignIn != null && !myUserSignIn.isCanSignIn()) {
                    tvSign.setText(R.string.had_sign);
                }
            }
        });

    }

    private Intent createSimpleBackIntent(Context context, SimpleBackPage page) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        return intent;
    }
}
