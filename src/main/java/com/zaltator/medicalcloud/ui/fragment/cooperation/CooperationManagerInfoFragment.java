/*
 * Shows one cooperation consultation and lets the current user act on it. onCreate reads the
 * Cooperation and its id from the arguments. onCreateView binds the views and runs initView, which
 * starts two independent requests: one for the whole cooperation (header, expert strip, case list)
 * and one for the latest messages, shown as up to three preview rows. The single action button
 * ends, accepts or returns the cooperation depending on role and status. A successful change can
 * close the host activity with a result that also carries the chat positions recorded in
 * readPositions. Later resumes repeat both loads.
 */
package com.zaltator.medicalcloud.ui.fragment.cooperation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.cooperation.Cooperation;
import com.zaltator.medicalcloud.bean.cooperation.CooperationMessage;
import com.zaltator.medicalcloud.bean.cooperation.CooperationMessageEntityGrid;
import com.zaltator.medicalcloud.bean.cooperation.CooperationUser;
import com.zaltator.medicalcloud.bean.cooperation.Status;
import com.zaltator.medicalcloud.bean.cooperation.WholeCooperation;
import com.zaltator.medicalcloud.ui.activity.CooperationInfoActivity;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.widget.AvatarView;
import com.zaltator.medicalcloud.widget.CollapsibleTextView;
import com.zaltator.medicalcloud.widget.DialogforEvaluate;
import com.zaltator.medicalcloud.widget.ExpertListSelectDialog;

import com.zaltator.medicalcloud.helper.AppHelper;
import com.zaltator.medicalcloud.adapter.CaseAdapter;
import com.zaltator.medicalcloud.adapter.ExpertAdapter;
import com.zaltator.medicalcloud.adapter.ViewerAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.BaseFragment2;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.DeviceUtils;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会诊详情
 */
public class CooperationManagerInfoFragment extends BaseFragment2 {

    /**
     * Tag used for the debug logs written in updateOperateStatus and onBackPressed.
     */
    public static final String LOG_TAG = "CooperationTaskManager";

    /**
     * Passed to startActivityForResult when a case row opens the case detail page.
     */
    public static final int REQUEST_CODE_CASE_INFO = 1;

    @Bind(R.id.expert_recycler_list)
    public RecyclerView mExpertList;

    @Bind(R.id.case_list)
    public ListView mCaseList;

    @Bind(R.id.tv_cooperation_progress)
    public TextView tv_cooperation_progress; //进度

    @Bind(R.id.tv_cooperation_title)
    public TextView tv_cooperation_title; //标题

    @Bind(R.id.tv_case_sender)
    public TextView tvSender;

    @Bind(R.id.evaluate)
    public TextView evaluate;

    @Bind(R.id.icon_avatar)
    public AvatarView mAvatar;

    @Bind(R.id.tv_create_time)
    public TextView tvCreateTime;

    /**
     * 会诊描述
     */
    @Bind(R.id.tv_cooperation_content)
    public CollapsibleTextView tvCooperationContent;

    @Bind(R.id.title_expert)
    public RelativeLayout rlExpertListTitle;

    @Bind(R.id.title_case_num)
    public TextView mTitleCaseNum;

    @Bind(R.id.ll_cooperation_btn)
    public LinearLayout llCooperationBtn;

    /**
     * 专家列表头：专家（3）
     */
    @Bind(R.id.tv_title_expert)
    public TextView tv_ExpertListTitle;

    @Bind(R.id.btn_first)
    public Button mBtnFirst;

    @Bind(R.id.ll_item1)
    public LinearLayout mItem1;

    @Bind(R.id.ll_item2)
    public LinearLayout mItem2;

    @Bind(R.id.ll_item3)
    public LinearLayout mItem3;

    @Bind(R.id.tv_name1)
    public TextView name1;

    @Bind(R.id.tv_name2)
    public TextView name2;

    @Bind(R.id.tv_name3)
    public TextView name3;

