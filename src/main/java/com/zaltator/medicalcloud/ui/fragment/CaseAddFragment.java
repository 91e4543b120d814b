/*
 * Shows one medical case and lets the user edit it, or creates a new one when it is opened with
 * case id -1. For a new case, the id comes back from the server after the case is saved; for an
 * existing case, the base detail fragment loads a WholeCaseInfo, which bindCaseInfo unpacks into
 * fields, grid adapters, the history list and the tag area. Each edit opens another activity by
 * request code, and onActivityResult merges the returned value and sets hasChanged. When
 * hasChanged is set, the screen is redrawn and the case is rebuilt. finishWithResult hands the
 * case, a result type and its id back to the calling activity.
 */
package com.zaltator.medicalcloud.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.CollectionUtils;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.CommonDetailFragment;
import com.zaltator.medicalcloud.bean.Case.BasicCaseInfo;
import com.zaltator.medicalcloud.bean.Case.CaseMedical;
import com.zaltator.medicalcloud.bean.Case.MedicalCaseTag;
import com.zaltator.medicalcloud.bean.Case.MedicalHistory;
import com.zaltator.medicalcloud.bean.Case.WholeCaseInfo;
import com.zaltator.medicalcloud.bean.Case.WholeMedicalHistory;
import com.zaltator.medicalcloud.bean.MeasureData.MeasReport;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.cooperation.CheckConclusionWithSenderInfo;
import com.zaltator.medicalcloud.ui.activity.CaseCheckEditActivity;
import com.zaltator.medicalcloud.ui.activity.CooperationAddActivity;
import com.zaltator.medicalcloud.ui.activity.PatientInfoActivity;
import com.zaltator.medicalcloud.ui.activity.PhotoDetailActivity;
import com.zaltator.medicalcloud.ui.activity.PhotoEditActivity;
import com.zaltator.medicalcloud.ui.activity.RelativeTagAndCase;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.widget.DividerItemDecoration;
import com.zaltator.medicalcloud.widget.FlowLayout;
import com.zaltator.medicalcloud.widget.PanelItem;
import com.zaltator.medicalcloud.widget.TagView;
import com.zaltator.medicalcloud.widget.VideoItem;

import com.zaltator.medicalcloud.adapter.MedicalHistoryAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.ui.dialog.ShareDialog;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.ui.share.ShareDialogBuilder;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.DeviceInfo;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.MenuUtil;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.log.Logger;

import com.zaltator.medicalcloud.permissions.helper.PermissionHelper;
import com.zaltator.medicalcloud.permissions.helper.PermissionRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 展示病例详细信息
 */
