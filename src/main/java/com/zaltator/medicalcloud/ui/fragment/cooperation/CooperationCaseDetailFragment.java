/*
 * Shows one case inside a cooperation and lets the user edit it or reply with a conclusion,
 * depending on the role passed in the fragment arguments. onCreate reads the cooperation, case and
 * sender ids, the role tag and a status flag. onCreateView binds the views and fixes which edit
 * controls are visible, and loadFromNetwork requests the case by its id. Loaded data arrives in
 * setEntity, which passes it to bindCaseInfo; that copies it into the fields and redraws through
 * showLists and then showContent. Edit screens start for a result, and onActivityResult reloads
 * only when the returned data differs, except history add and edit, which always reload.
 */
package com.zaltator.medicalcloud.ui.fragment.cooperation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.CollectionUtils;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.CommonDetailFragment;
import com.zaltator.medicalcloud.bean.Case.CaseMedical;
import com.zaltator.medicalcloud.bean.Case.CheckConclusion;
import com.zaltator.medicalcloud.bean.Case.MedicalHistory;
import com.zaltator.medicalcloud.bean.Case.WholeCaseInfo;
import com.zaltator.medicalcloud.bean.Case.WholeMedicalHistory;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.cooperation.CheckConclusionWithSenderInfo;
import com.zaltator.medicalcloud.bean.cooperation.CooperationUsersCasesStatus;
import com.zaltator.medicalcloud.ui.activity.CaseCheckEditActivity;
import com.zaltator.medicalcloud.ui.activity.PatientInfoActivity;
import com.zaltator.medicalcloud.ui.activity.PhotoDetailActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.widget.ClickSmallImage;
import com.zaltator.medicalcloud.widget.DividerItemDecoration;
import com.zaltator.medicalcloud.widget.PanelItem;

import com.zaltator.medicalcloud.adapter.ConclusionAdapter;
import com.zaltator.medicalcloud.adapter.MedicalHistoryAdapter;
import com.zaltator.medicalcloud.adapter.PictureAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.util.KeyboardUtils;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.ToastUtils;
import com.zaltator.medicalcloud.util.LogUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * The type parameter is the entity the parent class handles: parseEntity builds a WholeCaseInfo
 * from JSON text and setEntity receives it.
 */
public class CooperationCaseDetailFragment extends CommonDetailFragment<WholeCaseInfo> {

    public static final String TAG = "-----CooperationCaseDetailFr";
    public static final String CASE_MEDICAL_KEY = "casemedical_key";
    public static final String CASE_SINGLE_PREFIX = "caseSingle";
    /**
     * Request codes tie each startActivityForResult call to a case in onActivityResult. Codes 1,
     * 2, 3, 6 and 8 reload only when the returned data differs, 16 and 17 reload every time, and
     * codes with no case there change nothing.
     */
    public static final int REQUEST_PATIENT_INFO = 1;
    public static final int REQUEST_DESCRIPTION_EDIT = 2;
    public static final int REQUEST_CONCLUSION_EDIT = 3;
    public static final int REQUEST_HISTORY_EDIT = 6;
    public static final int REQUEST_CASE_EDIT = 7;
    public static final int REQUEST_DELETE_IMAGES = 8;
    public static final int REQUEST_ADD_HISTORY = 16;
    public static final int REQUEST_EDIT_HISTORY = 17;

    @Bind(R.id.picture_recyclerView) public RecyclerView mPictureRv;
    @Bind(R.id.pi_patient_info) public PanelItem piPatientInfo;//案例信息
    @Bind(R.id.pi_description) public PanelItem piCaseDescription;//检查描述
    @Bind(R.id.pi_conclusion) public PanelItem plCaseConclusion;//检查结论
    @Bind(R.id.layout_conclusion_sender) public LinearLayout llSenderConclusionArea;//检查结论区域

    @Bind(R.id.tv_conclusion_edit) public TextView tvConclusionEdit;//检查结论编辑按钮

    @Bind(R.id.conclusion_list) public RecyclerView mConclusionRvList;
    @Bind(R.id.medical_history_list) public RecyclerView mMedicalHistoryRv;

