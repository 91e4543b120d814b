/*
 * Shows the header of one cooperation and three tabs (case detail, user comments, related experts)
 * that swap child fragments into R.id.fl_layout. onCreate reads the ids from the arguments.
 * onCreateView binds the views and calls initView, which fetches the whole cooperation. On success
 * the callback fills the header, works out senderId and cooperationTag, then opens the comment tab
 * when clickType is 3 and the case detail tab otherwise. The enabled state marks the selected tab:
 * that tab is disabled, so clicking it again does nothing. Child fragments are created lazily and
 * reused across switches.
 */
package com.zaltator.medicalcloud.ui.fragment.cooperation;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.cooperation.CooperationOfSend;
import com.zaltator.medicalcloud.bean.cooperation.CooperationUser;
import com.zaltator.medicalcloud.bean.cooperation.WholeCooperation;
import com.zaltator.medicalcloud.widget.AvatarView;
import com.zaltator.medicalcloud.widget.CollapsibleTextView;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.base.BaseFragment2;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.helper.LogBuilder;

import java.util.ArrayList;

public class CooperationCaseDetailInfoFragment extends BaseFragment2 {
    @Bind(R.id.tv_case_detail)
    public TextView mTabCaseDetail;
    @Bind(R.id.tv_user_comment)
    public TextView mTabUserComment;
    @Bind(R.id.tv_relative_experts)
    public TextView mTabRelativeExpert;

    @Bind(R.id.icon_avatar)
    public AvatarView mAvatar;                //头像
    @Bind(R.id.name)
    public TextView mName;                    //名字
    @Bind(R.id.topic)
    public TextView mTvTopic;                 //主题
    @Bind(R.id.tv_create_time)
    public TextView mtvCreateTime;            //创建时间
    @Bind(R.id.tv_cooperation_process)
    public TextView mTvCooperationProcess;    //进度
    @Bind(R.id.tv_cooperation_info_content)
    public CollapsibleTextView mTvCooperationContent;

