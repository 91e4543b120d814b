/*
 * Lets the user add a new past-medical-history entry, or edit or delete an existing one, with a
 * date, a description and up to nine pictures. The mode depends on whether the arguments carry a
 * WholeMedicalHistory. onCreate reads the arguments, then onCreateView binds the views and calls
 * initView, which sizes the picture grid, labels the button and runs initData and then
 * setupListeners. Picture state lives in three lists: pictureUrls holds what is shown,
 * newImageUrls holds what was added in this session, and deletedImageUrls holds originals that
 * were removed. Saving sends the text record first, then deletes removed files and uploads new
 * ones, and then finishes the host activity with RESULT_OK.
 */
package com.zaltator.medicalcloud.ui.fragment.cooperation;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.Case.MedicalHistory;
import com.zaltator.medicalcloud.bean.Case.WholeMedicalHistory;
import com.zaltator.medicalcloud.bean.SaveImageByType;
import com.zaltator.medicalcloud.ui.activity.PhotoDetailActivity;
import com.zaltator.medicalcloud.ui.activity.PhotoPickActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.widget.FlowLayout;
import com.zaltator.medicalcloud.widget.TitlebarLayout;
import com.zaltator.medicalcloud.widget.UltraMultipleAutoCompleteTextView;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.listener.UploadListener;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.BaseFragment2;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.DensityUtil;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.ToastUtils;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.AfterPermissionGranted;

public class MedicalHistoryEditFragment extends BaseFragment2 {
    //重要数据
    public WholeMedicalHistory medicalHistory;
    //病历主表id
    public int caseMedicalId;