    @Bind(R.id.tv_content_empty_layout) public TextView tvMedicalHistoryEmpty;//如果病史为空，则显示此。

    @Bind(R.id.icon_pencil)
    public TextView tvpencil;

    public final int pictureSpanCount = 5;

    /**
     * Stays -1 when the arguments lack it; the edit launchers then leave the cooperation id out of
     * their intents.
     */
    public int cooperationId;
    /**
     * The logged-in user's id, used on submit to find this user's entries in checkConclusionList.
     */
    public int currentUserId;
    /**
     * Defaults to 0 when absent. getSenderDescription matches it against each conclusion entry's
     * user id to pick the description shown.
     */
    public int senderUserId;
    /**
     * Role tag: "cooperation_mine" turns on the owner's edit controls. "cooperation_receive" adds
     * the cooperation flags to edit requests and sends the status update on submit.
     */
    public String cooperationTag;

    /**
     * After a load is bound these three are not null, since bindCaseInfo puts empty instances in
     * place of missing parts. The listeners and onActivityResult read them when they run, so they
     * see the latest load.
     */
    public CaseMedical caseMedical;
    public CheckConclusion checkConclusion;
    public MedicalHistory medicalHistory;

    /**
     * Created once in initView and refilled in place on every load. The instance handed to
     * PictureAdapter when it is built is therefore the one refilled before each later
     * notifyDataSetChanged.
     */
    public ArrayList<String> pictureUrls;
    public PictureAdapter pictureAdapter;
    public List<WholeMedicalHistory> medicalHistoryList;

    public MedicalHistoryAdapter medicalHistoryAdapter;
    /**
     * Taken as is from the loaded data, with no empty-list substitute; getSenderDescription treats
     * null or empty as no match.
     */
    public List<CheckConclusionWithSenderInfo> checkConclusionList;

    public ConclusionAdapter conclusionAdapter;

    public WholeCaseInfo caseInfo;
    /**
     * Set by the comparisons in onActivityResult and cleared there just before the reload it
     * triggers.
     */
    public boolean needsRefresh = false;//从编辑页面返回时，是否需要刷新当前界面 flag

    /**
     * Set by applyEditModeVisibility before any data arrives. The history adapter is given it only
     * when it is first built.
     */
    public boolean isEditable = true;

    /**
     * Reads 0 when the argument is missing, and any value other than -1 hides the reply input and
     * the conclusion edit icon.
     */
    public int operateStatusFlag;//接收者 操作状态 flag
    @Bind(R.id.et_conclusion_input)
    public EditText etConclusionInput;
    @Bind(R.id.edit_submit)
    public TextView mBtnSubmit;
    @Bind(R.id.btn_medical_history_add)
    public RelativeLayout mBtnMedicalHistoryAdd;
    @Bind(R.id.rl_conclusion_edit)
    public RelativeLayout rlConclusionEdit;