    @Bind(R.id.tv_content1)
    public TextView content1;

    @Bind(R.id.tv_content2)
    public TextView content2;

    @Bind(R.id.tv_content3)
    public TextView content3;

    @Bind(R.id.empty_layout)
    public EmptyLayout mEmptyLayout;

    /**
     * Comes from the "cooperation_data_tag" argument in onCreate. loadCaseList,
     * refreshActionButton and every click handler dereference it directly.
     */
    public Cooperation cooperation;

    /**
     * Starts as the "cooperationid_tag" argument, with -1 meaning absent, and is then replaced by
     * the cooperation's own id in bindCooperationInfo.
     */
    public int cooperationId;//会诊ID

    public int currentUserId;

    public int createUserId;

    public ProgressDialog progressDialog;

    /**
     * Replaced on every successful whole-cooperation response. It stays null after an unparsable
     * one, because handleWholeCooperation assigns the parse result first.
     */
    public WholeCooperation wholeCooperation;

    /**
     * Rebuilt by bindExpertList with only the users whose operate status is 3, and handed to the
     * evaluation dialog.
     */
    public ArrayList<CooperationUser> evaluableExperts;//可评价的专家


    public ExpertAdapter expertAdapter;

    public ViewerAdapter viewerAdapter;

    public ExpertListSelectDialog expertSelectDialog;

    /**
     * Set by the expert dialog's selection listener and read when that dialog's next button opens
     * a chat.
     */
    public CooperationUser selectedUser;//专家列表item选择项

    public int requestCode = AppHelper.getLoginUserId();

    /**
     * Set after a successful operate status 1, so that leaving with back reports status 1 to the
     * caller.
     */
    public boolean endedByOwner = false;

    /**
     * Replaced in bindCooperationInfo by the cooperation's user list. It feeds the reply dialog
     * and the expert count in the list title.
     */
    public List<CooperationUser> expertUsers = new ArrayList<>();//全部可对话列表

    public CaseAdapter caseAdapter;

    /**
     * initView already loads everything, so only resumes after the first one reload.
     */
    public boolean firstResume = true; //第一次进入页面时 resume 不重复加载

    /**
     * Holds distinct positions of chats the user opened, with -1 for a participant's chat with the
     * creator. It is returned under "hadreadnum".
     */
    public ArrayList<Integer> readPositions = new ArrayList<>(); // 点击过的聊天记录position集合

    /**
     * Set in finishWithStatus. It stops onBackPressed from sending a second result after a status
     * change has already finished the activity.
     */
    public boolean statusChanged = false;//标记页面内的会诊Status是否发生改变


    @Override
    public void initView(View view) {
        // The two loads are independent requests, so their callbacks may arrive in either order.
        super.initView(view);
        // This load switches the empty layout to its loading state and replaces it with content or
        // an error.
        loadWholeCooperation(); //请求 -> 绑定会诊详情、专家列表和病例列表
        loadCaseList(); //请求 -> 绑定消息列表数据显示
        setupEmptyLayoutListener();  //状态页监听
    }

