/*
 * Lets the user compose a forum post from text plus either up to nine picked images or videos, or
 * an imported medical case whose details and files are fetched from the server. caseId and
 * imageUrls are the shared state: picking photos resets caseId to 0, loading a case replaces
 * imageUrls with the case's files, and the two button-updating methods enable one source while
 * disabling the other. The grid's adapter reads imageUrls directly, so each change is followed by
 * notifyDataSetChanged or by setting the adapter again. Confirming the back dialog stores a draft
 * in DataCache, which initData restores, and publishForum creates the post before binding or
 * uploading its images.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import androidx.appcompat.app.AlertDialog;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.BaseImagesCheackActivity;
import com.zaltator.medicalcloud.bean.Case.BasicCaseInfo;
import com.zaltator.medicalcloud.bean.Case.CaseMedical;
import com.zaltator.medicalcloud.bean.Case.CheckConclusion;
import com.zaltator.medicalcloud.bean.Case.WholeCaseInfo;
import com.zaltator.medicalcloud.bean.Forum;
import com.zaltator.medicalcloud.bean.ForumAddSaveBean;
import com.zaltator.medicalcloud.bean.ImageCheckInfo;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.VForumGroup;

import com.zaltator.medicalcloud.builder.text.helper.TextHelper;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.util.DensityUtil;
import com.zaltator.medicalcloud.util.DataCache;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.ImageFileResolver;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import androidx.core.content.ContextCompat;

public class ForumAddActivityOld extends BaseImagesCheackActivity {

    /**
     * Turns an entry of imageUrls into a File for upload in publishForum. An entry it cannot
     * resolve throws, and that entry is then left out of the upload.
     */
    public ImageFileResolver imageFileResolver = new ImageFileResolver(this);
    /**
     * Rebuilt on each multi-image publish, and kept index-aligned with the local uploadUrls list
     * there. Its size is the count of upload callbacks that must finish before the publish
     * completes.
     */
    public ArrayList<File> selectedFiles = new ArrayList<File>();

    /**
     * Mirrors the last value passed to updatePhotoButtons.
     */
    public boolean hasPhotos = false;
    /**
     * Upper bound on imageUrls. openPhotoPicker asks only for the remaining slots, and
     * publishForum refuses to post above it.
     */
    public int maxPhotoCount = 9;
    @Bind(R.id.bottom_layout)
    public LinearLayout llBottomLayout;
    @Bind(R.id.importCase)
    public TextView tvImportCase;
    @Bind(R.id.addPhoto)
    public TextView tvAddPhoto;
    @Bind(R.id.iconForeOne)
    public ImageView ivIconForeOne;
    @Bind(R.id.iconForeTow)
    public ImageView ivIconForeTow;
    @Bind(R.id.case_info)
    public TextView tvCaseInfo;
    @Bind(R.id.case_info_des)
    public TextView tvCaseInfo_des;
    @Bind(R.id.case_info_con)
    public TextView tvCaseInfo_con;
    /**
     * Looked up by hand in initViews rather than by the view binder.
     */
    public GridView gridView;
    public EditText contentInput;
    /**
     * Thumbnail edge of 96 dp converted to pixels, used as both width and height for every grid
     * image.
     */
    public int photoSize;
    public VForumGroup forumGroup;
    /**
     * 0 means no group. saveDraft only stores a nonzero value.
     */
    public int forumGroupId = 0;
    /**
     * 0 means no case is attached. Any positive value sends publishForum down the case branch.
     */
    public int caseId;
    /**
     * Filled and trimmed by loadCaseInfo and sent with the post in the case branch of
     * publishForum, as are the two fields below.
     */
    public String patientInfo = "";
    public String checkDescription = "";
    public String checkConclusion = "";
    /**
     * initData can replace this reference with the draft's list. The adapter reads the field on
     * every call, so it follows the new list.
     */
    public ArrayList<String> imageUrls = new ArrayList<String>();
    public AlertDialog progressDialog;
    /**
     * Incremented once per finished upload callback and reset to 0 before each batch, so a publish
     * ends when it reaches selectedFiles.size().
     */
    public int uploadedCount;
    public Runnable pendingTask;

    /**
     * Stores either the image list or the case id, never both, because a case's files are reloaded
     * from the server when the draft is restored. The same DataCache key is read by initData and
     * removed by clearDraft.
     */
    private void saveDraft() {
        ForumAddSaveBean bean = new ForumAddSaveBean();
        if (caseId == 0) {
            bean.setmImageURLList(imageUrls);
        } else {
            bean.setSelectCase(true);
            bean.setCaseID(caseId);
        }
        if (forumGroupId != 0) {
            bean.setForumGroupID(forumGroupId);
        }
        // Reads contentInput, so this can only run after initViews has set that field.
        bean.setForumDescription(contentInput.getText().toString().trim());
        DataCache.put("ForumAddSaveBean", bean);
    }

    private void clearDraft() {
        DataCache.remove("ForumAddSaveBean");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tweet_public;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Restores the group passed in the intent and any saved draft. It uses contentInput and the
     * grid adapter, so it depends on initViews having run first.
     */
    @Override
    public void initData() {
        forumGroup = (VForumGroup) getIntent().getSerializableExtra("VForumGroup");
        if (forumGroup != null) {
            forumGroupId = forumGroup.getForumGroupID();
        }
        ForumAddSaveBean bean = (ForumAddSaveBean) DataCache.get("ForumAddSaveBean");
        if (bean != null) {
            // A draft without a case restores its images and sets the buttons from whether any
            // exist. A draft with a case refetches that case instead.
            if (bean.getCaseID() == 0) {
                imageUrls = bean.getmImageURLList();
                photoAdapter.notifyDataSetChanged();
                if (imageUrls.size() == 0) {
                    updatePhotoButtons(false);
                } else {
                    updatePhotoButtons(true);
                }
            } else {
                caseId = bean.getCaseID();
                loadCaseInfo(caseId);
            }
            if (!TextUtils.isEmpty(bean.getForumDescription())) {
                contentInput.setText(bean.getForumDescription());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 相册
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // Picked photos replace an attached case, so the case id is dropped even when the
            // returned list is empty.
            caseId = 0;
            ArrayList<String> imageURLListTemp = data.getStringArrayListExtra("IMAGE_URL_LIST");
            String logMessage = "imageURLListTemp 1=" + imageURLListTemp;
            if (imageURLListTemp.size() != 0) {
                for (String url : imageURLListTemp) {
                    imageUrls.add(url);
                }
                photoAdapter.notifyDataSetChanged();
                updatePhotoButtons(true);
            }
        }

        //图片预览删除
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            ArrayList<String> imageURLListDel = data.getStringArrayListExtra("DELETE_IMAGE_URL_LIST");
            String logMessage = "imageURLListDel 2=" + imageURLListDel;
            // Removes every entry equal to each deleted URL. The index-- keeps the loop from
            // skipping the item that shifts into the removed slot: with [a, a, b] and a deleted,
            // index 0 is removed twice and leaves [b].
            for (String url : imageURLListDel) {
                for (int index = 0; index < imageUrls.size(); index++) {
                    if (imageUrls.get(index).equals(url)) {
                        imageUrls.remove(index--);
                    }
                }
            }
            // Setting the adapter again rebuilds the grid from the shortened list.
            gridView.setAdapter(photoAdapter);
            if (imageUrls.size() == 0) {
                updatePhotoButtons(false);
            }
        }

        //病例选择
        if (requestCode == 3000 && resultCode == RESULT_OK) {
            ArrayList<BasicCaseInfo> basicCases = (ArrayList<BasicCaseInfo>) data.getSerializableExtra("Case_Medical_BASIC");
            // Only a result with exactly one case is accepted; zero or several cases leave the
            // current state unchanged.
            if (basicCases != null && basicCases.size() == 1) {
                caseId = basicCases.get(0).getCaseMedical().getCaseMedicalID();
                if (caseId != 0) {
                    loadCaseInfo(caseId);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the confirming button saves the draft and closes the screen. Otherwise the activity
     * stays open, so edits are kept only through this path.
     */
    @Override
    public void onBackPressed() {
        DialogUtils.createConfirmDialog(this, 0, getString(R.string.platform_super),
                getString(R.string.cancel_this_edit), false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveDraft();
                        finish();
                    }
                }, null).showDialog();
    }

    @Override
    @OnClick({R.id.addPhoto, R.id.importCase})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.importCase:
                openCasePicker();
                break;
            case R.id.addPhoto:
                goToPhotoPickActivityWithPermissions();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.activity_edit_image, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Only the edit action publishes, but true is returned for every item, so each selection
        // counts as handled here.
        if (item.getItemId() == R.id.action_edit) {
            publishForum();
        }
        return true;
    }

    /**
     * With 4 images already chosen, the picker is told 9 − 4 = 5 may be added. Exactly 0 remaining
     * shows the limit toast instead of opening the picker.
     */
    private void openPhotoPicker() {
        Intent intent = new Intent(this, PhotoPickActivity.class);
        if (maxPhotoCount - imageUrls.size() == 0) {
            BaseApplication.showToast(R.string.forum_media_cannot_over9);
            return;
        }
        intent.putExtra("CODE_FOR_PHOTOPICK_DATE", maxPhotoCount - imageUrls.size());
        startActivityForResult(intent, 1000);
    }

    private void openCasePicker() {
        Intent intent = new Intent(this, SimpleBackActivity.class);
        // Opens the case-selection page inside SimpleBackActivity. Its result comes back under
        // request code 3000 in onActivityResult.
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.CASE_SELECT.getValue());
        startActivityForResult(intent, 3000);
    }

    @Override
    public void initViews() {
        setTitleText(R.string.public_forum_title);

        gridView = (GridView) findViewById(R.id.gridView);
        contentInput = (EditText) findViewById(R.id.content_input);
        photoSize = DensityUtil.dpToPx(96.0f, this);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openPhotoDetail(position);
            }
        });
        // A nonzero case id passed in by the caller preloads that case. It also hides the bottom
        // bar, so the user cannot switch to photos or pick another case.
        caseId = getIntent().getIntExtra("HAS_SELECTED_CASE", 0);
        if (caseId != 0) {
            loadCaseInfo(caseId);
            llBottomLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The preview gets the whole list and the tapped position. Deletions made there return as
     * DELETE_IMAGE_URL_LIST under request code 1001.
     */
    private void openPhotoDetail(int position) {
        Intent intent = new Intent(this, PhotoDetailActivity.class);
        intent.putStringArrayListExtra("IMAGE_URL_LIST", imageUrls);
        intent.putExtra("CURRENT_IMAGE_POSITION", position);
        intent.putExtra("IS_SHOW_ACTION_BAR", true);
        intent.putExtra("IS_SHOW_SAVE_IMAGE_BUTTON", false);
        intent.putExtra("IS_FAKE_DELETE_PHOTO", true);
        startActivityForResult(intent, 1001);
    }

    /**
     * With photos present, importing a case is disabled and the first icon is shown. The add-photo
     * view stays clickable in both states so more can be added, and the second icon is always
     * hidden. updateImportButton is the mirror image for cases.
     */
    private void updatePhotoButtons(boolean hasPhotos) {
        this.hasPhotos = hasPhotos;
        tvAddPhoto.setClickable(true);
        tvAddPhoto.setText(hasPhotos ? getResources().getString
                (R.string.add_photo_continue) : getResources().getString
                (R.string.add_photo));
        ivIconForeTow.setVisibility(View.INVISIBLE);
        tvImportCase.setClickable(!hasPhotos);
        ivIconForeOne.setVisibility(hasPhotos ? View.VISIBLE : View.INVISIBLE);

    }

    /**
     * Adapter over imageUrls by position only. getItem returns null, so callers use the position
     * to index imageUrls themselves.
     */
    public BaseAdapter photoAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        class PhotoViewHolder {
            RelativeLayout itemLayout;
            String imagePath = "";
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final PhotoViewHolder holder;
            // A recycled row keeps its holder in the tag, so only new rows are inflated.
            if (convertView == null) {
                holder = new PhotoViewHolder();
                holder.itemLayout = (RelativeLayout) inflater.inflate(R.layout.photo_make_editor, parent, false);
                holder.itemLayout.setTag(holder);
            } else {
                holder = (PhotoViewHolder) convertView.getTag();
            }

            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.imagePath = imageUrls.get(position);
            ImageView photo = (ImageView) holder.itemLayout.findViewById(R.id.photo);
            // file type 2 is a video
            if (FileTypeUtils.getFileType(holder.imagePath) == 2) {
                String videoThumbnailPath = FileTypeUtils.getVideoThumbnail(holder.imagePath);
                if (videoThumbnailPath.equals("")) {
                    photo.setImageDrawable(ContextCompat.getDrawable(ForumAddActivityOld.this, R.drawable.movieclip));
                } else {
                    ImageLoader.loadVideoThumbnail(ForumAddActivityOld.this,
                            videoThumbnailPath,
                            photo,
                            photoSize,
                            photoSize);
                }
            } else {
                ImageLoader.loadImage(ForumAddActivityOld.this,
                        holder.imagePath,
                        photo,
                        photoSize,
                        photoSize);
            }
            // The listener captures this row's position. It is bound again on every getView, so
            // positions stay correct after each refresh.
            holder.itemLayout.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageUrls.remove(position);
                    // Buttons return to the no-photo state only when no case is attached and the
                    // last image is gone. Removing a case's files leaves the case controls as they
                    // are.
                    if (caseId == 0) {
                        if (imageUrls.size() == 0) {
                            updatePhotoButtons(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });

            return holder.itemLayout;
        }
    };


    /**
     * Fetches the case and fills the three summary views and imageUrls from it. Only the success
     * callback is handled, and a reply that does not parse sets the import button back to its
     * initial text via updateImportButton(false).
     */
    private void loadCaseInfo(int caseId) {
        ApiClient.getCaseDetail(caseId, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                boolean success = false;
                WholeCaseInfo case_Medical = JsonParser.parse(response, WholeCaseInfo.class);
                if (case_Medical != null) {
                    success = true;
                    CaseMedical caseMedical = case_Medical.getCaseMedical();
                    // A case without medical details hides all three summary views, but its files
                    // are still loaded below.
                    if (caseMedical == null) {
                        tvCaseInfo.setVisibility(View.GONE);
                        tvCaseInfo_des.setVisibility(View.GONE);
                        tvCaseInfo_con.setVisibility(View.GONE);

                    } else {
                        CheckConclusion conclusionInfo = case_Medical.getCheckConclusion();
                        patientInfo = caseMedical.toDislayStrHideBasicInfo();
                        checkDescription = conclusionInfo != null ? conclusionInfo.getDescription() : "";
                        checkConclusion = conclusionInfo != null ? conclusionInfo.getConclusion() : "";


                        // Each section is shown only when its trimmed text is non-empty. It reads
                        // as a resource title, a newline, then the text.
                        if (patientInfo != null && !patientInfo.trim().isEmpty()) {
                            patientInfo = patientInfo.trim();
                            tvCaseInfo.setText(BaseApplication.getResString(R.string.patient_info_title_patient_info) + '\n' + patientInfo);
                            tvCaseInfo.setVisibility(View.VISIBLE);
                        } else {
                            tvCaseInfo.setVisibility(View.GONE);
                        }
                        if (checkDescription != null && !checkDescription.trim().isEmpty()) {
                            checkDescription = checkDescription.trim();
                            tvCaseInfo_des.setText(BaseApplication.getResString(R.string.patient_info_title_check_description) + '\n' + checkDescription);
                            tvCaseInfo_des.setVisibility(View.VISIBLE);
                        } else {
                            tvCaseInfo_des.setVisibility(View.GONE);
                        }
                        if (checkConclusion != null && !checkConclusion.trim().isEmpty()) {
                            checkConclusion = checkConclusion.trim();
                            tvCaseInfo_con.setText(BaseApplication.getResString(R.string.patient_info_title_check_conclusion) + '\n' + checkConclusion);
                            tvCaseInfo_con.setVisibility(View.VISIBLE);
                        } else {
                            tvCaseInfo_con.setVisibility(View.GONE);
                        }
                    }
                    // clear then addAll keeps the same list object, so the case's files replace
                    // any picked photos.
                    imageUrls.clear();
                    imageUrls.addAll(case_Medical.getFilesURL());
                    gridView.setAdapter(photoAdapter);
                }
                updateImportButton(success);
            }
        });
    }

    /**
     * Mirror of updatePhotoButtons. With a case loaded, adding photos is disabled, the second icon
     * is shown and the first is hidden.
     */
    private void updateImportButton(boolean hasCase) {
        tvImportCase.setClickable(true);
        tvImportCase.setText(hasCase ? getResources().getString
                (R.string.import_case_continue) : getResources().getString
                (R.string.import_case));
        ivIconForeOne.setVisibility(View.INVISIBLE);
        tvAddPhoto.setClickable(!hasCase);
        ivIconForeTow.setVisibility(hasCase ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Returns the integer after the last "?id=" in a URL, so a URL ending in "?id=42" gives 42. An
     * empty URL, a local file or a URL without the marker gives 0. Any non-digit text after the
     * number makes parseInt throw NumberFormatException.
     */
    private int extractForumId(String url) {
        if (url.isEmpty()) return 0;
        if (FileTypeUtils.isLocalFile(url)) return 0;
        final String ID_SPLITTER = "?id=";
        int splitIndex = url.lastIndexOf(ID_SPLITTER);
        if (splitIndex == -1) return 0;
        return Integer.parseInt(url.substring(splitIndex + ID_SPLITTER.length(), url.length()));
    }

    private void publishForum() {
        String content = TextHelper.getText(contentInput);

        // Case branch: the post carries the case text, and the case's files are attached by server
        // id rather than uploaded.
        if (caseId > 0) {
            if (imageUrls.size() > maxPhotoCount) {
                DialogUtils.createMessageDialog(this, getResources().getString(R.string
                        .forum_media_cannot_over9)).showDialog();
                return;
            }
            final Forum forum = new Forum(forumGroupId, "", content, caseId, patientInfo,
                    checkDescription, checkConclusion);
            ApiClient.addForum(forum, new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    int forumId = ResponseHelper.parseId(response);
                    if (forumId <= 0) {
                        BaseApplication.showToast(R.string.publish_fail);
                    } else {
                        // One id per URL, in list order. Entries that are local or lack an id
                        // contribute 0.
                        List<Integer> imageIds = new ArrayList<>();
                        for (String url : imageUrls) {
                            imageIds.add(extractForumId(url));
                        }
                        if (imageIds.size() > 0) {
                            ApiClient.bindForumImages(forumId, imageIds, new ResponseCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    if (!ResponseHelper.isError(response)) {
                                        clearDraft();
                                        BaseApplication.showToast(R.string.publish_success);
                                        // This success path returns the launching intent with
                                        // RESULT_OK, while the no-image path below returns
                                        // RESULT_OK without data.
                                        setResult(RESULT_OK, getIntent());
                                        finish();
                                    } else {
                                        BaseApplication.showToast(R.string.publish_fail);
                                    }
                                }
                            });
                        } else {
                            clearDraft();
                            BaseApplication.showToast(R.string.publish_success);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }
            });
        } else {

            if (imageUrls.size() > maxPhotoCount) {
                DialogUtils.createMessageDialog(this, getResources().getString(R.string
                        .forum_media_cannot_over9)).showDialog();
                return;
            }
            // Plain branch: the post is created without a case, and images are uploaded to it
            // afterwards.
            final Forum forum = new Forum(forumGroupId, "", content, 0);
            // A text-only post needs non-empty text and an extra confirmation before it is sent.
            if (imageUrls.size() == 0) {
                if (content == null || content.isEmpty()) {
                    BaseApplication.showShortToast(R.string.description_can_not_empty);
                    return;
                }
                DialogUtils.createConfirmDialog(ForumAddActivityOld.this, 0,
                        getString(R.string.platform_super),
                        getString(R.string.only_word_forum),
                        false,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ApiClient.addForum(forum, new ResponseCallback() {
                                    @Override
                                    public void onSuccess(String response) {
                                        if (ResponseHelper.parseId(response) <= 0) {
                                            BaseApplication.showToast(R.string.publish_fail);
                                        } else {
                                            clearDraft();
                                            BaseApplication.showToast(R.string.publish_success);
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    }
                                });
                            }
                        }, null).showDialog();
            } else {
                // The dialog cannot be cancelled while uploads run. It becomes cancelable only
                // when an image fails to resolve to a file.
                progressDialog = DialogUtils.createProgressBuilder(this).setMessage("超人圈正在上传...").setCancelable(false).create();
                progressDialog.show();
                ApiClient.addForum(forum, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        final int forumId = ResponseHelper.parseId(response);
                        if (forumId <= 0) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            BaseApplication.showToast(R.string.publish_fail);
                        } else {
                            setUploadTotal(imageUrls.size());
                            selectedFiles.clear();
                            // Holds the URL of each file that resolved, at the same index as
                            // selectedFiles. This lets an upload callback map its index back to
                            // the URL for addFailedImage.
                            final List<String> uploadUrls = new ArrayList<>();
                            for (String url : imageUrls) {
                                try {
                                    File file = imageFileResolver.getFile(url);
                                    selectedFiles.add(file);
                                    uploadUrls.add(url);
                                } catch (Exception e) {
                                    if (progressDialog != null) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.setCancelable(true);
                                        }
                                    }
                                    BaseApplication.showErrorToast(R.string.scal_photo_load_error);
                                }
                            }

                            // When no image could be resolved, the already created post is
                            // finished without any uploads.
                            if (selectedFiles.size() == 0) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                hideUploadProgress();
                                finishPublish();
                            } else {
                                uploadedCount = 0;
                                for (int i = 0; i < selectedFiles.size(); i++) {
                                    final int index = i;
                                    // All uploads start together. Completion is detected by
                                    // counting onFinish callbacks, not by the order in which they
                                    // arrive.
                                    ApiClient.uploadForumImage(forumId, selectedFiles.get(i), new ResponseCallback() {
                                        @Override
                                        public void onFinish() {
                                            // Each callback touches the UI only while the activity
                                            // is neither destroyed nor finishing.
                                            if (ForumAddActivityOld.this != null && !ForumAddActivityOld.this.isDestroyed() && !ForumAddActivityOld.this
                                                    .isFinishing()) {
                                                setUploadProgress(++uploadedCount);
                                                // The last finished upload closes progress. It
                                                // either shows the accumulated check-failure text,
                                                // finishing only after the user dismisses it, or
                                                // finishes at once.
                                                if (uploadedCount == selectedFiles.size()) {
                                                    hideUploadProgress();
                                                    if (progressDialog != null && progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                    if (checkFailMessage != null && checkFailMessage.length() >= 1) {
                                                        checkFailMessage.append("可能含有涉及不符合相关法律法规和政策的内容，未予显示。");
                                                        DialogUtils.createAlertDialog(ForumAddActivityOld.this, checkFailMessage.toString(), new DialogInterface.OnClickListener
                                                                () {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                checkFailMessage.setLength(0);
                                                                finishPublish();
                                                            }
                                                        }).setTitle("提示").showDialog();
                                                    } else {
                                                        finishPublish();
                                                    }
                                                }
                                                super.onFinish();
                                            }
                                        }

                                        @Override
                                        public void onSuccess(String response) {
                                            if (ForumAddActivityOld.this != null && !ForumAddActivityOld.this.isDestroyed() && !ForumAddActivityOld.this
                                                    .isFinishing() && response != null) {
                                                ImageCheckInfo imageCheckInfo = JsonParser.parse(response, ImageCheckInfo.class);
                                                // An upload the server answers with isIsError true
                                                // is recorded against its URL through
                                                // addFailedImage.
                                                if (imageCheckInfo != null && imageCheckInfo.isIsError()) {
                                                    addFailedImage(uploadUrls.get(index));
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        BaseApplication.showToast(R.string.publish_fail);
                    }
                });
            }
        }
    }

    /**
     * The draft is always cleared and a success message shown. The screen closes with RESULT_OK
     * only when hasFailedImages() is false, otherwise it stays open.
     */
    private void finishPublish() {
        clearDraft();
        BaseApplication.showMessage(BaseApplication.getResString(R.string.publish_forum_success));
        if (!hasFailedImages()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The request code 123 matches the annotation, so EasyPermissions calls this method again once
     * both permissions are granted, and that call opens the picker.
     */
    @AfterPermissionGranted(123)
    private void goToPhotoPickActivityWithPermissions() {
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            openPhotoPicker();
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString
                    (R.string.permissions_request_exstorge_camera), 123, permissions);
        }
    }
}