    @Override
    public void onCreate(final Bundle b) {
        super.onCreate(b);
        // Arguments are read here, before onCreateView, because applyEditModeVisibility in
        // initView needs the role tag and the status flag.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            cooperationId = bundle.getInt("cooperationid_tag", -1);
            cooperationTag = bundle.getString("cooperation_tag");
            // loadFlag comes from the parent class and holds the case id. It drives the cache key,
            // the detail request, new history entries and submitted conclusions.
            loadFlag = bundle.getInt("cooperation_case_id_tag", -1);
            senderUserId = bundle.getInt("cooperation_sender_id_tag");
            operateStatusFlag = bundle.getInt("operatestatusflag", 0);
        }
        currentUserId = AppContext.getInstance().getLoginUserId();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cooperation_detail, container, false);
        layoutInflater = inflater;
        //        View的注入
        ButterKnife.bind(this, view);
        // initView must run after ButterKnife.bind, since it sets typefaces and visibility on the
        // bound views. It also creates the lists that bindCaseInfo later clears.
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public String getCacheKey() {
        // Example: a case id of 42 gives "caseSingle_42", so each case has its own cache entry;
        // without a case id argument the key is "caseSingle_-1".
        return "caseSingle_" + loadFlag;
    }

    @Override
    public WholeCaseInfo parseEntity(String src) {
        return JsonParser.parseObject(src, WholeCaseInfo.class);
    }

    @Override
    public void setEntity(WholeCaseInfo data) {
        // The parent handles the entity first; bindCaseInfo then redraws this screen from it.
        super.setEntity(data);
        bindCaseInfo(data);
    }

    private void bindCaseInfo(WholeCaseInfo info) {
        // Data arriving while the fragment is not visible is not applied to the views, which keep
        // their previous content until the next setEntity.
        if (!isVisible()) {
            return;
        }
        if (info != null) {
            mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
            this.caseInfo = info;
            this.caseMedical = info.getCaseMedical();
            // Missing parts are replaced by empty instances so showContent and the edit listeners
            // can call their getters without null checks.
            if (caseMedical == null) {
                caseMedical = new CaseMedical();
            }
            this.checkConclusion = info.getCheckConclusion();
            if (checkConclusion == null) {
                checkConclusion = new CheckConclusion();
            }
            this.medicalHistory = info.getMedicalHistory();
            if (medicalHistory == null) {
                medicalHistory = new MedicalHistory();
                // A new history record takes its case id from checkConclusion, which may itself be
                // the empty instance made above.
                medicalHistory.setCaseMedicalID(checkConclusion.getCaseMedicalID());
            }

            // Cleared and refilled in place rather than replaced, keeping the same list object
            // that was handed to the history adapter when it was built.
            medicalHistoryList.clear();
            if (!CollectionUtils.isEmpty(info.getMedicalHistoryList())) {
                medicalHistoryList.addAll(info.getMedicalHistoryList());
            }


            //获取检查结论列表 -- 互相查看结论
            checkConclusionList = info.getCheckConclusionList();

            // Same in-place refill for the picture URLs. An empty or missing file list leaves it
            // empty, which hides the picture row in showLists.
            this.pictureUrls.clear();
            if (!CollectionUtils.isEmpty(info.getFilesURL())) {
                this.pictureUrls.addAll(info.getFilesURL());
            }
            // showLists rebuilds the picture and history lists, prepares the conclusion list and
            // binds listeners. showContent then fills the text panels and the conclusion adapter.
            showLists();
            showContent();
        } else {
            // A null entity shows the no-data state without clearing the panels.
            mErrorLayout.setErrorType(EmptyLayout.TYPE_NO_DATA);
        }
    }

    @Override
    public String getShareUrl() {
        // No share link, title or text is offered for this screen; all three share getters return
        // null.
        return null;
    }

    @Override
    public String getShareTitle() {
        return null;
    }

    @Override
    public String getShareText() {
        return null;
    }

   @Override
   public void initView(View root) {

        // These must exist before the first bindCaseInfo, which clears them without a null check.
        pictureUrls = new ArrayList<>();
        medicalHistoryList = new ArrayList<>();

        tvpencil.setTypeface(AppContext.getInstance().getTypeface());
        tvConclusionEdit.setTypeface(AppContext.getInstance().getTypeface());
        // Running this before any data arrives fixes isEditable before showLists first builds the
        // history adapter.
        applyEditModeVisibility();//根据不同 协作角色 显示编辑按钮
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled edits return early, so nothing is compared or reloaded.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String newData;
        // With no result intent newData is "". Codes 2, 3 and 6 then reload unless the shown value
        // is also "".
        if (data != null) {
            newData = data.getStringExtra("content");
        } else {
            newData = "";
        }

        switch (requestCode) {
            case REQUEST_PATIENT_INFO:
                //从编辑页面返回时，判断数据是否改动，改动才刷新当前页面
                CaseMedical newcasemedical = (CaseMedical) data.getExtras().getSerializable(CASE_MEDICAL_KEY);
                // The returned CaseMedical is compared by equals with the current caseMedical,
                // which went out under the same key; only a difference marks the screen for
                // reload.
                if (!newcasemedical.equals(caseMedical)) {
                    needsRefresh = true;
                }
                break;
            case REQUEST_DESCRIPTION_EDIT:
                // Example: description "cough" returned as "cough" leaves needsRefresh false;
                // "cough, fever" sets it and triggers one reload below.
                if (!newData.equals(checkConclusion.getDescription())) {
                    needsRefresh = true;
                }
                break;
            case REQUEST_CONCLUSION_EDIT:
                if (!newData.equals(checkConclusion.getConclusion())) {
                    needsRefresh = true;
                }
                break;
            case REQUEST_HISTORY_EDIT:
                if (!newData.equals(medicalHistory.getCaseHistory())) {
                    needsRefresh = true;
                }
                break;
            case REQUEST_DELETE_IMAGES://删除图片
                ArrayList<String> deleteImagePathList = data.getStringArrayListExtra("DELETE_IMAGE_URL_LIST");
                // Only a non-empty list of deleted image URLs counts as a change.
                if (deleteImagePathList != null && deleteImagePathList.size() != 0) {
                    needsRefresh = true;
                }
                break;
            case REQUEST_ADD_HISTORY://添加病史
            case REQUEST_EDIT_HISTORY://编辑病史
                // History add and edit reload straight away without touching needsRefresh.
                onRefresh();//获取病例信息
                break;
            default:
                break;
        }

        if (needsRefresh) {
            // The flag is cleared before the reload so the next result starts from false.
            needsRefresh = false;
            onRefresh();
        }

    }

    /**
     * Builds each list's layout manager and adapter on the first load and only notifies on later
     * ones. Pictures scroll horizontally. The history list swaps to an empty-text view when it has
     * no entries. The conclusion list gets its layout manager and divider here, while its adapter
     * is set in showContent.
     */
    private void showLists() {
        //刷新图片View
        if (pictureUrls != null && pictureUrls.size() > 0) {
            mPictureRv.setVisibility(View.VISIBLE);

            // A new adapter is built when either the RecyclerView has none or the field is null,
            // for example a freshly inflated view while the fragment still holds an old adapter.
            if (mPictureRv.getAdapter() != null && pictureAdapter != null) {
                pictureAdapter.notifyDataSetChanged();
            } else {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                linearLayoutManager.setSmoothScrollbarEnabled(true);
                linearLayoutManager.setAutoMeasureEnabled(true);

                ClickSmallImage clickSmallImage = new ClickSmallImage(this);
                pictureAdapter = new PictureAdapter(this.getContext(), clickSmallImage, pictureUrls);
                mPictureRv.setLayoutManager(linearLayoutManager);
                mPictureRv.setHasFixedSize(true);
                mPictureRv.setNestedScrollingEnabled(false);//防止滑动冲突
                mPictureRv.setAdapter(pictureAdapter);
            }
        } else {
            mPictureRv.setVisibility(View.GONE);
        }

        // One divider is created per call but attached only when the history adapter is first
        // built, or when the conclusion list has no decoration yet, so repeated loads do not stack
        // dividers.
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), 0);
        // 刷新病史
        if (medicalHistoryList != null && medicalHistoryList.size() > 0) {
            mMedicalHistoryRv.setVisibility(View.VISIBLE);
            tvMedicalHistoryEmpty.setVisibility(View.GONE);
            if (mMedicalHistoryRv.getAdapter() != null && medicalHistoryAdapter != null) {
                medicalHistoryAdapter.notifyDataSetChanged();
            } else {
                LinearLayoutManager historyLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                medicalHistoryAdapter = new MedicalHistoryAdapter(getContext(), medicalHistoryList);
                // The edit flag is passed only when the adapter is built; later loads reuse the
                // adapter without passing it again.
                medicalHistoryAdapter.setEditable(isEditable);
                historyLayoutManager.setSmoothScrollbarEnabled(true);
                historyLayoutManager.setAutoMeasureEnabled(true);
                mMedicalHistoryRv.setLayoutManager(historyLayoutManager);
                mMedicalHistoryRv.addItemDecoration(decoration);
                mMedicalHistoryRv.setHasFixedSize(true);
                mMedicalHistoryRv.setNestedScrollingEnabled(false);//防止滑动冲突
                mMedicalHistoryRv.setAdapter(medicalHistoryAdapter);
            }
        } else {
            mMedicalHistoryRv.setVisibility(View.GONE);
            tvMedicalHistoryEmpty.setVisibility(View.VISIBLE);
        }

        //查看 检查结论，互相查看结论页面
        LinearLayoutManager conclusionLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        conclusionLayoutManager.setSmoothScrollbarEnabled(true);
        conclusionLayoutManager.setAutoMeasureEnabled(true);
        // Unlike the two lists above, the conclusion list's layout manager is replaced on every
        // call.
        mConclusionRvList.setLayoutManager(conclusionLayoutManager);
        if (mConclusionRvList.getItemDecorationCount() == 0) {
            mConclusionRvList.addItemDecoration(decoration);
        }
        mConclusionRvList.setHasFixedSize(true);
        mConclusionRvList.setNestedScrollingEnabled(false);//防止滑动冲突

        // Runs after the history adapter may have been created above, which the history item
        // listener below depends on.
        bindClickListeners();

    }

    /**
     * Wires the edit launchers for patient info, description and conclusion, the history item
     * actions and the reply input. Each launcher reads the fragment's fields when clicked, so it
     * sends the data of the latest load. The request code each launcher uses decides how
     * onActivityResult checks the result.
     */
    private void bindClickListeners() {
        //编辑 案例信息
        piPatientInfo.setEditIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // The current caseMedical travels out under CASE_MEDICAL_KEY and comes back under
                // the same key, so onActivityResult can compare the two.
                bundle.putSerializable(CASE_MEDICAL_KEY, caseMedical);
                if (getCooperationTag(CooperationCaseDetailFragment.this).equals("cooperation_receive")) {//接收者的编辑状态
                    bundle.putString("cooperation_2_case_add_tag", "cooperation_2_case_add");//add到cooperation模块 flag
                }

                Intent mIntent = new Intent(getActivity(), PatientInfoActivity.class);
                mIntent.putExtra("caseID", getCaseMedical(CooperationCaseDetailFragment.this).getCaseMedicalID());
                mIntent.putExtras(bundle);
                startActivityForResult(mIntent, REQUEST_PATIENT_INFO);
            }
        });
        //编辑 检查描述
        piCaseDescription.setEditIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), CaseCheckEditActivity.class);
                // Type 2 pairs with the description text and REQUEST_DESCRIPTION_EDIT, and type 3
                // below pairs with the conclusion. content pre-fills the editor with the current
                // text.
                mIntent.putExtra("type", 2);
                mIntent.putExtra("caseID", caseMedical.getCaseMedicalID());
                mIntent.putExtra("content", getCheckConclusion(CooperationCaseDetailFragment.this).getDescription());
                if (getCooperationTag(CooperationCaseDetailFragment.this).equals("cooperation_receive")) {//接收者的编辑状态
                    mIntent.putExtra("cooperation_2_case_add_tag", "cooperation_2_case_add");//add到cooperation模块 flag
                    // -1 is the default from onCreate when no cooperation id was passed, and the
                    // extra is left out then.
                    if (getCooperationId(CooperationCaseDetailFragment.this) != -1) {
                        mIntent.putExtra("cooperationid_tag", getCooperationId(CooperationCaseDetailFragment.this));
                    }
                }
                startActivityForResult(mIntent, REQUEST_DESCRIPTION_EDIT);
            }
        });
        //编辑 检查结论
        plCaseConclusion.setEditIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), CaseCheckEditActivity.class);
                mIntent.putExtra("type", 3);
                mIntent.putExtra("caseID", caseMedical.getCaseMedicalID());
                mIntent.putExtra("content", getCheckConclusion(CooperationCaseDetailFragment.this).getConclusion());
                if (getCooperationTag(CooperationCaseDetailFragment.this).equals("cooperation_receive")) {//接收者的编辑状态
                    mIntent.putExtra("cooperation_2_case_add_tag", "cooperation_2_case_add");//add到cooperation模块 flag
                    if (getCooperationId(CooperationCaseDetailFragment.this) != -1) {
                        mIntent.putExtra("cooperationid_tag", getCooperationId(CooperationCaseDetailFragment.this));
                    }
                }
                startActivityForResult(mIntent, REQUEST_CONCLUSION_EDIT);
            }
        });

        //点击病例历史，查看历史照片
        if (medicalHistoryAdapter != null) {
            if (medicalHistoryAdapter.getOnItemClickListener() == null) {//防止多次Add
                medicalHistoryAdapter.setOnItemClickListener(new MedicalHistoryAdapter.OnItemClickListener() {
                    @Override
                    public void onImageClick(int groupPosition, int position) {
                        // groupPosition picks the history entry, and position picks the image
                        // within that entry's list, which opens as the starting image.
                        Intent mIntent = new Intent(CooperationCaseDetailFragment.this.getContext(), PhotoDetailActivity.class);
                        mIntent.putExtra("caseaddfragment_photo_from", "from_history_photo");
                        mIntent.putExtra("CURRENT_IMAGE_POSITION", position);
                        mIntent.putExtra("IS_SHOW_SAVE_IMAGE_BUTTON", true);
                        mIntent.putStringArrayListExtra("IMAGE_URL_LIST",
                                (ArrayList<String>) medicalHistoryList.get(groupPosition).getMedicalHistoryImageList());
                        // Started without a result, so viewing photos never triggers a reload.
                        CooperationCaseDetailFragment.this.startActivity(mIntent);
                    }

                    @Override
                    public void onEditClick(WholeMedicalHistory wholeMedicalHistory) {
                        // The tapped record is passed whole to the history edit page.
                        // REQUEST_EDIT_HISTORY makes its return reload the case unconditionally.
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(getContext(), SimpleBackActivity.class);
                        bundle.putSerializable("tag_medical_history_data", wholeMedicalHistory);
                        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.MEDICAL_HISTORY_EDIT.getValue());
                        intent.putExtra("BUNDLE_KEY_ARGS", bundle);
                        startActivityForResult(intent, REQUEST_EDIT_HISTORY);
                    }
                });
            }
        }

        etConclusionInput.addTextChangedListener(new TextWatcher() {
            //检查结论 (回复区域) 监听 输入框 文字变化
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing "ok" enables submit. Deleting both letters, or the clear after a
                // successful submit, disables it again.
                if (s.length() == 0) {
                    mBtnSubmit.setEnabled(false);
                } else {
                    mBtnSubmit.setEnabled(true);
                }
            }
        });

        //检查结论，互相查看 结论， 编辑
        tvConclusionEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same launch as the conclusion panel's edit icon under the same request code, so
                // both paths share one result check.
                Intent mIntent = new Intent(getActivity(), CaseCheckEditActivity.class);
                mIntent.putExtra("type", 3);
                mIntent.putExtra("caseID", caseMedical.getCaseMedicalID());
                mIntent.putExtra("content", getCheckConclusion(CooperationCaseDetailFragment.this).getConclusion());
                if (getCooperationTag(CooperationCaseDetailFragment.this).equals("cooperation_receive")) {//接收者的编辑状态
                    mIntent.putExtra("cooperation_2_case_add_tag", "cooperation_2_case_add");//add到cooperation模块 flag
                    if (getCooperationId(CooperationCaseDetailFragment.this) != -1) {
                        mIntent.putExtra("cooperationid_tag", getCooperationId(CooperationCaseDetailFragment.this));
                    }
                }
                startActivityForResult(mIntent, REQUEST_CONCLUSION_EDIT);
            }
        });
    }

    /**
     * Sets the role's edit controls once, when the view is created. "cooperation_mine" gets the
     * patient, description and history edit controls and the shared conclusion area. Any other tag
     * gets a read-only view with its own conclusion panel. The status flag check runs last and can
     * hide the conclusion controls for either role.
     */
    private void applyEditModeVisibility() {

        if (cooperationTag.equals("cooperation_mine")) {
            isEditable = true;

            piPatientInfo.setEditIconVisible(true);//都可编辑
            piCaseDescription.setEditIconVisible(true);//都可编辑
            plCaseConclusion.setVisibility(View.GONE);
            llSenderConclusionArea.setVisibility(View.VISIBLE);
            tvConclusionEdit.setVisibility(View.VISIBLE);
            mBtnMedicalHistoryAdd.setVisibility(View.VISIBLE);//都可编辑

        } else {

            piPatientInfo.setEditIconVisible(false);
            piCaseDescription.setEditIconVisible(false);
            plCaseConclusion.setVisibility(View.VISIBLE);
            plCaseConclusion.setEditIconVisible(true);
            llSenderConclusionArea.setVisibility(View.GONE);
            mBtnMedicalHistoryAdd.setVisibility(View.GONE);

            isEditable = false;
        }

        // Example: with no flag argument operateStatusFlag is 0, so the reply input and conclusion
        // icon are hidden; a caller must pass -1 to keep them.
        if (operateStatusFlag != -1) {
            rlConclusionEdit.setVisibility(View.GONE);//此为输入框编辑，接收者，互相传递检查结论界面
            plCaseConclusion.setEditIconVisible(false);//此为图标点击编辑
        }
    }

    /**
     * Fills the text panels from the loaded data. It runs after every load and after a successful
     * submit. Full patient info shows only when editable. The
     * "cooperation_mine" role sees every conclusion through the adapter, and the other role sees
     * its own in the panel.
     */
    private void showContent() {

        if (isEditable) {
            // Editable roles see the full patient details, and others see a version without basic
            // info.
            piPatientInfo.setContent(caseMedical.toDisplayStr());
        } else {
            String info = caseMedical.toDislayStrHideBasicInfo();
            // Example: a hidden-info string made only of two line breaks becomes empty once they
            // are removed, so the not-filled text is shown instead.
            piPatientInfo.setContent(info.replace("\n", "").isEmpty() ? BaseApplication.getResString(R.string.not_filled_bracket) : info);
        }

        // The owner's list shows every participant's conclusion. The adapter is created once and
        // is given the new list on later loads.
        if (cooperationTag.equals("cooperation_mine")) {
            if (conclusionAdapter == null) {
                conclusionAdapter = new ConclusionAdapter(getContext(), checkConclusionList);
                mConclusionRvList.setAdapter(conclusionAdapter);
            } else {
                conclusionAdapter.setData(checkConclusionList);
            }

        } else {
            String conclusion = checkConclusion.getConclusion();
            // A null conclusion leaves the panel's previous text, and an empty one shows the
            // not-filled text.
            if (conclusion != null) {
                plCaseConclusion.setContent(conclusion.isEmpty() ? BaseApplication.getStringById(R.string.not_filled_bracket) : conclusion);
            }
        }

        // The description shown comes from the sender's entry in the conclusion list, not from
        // checkConclusion. No matching entry yields "" and so the not-filled text, while a null
        // description leaves the panel unchanged.
        String decription = getSenderDescription(checkConclusionList);
        if (decription != null) {
            piCaseDescription.setContent(decription.isEmpty() ? BaseApplication.getStringById(R.string.not_filled_bracket) : decription);
        }

    }

    @Override
    public void loadFromNetwork() {
        LogUtils2.log(TAG, "CooperationCaseDetailFragment  sendRequestDataForNet");
        // Requests the case by loadFlag and hands the response to the inherited responseCallback.
        ApiClient.getCooperationCaseDetail(loadFlag, responseCallback);
    }

    @OnClick(R.id.btn_medical_history_add)
    public void MedicalHistoryAddClick() {
        // 添加 病史
            Bundle bundle = new Bundle();
            Intent intent = new Intent(getContext(), SimpleBackActivity.class);
            // Unlike the per-item edit, only the case id is passed, not a history record.
            // REQUEST_ADD_HISTORY reloads the case on return.
            bundle.putInt("cooperation_case_id_tag", loadFlag);
            intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.MEDICAL_HISTORY_EDIT.getValue());
            intent.putExtra("BUNDLE_KEY_ARGS", bundle);
            startActivityForResult(intent, REQUEST_ADD_HISTORY);
    }

    /**
     * Returns the first entry whose user id equals senderUserId. Example: entries for users 5 and
     * 9 with senderUserId 9 give user 9's description. A null or empty list, or no match, gives
     * "".
     */
    private String getSenderDescription(List<CheckConclusionWithSenderInfo> checkConclusionList) {
        if (checkConclusionList != null && checkConclusionList.size() > 0) {
            for (CheckConclusionWithSenderInfo conclusionItem : checkConclusionList) {
                if (conclusionItem.getUserID() == senderUserId) {
                    return conclusionItem.getDescription();
                }
            }
        }
        return "";
    }

    @OnClick(R.id.edit_submit)
    public void ConclusionEditSubmitClick() {
        //检查结论，编辑 回复功能 submit
        final CheckConclusion conclusion = new CheckConclusion();
        // The reply is built before the network check, using loadFlag as the case id and the
        // logged-in user as author.
        conclusion.setCaseMedicalID(loadFlag);
        conclusion.setUserID(currentUserId);
        conclusion.setConclusion(etConclusionInput.getText().toString());

        // Offline, only a toast is shown and the typed text stays in the input.
        if (!ScreenUtils2.isNetworkConnected()) {
            ToastUtils.show(getContext(), BaseApplication.getStringById(R.string.tip_no_internet));
        } else {

            if ("cooperation_receive".equals(cooperationTag)) {//协作 接收者
                // 修改 检查结论，同时更改协作邀请状态
                final CooperationUsersCasesStatus cooperationUsersCasesStatus = new CooperationUsersCasesStatus(loadFlag, cooperationId, 0, 1);
                ApiClient.updateCooperationStatus(cooperationUsersCasesStatus, new ResponseCallback() {
                    @Override
                    public void onResponse(String content) {
                    }
                });
            }


            ApiClient.submitConclusion(conclusion, new ApiCallbackAdapter(){
                @Override
                public void onResponse(final String source) {
                    // Only a response that ResponseHelper does not flag as failure updates local
                    // data; otherwise the input keeps its text.
                    if (!ResponseHelper.isFailure(source)){
                        // The receiver's own conclusion lives in checkConclusion and is shown in
                        // its panel, so that copy is updated.
                        if ("cooperation_receive".equals(getCooperationTag(CooperationCaseDetailFragment.this))) {

                            //更新 checkConclusion 当前收件人 检查结论
                            getCheckConclusion(CooperationCaseDetailFragment.this).setConclusion(conclusion.getConclusion());

                        } else {
                            // The owner's conclusions live in the list, and every entry belonging
                            // to the current user is updated, not just the first.
                            for (CheckConclusionWithSenderInfo checkConclusionItem : checkConclusionList) {
                                if (checkConclusionItem.getUserID() == getCurrentUserId(CooperationCaseDetailFragment.this)) {//同一用户
                                    checkConclusionItem.setConclusion(conclusion.getConclusion());
                                }

                            }
                        }

                        // Redraws the text panels from the updated local copies without another
                        // request.
                        refreshContent(CooperationCaseDetailFragment.this);

                        // Clearing the input fires the text watcher, which disables submit again.
                        etConclusionInput.setText("");
                        //收起键盘
                        KeyboardUtils.hideSoftInput(etConclusionInput);
                    }
                }
            });

        }


    }

    /**
     * Static accessors that the anonymous listeners and the submit callback use to read the
     * fragment's fields when they run, so they see values from the latest load.
     */
    public static int getCooperationId(CooperationCaseDetailFragment fragment) {
        return fragment.cooperationId;
    }

    public static int getCurrentUserId(CooperationCaseDetailFragment fragment) {
        return fragment.currentUserId;
    }

    public static CheckConclusion getCheckConclusion(CooperationCaseDetailFragment fragment) {
        return fragment.checkConclusion;
    }

    public static String getCooperationTag(CooperationCaseDetailFragment fragment) {
        return fragment.cooperationTag;
    }

    /**
     * Redraws the text panels and the conclusion adapter from the current fields; the submit
     * callback uses it after a successful reply.
     */
    public static void refreshContent(CooperationCaseDetailFragment fragment) {
        fragment.showContent();
    }

    public static CaseMedical getCaseMedical(CooperationCaseDetailFragment fragment) {
        return fragment.caseMedical;
    }
}