public class CaseAddFragment extends CommonDetailFragment<WholeCaseInfo> {
    /**
     * Bundle key under which the CaseMedical is handed to, and read back from, the patient-info
     * editor.
     */
    public static final String KEY_CASE_MEDICAL = "casemedical_key";
    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on them. Each value
     * must stay distinct, and openPhotoEditor reuses REQUEST_PATIENT_IMAGE and
     * REQUEST_HISTORY_IMAGE directly as its request code.
     */
    public static final int REQUEST_DESCRIPTION = 2;
    public static final int REQUEST_CONCLUSION = 3;
    public static final int REQUEST_PATIENT_INFO = 1;
    public static final int REQUEST_PATIENT_IMAGE = 4;    //打开相册
    public static final int REQUEST_PATIENT_IMAGE_DETAIL = 5;    //打开大图浏览病例图片
    public static final int REQUEST_MEDICAL_HISTORY_ADD = 16;    //打开病历编辑
    public static final int REQUEST_MEDICAL_HISTORY_EDIT = 17;    //打开病历编辑页面
    public static final int REQUEST_CASE_HISTORY = 6;
    public static final int REQUEST_HISTORY_IMAGE = 7;
    public static final int REQUEST_HISTORY_IMAGE_DELETE = 8;
    public static final int REQUEST_TAGS = 9;
    public static final String KEY_HAS_CHANGED = "has_changed";
    public static final String KEY_IS_NEW = "is_new";
    /**
     * Preference keys for the last patient-number day and counter. saveNewCase reads them with the
     * same literal strings and writes them back through these constants, so the strings must stay
     * equal.
     */
    public static final String KEY_PATIENT_ID_DATE = "patientid_date_key";
    public static final String KEY_PATIENT_ID_NUM = "patientid_num_key";
    public static final String KEY_EXAM_ID_NUM = "examid_num_key";
    public static final String BUNDLE_CASE_EDITABLE = "BUNDLE_CASE_EDITABLE";
    /**
     * Prefix of the cache key; getCacheKey appends the loaded case id.
     */
    public static final String CACHE_KEY_CASE_SINGLE = "caseSingle";
    @Bind(R.id.pi_patient_info)
    public PanelItem piPatientInfo;
    @Bind(R.id.pi_description)
    public PanelItem piCaseDescription;
    @Bind(R.id.pi_conclusion)
    public PanelItem plCaseConclusion;
    @Bind(R.id.pi_measure_result)
    public PanelItem piMeasureResult;
    @Bind(R.id.tag_area)
    public FlowLayout flTagArea;
    @Bind(R.id.popPhoto)
    public ImageView ivPopPhoto;
    @Bind(R.id.textView_edit_history_description)
    public TextView mEtCaseHistoryDescription;
    @Bind(R.id.historypopphoto)
    public ImageView ivHistorypopphoto;
    @Bind(R.id.history_images_gridView)
    public GridView mHistoryGridView;
    @Bind(R.id.tag_area_wrap)
    public LinearLayout llTagAreaWrap;
    @Bind(R.id.patient_image_gridView)
    public GridView mGridView;
    @Bind(R.id.medical_history_list)
    public RecyclerView mMedicalHistoryRv;
    @Bind(R.id.tv_content_empty_layout)
    public TextView tvMedicalHistoryEmpty;
    @Bind(R.id.btn_medical_history_add)
    public RelativeLayout mBtnMedicalHistoryAdd;
    /**
     * Screen width in pixels, read in initView; both grid adapters size their cells from it.
     */
    public int screenWidth;
    public CaseMedical caseMedical;
    /**
     * The case creator's own check conclusion, or an empty one when none exists, so
     * refreshDisplayedInfo never meets null here.
     */
    public CheckConclusionWithSenderInfo ownConclusion;
    /**
     * All check conclusions of the case, replaced by an empty list when the server sends none.
     */
    public List<CheckConclusionWithSenderInfo> conclusionList;
    public MedicalHistory medicalHistory;
    public MeasReport measReport;
    public WholeCaseInfo wholeCaseInfo;
    public ArrayList<MedicalCaseTag> tagList;
    /**
     * Non-null only when opened from the cooperation flow. It hides tag and photo controls and
     * changes the menu and the extras passed to editors.
     */
    public String cooperationTag;
    /**
     * Set only in bindCaseInfo for an existing editable case, from the BUNDLE_BASICCASEINFO
     * argument. The assist menu action sends it on.
     */
    public BasicCaseInfo basicCaseInfo;
    public boolean editable = true;    //病例是否可编辑
    public boolean isNewCase = false;  //是否新病例
    /**
     * Only ever set to true in this class. Once any edit lands, every later successful result
     * rebuilds wholeCaseInfo, and back press returns result type 2.
     */
    public boolean hasChanged = false;
    public List<WholeMedicalHistory> medicalHistoryList;
    public MedicalHistoryAdapter medicalHistoryAdapter;
    public ArrayList<String> patientImageUrls;  //病历患者的照片地址列表
    public ArrayList<String> patientImageDisplayUrls;//病历患者显示的照片路径
    public ArrayList<String> historyImageUrls;  //病史的照片地址列表
    public ArrayList<String> historyImageDisplayUrls;//病史显示的照片路径
    public int pendingPhotoRequest;//等待处理的图片请求类型
    public BaseAdapter patientImageAdapter = new BaseAdapter() {//病历图片所使用适配器

        @Override
        public int getCount() {

            // Counts display URLs, so the list must have been created in initView before the
            // adapter is attached.
            return patientImageDisplayUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // Builds one grid cell as either a VideoItem or an ImageView, reusing convertView only
        // when its holder already has the view of the needed kind.
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String imageURL = patientImageDisplayUrls.get(position);
            int type = FileTypeUtils.getFileType(imageURL);
            PatientImageHolder holder;
            // Cells are 5/7 of half the screen width. For example, a 1080-pixel screen gives 540 *
            // 5 / 7 = 385 pixels in integer arithmetic.
            final int height = (screenWidth / 2 * 5 / 7);
            // A recycled cell may hold the other kind of view. If so, the holder field for the
            // needed kind is null, and a fresh cell is inflated instead of reusing a mismatched
            // one.
            if (convertView == null || (type == 2 ? ((PatientImageHolder) convertView.getTag()).videoItem
                    : ((PatientImageHolder) convertView.getTag()).imageView) == null) {
                holder = new PatientImageHolder();
                if (type == 2) {
                    convertView = inflater.inflate(R.layout.case_detail_video_view_item, parent, false);
                    ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                    layoutParams.height = height;
                    convertView.setLayoutParams(layoutParams);
                    holder.videoItem = (VideoItem) convertView;
                    holder.videoItem.setTag(holder);
                } else {
                    convertView = inflater.inflate(R.layout.case_detail_image_view_item, parent, false);
                    ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                    layoutParams.height = height;
                    convertView.setLayoutParams(layoutParams);
                    holder.imageView = (ImageView) convertView;
                    holder.imageView.setTag(holder);
                }
            } else {
                holder = (PatientImageHolder) convertView.getTag();
            }
            // The holder keeps the URL it shows; for images this URL is what ImageLoader fetches.
            holder.url = patientImageDisplayUrls.get(position);
            if (type == 2) {
                //视频
                String videoURL = AccountUtil.getVideoUrl(imageURL);
                String tempVideoUrl = AppContext.getVideoUrlMapping(videoURL);
                holder.videoItem.setImageURL(videoURL);
                holder.videoItem.setLocalURL(tempVideoUrl);
                holder.videoItem.JudgeLocalVideo();
                return holder.videoItem;
            } else {
                // Images are requested at 240 by 180 regardless of the cell height computed above.
                ImageLoader.loadImage(getContext(), holder.url, holder.imageView, 240, 180);
                return holder.imageView;
            }
        }

        // Stored as the cell's tag so that a recycled convertView yields its views without another
        // lookup.
        public class PatientImageHolder {
            public ImageView imageView;
            public VideoItem videoItem;
            public String url = "";
        }
    };
    /**
     * Same cell logic as patientImageAdapter, but it reads the history display list. Keeping the
     * two lists apart lets each grid be rebuilt without touching the other.
     */
    public BaseAdapter historyImageAdapter = new BaseAdapter() {//病史图片所使用适配器

        @Override
        public int getCount() {

            return historyImageDisplayUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Same 5/7-of-half-width height as the patient grid, for example 385 pixels on a
            // 1080-pixel screen.
            final int height = (screenWidth / 2 * 5 / 7);
            String imageURL = historyImageDisplayUrls.get(position);
            int type = FileTypeUtils.getFileType(imageURL);
            HistoryImageHolder historyImageHolder;
            if (convertView == null || (type == 2 ? ((HistoryImageHolder) convertView.getTag()).videoItem
                    : ((HistoryImageHolder) convertView.getTag()).imageView) == null) {
                historyImageHolder = new HistoryImageHolder();
                if (type == 2) {
                    convertView = inflater.inflate(R.layout.case_detail_video_view_item, parent, false);
                    ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                    layoutParams.height = height;
                    convertView.setLayoutParams(layoutParams);
                    historyImageHolder.videoItem = (VideoItem) convertView;
                    historyImageHolder.videoItem.setTag(historyImageHolder);
                } else {
                    convertView = inflater.inflate(R.layout.case_detail_image_view_item, parent, false);
                    ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                    layoutParams.height = height;
                    convertView.setLayoutParams(layoutParams);
                    historyImageHolder.imageView = (ImageView) convertView;
                    historyImageHolder.imageView.setTag(historyImageHolder);
                }

            } else {
                historyImageHolder = (HistoryImageHolder) convertView.getTag();
            }
            historyImageHolder.url = historyImageDisplayUrls.get(position);
            if (type == 2) {
                //视频
                String videoURL = AccountUtil.getVideoUrl(imageURL);
                String tempVideoUrl = AppContext.getVideoUrlMapping(videoURL);
                historyImageHolder.videoItem.setImageURL(videoURL);
                historyImageHolder.videoItem.setLocalURL(tempVideoUrl);
                historyImageHolder.videoItem.JudgeLocalVideo();
                return historyImageHolder.videoItem;
            } else {
                ImageLoader.loadImage(getContext(), historyImageHolder.url, historyImageHolder.imageView, 240, 180);
                return historyImageHolder.imageView;
            }
        }

        public class HistoryImageHolder {
            public ImageView imageView;
            public VideoItem videoItem;
            public String url = "";
        }
    };

