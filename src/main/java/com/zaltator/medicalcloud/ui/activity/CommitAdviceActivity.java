/*
 * Lets the user write feedback, attach pictures and an optional phone number, then submit it.
 * Pictures come from PhotoPickActivity (request 1000) once storage and camera permissions are
 * granted, and can be viewed or deleted in PhotoDetailActivity (request 1001). pictureUrls and the
 * tile children of mFLPictureShow are kept in the same order, with the add-picture button moved
 * back to the end after each batch. handleCommit validates the input, shows a blocking dialog,
 * uploads any pictures through AccountUtil and then posts a Feedback through ApiClient, or posts
 * it directly when no picture is attached.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import androidx.appcompat.app.AlertDialog;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.Feedback;
import com.zaltator.medicalcloud.widget.FlowLayout;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.listener.UploadListener;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.DensityUtil;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommitAdviceActivity extends BaseActivity {

    /**
     * Picked image URLs in display order; an entry's index is also the child index of its tile in
     * mFLPictureShow, which onActivityResult relies on when removing tiles. The same URL is never
     * added twice.
     */
    private ArrayList<String> pictureUrls = new ArrayList<>();
    @Bind(R.id.commit_advice_question)
    public EditText etContent;
    @Bind(R.id.text_length_limit)
    public TextView mTVTextLengthLimit;
    @Bind(R.id.picture_count_limit)
    public TextView mTVPictureCountLimit;
    @Bind(R.id.commit_advice_picture_show)
    public FlowLayout mFLPictureShow;
    @Bind(R.id.commit_advice_add_picture)
    public RelativeLayout mIVAddPicture;
    @Bind(R.id.commit_advice_phone)
    public EditText mETPhone;
    /**
     * Side length in pixels of each square tile, set by adjustPictureSize from initView before any
     * tile is built.
     */
    private int pictureSize;
    /**
     * Cap used for the counter text, the picker's remaining quota, the submit check and the upload
     * call.
     */
    private final int maxPictureCount = 4;
    private AlertDialog uploadDialog;
    private int uploadIndex = 0;
    /**
     * Uploaded picture URLs keyed by 1-based slot, filled in onUploadSuccess and read by
     * submitFeedback.
     */
    HashMap<Integer,String> uploadedUrlMap = new HashMap<>();

    /**
     * Tiles are a fifth of the screen width minus 60dp, but at least 93dp, and the rows are then
     * centred with side padding. Example, if widthPixels is 1080 and dp2px gives 180 for 60dp, 279
     * for 93dp and 45 for 15dp: 900/5 = 180 is below 279, so tiles are 279; 1080/279 fits 3 per
     * row using 2*36 + 3*279 = 909 pixels, and padding is (1080 - 909 - 90)/2 = 40.
     */
    private void adjustPictureSize(){
        final int MINIMUM_SIZE = DensityUtil.dp2px(93f, this);

        int hSpacing = ScreenUtils2.getDisplayMetrics().widthPixels - DensityUtil.dp2px(60f, this);
        int itemSize = (hSpacing / 5);
        if (itemSize < MINIMUM_SIZE) {
            pictureSize = MINIMUM_SIZE;
        } else {
            pictureSize = itemSize;
        }

        ViewGroup.LayoutParams params = mIVAddPicture.getLayoutParams();
        // The add-picture button gets the same square size so it lines up with the tiles.
        params.width = params.height = pictureSize;
        mIVAddPicture.setLayoutParams(params);

        // 校正部分手机的误差
        int horizontalItemCount = ScreenUtils2.getDisplayMetrics().widthPixels / pictureSize;
        // 横向总共使用的宽度
        int useAbleWidth = (horizontalItemCount - 1) * (DensityUtil.dp2px(60f, this) / 5)
                + (pictureSize * horizontalItemCount);
        // 进行校正
        int padding = (ScreenUtils2.getDisplayMetrics().widthPixels - useAbleWidth - DensityUtil.dp2px(15f, this) * 2) / 2;

        // The top and bottom padding of 15 are raw pixels, unlike the dp-converted side values.
        mFLPictureShow.setPadding(padding, 15, padding, 15);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_commit_advice;
    }

    @Override
    public void initView(){
        setToolbarTitle(R.string.commit_advice);
        adjustPictureSize();
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the characters left out of 200, e.g. 35 typed gives "165/200".
                mTVTextLengthLimit.setText(200 - s.length() + "/200");
            }

        });
    }

    @Override
    public void initData() {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The toolbar's confirm item submits through the same checks as the submit button.
        if(item.getItemId() == R.id.action_ok){
             handleCommit();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * Builds one square tile for url and appends it to mFLPictureShow; the caller adds url to
     * pictureUrls at the same time so the indexes stay aligned.
     */
    private void addPictureView(final String url){
        final View itemView = inflater.inflate(R.layout.photo_make_editor, null);
        ImageView photoView = (ImageView) itemView.findViewById(R.id.photo);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(pictureSize, pictureSize));
        ImageLoader.displayImage(this, url, photoView, pictureSize, pictureSize);
        itemView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // List entry and tile are removed together so the index match is kept.
                pictureUrls.remove(url);
                mFLPictureShow.removeView(itemView);
                // 更新数字
                updatePictureCountLimit();
            }
        });

        // The index is looked up at click time, so it stays correct after earlier tiles are
        // deleted.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入查看大图
                openPhotoDetail(pictureUrls.indexOf(url));
            }
        });

        mFLPictureShow.addView(itemView);
    }

    /**
     * Builds the Feedback from the two text fields and the uploaded URLs, then posts it. Keys 1 to
     * 4 map to picture1 to picture4; any other key matches no case and is dropped. On success it
     * sets RESULT_OK and finishes only while the activity is alive, because the response can
     * arrive after it is destroyed.
     */
    private void submitFeedback(){
        Feedback feedback = new Feedback();
        feedback.setFeedbackText(etContent.getText().toString());
        feedback.setContactWay(mETPhone.getText().toString());
        Set<Integer> set = uploadedUrlMap.keySet();
        for(Integer key : set){
            String url = uploadedUrlMap.get(key);
            switch (key){
                case 1:
                    feedback.setPicture1(url);
                    break;
                case 2:
                    feedback.setPicture2(url);
                    break;
                case 3:
                    feedback.setPicture3(url);
                    break;
                case 4:
                    feedback.setPicture4(url);
                    break;
            }
        }
        ApiClient.commitFeedback(feedback, new ApiCallbackAdapter() {
            @Override
            public void onResponse(String content) {
                if (!ResponseHelper.isError(content)) {
                    BaseApplication.showToast(BaseApplication.getResString(R.string.commit_advice_success));
                    if (!isActivityDestroyed()) {
                        setResult(RESULT_OK);
                        finish();
                    }

                } else {
                    BaseApplication.showToast(ResponseHelper.getErrorMessage(content));
                }
            }

            @Override
            public void onError(String message) {
                // Any transport failure is shown as no connection, whatever the message.
                BaseApplication.showToastRes(R.string.tip_no_internet);
            }
        });
    }
    /**
     * Checks run in order: empty text, too many pictures, then phone format; the first one that
     * fails shows a toast and nothing is sent.
     */
    @OnClick(R.id.commit_advice_submit)
    public void handleCommit() {
        // 检查是否图片过多，是否为空，是否都填写完整等等
        if (etContent.getText().toString().isEmpty()) {
            BaseApplication.showToastRes(R.string.commit_advice_enpty);
        } else if (pictureUrls.size() > maxPictureCount) {
            BaseApplication.showToastRes(R.string.commit_advice_greater_picture_count);
        } else {
            // The phone is optional: empty passes, otherwise it must be 11 digits with 1 first and
            // 3 to 9 second, e.g. 13012345678 passes and 12012345678 fails.
            Pattern pattern = Pattern.compile("^1[3-9][0-9]\\d{8}$");
            Matcher matcher = pattern.matcher(mETPhone.getText().toString());
            if("".equals(mETPhone.getText().toString()) || matcher.matches()) {
                // Clearing first keeps URLs from an earlier failed attempt out of this submit.
                uploadIndex = 0;
                uploadedUrlMap.clear();
                // Not cancelable, so the user cannot leave or resubmit while the request runs;
                // only the onFinish callbacks close it.
                uploadDialog = DialogUtils.createBuilder(this).setMessage(R.string.photo_uploading).setCancelable(false).create();
                uploadDialog.show();
                if(pictureUrls.size() != 0){
                    // The upload runs first and submitFeedback is called only from
                    // onUploadSuccess, so the feedback carries the returned URLs, not the picked
                    // ones.
                    AccountUtil.uploadImages(CommitAdviceActivity.this, pictureUrls, maxPictureCount, 0, new UploadListener() {
                        @Override
                        public void onUploadSuccess(ArrayList<String> urls) {
                            for (int i = 0; i < urls.size(); i++) {
                                // Slots are 1-based to match picture1 to picture4: the first
                                // returned URL goes to key 1.
                                int j = i + 1;
                                uploadedUrlMap.put(j, urls.get(i));
                            }
                            submitFeedback();
                        }

                        @Override
                        public void onFinish() {
                            if (uploadDialog != null && uploadDialog.isShowing())
                                uploadDialog.dismiss();
                        }

                        @Override
                        public void onUploadError(String e) {
                            // The error dialog is built only while the activity is alive, because
                            // showing a dialog on a destroyed activity throws.
                            if (!isActivityDestroyed()) {
                                Log.d(tag, "onFinish OnUploadError=" + e);
                                DialogUtils.createMessageBuilder(CommitAdviceActivity.this, e + BaseApplication.getResString(R.string.upload_img_failed), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).setTitle("提示").setCancelable(false).create().show();
                            }
                        }
                    });
                } else {
                    // Without pictures no upload is needed, so the Feedback carries only the text
                    // and contact and is posted directly.
                    Feedback feedback = new Feedback();
                    feedback.setFeedbackText(etContent.getText().toString());
                    feedback.setContactWay(mETPhone.getText().toString());
                    // Only a successful response closes the screen.
                    ApiClient.commitFeedback(feedback, new ResponseCallback() {
                        @Override
                        public void onResponse(String content) {
                            if (!ResponseHelper.isError(content)) {
                                BaseApplication.showToastRes(R.string.commit_advice_success);
                                finish();
                            } else {
                                BaseApplication.showToast(ResponseHelper.getErrorMessage(content));
                            }

                        }

                        @Override
                        public void onError(String code, String message) {
                            // The two-argument error shows the message it carries as is.
                            BaseApplication.showToast(message);
                        }

                        @Override
                        public void onError(String message) {
                            BaseApplication.showToastRes(R.string.tip_no_internet);
                        }

                        // Runs after every outcome, so the dialog never outlives the request.
                        @Override
                        public void onFinish() {
                            if (uploadDialog != null && uploadDialog.isShowing())
                                uploadDialog.dismiss();
                        }
                    });
                }
            } else{
                BaseApplication.showToastRes(R.string.commit_advice_msg_error_phone);
            }
        }
    }

    @OnClick(R.id.commit_advice_add_picture)
    public void go2AddPicture(){
        // The permission check opens the picker itself once access is granted.
        checkPermission();
    }
    @Override
    public boolean isShowBack(){
        return true;
    }

    /**
     * Shows used/max, e.g. "3/4", and switches to a highlight colour only when the count is over
     * the maximum.
     */
    private void updatePictureCountLimit(){
        mTVPictureCountLimit.setText(pictureUrls.size() + "/" + maxPictureCount);
        if(pictureUrls.size() > maxPictureCount){
            mTVPictureCountLimit.setTextColor(Color.parseColor("#e7b325"));
        } else {
            mTVPictureCountLimit.setTextColor(Color.parseColor("#999999"));
        }
    }
    /**
     * EasyPermissions calls this method again once request code 123 is granted, so the picker
     * opens without a second tap.
     */
    @AfterPermissionGranted(123)
    private void checkPermission() {
        String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Intent intent = new Intent(CommitAdviceActivity.this, PhotoPickActivity.class);
            // With every slot used the picker is not opened.
            if (maxPictureCount - pictureUrls.size() == 0){
                BaseApplication.showToastRes(R.string.commit_advice_greater_picture_count);
                return;
            }
            // The picker receives how many more pictures it may return, e.g. 4 - 1 = 3 when one is
            // attached.
            intent.putExtra("CODE_FOR_PHOTOPICK_DATE", maxPictureCount - pictureUrls.size());
            startActivityForResult(intent, 1000);
        } else {
            // Ask for both permissions
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permissions_request_exstorge_camera), 123, perms);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 处理照片选择结果
        if (resultCode == RESULT_OK) {
            // Request 1000 is the picker started in checkPermission and 1001 the viewer started in
            // openPhotoDetail; results that are not RESULT_OK change nothing.
            if (requestCode == 1000) {
                // 选择照片成功
                ArrayList<String> newImageUrls = data.getStringArrayListExtra("IMAGE_URL_LIST");
                // An empty selection leaves the tiles and the counter untouched.
                if (newImageUrls.size() != 0) {
                    // The button is taken out first so new tiles are appended before it and it
                    // ends up last again.
                    mFLPictureShow.removeView(mIVAddPicture);
                    for (String url : newImageUrls) {
                        // 同时这张图片也没有进入列表
                        if (!pictureUrls.contains(url)) {
                            // 进入URL列表
                            pictureUrls.add(url);
                            // 添加View
                            addPictureView(url);
                        }
                    }
                    mFLPictureShow.addView(mIVAddPicture);
                    // 更新数字
                    updatePictureCountLimit();
                }
            } else if (requestCode == 1001) {
                // 查看大图的时候删除了图片
                ArrayList<String> deletedImageURLs = data.getStringArrayListExtra("DELETE_IMAGE_URL_LIST");
                if (deletedImageURLs.size() != 0) {
                    // Without the button the children are exactly the tiles, so a URL's index in
                    // pictureUrls is its view's index; the view is removed by that index before
                    // the URL is dropped, since the index is gone afterwards.
                    mFLPictureShow.removeView(mIVAddPicture);
                    for (String delufeUrl : deletedImageURLs) {
                        // 如果有
                        if (pictureUrls.contains(delufeUrl)) {
                            // 从照片列表中删除该照片
                            mFLPictureShow.removeViewAt(pictureUrls.indexOf(delufeUrl));
                            // 从URL列表中删除
                            pictureUrls.remove(delufeUrl);
                        }
                    }
                    mFLPictureShow.addView(mIVAddPicture);
                    // 更新数字
                    updatePictureCountLimit();
                }

            }
        }
    }

    /**
     * Opens the viewer on the tapped picture with the whole list; deletions made there come back
     * as request 1001.
     */
    private void openPhotoDetail(int currentImageIndex) {
        Intent intent = new Intent(this, PhotoDetailActivity.class);
        intent.putStringArrayListExtra("IMAGE_URL_LIST", pictureUrls);
        intent.putExtra("CURRENT_IMAGE_POSITION", currentImageIndex);
        intent.putExtra("IS_SHOW_ACTION_BAR", true);
        intent.putExtra("IS_SHOW_SAVE_IMAGE_BUTTON", false);
        intent.putExtra("IS_FAKE_DELETE_PHOTO", true);
        startActivityForResult(intent, 1001);
    }
}