    /**
     * 最近的会诊消息
     */
    private void loadCaseList() {
        // Without a network connection the preview rows keep whatever the layout or a previous
        // load showed.
        if (!DeviceUtils.isNetworkAvailable()) {
            ToastUtils.show(getContext(), R.string.tip_no_internet);
            return;
        }
        // A participant asks for the creator's messages by passing the creator's user id. The
        // creator passes 0. For example, a participant viewing a cooperation created by user 57
        // requests with ownerID 57.
        int ownerID = !cooperation.isCooperationCreator() ? cooperation.getCreateUserID() : 0;
        ApiClient.getMessages(cooperationId, ownerID, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                CooperationMessageEntityGrid list = JsonParser.parse(data, CooperationMessageEntityGrid.class);
                // bindMessages reads element 0 unconditionally, so an empty or zero-total result
                // must not reach it.
                if (list != null && list.getTotal() != 0 && list.getRows().size() > 0) {
                    bindMessages(list.getRows());
                }
            }
        });
    }

    /**
     * 获取会诊合集
     */
    private void loadWholeCooperation() {
        // The error state is tappable; the listener from setupEmptyLayoutListener retries this
        // method.
        if (!DeviceUtils.isNetworkAvailable()) {
            mEmptyLayout.setErrorType(EmptyLayout.TYPE_ERROR);
            return;
        }
        mEmptyLayout.setErrorType(EmptyLayout.TYPE_LOADING);
        ApiClient.getWholeCooperation(cooperationId, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleWholeCooperation((String) data);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            public void handleWholeCooperation(String data) {
                // A null parse result, such as for an unrecognised body, falls to the no-data
                // state below.
                wholeCooperation = JsonParser.parse(data, WholeCooperation.class);
                if (wholeCooperation != null) {
                    mEmptyLayout.setErrorType(EmptyLayout.TYPE_GONE);
                    // bindCooperationInfo must run before bindExpertList, because it sets
                    // expertUsers and createUserId, which the expert list title and adapters read.
                    bindCooperationInfo();
                    bindExpertList(wholeCooperation.getCooperationUserList());
                    caseAdapter = new CaseAdapter(getContext(), wholeCooperation.getBasicCaseInfoList(), wholeCooperation.getCooperationUsersCasesList());
                    mCaseList.setAdapter(caseAdapter);
                    // The case count shown in the title is the adapter's row count, not a server
                    // total.
                    mTitleCaseNum.setText(String.format(BaseApplication.getResString(R.string.cooperation_case_number), caseAdapter.getCount()));

                    mCaseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The creator may always open a case. A participant may open one only
                            // once their operate status is no longer 0, that is, after acting on
                            // the invitation. Otherwise they only get a toast.
                            if (cooperation.isCooperationCreator() || cooperation.getOperateStatus() != 0) {
                                Bundle args = new Bundle();
                                args.putInt("cooperation_case_id_tag", caseAdapter.getItem(position).getCaseMedical().getCaseMedicalID());
                                args.putInt("cooperationid_tag", cooperationId);
                                args.putInt("cooperation_click_tag", 4);
                                Intent intent = new Intent(getContext(), CooperationInfoActivity.class);
                                AppHelper.putPageExtras(SimpleBackPage.COOPERATION_INFO, intent, "BUNDLE_KEY_PAGE", "BUNDLE_KEY_ARGS", args);
                                startActivityForResult(intent, REQUEST_CODE_CASE_INFO);
                            } else {
                                ToastUtils.show(getContext(), BaseApplication.getResString(R.string.cooperation_not_check_tip));
                            }
                        }
                    });
                } else {
                    mEmptyLayout.setErrorType(EmptyLayout.TYPE_NO_DATA);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // A failed request leaves the error state, whose tap handler retries the load.
                mEmptyLayout.setErrorType(EmptyLayout.TYPE_ERROR);
            }
        });
    }

    private void setupEmptyLayoutListener() {
        // Tapping the empty layout in any state reloads only the whole cooperation, not the
        // message previews.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWholeCooperation();
            }
        });
    }

    @OnClick(R.id.icon_avatar)
    public void onClickAvatar() {
        PageNavigator.openUserProfile(getContext(), createUserId);
    }

    @OnClick(R.id.btn_first)
    public void onClickCooperationStateBtn() {
        if (!DeviceUtils.isNetworkAvailable()) {
            ToastUtils.show(getContext(), R.string.tip_no_internet);
            return;
        }
        // The action is chosen from the label set by refreshActionButton. The "ended" label makes
        // the creator end the cooperation with status 1. The "accept" label sends operate status
        // 1. Any other label sends operate status 2, which returns the cooperation.
        if (mBtnFirst.getText().equals(getResources().getString(R.string.ended_cooperation))) {
            updateStatus(new Status(cooperationId, 1));
        } else if (mBtnFirst.getText().equals(getResources().getString(R.string.accept_cooperation))) {
            updateOperateStatus(new Status(cooperationId, 1));
        } else {
            updateOperateStatus(new Status(cooperationId, 2));
        }
    }

    @OnClick(R.id.reply)
    public void onClickReply() {
        // The creator first picks which expert to talk to. A participant can only talk to the
        // creator, so they go straight to that chat and -1 is recorded as read.
        if (cooperation.isCooperationCreator()) {
            expertSelectDialog = new ExpertListSelectDialog(getContext(), R.style.dialog, expertUsers);
            expertSelectDialog.setOnBtnNextOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses whatever expert the selection listener last stored; the dialog itself
                    // does not pass the choice here.
                    openMessagePage(selectedUser.getUserID(), selectedUser.getNickname());
                }
            });
            expertSelectDialog.setOnExpertSelectedListener(new ExpertListSelectDialog.onExpertSelectedListener() {
                @Override
                public void onExpertSelected(Object object) {
                    if (object != null) {
                        selectedUser = (CooperationUser) object;
                    }
                }

                @Override
                public void updateHadReadPositon(Integer position) {
                    // Each position is recorded at most once, so opening chat 2 twice still leaves
                    // a single 2.
                    if (position != null) {
                        if (readPositions.contains(position)) {
                            return;
                        }
                        readPositions.add(position);
                    }
                }
            });
            expertSelectDialog.show();
        } else {
            readPositions.add(-1);
            openMessagePage(cooperation.getCreateUserID(), cooperation.getNickname());
        }
    }

    /**
     * Applies the same rule as the dialog listener, so calling it with 3 and then 3 again leaves
     * one 3 in the list.
     */
    public void addReadPosition(int position) {
        if (readPositions.contains(position)) {
            return;
        }
        readPositions.add(position);
    }

    private void showProgress() {
        // An existing dialog that is currently hidden is shown again. In every other case a new
        // cancelable dialog is created with the waiting text and shown.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        } else {
            progressDialog = DialogUtils.createProgressDialog(getContext(),
                    BaseApplication.getResString(R.string.cooperation_waiting_for_whole_info), true);
            progressDialog.show();
        }
    }

    /**
     * Clearing the reference after dismissing makes the next showProgress build a new dialog.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void bindCooperationInfo() {
        // With no cooperation from the arguments, none of the header fields are filled and the
        // action button is left as inflated.
        if (cooperation != null) {
            cooperationId = cooperation.getCooperationID();
            createUserId = cooperation.getCreateUserID();

            expertUsers = cooperation.getCooperationUserList();

            tvCreateTime.setText(DateUtils.formatTime(cooperation.getCreateTime()));

            tv_cooperation_title.setText(DateUtils.nullToEmpty(cooperation.getCustomTitle()));

            wholeCooperation.getBasicCaseInfoList();
            // Progress reads as finished cases over total cases, taking the finished count from
            // the server response and the total from the argument object. For example, 2 done of 5
            // shows "2/5".
            tv_cooperation_progress.setText(wholeCooperation.getCaseDoneNum() + "/" + cooperation.getCaseNum());

            tvCooperationContent.setDesc(DateUtils.nullToEmpty(cooperation.getCustomDescription()), TextView.BufferType.NORMAL);

            mAvatar.setAvatarUrlThumbnail(getContext(), cooperation.getAvatar(), true, R.drawable.ic_message_cooperation);

            mAvatar.changeShowSignAndinvalidate(cooperation.isUltraExpert());

            // A missing organization prints as empty parentheses after the nickname.
            tvSender.setText(cooperation.getNickname() + "(" + DateUtils.nullToEmpty(cooperation.getOrganization()) + ")");
            refreshActionButton();
        }
    }

    /**
     * Status 1 or 2 hides the button for everyone. Otherwise the creator always sees the end
     * button, and a participant sees the accept button only while their operate status is 0.
     */
    private void refreshActionButton() {
        if (cooperation.isCooperationCreator()) {//发起人身份
            if (cooperation.getStatus() != 2 && cooperation.getStatus() != 1) { //发起人没有结束（作答中）
                llCooperationBtn.setVisibility(View.VISIBLE);
                mBtnFirst.setText(getResources().getString(R.string.ended_cooperation));
            } else {
                llCooperationBtn.setVisibility(View.GONE);
            }
        } else { //参与人身份
            if (cooperation.getStatus() != 2 && cooperation.getStatus() != 1) {
                //没有（接收会诊）
                if (cooperation.getOperateStatus() == 0) {
                    llCooperationBtn.setVisibility(View.VISIBLE);
                    mBtnFirst.setText(getResources().getString(R.string.accept_cooperation));
                } else {
                    llCooperationBtn.setVisibility(View.GONE);
                }
            } else {
                llCooperationBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 专家列表
     */
    private void bindExpertList(ArrayList<CooperationUser> cooperationUsers) {
        // Only experts with operate status 3 can be rated, so only they go into this list.
        evaluableExperts = new ArrayList<>();
        for (CooperationUser temp : cooperationUsers) {
            if (temp.getOperateStatus() == 3) {
                evaluableExperts.add(temp);
            }
        }
        // For the creator, the expert strip uses ExpertAdapter over the full user list and gets
        // this fragment as a callback. The title count comes from expertUsers, which
        // bindCooperationInfo set from the argument object.
        if (cooperation.isCooperationCreator() && cooperationUsers.size() > 0) {
            rlExpertListTitle.setVisibility(View.VISIBLE);
            tv_ExpertListTitle.setText(String.format(BaseApplication.getResString(R.string.cooperation_expert_num), expertUsers.size() + ""));
            mExpertList.setVisibility(View.VISIBLE);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                    false);
            mLayoutManager.setSmoothScrollbarEnabled(true);
            mLayoutManager.setAutoMeasureEnabled(true);
            expertAdapter = new ExpertAdapter(getContext(), wholeCooperation.getCooperationUserList(), createUserId,
                    this);
            mExpertList.setLayoutManager(mLayoutManager);
            mExpertList.setHasFixedSize(true);
            mExpertList.setNestedScrollingEnabled(false);
            mExpertList.setAdapter(expertAdapter);
            // INVISIBLE rather than GONE keeps the evaluate slot's space, so the title row does
            // not shift when no expert can be rated.
            if (evaluableExperts.size() > 0) {
                evaluate.setVisibility(View.VISIBLE);
            } else {
                evaluate.setVisibility(View.INVISIBLE);
            }
        } else if (!cooperation.isCooperationCreator() && cooperationUsers.size() > 0) {
            rlExpertListTitle.setVisibility(View.VISIBLE);
            tv_ExpertListTitle.setText("评价");
            mExpertList.setVisibility(View.VISIBLE);
            evaluate.setVisibility(View.INVISIBLE);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                    false);
            mLayoutManager.setSmoothScrollbarEnabled(true);
            mLayoutManager.setAutoMeasureEnabled(true);
            viewerAdapter = new ViewerAdapter(getContext(), cooperationUsers, createUserId);
            mExpertList.setLayoutManager(mLayoutManager);
            mExpertList.setHasFixedSize(true);
            mExpertList.setNestedScrollingEnabled(false);
            mExpertList.setAdapter(viewerAdapter);
        } else {
            // An empty user list hides the strip and its title for both roles.
            mExpertList.setVisibility(View.GONE);
            rlExpertListTitle.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.evaluate)
    public void onClickEvaluate() {
        // Only the creator can rate experts; a participant's tap does nothing.
        if (cooperation.isCooperationCreator()) {
            DialogforEvaluate dialogforEvaluate = new DialogforEvaluate();
            dialogforEvaluate.setmExpertList(evaluableExperts);
            dialogforEvaluate.show(getFragmentManager(), "Evaluate");
        }
    }

    /**
     * 更新参与人对会诊的操作状态（接收或退回）
     */
    private void updateOperateStatus(final Status status) {
        ApiClient.updateOperateStatus(status, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils2.d(LOG_TAG, "---jdoe-----------------updateCooperationUserOperateStatus onCheckInvitationCodeSuccess: data---" + data);
                // An error body is acted on only for code 1001, which hides the button and shows
                // the server's message. Any other error is ignored without feedback.
                if (ResponseHelper.isError(data)) {
                    int code = ResponseHelper.getErrorCode(data);
                    String message = ResponseHelper.getErrorMessage(data);
                    if (code == 1001) {
                        llCooperationBtn.setVisibility(View.GONE);
                        ToastUtils.show(getContext(), message);
                    }
                } else {
                    // The local operate status is updated before the button is refreshed. After a
                    // participant accepts (1), refreshActionButton then hides the button, because
                    // their operate status is no longer 0.
                    cooperation.setOperateStatus(status.getStatus());
                    refreshActionButton();
                    if (status.getStatus() == 1) {
                        // Accepting keeps the page open but marks the result, so back later
                        // reports status 1.
                        endedByOwner = true;
                    }
                    if (status.getStatus() == 2) {
                        // Returning the cooperation (2) closes the page at once with that status.
                        finishWithStatus(status.getStatus());
                    }
                }
            }
        });
    }

    /**
     * 更新会诊状态（发起人结束会诊）
     */
    private void updateStatus(final Status status) {
        ApiClient.updateStatus(status, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                // Error responses are ignored. On success the local status becomes 1, which hides
                // the button before the page finishes with status 1.
                if (!ResponseHelper.isError(data)) {
                    cooperation.setStatus(status.getStatus());
                    refreshActionButton();
                    finishWithStatus(status.getStatus());
                }
            }
        });
    }

    private void finishWithStatus(int status) {
        // Marking the status change first means onBackPressed will not send a second result for
        // read positions alone.
        statusChanged = true;
        Intent result = new Intent();
        result.putExtra("cooperation_status", status);
        // The read list is attached only when non-empty, so a caller can receive just
        // "cooperation_status".
        if (readPositions.size() > 0) {
            result.putIntegerArrayListExtra("hadreadnum", readPositions);
        }
        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentUserId = AppHelper.getLoginUserId();
        // Arguments are required here. A missing "cooperationid_tag" yields -1, and the id is then
        // taken from the passed cooperation object.
        cooperationId = getArguments().getInt("cooperationid_tag", -1);
        cooperation = (Cooperation) getArguments().getSerializable("cooperation_data_tag");
        if (cooperationId == -1) {
            cooperationId = cooperation.getCooperationID();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cooperation_manager_info, container, false);
        // Binding must come before initView, because the loads and listeners it starts write
        // straight into the bound fields.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the reply dialog when the page leaves the foreground. The dialog object stays
        // referenced and is recreated on the next reply tap.
        if (expertSelectDialog != null) {
            expertSelectDialog.dismiss();
        }
    }

    /**
     * 非首次进入时重新加载数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // Later resumes, such as returning from a case or chat page opened here, refresh both the
        // previews and the whole cooperation.
        if (!firstResume) {
            loadCaseList();
            loadWholeCooperation();
        }
        firstResume = false;
    }

    @Override
    public boolean onBackPressed() {
        LogUtils2.d(LOG_TAG, " positonList.size()=" + readPositions.size() + "   getCustomTitle=");
        // Back sends its own result when chats were opened but the status did not change, or when
        // the user accepted. For example, a participant who opened the creator's chat returns
        // "hadreadnum" [-1] without a status. Otherwise default back handling applies.
        if ((readPositions.size() > 0 && !statusChanged) || endedByOwner) {
            Intent result = new Intent();
            if (endedByOwner) {
                result.putExtra("cooperation_status", 1);
            }
            result.putIntegerArrayListExtra("hadreadnum", readPositions);
            getActivity().setResult(Activity.RESULT_OK, result);
            getActivity().finish();
            return true;
        }
        return super.onBackPressed();
    }

    private void bindMessages(List<CooperationMessage> list) {
        // The first row is always filled, which is why loadCaseList only calls this with a
        // non-empty list.
        mItem1.setVisibility(View.VISIBLE);
        name1.setText(getSenderName(list.get(0)));
        setMessageText(content1, list.get(0));
        // Exactly three messages fill all rows and exactly two fill two. Any other count,
        // including more than three, shows only the first row.
        if (list.size() == 3) {
            mItem2.setVisibility(View.VISIBLE);
            name2.setText(getSenderName(list.get(1)));
            setMessageText(content2, list.get(1));
            mItem3.setVisibility(View.VISIBLE);
            name3.setText(getSenderName(list.get(2)));
            setMessageText(content3, list.get(2));
        } else if (list.size() == 2) {
            mItem2.setVisibility(View.VISIBLE);
            name2.setText(getSenderName(list.get(1)));
            setMessageText(content2, list.get(1));
            mItem3.setVisibility(View.GONE);
        } else {
            mItem2.setVisibility(View.GONE);
            mItem3.setVisibility(View.GONE);
        }
    }

    private String getSenderName(CooperationMessage cooperationMessage) {
        String me = BaseApplication.getResString(R.string.string_me);
        // The current user's own messages show the "me" string. Anyone else's show their nickname
        // followed by a full-width colon.
        return currentUserId == cooperationMessage.CreateUserID ? me : cooperationMessage.Nickname + "：";
    }

    private void setMessageText(TextView textView, CooperationMessage cooperationMessage) {
        int messageType = cooperationMessage.MessageType;
        // Types 1, 2 and 3 get their own colors and fixed accept, return and end texts. The text
        // is replaced only when the original content is non-empty, and the replacement is written
        // back into the message object.
        if (messageType == 1) {
            textView.setTextColor(getResources().getColor(R.color.font_green));//取色亮绿色
            if (!cooperationMessage.Content.isEmpty()) {
                cooperationMessage.Content = "已接收咨询";
            }
            textView.setText(cooperationMessage.Content);
        } else if (messageType == 2) {
            textView.setTextColor(getResources().getColor(R.color.web_font_color_red));
            if (!cooperationMessage.Content.isEmpty()) {
                cooperationMessage.Content = "已退回咨询";
            }
            textView.setText(cooperationMessage.Content);
        } else if (messageType == 3) {
            textView.setTextColor(getResources().getColor(R.color.orange));
            if (!cooperationMessage.Content.isEmpty()) {
                cooperationMessage.Content = "已结束咨询";
            }
            textView.setText(cooperationMessage.Content);
        } else {
            // All other types keep their content unchanged, in gray.
            textView.setTextColor(getResources().getColor(R.color.text_gray3));//灰色
            textView.setText(cooperationMessage.Content);
        }
    }

    /**
     * 打开与指定回复人的会诊对话页面
     */
    private void openMessagePage(int replierId, String replierName) {
        // The chat page receives the cooperation, its creator and the chosen replier. It is opened
        // without a request code, so only onResume's reload reacts to returning from it.
        Bundle args = new Bundle();
        args.putInt("cooperationid_tag", cooperationId);
        args.putInt("create_userid_tag", createUserId);
        args.putInt("replierid_tag", replierId);
        args.putString("repliername_tag", replierName);
        Intent intent = new Intent(getContext(), CooperationInfoActivity.class);
        AppHelper.putPageExtras(SimpleBackPage.COOPERATION_MESSAGE, intent, "BUNDLE_KEY_PAGE", "BUNDLE_KEY_ARGS", args);
        startActivity(intent);
    }
}