    public static final String TAG = "CooperationCaseDetailInfoFragment";
    /**
     * cooperationId, caseId and clickType come from the arguments. senderId stays 0 until the load
     * callback sets it.
     */
    public int cooperationId;
    public int caseId;
    public int senderId;
    public int userId;
    public int clickType;
    public WholeCooperation wholeCooperation;
    /**
     * Null until the load succeeds, then either "cooperation_mine" or "cooperation_receive".
     */
    public String cooperationTag;
    /**
     * Bundle for the case detail fragment, built once when that fragment is first created and
     * reused on later selections.
     */
    public Bundle arguments;
    public ProgressDialog progressDialog;
    //主要的fragment.
    public CooperationCaseDetailFragment caseDetailFragment;
    public CooperationCaseCommentFragment caseCommentFragment;
    public CooperationRelativeExpertFragment relativeExpertFragment;
    public Fragment currentFragment;

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void initView(View view) {
        // Called from onCreateView after ButterKnife.bind, so the header views already exist when
        // the network callback fills them.
        loadCooperationInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 for a missing key. A bundle without "cooperation_click_tag"
        // therefore opens the case detail tab.
        Bundle bundle = getArguments();
        cooperationId = bundle.getInt("cooperationid_tag");
        caseId = bundle.getInt("cooperation_case_id_tag");
        clickType = bundle.getInt("cooperation_click_tag");
        userId = LogBuilder.getCurrentUserId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cooperation_case_info, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    /**
     * 点击头像，打开发送者的页面.
     */
    @OnClick(R.id.icon_avatar)
    public void onClickAvatar() {
        // Before the load finishes, senderId is still 0.
        PageNavigator.openUserHome(getContext(), senderId);
    }

    /**
     * 案例详情.
     */
    @OnClick(R.id.tv_case_detail)
    public void onClickCaseDetail() {
        // The null check makes this tab a no-op until the cooperation has loaded. The load
        // callback calls this method only after wholeCooperation and cooperationTag are set.
        if (mTabCaseDetail.isEnabled() && wholeCooperation != null) {
            mTabCaseDetail.setEnabled(false);
            mTabUserComment.setEnabled(true);
            mTabRelativeExpert.setEnabled(true);
            //为自己发送的合作才会有, 为收到的合作不设置.
            if (cooperationTag.equals("cooperation_mine")) {
                // Runs on each selection of this tab for the user's own cooperation. The response
                // is ignored.
                ApiClient.updateCaseStatus(cooperationId, caseId, new ResponseCallback() {
                    @Override
                    public void onSuccess(String data) {
                        //不处理返回结果
                    }
                });
            }
            // Building the fragment and arguments only once means the "operatestatusflag" set
            // below stays in the reused Bundle on later switches.
            if (caseDetailFragment == null) {
                caseDetailFragment = new CooperationCaseDetailFragment();
                //当前用户的操作状态为1或3时，加上标记.
                ArrayList<CooperationUser> cooperationUserList = wholeCooperation.getCooperationUserList();
                arguments = buildArguments();
                // Null entries are skipped. If the current user's entry has operate status 1 or 3,
                // the flag is set to -1. For example, status 3 sets it and status 2 leaves it out.
                for (CooperationUser cooperationUser : cooperationUserList) {
                    if (cooperationUser != null) {
                        if (cooperationUser.getUserID() == userId) {
                            if (cooperationUser.getOperateStatus() == 1 || cooperationUser.getOperateStatus() == 3) {
                                arguments.putInt("operatestatusflag", -1);
                            }
                        }
                    }
                }
            }
            switchFragment(caseDetailFragment, arguments);
        }
    }

    /**
     * 相关专家.
     */
    @OnClick(R.id.tv_relative_experts)
    public void onClickRelativeExperts() {
        // Unlike the case detail tab, this has no wholeCooperation check. Before the load it
        // passes a bundle without the cooperation data and with a null cooperationTag.
        if (mTabRelativeExpert.isEnabled()) {
            mTabCaseDetail.setEnabled(true);
            mTabUserComment.setEnabled(true);
            mTabRelativeExpert.setEnabled(false);
            if (relativeExpertFragment == null) {
                relativeExpertFragment = new CooperationRelativeExpertFragment();
            }
            switchFragment(relativeExpertFragment, buildArguments());
        }
    }

    /**
     * 用户评论.
     */
    @OnClick(R.id.tv_user_comment)
    public void onClickUserComment() {
        if (mTabUserComment.isEnabled()) {
            mTabCaseDetail.setEnabled(true);
            mTabUserComment.setEnabled(false);
            mTabRelativeExpert.setEnabled(true);

            if (caseCommentFragment == null) {
                caseCommentFragment = new CooperationCaseCommentFragment();
            }
            switchFragment(caseCommentFragment, buildArguments());
        }
    }

    //fragment的切换.
    private void switchFragment(Fragment targetFragment, Bundle bundle) {
        // A null bundle keeps the fragment's earlier arguments. Every caller shown passes a
        // non-null one.
        if (bundle != null) {
            targetFragment.setArguments(bundle);
        }
        currentFragment = targetFragment;
        // replace removes whatever child sits in fl_layout. commitAllowingStateLoss lets the
        // switch happen even after state is saved, at the cost of losing it on restore.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_layout, targetFragment).commitAllowingStateLoss();
    }

    //构建各个子Fragment的参数.
    private Bundle buildArguments() {
        // The cooperation is included only once loaded. The ids and the tag are always written,
        // with 0 or null before the load.
        Bundle bundle = new Bundle();
        if (wholeCooperation != null) {
            bundle.putSerializable("cooperation_data_tag", wholeCooperation);
        }
        bundle.putString("cooperation_tag", cooperationTag);
        bundle.putInt("cooperationid_tag", cooperationId);
        bundle.putInt("cooperation_case_id_tag", caseId);
        bundle.putInt("cooperation_sender_id_tag", senderId);
        return bundle;
    }


    private void loadCooperationInfo() {
        showProgress();
        // The response fills the header and then selects the initial tab, so tab selection depends
        // on this callback.
        ApiClient.getWholeCooperation(cooperationId, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                wholeCooperation = JsonParser.parse(data, WholeCooperation.class);
                if (wholeCooperation != null) {
                    CooperationOfSend cooperationOfSend = wholeCooperation.getCooperationOfSend();
                    // getCooperationOfSend is used without a null check once the parse succeeds.
                    mTvTopic.setText(cooperationOfSend.getCustomTitle());
                    mtvCreateTime.setText(cooperationOfSend.getCreateTime());
                    CooperationUser cooperationUser = wholeCooperation.getvUserItem();
                    if (cooperationUser != null) {
                        senderId = cooperationUser.getUserID();
                    }
                    mTvCooperationContent.setDesc(cooperationOfSend.getCustomDescription(), TextView.BufferType.NORMAL);
                    // If getvUserItem returned null, senderId stays 0 and the tag becomes
                    // "cooperation_receive" unless the current user id is also 0.
                    if (senderId == LogBuilder.getCurrentUserId()) {
                        cooperationTag = "cooperation_mine";
                    } else {
                        cooperationTag = "cooperation_receive";
                    }
                    if (cooperationUser != null) {
                        loadAvatar(cooperationUser.getAvatar());
                        mAvatar.changeShowSignAndinvalidate(cooperationUser.isUltraExpert());
                        mName.setText(cooperationUser.getNickname());
                    }

                    // Shows done/total cases. For example, 2 done of 5 cases gives "2/5". A count
                    // of -1 falls back to the status description text.
                    if (wholeCooperation.getCaseDoneNum() != -1) {
                        mTvCooperationProcess.setText(wholeCooperation.getCaseDoneNum() + "/" + wholeCooperation.getBasicCaseInfoList().size());
                    } else {
                        mTvCooperationProcess.setText(cooperationOfSend.getStatusDescription());
                    }
                    // clickType 3 opens the comment tab first. Any other value opens the case
                    // detail tab.
                    if (clickType == 3) {
                        onClickUserComment();
                    } else {
                        onClickCaseDetail();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses the dialog that showProgress opened when this load started.
                dismissProgress();
            }
        });
    }

    /**
     * 获取头像.
     */
    private void loadAvatar(String avatarUrl) {
        mAvatar.setAvatarUrlThumbnail(getContext(), avatarUrl, true,
                R.drawable.ic_message_cooperation);
    }

    /**
     * 关闭进度条.
     */
    private void dismissProgress() {
        // Nulling the reference after dismissing makes the next showProgress create a fresh
        // dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 显示进度条.
     */
    private void showProgress() {
        // Only a dialog that exists and is hidden is reused. A null dialog or one already showing
        // leads to the else branch, which creates a new dialog and overwrites the reference.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        } else {
            progressDialog = DialogUtils.createProgressDialog(getContext(),
                    BaseApplication.getResString(R.string.cooperation_waiting_for_whole_info), true);
            progressDialog.show();
        }
    }
}