    //病历时间
    @Bind(R.id.et_time_input)
    public UltraMultipleAutoCompleteTextView mUATimeInput;
    //病史描述
    @Bind(R.id.et_desc_input)
    public UltraMultipleAutoCompleteTextView mUADescInput;
    //添加或者修改
    @Bind(R.id.medical_history_add)
    public Button mBtnOperation;
    //字数限制提示
    @Bind(R.id.text_length_limit)
    public TextView mTVTextLengthLimit;
    //添加照片按钮所在的layout布局
    @Bind(R.id.add_picture)//添加照片按钮所在布局
    public RelativeLayout mIVAddPicture;
    //已添加图片展示区
    @Bind(R.id.medical_history_pic_list)
    public FlowLayout mFLPictureShow;
    //照片数量限制提示
    @Bind(R.id.pic_num_limit)
    public TextView tvPicNumLimit;
    //TitleBar相关属性
    public TitlebarLayout titlebar;
    //进度条
    public ProgressDialog progressDialog;
    /**
     * Set by adjustPictureLayout and used as the side of every thumbnail and of the add tile, so
     * it must be computed before any picture view is created.
     */
    public int pictureSize;//正方形图片边长,单位px
    public final int maxPictureCount = 9;//允许添加的最大照片数量
    /**
     * Its order matches the thumbnail order in mFLPictureShow, which holds the thumbnails followed
     * by the add tile; the deletion branch of onActivityResult relies on this when it removes a
     * view by index.
     */
    public ArrayList<String> pictureUrls = new ArrayList<>();
    /**
     * URLs added since the screen opened; these are the ones handed to the upload on save.
     */
    public ArrayList<String> newImageUrls = new ArrayList<>();
    /**
     * Holds only original URLs that the user removed, never ones from newImageUrls, so on save
     * only files already on the server are deleted.
     */
    public ArrayList<String> deletedImageUrls = new ArrayList<>();
    //添加/保存过往病史
    private void saveHistory() {
        //在保存的时候，没改变的话，就不让提交,图片需要判断，创建时间也要判断
        final String finalActionStr;
        MedicalHistory mHistory = new MedicalHistory();
        // The mode is read from the button label, which initView sets to to_save_case only when an
        // existing record was passed in.
        if (mBtnOperation.getText().equals(BaseApplication.getResString(R.string.to_save_case))) {//保存过往病史
            Logger.info("MedicalHistoryAddOrSave", "过往病史保存-----------");
            // The no-change check needs the same text, the same date as originalCreateTime and no
            // picture edits. If the record had no date, originalCreateTime stays empty, so this
            // check never matches and the save goes ahead. The progress shown by
            // MedicalHistoryEdit is hidden before returning.
            if ((mUADescInput.getText().toString().equals(medicalHistory.getCaseHistory()))&&
                    (originalCreateTime.equals(mUATimeInput.getText().toString()))&&
                    (deletedImageUrls.size() == 0)&&(newImageUrls.size() == 0)){
                hideProgress();
                ToastUtils.show(getContext(), "你没有做相应修改哦！");
                return;
            }
            mHistory.setMedicalHistoryID(medicalHistory.getMedicalHistoryID());
            mHistory.setCaseMedicalID(medicalHistory.getCaseMedicalID());
            finalActionStr = "过往病史保存";
        } else {//添加过往病史
            Logger.info("MedicalHistoryAddOrSave", "过往病史添加-----------");
            // Id 0 marks a new record; the owning case comes from the argument read in onCreate.
            mHistory.setMedicalHistoryID(0);
            mHistory.setCaseMedicalID(caseMedicalId);
            finalActionStr = "过往病史添加";
        }
        mHistory.setCaseHistory(mUADescInput.getText().toString());
        mHistory.setCreateTime(mUATimeInput.getText().toString());
        ApiClient.saveMedicalHistory(mHistory, new ResponseCallback() {
            @Override
            public void onResponse(String data) {
                Logger.debug("MedicalHistoryAddOrSave", "===data==" + data);
                try {
                    MedicalHistory mMedicalHistoryID = ResponseHelper.parseMedicalHistory(data);
                    if (mMedicalHistoryID == null) {
                        ToastUtils.show(getContext(), finalActionStr + "失败！");
                        hideProgress();
                        return;
                    }
                    // Picture work continues only when the reply carries a positive case id;
                    // otherwise the page closes at once.
                    if (mMedicalHistoryID.getCaseMedicalID() > 0) {
                        uploadImages(mMedicalHistoryID);
                    } else {
                        hideProgress();
                        finishWithResult();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgress();
                }
            }
        });
    }

    /**
     * 销毁页面
     */
    private void finishWithResult() {
        // A reply that comes after the page was left has nothing to close.
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent();
        // The result carries no extras; RESULT_OK alone tells the caller that something changed.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * If dp2px gives 180 px for 60 dp and 279 px for 93 dp on a 1080 px wide screen, then
     * columnWidth = (1080 - 180) / 5 = 180, which is below 279, so pictureSize becomes 279 and
     * finalColumnCount = 1080 / 279 = 3.
     */
    private void adjustPictureLayout() {//照片布局的自适应
        final int MIN_PICTURE_DP = 93;//单位dp
        final int GAP_DP = 15;//单位dp

        final int MIN_PICTURE_PX = DensityUtil.dp2px(MIN_PICTURE_DP, getContext());
        //每行5张照片时的边长
        int columnWidth = (ScreenUtils2.getDisplayMetrics().widthPixels - DensityUtil.dp2px(60.0F, getContext())) / 5;
        if (columnWidth < MIN_PICTURE_PX) {
            pictureSize = MIN_PICTURE_PX;
        } else {
            pictureSize = columnWidth;
        }
        ViewGroup.LayoutParams layoutParams = mIVAddPicture.getLayoutParams();
        layoutParams.height = layoutParams.width = pictureSize;
        mIVAddPicture.setLayoutParams(layoutParams);//设置添加图片的正方形边长

        int finalColumnCount = ScreenUtils2.getDisplayMetrics().widthPixels / pictureSize;
        int rowWidth = LogBuilder.rowWidth(finalColumnCount, -1,
                DensityUtil.dp2px(60.0F, getContext()) / 5,
                pictureSize * finalColumnCount);
        // The row width comes from LogBuilder.rowWidth. The space left after it and two 15 dp gaps
        // is split between left and right padding, which centres the row.
        final int padding = (ScreenUtils2.getDisplayMetrics().widthPixels - rowWidth -
                DensityUtil.dp2px(GAP_DP, getContext()) * 2) / 2;
        // The top and bottom values are raw pixels, not dp.
        mFLPictureShow.setPadding(padding, 15, padding, 15);//设置padding
    }
    /*以下监听*/
    private void setupListeners() {
        mUADescInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //文本长度限制提示
                mTVTextLengthLimit.setText(200 - s.length() + "/" + 200);
            }
        });
        // titlebar is set only in edit mode by initView, so the delete handler is attached only
        // when an existing record is shown.
        if (titlebar != null) {
            titlebar.getFirstIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ScreenUtils2.isNetworkAvailable()) {//网络不可用
                        ToastUtils.show(getContext(), BaseApplication.getResString(R.string.tip_no_internet));
                        return;
                    }
                    if (medicalHistory != null) {//删除病历
                        DialogUtils.confirmDialog(getContext(), BaseApplication.getResString(R.string.medical_history_delete_tip), new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        ApiClient.deleteMedicalHistory(medicalHistory.getMedicalHistoryID(), new ResponseCallback() {
                                            @Override
                                            public void onResponse(String data) {
                                                LogUtils2.log(tag, "-----data-------" + data);
                                                // Despite its name, isEmpty holds the error flag;
                                                // the page closes only when the delete reply is not
                                                // an error.
                                                boolean isEmpty = ResponseHelper.isError(data);
                                                if (!isEmpty) {
                                                    ToastUtils.show(getContext(), "删除成功！");
                                                    finishWithResult();
                                                } else {
                                                    ToastUtils.show(getContext(), "删除失败！");
                                                }
                                            }
                                        });
                                    }
                                }, null).show();
                    }
                }
            });
        }
    }

    private void hideProgress() {
        hideLoadingDialog();
    }

    private void showProgress() {
        this.showLoadingDialog();
    }
    private void updatePictureCountLabel() {
        tvPicNumLimit.setText(pictureUrls.size() + "/" + maxPictureCount);
        // The colour changes only above the limit; exactly nine stays grey.
        if (pictureUrls.size() > maxPictureCount) {
            tvPicNumLimit.setTextColor(Color.parseColor("#e7b325"));
        } else {
            tvPicNumLimit.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * EasyPermissions calls this method again when request 123 is granted, so the picker opens
     * after the user accepts.
     */
    @AfterPermissionGranted(123)
    private void checkPermission() {
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getContext(), permissions)) {
            Intent intent = new Intent(getContext(), PhotoPickActivity.class);
            // Opens the picker only if there is room, and passes the number of free slots; with 4
            // pictures shown it asks for at most 5.
            if (pictureUrls.size() >= maxPictureCount) {
                BaseApplication.showToast(R.string.images_cannot_over9);
            } else {
                intent.putExtra("CODE_FOR_PHOTOPICK_DATE", maxPictureCount - pictureUrls.size());
                startActivityForResult(intent, 1000);
            }
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permissions_request_exstorge_camera), 123, permissions);
        }
    }

    //Activity跳转之后的返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000://照片添加
                    // Code 1000 returns picked URLs. The add tile is taken out and put back after
                    // the loop so it stays last, and URLs already shown are skipped so the same
                    // picture is not added twice.
                    ArrayList<String> imgURLList = data.getStringArrayListExtra("IMAGE_URL_LIST");
                    if (imgURLList.size() > 0) {
                        mFLPictureShow.removeView(mIVAddPicture);
                        for (String url : imgURLList) {
                            if (!pictureUrls.contains(url)) {
                                pictureUrls.add(url);
                                newImageUrls.add(url);
                                addPictureView(url);
                            }
                        }
                        updatePictureCountLabel();
                        mFLPictureShow.addView(mIVAddPicture);
                    }
                    break;
                case 1001://照片预览
                    // Code 1001 returns the URLs deleted in the detail screen. The add tile is
                    // removed first, so each thumbnail's index equals its URL's index in
                    // pictureUrls, and the view is removed before the URL so the two stay aligned.
                    ArrayList<String> deleteImgURLList = data.getStringArrayListExtra("DELETE_IMAGE_URL_LIST");
                    if (deleteImgURLList.size() != 0) {
                        mFLPictureShow.removeView(mIVAddPicture);
                        for (String url : deleteImgURLList) {
                            if (pictureUrls.contains(url)) {
                                int position = pictureUrls.indexOf(url);
                                mFLPictureShow.removeViewAt(position);
                                pictureUrls.remove(url);
                            }
                            // A removed original is recorded once for server deletion. A removed
                            // new picture is only dropped from newImageUrls, because it has not
                            // been uploaded yet.
                            if (!newImageUrls.contains(url) && !deletedImageUrls.contains(url)) {
                                deletedImageUrls.add(url);
                            }
                            if (newImageUrls.contains(url)) {
                                newImageUrls.remove(url);
                            }
                            updatePictureCountLabel();
                        }
                        mFLPictureShow.addView(mIVAddPicture);
                        updatePictureCountLabel();
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.medical_history_add)
    public void MedicalHistoryEdit() {//添加或编辑之后的保存
        if (!ScreenUtils2.isNetworkAvailable()) {
            ToastUtils.show(getContext(), BaseApplication.getResString(R.string.tip_no_internet));
            return;
        }
        if (mUADescInput.getText().toString().isEmpty()) {
            ToastUtils.show(getContext(), BaseApplication.getResString(R.string.commit_advice_enpty));
            return;
        }
        if (pictureUrls.size() > 9) {
            ToastUtils.show(getContext(), BaseApplication.getResString(R.string.medical_image_update_picture_count));
            return;
        }
        showProgress();
        saveHistory();
    }

    //添加照片
    @OnClick(R.id.add_picture)
    public void go2AddPicture() {
        checkPermission();
    }
    public int pickerYear;
    public int pickerMonth;
    public int pickerDay;
    //病历 日期选择
    @OnClick(R.id.iv_time_input)
    public void TimeInputOnclick() {
        //时间选择器
        DatePickerDialog.OnDateSetListener dataListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The listener gets a 0-based month and writes the text without zero padding; for
                // example, month index 2 and day 5 give the year followed by -3-5. The picker
                // fields are not updated, so the dialog reopens on the initial date.
                mUATimeInput.setText(year + "-" + (month + 1) + "-" + day);
            }
        };
        // pickerMonth is 1-based after initData has run, so 1 is subtracted for the dialog's
        // 0-based month.
        DatePickerDialog dialog = new DatePickerDialog(getContext(), 0, dataListener, pickerYear, pickerMonth - 1,
                pickerDay);
        dialog.show();
    }
    public String originalCreateTime = "";
    @Override
    public void initData() {
        if (medicalHistory == null) {//跳过来的数据维空时，
            initDate("");
            // The pre-increment turns the 0-based Calendar month from initDate into a 1-based
            // month and leaves the field that way for TimeInputOnclick.
            mUATimeInput.setText(pickerYear + "-" + ++pickerMonth + "-" + pickerDay);
            originalCreateTime = mUATimeInput.getText().toString();
        } else {
            initDate(medicalHistory.getCreateTime());
            mUATimeInput.setText(pickerYear + "-" + ++pickerMonth + "-" + pickerDay);
            // originalCreateTime is only set when the record had a date; otherwise the date field
            // shows today's date, which counts as a change on save.
            if (!TextUtils.isEmpty(medicalHistory.getCreateTime())) {
                originalCreateTime = mUATimeInput.getText().toString();
            }
            mUADescInput.setText(medicalHistory.getCaseHistory());
            // The counter is set here because setupListeners has not attached the text watcher
            // yet, so setting the description above does not update it.
            mTVTextLengthLimit.setText(200 - medicalHistory.getCaseHistory().length() + "/" + 200);
            // The loaded pictures go into pictureUrls only, not newImageUrls, so an unchanged edit
            // uploads nothing.
            pictureUrls.addAll(medicalHistory.getMedicalHistoryImageList());
            showPictures(pictureUrls);
            updatePictureCountLabel();
        }
    }

    @Override
    public void initView(View view) {
        // This has to run before initData, because the thumbnails that initData creates use
        // pictureSize.
        adjustPictureLayout();
        if (medicalHistory != null) {
            mBtnOperation.setText(BaseApplication.getResString(R.string.to_save_case));
            // The cast requires the host to be a SimpleBackActivity; there the first title-bar
            // icon becomes the delete button.
            titlebar = ((SimpleBackActivity) getActivity()).getTitlebarLayout();
            titlebar.getFirstIcon().setImageResource(R.mipmap.ic_delete);
            titlebar.getFirstIcon().setVisibility(View.VISIBLE);
        } else {
            mBtnOperation.setText(BaseApplication.getResString(R.string.string_medical_history_add));
        }
        initData();
        setupListeners();
    }

    public String getUpdatingMessage() {
        return getResources().getString(R.string.medical_history_updating);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no history is passed, the fragment runs in add mode and uses the case id for the new
        // record.
        medicalHistory = (WholeMedicalHistory) getArguments().getSerializable("tag_medical_history_data");
        caseMedicalId = getArguments().getInt("cooperation_case_id_tag");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medical_history_edit, container, false);
        // The inflater is kept for addPictureView, and ButterKnife binding has to happen before
        // initView touches any bound field.
        layoutInflater = inflater;
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void showLoadingDialog() {
        // The dialog cannot be cancelled, so it stays until it is dismissed in code; the dismiss
        // listener clears the field so a new dialog can be built next time.
        loadingDialog = DialogUtils.newBuilder(getContext()).setMessage(R.string.medical_history_updating).setCancelable(false).create();
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                loadingDialog = null;
            }
        });
        loadingDialog.show();
    }

    private void openPhotoDetail(int position) {
        Intent intent = new Intent(getContext(), PhotoDetailActivity.class);
        intent.putStringArrayListExtra("IMAGE_URL_LIST", pictureUrls);
        intent.putExtra("CURRENT_IMAGE_POSITION", position);
        intent.putExtra("IS_SHOW_ACTION_BAR", true);
        // Only existing records get the save-image button in the detail screen.
        if (medicalHistory != null) {
            intent.putExtra("IS_SHOW_SAVE_IMAGE_BUTTON", true);
        } else {
            intent.putExtra("IS_SHOW_SAVE_IMAGE_BUTTON", false);
        }
        // Deletions made in the detail screen are applied here when request 1001 returns.
        intent.putExtra("IS_FAKE_DELETE_PHOTO", true);//进行欺骗操作
        startActivityForResult(intent, 1001);
    }

    private void addPictureView(final String imgURL) {
        // The view is inflated without a parent, so the square layout params have to be set
        // explicitly.
        final View photoEditor = layoutInflater.inflate(R.layout.photo_make_editor, null);
        ImageView ivPhoto = (ImageView) photoEditor.findViewById(R.id.photo);
        photoEditor.setLayoutParams(new ViewGroup.LayoutParams(pictureSize, pictureSize));
        ImageLoader.loadImage(getContext(),
                FileTypeUtils.getThumbnailUrl(imgURL, pictureSize, pictureSize), ivPhoto,
                pictureSize, pictureSize);
        photoEditor.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same bookkeeping as the deletion branch of onActivityResult, so both
                // ways of removing a picture leave the lists in the same state.
                pictureUrls.remove(imgURL);
                if (!newImageUrls.contains(imgURL) && !deletedImageUrls.contains(imgURL)) {
                    deletedImageUrls.add(imgURL);
                }
                if (newImageUrls.contains(imgURL)) {
                    newImageUrls.remove(imgURL);
                }
                mFLPictureShow.removeView(photoEditor);
                updatePictureCountLabel();
            }
        });
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is looked up at click time, because earlier removals shift positions.
                openPhotoDetail(pictureUrls.indexOf(imgURL));
            }
        });
        mFLPictureShow.addView(photoEditor);
    }

    //初始化日期
    private void initDate(String s) {
        // An empty or unparsable string leaves the calendar at the current date. Unpadded text
        // like this screen writes still parses, because SimpleDateFormat ignores the number of
        // pattern letters for numbers when it parses.
        Calendar ca = Calendar.getInstance();
        //定义日期格式
        if (!TextUtils.isEmpty(s)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            try {
                ca.setTime(formatter.parse(s));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        pickerYear = ca.get(Calendar.YEAR); //获取年份
        // Calendar.MONTH is 0-based; initData turns it into a 1-based value afterwards.
        pickerMonth = ca.get(Calendar.MONTH);//获取月份
        pickerDay = ca.get(Calendar.DATE);//获取日
    }

    private void showPictures(ArrayList<String> list) {
        // This also removes the add tile, which is added back last so that it follows the
        // thumbnails.
        mFLPictureShow.removeAllViews();
        if (list.size() > 0) {
            for (String url :
                    list) {
                addPictureView(url);
            }
        }
        mFLPictureShow.addView(mIVAddPicture);
    }

    private void uploadImages(final MedicalHistory mMedicalHistory) {
        Logger.debug("handleMedicalImageUpLoad", LogBuilder.newBuilder("deleteImgURLList.size()====")
                .append(deletedImageUrls.size()).append(",newImgURLList.size()==")
                .append(newImageUrls.size()).toString());
        // With no picture changes it finishes at once with a success toast.
        if (deletedImageUrls.size() > 0 || newImageUrls.size() > 0) {
            if (deletedImageUrls.size() > 0) {
                // Each removed file is deleted by the key that DateUtils.getFileKey derives from
                // its URL, and the requests are sent without waiting for one another.
                for (int i = 0;
                     i < deletedImageUrls.size();
                     i++) {
                    final int index = i;
                    String hashCode = DateUtils.getFileKey(deletedImageUrls.get(i));
                    ApiClient.deleteMedicalHistoryUploadFile(hashCode, new ResponseCallback() {
                        @Override
                        public void onResponse(String data) {
                            Logger.debug("==========", "===DeleteMedicalHistoryUploadFile==" + data);
                            boolean isError = ResponseHelper.isError(data);
                            // The page closes from the reply for the last index, if that reply is
                            // not an error and nothing needs uploading; otherwise the upload
                            // callbacks close it.
                            if (!isError && deletedImageUrls.size() - 1 == index && newImageUrls.size() == 0) {
                                hideProgress();
                                finishWithResult();
                            }
                        }
                    });
                }
            }
            SaveImageByType saveImageByType = new SaveImageByType();
            saveImageByType.setID(mMedicalHistory.getMedicalHistoryID());
            // Uploads newImageUrls under the saved record's id and its case id.
            AccountUtil.uploadImages(getActivity(), newImageUrls, 6, mMedicalHistory.getCaseMedicalID(), saveImageByType,
                    new UploadListener() {
                        @Override
                        public void onUploadError(String errMsg) {
                            hideProgress();
                            // If the fragment is no longer visible, only the progress is hidden.
                            // Otherwise an error dialog is shown, and confirming it still closes
                            // the page with RESULT_OK, because the text record was already saved.
                            if (isVisible()) {
                                LogBuilder.logJoined("MedicalHistoryEditFragment onFinish OnUploadError=",
                                        errMsg, tag);
                                DialogUtils.messageDialog(getActivity(), LogBuilder.newBuilder(errMsg).append(
                                        BaseApplication.getResString(R.string.upload_img_failed)).toString(),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                finishWithResult();
                                            }
                                        }).setTitle("提示").create().show();
                            }
                        }

                        @Override
                        public void onUploadCancel() {
                            hideProgress();
                        }

                        @Override
                        public void onUploadFinish() {
                            hideProgress();
                            if (isVisible()) {
                                finishWithResult();
                            }
                        }
                    });
        } else {
            hideProgress();
            finishWithResult();
            ToastUtils.show(getContext(), "过往病史更新成功！");
        }
    }
}