    /**
     * Rebuilds the tag chips from tagList, giving every chip the same handler as the area itself,
     * so tapping any chip opens the tag picker.
     */
    private void populateTagArea() {
        flTagArea.removeAllViews();
        for (MedicalCaseTag tag : tagList) {
            LinearLayout tagView = TagView.tag2TagView(getContext(), tag, 3);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toAddTag2CaseActivity();
                }
            });
            flTagArea.addView(tagView);
        }
        // With no tags the area would be blank, so a "not selected" label is shown instead. The
        // loop above runs first, so tagList must not be null here.
        if (tagList == null || tagList.size() == 0) {
            flTagArea.addView(createEmptyTagView());
        }
    }

    /**
     * Placeholder label for a case without tags, used by populateTagArea and bindCaseInfo.
     */
    private TextView createEmptyTagView() {
        TextView detailTagView = new TextView(getContext());
        detailTagView.setText(BaseApplication.getResString(R.string.not_select_bookmark));
        detailTagView.setTextSize(17);
        detailTagView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return detailTagView;
    }

    /**
     * Opens the photo editor for whichever list pendingPhotoRequest names. The URL list goes along
     * as the starting set, and FIRST_IS_EMPTY is added when that list has no entries.
     */
    private void openPhotoEditor() {
        try {
            // 照片编辑器
            Intent data = new Intent(getActivity(), PhotoEditActivity.class);
            // Only the two photo request codes add extras. Any other value still starts the
            // editor, with no case or list.
            switch (pendingPhotoRequest) {
                case REQUEST_PATIENT_IMAGE:
                    data.putExtra("Case_Medical_ID", caseMedical.getCaseMedicalID());
                    data.putExtra("caseaddfragment_photo_from", "from_patient_image");
                    data.putStringArrayListExtra("IMAGE_URL_LIST", patientImageUrls);
                    if (patientImageUrls.size() == 0) {
                        data.putExtra("FIRST_IS_EMPTY", true);
                    }
                    break;
                case REQUEST_HISTORY_IMAGE:
                    data.putExtra("Case_Medical_ID", caseMedical.getCaseMedicalID());
                    data.putExtra("caseaddfragment_photo_from", "from_history_photo");
                    data.putStringArrayListExtra("IMAGE_URL_LIST", historyImageUrls);
                    if (historyImageUrls.size() == 0) {
                        data.putExtra("FIRST_IS_EMPTY", true);
                    }
                    break;
            }
            // The request code is pendingPhotoRequest itself, so the result returns to the
            // matching REQUEST_PATIENT_IMAGE or REQUEST_HISTORY_IMAGE branch.
            startActivityForResult(data, pendingPhotoRequest);
        } catch (Exception e) {
            // Any failure while building or starting the editor is reported as a
            // storage-permission error.
            Toast.makeText(getContext(), R.string.permissions_error_read_external_storage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks for confirmation, then deletes the case on the server. Without a loaded caseMedical it
     * shows an error toast instead of a dialog.
     */
    private void confirmDeleteCase() {
        if (caseMedical == null) {
            BaseApplication.showToast(R.string.get_user_msg_error);
            return;
        }
        DialogUtils.createDialog(
                getActivity(), 0, getString(R.string.case_sure_to_delete_case),
                getString(R.string.case_tip_to_delete_case),
                false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a successful response closes the page, with result type 3. An error
                        // response leaves the page open and says nothing.
                        ApiClient.deleteCase(caseMedical.getCaseMedicalID(), new ApiCallbackAdapter() {

                            @Override
                            public void onResponse(String response) {
                                if (!ResponseHelper.isError(response)) {
                                    finishWithResult(3);
                                }
                            }
                        });
                    }
                }, null
        ).show();
    }

    /**
     * Deletes the just-created case on the server. On success it clears isNewCase and closes with
     * result type 4. It is reached from the "not save" button of the back-press dialog.
     */
    private void refreshCase() {
        ApiClient.deleteCase(caseMedical.getCaseMedicalID(), new ApiCallbackAdapter() {
            @Override
            public void onResponse(String response) {
                if (!ResponseHelper.isError(response)) {
                    isNewCase = false;
                    finishWithResult(4);
                }
            }
        });
    }

    /**
     * Fills the new case with creator, creation time and device serial, gives it a day-based
     * patient number and exam id "001", and posts it. The returned id becomes loadFlag and the
     * case's id.
     */
    private void saveNewCase() {
        caseMedical.setCreateUserID(
                AppContext.getInstance().getUserId()
        );
        caseMedical.setCreateDate(DateUtils.formatDate(new Date()));
        DeviceInfo deviceInfo = new DeviceInfo(getContext());
        caseMedical.setApparatusSN(deviceInfo.getSerialNumber());
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance());

        // The patient number is the day as yyMMdd followed by a counter that restarts each day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyMMdd");
        Date curDate = new Date();
        String date1 = formatter.format(curDate);

        String date = prefs.getString("patientid_date_key", "");
        String num = prefs.getString("patientid_num_key", "");
        // On the same day the stored counter is advanced. Otherwise the day is replaced and the
        // counter starts at "01".
        if (date1.equals(date)) {
            date = date1;
            int patientidnum = Integer.parseInt(num);
            patientidnum++;
            num = patientidnum + "";
            // Left-pads to two digits by taking the tail of "00" plus the number. For example, 5
            // gives "005".substring(1) = "05", 12 gives "12", and 123 gives "23".
            num = ("00" + num).substring(num.length());
        } else {
            date = date1;
            num = "01";
        }
        final String num1 = num;
        final String date2 = date;
        // The patient number is the six day digits followed by the two counter digits, for example
        // a counter of "08" at the end.
        String patientNum = date2 + num1;
        flTagArea.removeAllViews();
        populateTagArea();
        caseMedical.setPatientID(patientNum);
        caseMedical.setExamID("001");
        // The preferences are written only after the server accepts the case, so a failed save
        // does not use up a number for the day.
        ApiClient.addCase(caseMedical, new ApiCallbackAdapter() {

            @Override
            public void onResponse(String response) {
                if (ResponseHelper.isError(response)) {
                    return;
                }
                // Once loadFlag holds the new id, getCacheKey, loadFromNetwork, the tag picker and
                // the history editor all address the saved case.
                int caseMedicalID = ResponseHelper.parseId(response);
                loadFlag = caseMedicalID;
                caseMedical.setCaseMedicalID(caseMedicalID);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(CaseAddFragment.KEY_PATIENT_ID_DATE, date2);
                editor.putString(CaseAddFragment.KEY_PATIENT_ID_NUM, num1);
                editor.commit();
            }
        });
    }

    /**
     * Copies caseMedical, ownConclusion, measReport and medicalHistory into the panels. All four
     * objects except measReport must be non-null when this runs.
     */
    private void refreshDisplayedInfo() {
        String description;
        if (editable) {
            piPatientInfo.setContent(caseMedical.toDisplayStr().toString());
        } else {
            // Read-only viewers see the case without basic info. If that text is nothing but line
            // breaks, a "not filled" placeholder replaces it.
            String info = caseMedical.toDislayStrHideBasicInfo();
            piPatientInfo.setContent(info.replace("\n", "").isEmpty() ? BaseApplication.getResString(R.string.not_filled_bracket) : info);
        }
        // A null text leaves the panel's previous content. An empty text shows the "not filled"
        // placeholder.
        description = ownConclusion.getDescription();
        if (description != null) {
            piCaseDescription.setContent(description.isEmpty() ? BaseApplication.getResString(R.string.not_filled_bracket) : description);
        }
        description = ownConclusion.getConclusion();
        if (description != null) {
            plCaseConclusion.setContent(description.isEmpty() ? BaseApplication.getResString(R.string.not_filled_bracket) : description);
        }
        // Without a measurement report the whole panel is hidden rather than showing a
        // placeholder.
        if (measReport != null) {

            description = measReport.toDisplayString();
            piMeasureResult.setContent(description.isEmpty() ? BaseApplication.getResString(R.string.not_filled_bracket) : description);
        } else {
            piMeasureResult.setVisibility(View.GONE);
        }

        description = medicalHistory.getCaseHistory();
        if (description != null) {
            mEtCaseHistoryDescription.setText(description.isEmpty() ? BaseApplication.getResString(R.string.not_filled_bracket) : description);
        }
    }

    /**
     * A new case gets fresh, empty model objects and is saved at once. An existing case is loaded
     * through the base class. isNewCase is set beforehand by initView from the arguments.
     */
    @Override
    public void initData() {
        if (isNewCase) {
            wholeCaseInfo = new WholeCaseInfo();
            wholeCaseInfo.setMeasReport(new MeasReport());
            caseMedical = new CaseMedical();
            wholeCaseInfo.setCaseMedical(caseMedical);
            ownConclusion = new CheckConclusionWithSenderInfo();
            medicalHistory = new MedicalHistory();
            mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
            // the new page is fresh: onResume must not reload it (getCaseDetail) before addCase gave its id
            AppContext.putRefreshValue(getCacheKey(), DateUtils.now());
            saveNewCase();
        } else {
            super.initData();
        }
    }

    /**
     * Reads the arguments, sets the editing mode and its listeners, and creates the empty lists
     * that the adapters and tag area read.
     */
    @Override
    public void initView(View view) {
        medicalHistoryList = new ArrayList<>();
        screenWidth = ScreenUtils2.getScreenSize(getContext()).x;
        Bundle bundle = getArguments();
        // getInt returns 0 when the key is missing, so only an explicit -1 marks a new case.
        int caseID = bundle.getInt("BUNDLE_CASE_ID");
        cooperationTag = bundle.getString("cooperation_2_case_add_tag");
        editable = bundle.getBoolean(BUNDLE_CASE_EDITABLE, true);
        if (caseID == -1) {
            isNewCase = true;
        } else {
            // Only an existing case sets loadFlag here; a new one receives it from addCase.
            loadFlag = caseID;
            ((SimpleBackActivity) getActivity()).setTitleResource(R.string.actionbar_title_case_detail);
        }
        // Editable mode turns on the menu, the panel editors and the add controls. Read-only mode
        // removes every listener and hides those controls. In both modes the history photo button
        // stays hidden.
        if (editable) {
            setHasOptionsMenu(true);
            piPatientInfo.setContentClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(KEY_CASE_MEDICAL, caseMedical);
                    // The patient editor is told about the cooperation flow only when
                    // cooperationTag is set. The value passed is fixed, whatever cooperationTag
                    // holds.
                    if (cooperationTag != null) {
                        bundle.putString("cooperation_2_case_add_tag", "cooperation_2_case_add");
                    }
                    Intent intent = new Intent(getActivity(), PatientInfoActivity.class);
                    intent.putExtra("caseID", caseMedical.getCaseMedicalID());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_PATIENT_INFO);
                }
            });
            piCaseDescription.setContentClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CaseCheckEditActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("caseID", caseMedical.getCaseMedicalID());
                    intent.putExtra("content", ownConclusion.getDescription());
                    if (cooperationTag != null) {
                        intent.putExtra("cooperation_2_case_add_tag", "cooperation_2_case_add");
                        // The cooperation id is forwarded only when the arguments carry one; -1
                        // marks it as absent.
                        int id = getArguments().getInt("cooperationid_tag", -1);
                        if (id != -1) {
                            intent.putExtra("cooperationid_tag", id);
                        }
                    }
                    startActivityForResult(intent, REQUEST_DESCRIPTION);
                }
            });
            plCaseConclusion.setContentClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CaseCheckEditActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("caseID", caseMedical.getCaseMedicalID());
                    intent.putExtra("content", ownConclusion.getConclusion());
                    if (cooperationTag != null) {
                        intent.putExtra("cooperation_2_case_add_tag", "cooperation_2_case_add");
                        int id = getArguments().getInt("cooperationid_tag", -1);
                        if (id != -1) {
                            intent.putExtra("cooperationid_tag", id);
                        }
                    }
                    startActivityForResult(intent, REQUEST_CONCLUSION);
                }
            });
            mEtCaseHistoryDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CaseCheckEditActivity.class);
                    // Type 6 asks the shared editor for the case history text; types 2 and 3
                    // select description and conclusion.
                    intent.putExtra("type", 6);
                    intent.putExtra("caseID", caseMedical.getCaseMedicalID());
                    intent.putExtra("content", medicalHistory.getCaseHistory());
                    startActivityForResult(intent, REQUEST_CASE_HISTORY);
                }
            });
            ivPopPhoto.setVisibility(View.VISIBLE);
            ivHistorypopphoto.setVisibility(View.GONE);
            llTagAreaWrap.setVisibility(View.VISIBLE);
            mBtnMedicalHistoryAdd.setVisibility(View.VISIBLE);
        } else {
            setHasOptionsMenu(false);
            piPatientInfo.setContentClickListener(null);
            piCaseDescription.setContentClickListener(null);
            plCaseConclusion.setContentClickListener(null);
            mEtCaseHistoryDescription.setOnClickListener(null);
            ivPopPhoto.setVisibility(View.GONE);
            ivHistorypopphoto.setVisibility(View.GONE);
            llTagAreaWrap.setVisibility(View.GONE);
            mBtnMedicalHistoryAdd.setVisibility(View.GONE);
        }

        // These lists are created last and replaced nowhere else in this class. bindCaseInfo and
        // onActivityResult only clear and refill them, so the adapters keep reading the same
        // instances.
        patientImageUrls = new ArrayList<>();
        patientImageDisplayUrls = new ArrayList<>();
        historyImageUrls = new ArrayList<>();
        historyImageDisplayUrls = new ArrayList<>();
        tagList = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Merges what an editor activity returned into the matching field. If anything changed, the
     * panels are redrawn and wholeCaseInfo is rebuilt and rebound.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Text editors return their value under "content"; result stays "" when no Intent comes
        // back.
        String result = "";
        if (data != null) {
            result = data.getStringExtra("content");
        }
        // Both medical-history screens save on their own, so the case is simply reloaded.
        if (requestCode == REQUEST_MEDICAL_HISTORY_EDIT) {
            onRefresh();
        } else if (requestCode == REQUEST_MEDICAL_HISTORY_ADD) {
            onRefresh();
        } else {
            switch (requestCode) {
                case REQUEST_PATIENT_INFO:
                    Bundle bundle = data.getExtras();
                    CaseMedical newCaseMedical = (CaseMedical) bundle.getSerializable(KEY_CASE_MEDICAL);

                    // hasChanged is raised only when the edited CaseMedical differs by equals from
                    // the current one.
                    if (!newCaseMedical.equals(caseMedical)) {
                        caseMedical = newCaseMedical;
                        hasChanged = true;
                    }
                    break;
                case REQUEST_DESCRIPTION:
                    if (!result.equals(ownConclusion.getDescription())) {
                        ownConclusion.setDescription(result);
                        hasChanged = true;
                    }
                    break;
                case REQUEST_CONCLUSION:
                    if (!result.equals(ownConclusion.getConclusion())) {
                        ownConclusion.setConclusion(result);
                        hasChanged = true;
                    }
                    break;
                // The photo editor is followed by a reload. The photo viewer is followed by a
                // reload too, and also marks the case as changed.
                case REQUEST_PATIENT_IMAGE:
                    onRefresh();
                    break;
                case REQUEST_PATIENT_IMAGE_DETAIL:
                    onRefresh();
                    hasChanged = true;
                    break;
                case REQUEST_CASE_HISTORY:
                    if (!result.equals(medicalHistory.getCaseHistory())) {
                        medicalHistory.setCaseHistory(result);
                        hasChanged = true;
                    }
                    break;
                case REQUEST_HISTORY_IMAGE:
                    // The returned list replaces the history URLs only when it differs. The
                    // display list is derived again from the replaced URLs.
                    ArrayList<String> imageUrlLIst = data.getStringArrayListExtra("IMAGE_URL_LIST");
                    if (!imageUrlLIst.equals(historyImageUrls)) {
                        historyImageUrls.clear();
                        historyImageUrls.addAll(imageUrlLIst);
                        historyImageDisplayUrls.clear();
                        historyImageDisplayUrls.addAll(FileTypeUtils.getDisplayUrls(historyImageUrls));
                        hasChanged = true;
                    }
                    break;
                // Every returned URL is removed from the history list by equality. The display
                // list is then rebuilt from what remains.
                case REQUEST_HISTORY_IMAGE_DELETE:
                    ArrayList<String> deleteURLList = data.getStringArrayListExtra("DELETE_IMAGE_URL_LIST");
                    if (deleteURLList != null && deleteURLList.size() != 0) {
                        for (String deleteURL : deleteURLList) {
                            for (int position = 0; position < historyImageUrls.size(); position++) {
                                if (historyImageUrls.get(position).equals(deleteURL)) {
                                    historyImageUrls.remove(position);
                                }
                            }
                        }
                        historyImageDisplayUrls.clear();
                        historyImageDisplayUrls.addAll(FileTypeUtils.getDisplayUrls(historyImageUrls));
                        hasChanged = true;
                    }
                    break;
                // A non-null tag list from the picker replaces tagList outright, and the chips are
                // redrawn.
                case REQUEST_TAGS:
                    if (data != null) {
                        ArrayList<MedicalCaseTag> mList = (ArrayList<MedicalCaseTag>) data.getSerializableExtra("taglist");
                        if (mList != null) {
                            tagList = mList;
                            hasChanged = true;
                            populateTagArea();
                        }
                    }
                    break;
            }
        }
        // wholeCaseInfo is refilled from the current fields, with a copy of tagList. bindCaseInfo
        // then reads from it, which resets the adapters and panels from one consistent object.
        if (hasChanged) {
            refreshDisplayedInfo();
            wholeCaseInfo.setCaseMedical(caseMedical);
            checkSenderConclusions(ownConclusion);
            wholeCaseInfo.setFilesURL(patientImageUrls);
            wholeCaseInfo.setMedicalHistoryFilesURL(historyImageUrls);
            wholeCaseInfo.setMedicalHistory(medicalHistory);
            wholeCaseInfo.setTags(new ArrayList<>(tagList));
            bindCaseInfo(wholeCaseInfo);
        }
    }

    /**
     * The cooperation flow, an existing case and a new case each get their own menu. Only an exact
     * cooperation tag value selects the cooperation menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if ("cooperation_2_case_add".equals(cooperationTag)) {
            inflater.inflate(R.menu.menu_case_cooperation, menu);
        } else if (!isNewCase) {
            inflater.inflate(R.menu.menu_case_delete_share, menu);
        } else {
            inflater.inflate(R.menu.case_fragment_add, menu);
        }
        MenuUtil.setupMenu(menu, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Confirm just closes the activity without setting a result; edit closes with result type
        // 1.
        switch (item.getItemId()) {
            case R.id.action_share:
                share();
                break;
            case R.id.action_confirm:
                getActivity().finish();
                break;
            case R.id.action_assist:
                // Sends a one-element list holding basicCaseInfo. That field is assigned only for
                // an existing editable case.
                Intent assistIntent = new Intent(getContext(), CooperationAddActivity.class);
                ArrayList<BasicCaseInfo> basicCaseInfos = new ArrayList<>();

                basicCaseInfos.add(basicCaseInfo);
                assistIntent.putExtra("caseListForAssist", basicCaseInfos);
                startActivity(assistIntent);
                break;
            case R.id.action_delete:
                confirmDeleteCase();
                break;
            case R.id.action_edit:
                finishWithResult(1);
                break;

        }
        // The base handler runs for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void loadFromNetwork() {
        // Fetches the case with id loadFlag; responseCallback comes from the base class.
        ApiClient.getCaseDetail(loadFlag, responseCallback);
    }

    @Override
    public String getCacheKey() {
        // For example, case 42 is cached as "caseSingle_42", so each case has its own entry.
        return CACHE_KEY_CASE_SINGLE + "_" + loadFlag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_case_add;
    }

    @Override
    public WholeCaseInfo parseEntity(String response) {
        return JsonParser.fromJson(response, WholeCaseInfo.class);
    }

    /**
     * Returns the first conclusion written by the case's creator, or null when the list is null,
     * empty or has none by that user. caseMedical must already be set.
     */
    private CheckConclusionWithSenderInfo findOwnConclusion(List<CheckConclusionWithSenderInfo> conclusions) {
        if (conclusions != null && conclusions.size() > 0) {
            for (CheckConclusionWithSenderInfo conclusion : conclusions) {
                if (conclusion.getUserID() == caseMedical.getCreateUserID()) {
                    return conclusion;
                }
            }
        }
        return null;
    }

    private void checkSenderConclusions(CheckConclusionWithSenderInfo ownConclusion) {
        List<CheckConclusionWithSenderInfo> senderConclusions = conclusionList;

        if (senderConclusions == null) {
            return;
        }
        for (CheckConclusionWithSenderInfo conclusion : senderConclusions) {
            int userID = conclusion.getUserID();
            if (userID != caseMedical.getCreateUserID()) {
            }
        }
    }

    /**
     * Unpacks a loaded case into fields, lists, adapters and panels, substituting empty objects
     * for missing parts. Nothing happens while the fragment is not visible, and a null case shows
     * the no-data layout.
     */
    private void bindCaseInfo(WholeCaseInfo caseInfo) {
        if (!isVisible()) {
            return;
        }
        if (caseInfo != null) {
            mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
            wholeCaseInfo = caseInfo;
            // caseMedical must be set before findOwnConclusion runs, because that search matches
            // on its creator id.
            caseMedical = caseInfo.getCaseMedical();
            if (caseMedical == null) {
                caseMedical = new CaseMedical();

            }
            conclusionList = caseInfo.getCheckConclusionList();   //检查结论列表
            if (conclusionList == null) {
                conclusionList = new ArrayList<>();
            }
            // The search runs on the raw list, so a null list gives null and an empty conclusion
            // is put in its place.
            ownConclusion = findOwnConclusion(caseInfo.getCheckConclusionList());//病例创建者的检查结论
            if (ownConclusion == null) {
                ownConclusion = new CheckConclusionWithSenderInfo();
            }
            medicalHistory = caseInfo.getMedicalHistory();   //病史

            // A missing history is created with the case id taken from ownConclusion. This is why
            // ownConclusion is resolved first.
            if (medicalHistory == null) {
                medicalHistory = new MedicalHistory();
                medicalHistory.setCaseMedicalID(ownConclusion.getCaseMedicalID());
            }
            // Null tags keep the previous tagList; an empty list clears it.
            if (caseInfo.getTags() != null) {
                tagList.clear();
                tagList.addAll(caseInfo.getTags());
            }
            measReport = caseInfo.getMeasReport();
            // getFilesURL must not be null, because copying a null collection throws.
            List<String> filesURL = new ArrayList<>(caseInfo.getFilesURL());
            patientImageUrls.clear();
            patientImageUrls.addAll(filesURL);
            patientImageDisplayUrls.clear();
            patientImageDisplayUrls.addAll(FileTypeUtils.getDisplayUrls(patientImageUrls));
            // The adapter is attached again on every bind, which makes the grid redraw from the
            // refilled lists.
            mGridView.setAdapter(patientImageAdapter);

            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getContext(), PhotoDetailActivity.class);
                    intent.putExtra("caseaddfragment_photo_from", "from_patient_image");
                    intent.putExtra("CURRENT_IMAGE_POSITION", position);
                    // The photo viewer shows its action bar only outside the cooperation flow, but
                    // the cooperation extra is always sent.
                    if (cooperationTag == null) {
                        intent.putExtra("IS_SHOW_ACTION_BAR", true);
                    } else {
                        intent.putExtra("IS_SHOW_ACTION_BAR", false);
                    }
                    intent.putExtra("IS_SHOW_SAVE_IMAGE_BUTTON", true);
                    intent.putExtra("cooperation_2_case_add_tag", "cooperation_2_case_add");
                    intent.putStringArrayListExtra("IMAGE_URL_LIST", patientImageUrls);
                    startActivityForResult(intent, REQUEST_PATIENT_IMAGE_DETAIL);
                }
            });
            medicalHistoryList.clear();
            // medicalHistoryList is cleared and refilled in place rather than replaced. The
            // instance handed to the adapter at creation is therefore the one updated here.
            if (!CollectionUtils.isEmpty(caseInfo.getMedicalHistoryList())) {
                medicalHistoryList.addAll(caseInfo.getMedicalHistoryList());
            }
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), 0);

            if (medicalHistoryList != null && medicalHistoryList.size() > 0) {
                mMedicalHistoryRv.setVisibility(View.VISIBLE);
                tvMedicalHistoryEmpty.setVisibility(View.GONE);
                // The adapter and layout manager are set up only once, because adding the item
                // decoration again would stack dividers. Later binds only notify.
                if (mMedicalHistoryRv.getAdapter() == null || medicalHistoryAdapter == null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    medicalHistoryAdapter = new MedicalHistoryAdapter(getContext(), medicalHistoryList);
                    medicalHistoryAdapter.setEditable(editable);
                    linearLayoutManager.setSmoothScrollbarEnabled(true);
                    linearLayoutManager.setAutoMeasureEnabled(true);
                    mMedicalHistoryRv.setLayoutManager(linearLayoutManager);
                    mMedicalHistoryRv.addItemDecoration(dividerItemDecoration);
                    mMedicalHistoryRv.setHasFixedSize(true);
                    mMedicalHistoryRv.setNestedScrollingEnabled(false);
                    mMedicalHistoryRv.setAdapter(medicalHistoryAdapter);
                } else {
                    medicalHistoryAdapter.notifyDataSetChanged();
                }
            } else {
                mMedicalHistoryRv.setVisibility(View.GONE);
                tvMedicalHistoryEmpty.setVisibility(View.VISIBLE);
            }

            // The click listener is attached once, the first time an adapter exists without one.
            if (medicalHistoryAdapter != null && medicalHistoryAdapter.getItemListener() == null) {
                medicalHistoryAdapter.setItemListener(new MedicalHistoryAdapter.ItemClickListener() {
                    @Override
                    public void onImageClick(int position, int imgKey) {
                        Intent intent = new Intent(getContext(), PhotoDetailActivity.class);
                        intent.putExtra("caseaddfragment_photo_from", "from_history_photo");
                        intent.putExtra("CURRENT_IMAGE_POSITION", imgKey);
                        intent.putExtra("IS_SHOW_SAVE_IMAGE_BUTTON", true);
                        // The viewer gets the tapped entry's own image list, and imgKey is used as
                        // the start position. Its result is not awaited.
                        intent.putStringArrayListExtra("IMAGE_URL_LIST", (ArrayList<String>) medicalHistoryList.get(position).getMedicalHistoryImageList());
                        startActivity(intent);
                    }

                    @Override
                    public void onEditClick(WholeMedicalHistory mMedicalHistory) {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(getContext(), SimpleBackActivity.class);
                        bundle.putSerializable("tag_medical_history_data", mMedicalHistory);
                        LogBuilder.putSimpleBackExtras(SimpleBackPage.MEDICAL_HISTORY_EDIT, intent, "BUNDLE_KEY_PAGE", "BUNDLE_KEY_ARGS", bundle);
                        startActivityForResult(intent, REQUEST_MEDICAL_HISTORY_EDIT);
                    }
                });
            }
            // Cooperation mode runs after the panels are filled and hides editing controls even
            // when editable is true.
            refreshDisplayedInfo();
            if (cooperationTag != null) {
                llTagAreaWrap.setVisibility(View.GONE);
                ivPopPhoto.setVisibility(View.INVISIBLE);
                ivHistorypopphoto.setVisibility(View.INVISIBLE);
                mEtCaseHistoryDescription.setClickable(false);
            }
            // Both branches clear the area first; populateTagArea also adds the placeholder for an
            // empty list.
            if (tagList.size() == 0) {
                flTagArea.removeAllViews();
                TextView detailTagView = createEmptyTagView();
                flTagArea.addView(detailTagView);
            } else {
                flTagArea.removeAllViews();
                populateTagArea();
            }
            // The loaded case is compared with the BUNDLE_BASICCASEINFO summary passed by the
            // caller. A different description, name or sex sets hasChanged, so back press reports
            // result type 2 and the caller refreshes its row.
            if (!isNewCase && editable) {
                basicCaseInfo = (BasicCaseInfo) (getArguments().getSerializable("BUNDLE_BASICCASEINFO"));
                LogUtils2.debug(LOG_TAG, "传过来的数据  BasicCaseInfo=     " + JsonParser.toJson(basicCaseInfo));
                // Sex values are compared as strings, so they compare equal whether they are
                // primitive or boxed.
                if (basicCaseInfo != null && basicCaseInfo.getCheckConclusion() != null && ownConclusion != null &&
                        (!TextUtils.equals(basicCaseInfo.getCheckConclusion().getDescription(), ownConclusion.getDescription()) ||
                                !TextUtils.equals(basicCaseInfo.getCaseMedical().getName(), caseMedical.getName()) ||
                                !String.valueOf(basicCaseInfo.getCaseMedical().getSex()).equals(String.valueOf(caseMedical.getSex())))) {
                    hasChanged = true;
                }
            }


        } else {
            mErrorLayout.setErrorType(EmptyLayout.TYPE_NO_DATA);
        }
    }

    @Override
    public void setEntity(WholeCaseInfo caseInfo) {
        // The case is bound before the base class records it as the entity.
        bindCaseInfo(caseInfo);
        super.setEntity(caseInfo);
    }

    /**
     * Returns the case, a result type and its id to the caller, then closes the activity. Type 1
     * is edit or save, 2 is changed, 3 is deleted and 4 is discarded. The id is -1 when no case is
     * loaded.
     */
    private void finishWithResult(int type) {
        Intent data = new Intent();
        data.putExtra("DATA", wholeCaseInfo);
        data.putExtra("TYPE", type);
        if (wholeCaseInfo != null && wholeCaseInfo.getCaseMedical() != null) {
            data.putExtra("ID", wholeCaseInfo.getCaseMedical().getCaseMedicalID());
        } else {
            data.putExtra("ID", -1);
        }
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public String getShareTitle() {
        return getString(R.string.share_case_content);
    }

    @Override
    public String getShareText() {
        return "https://cloud.example/share/MedicalCase?id=" + caseMedical.getCaseMedicalID();
    }

    @Override
    public String getShareUrl() {
        return getString(R.string.share_case_title);
    }

    @OnClick(R.id.popPhoto)
    public void goToPhotoEdit() {
        // The pending request code is stored before the permission check, so the editor opens the
        // right list once permission is available.
        pendingPhotoRequest = REQUEST_PATIENT_IMAGE;
        goToPhotoEditActivityWithPermissions();
    }

    @OnClick(R.id.historypopphoto)
    public void historyPopPhoto() {
        pendingPhotoRequest = REQUEST_HISTORY_IMAGE;
        goToPhotoEditActivityWithPermissions();
    }

    /**
     * Sharing needs a loaded entity and non-empty share strings; otherwise it shows a failure
     * toast.
     */
    @Override
    public void share() {
        if (entity == null || TextUtils.isEmpty(this.getShareTitle()) || TextUtils.isEmpty(this.getShareText()) || TextUtils.isEmpty(
                this.getShareUrl()))  {
            BaseApplication.showToastText( BaseApplication.getResString(R.string.share_load_fail));
            return;
        }
        ShareDialogBuilder builder = new ShareDialogBuilder(getActivity());
        // The dialog shares the case by loadFlag. Each completed share is reported to the server,
        // and the response is only logged.
        builder.setShareId(loadFlag);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        builder.setTitle(R.string.share_to);
        builder.setShareCallback(new ShareDialog.ShareCallback() {
            @Override
            public void onShare() {
                ApiClient.reportShare(new ResponseCallback() {
                    @Override
                    public void onResponse(String response) {
                        Logger.log("-test", "share case data " + response);
                    }
                });

            }
        });
        builder.setShareContent(getShareUrl(), getShareTitle(), getShareText());
        builder.show();
    }

    /**
     * An editable new case asks whether to keep it and consumes the back press. Keeping it closes
     * with type 1, and discarding it deletes it on the server.
     */
    @Override
    public boolean handleBackPressed() {
        if (editable) {
            if (isNewCase) {
                DialogUtils.createDialog(getActivity(), 0, "", getString(R.string.case_tip_to_save_case),
                        false, R.string.to_save_case, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finishWithResult(1);
                            }
                        }, R.string.not_save_case, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                refreshCase();
                            }
                        }
                ).show();
                return true;
            } else {
                // A changed existing case finishes with result type 2 here. The method still
                // returns false, so default back handling also runs.
                if (hasChanged) {
                    finishWithResult(2);
                }
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Opens the photo editor only when both storage read and camera permissions are held.
     * Otherwise it asks for them with request code 123, which matches its annotation.
     */
    @PermissionRequest(123)
    private void goToPhotoEditActivityWithPermissions() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        if (PermissionHelper.hasPermissions(getContext(), perms)) {
            openPhotoEditor();
        } else {
            PermissionHelper.requestPermissions(this, getResources().getString(R.string.permissions_request_exstorge_camera), 123, perms);
        }
    }

    /**
     * Opens the history editor for case loadFlag; a successful result makes onActivityResult
     * reload the case.
     */
    @OnClick(R.id.btn_medical_history_add)
    public void MedicalHistoryAddClick() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getContext(), SimpleBackActivity.class);
        bundle.putInt("cooperation_case_id_tag", loadFlag);
        LogBuilder.putSimpleBackExtras(SimpleBackPage.MEDICAL_HISTORY_EDIT, intent, "BUNDLE_KEY_PAGE", "BUNDLE_KEY_ARGS", bundle);
        startActivityForResult(intent, REQUEST_MEDICAL_HISTORY_ADD);
    }

    @OnClick({R.id.tag_area})
    public void toAddTag2CaseActivity() {
        Intent intent = new Intent(getActivity(), RelativeTagAndCase.class);
        intent.putExtra("taglist", tagList);
        intent.putExtra("caseID", loadFlag);
        startActivityForResult(intent, REQUEST_TAGS);
    }
}
