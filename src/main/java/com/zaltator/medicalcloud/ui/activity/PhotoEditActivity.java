/*
 * Lets the user view, add and remove photos for a case in a grid, then hands the result back to
 * the calling screen. The intent supplies the starting URL list, the case id and a photo source
 * string. The picker and detail screens report back through onActivityResult, which edits
 * imageUrls (everything shown) and newImageUrls (added in this session). PhotoEditHandler turns
 * refresh and finish messages into menu rebuilds and finishing. Save appears only while new photos
 * exist: for patient images it uploads them with PhotoUploader, and for the other known sources it
 * returns the whole list.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import butterknife.Bind;

import com.blankj.utilcode.util.CollectionUtils;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.forum.LocalFileInfo;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;

import com.zaltator.medicalcloud.listener.UploadListener;
import com.zaltator.medicalcloud.util.DensityUtil;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.MenuUtil;
import com.zaltator.medicalcloud.util.UploadHelper;
import com.zaltator.medicalcloud.util.upload.PhotoUploader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PhotoEditActivity extends BaseActivity {

    @Bind(R.id.gridView)
    public GridView mGridView;

    /**
     * Built with this activity; its cell count follows imageUrls plus one add tile.
     */
    public BaseAdapter gridAdapter=new PhotoGridAdapter(this);
    /**
     * Every URL shown in the grid, in display order; initViews replaces it with the intent's list.
     */
    public ArrayList<String> imageUrls=new ArrayList<>();
    /**
     * URLs picked in this session. While this list is non-empty Save is shown, and these are what
     * uploadPhotos sends.
     */
    public ArrayList<String> newImageUrls=new ArrayList<>();
    public int caseId;
    /**
     * True when the screen opens straight into the picker; if that first pick comes back empty,
     * the screen closes.
     */
    public boolean firstIsEmpty;
    /**
     * Cell image size in pixels (96dp converted in initViews), passed to the image loader as both
     * width and height.
     */
    public int imageSize;
    public UploadHelper uploader=new UploadHelper(this);
    /**
     * When true, finishEditing returns RESULT_OK so the caller knows the list changed.
     */
    public boolean edited=false;
    /**
     * Item id of the Save entry, matched in onOptionsItemSelected.
     */
    public final int saveMenuId=100;
    /**
     * Source string from the intent; it selects both the save path and the server delete call.
     */
    public String photoFrom;
    /**
     * Filled only by uploadPhotos; while it is non-empty, pressing back asks for confirmation
     * before leaving.
     */
    public ArrayList<LocalFileInfo> localFiles = new ArrayList<>();
    public Handler handler;


    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_edit;
    }



    @Override
    public void initViews() {
        setToolbarTitle(R.string.patient_image);

        imageUrls=getIntent().getStringArrayListExtra("IMAGE_URL_LIST");
        // A missing extra becomes an empty list so the adapter and the click handler can still
        // size it.
        if(imageUrls==null) imageUrls=new ArrayList<>();
        caseId=getIntent().getIntExtra("Case_Medical_ID",0);
        firstIsEmpty=getIntent().getBooleanExtra("FIRST_IS_EMPTY",false);
        imageSize= DensityUtil.dpToPx(96,this);

        mGridView.setAdapter(gridAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点到最后一个则添加图片，否则进图片浏览
                if (position == imageUrls.size()) {
                    startPhotoPicker();
                } else {
                    openPhotoDetail(position);
                }
            }
        });
        // The picker opens right away, and its result arrives later in onActivityResult under
        // request code 1000.
        if (firstIsEmpty) {
            startPhotoPicker();
        }
        photoFrom=getIntent().getStringExtra("caseaddfragment_photo_from");

    }

    @Override
    public void initData() {


    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        // Created before super.onCreate so the field is already set when base-class setup runs.
        handler = new PhotoEditHandler(this);
        super.onCreate(savedInstanceState);
    }
    private void startPhotoPicker() {
        Intent intent = new Intent(this, PhotoPickActivity.class);
        // Request code 1000 identifies the picker's result in onActivityResult.
        startActivityForResult(intent, 1000);
    }

    /**
     * These static accessors let the adapter, listeners and callbacks in this package read and
     * change this activity's state.
     */
    public static ArrayList<String> getImageUrls(PhotoEditActivity activity) {
        return activity.imageUrls;
    }

    public static void startPhotoPicker(PhotoEditActivity activity) {
        activity.startPhotoPicker();
    }

    public static void finishEditing(PhotoEditActivity activity) {
        activity.finishEditing();
    }

    public static LayoutInflater getInflater(PhotoEditActivity activity) {
        return activity.inflater;
    }

    public static int getImageSize(PhotoEditActivity activity) {
        return activity.imageSize;
    }

    public static String getPhotoFrom(PhotoEditActivity activity) {
        return activity.photoFrom;
    }

    public static ArrayList<String> getNewImageUrls(PhotoEditActivity activity) {
        return activity.newImageUrls;
    }

    public static void openPhotoDetail(PhotoEditActivity activity, int selectedImageIndex) {
        activity.openPhotoDetail(selectedImageIndex);
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setEdited(PhotoEditActivity activity, boolean edited) {
        activity.edited = edited;
        return edited;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful pick counts; a cancelled picker leaves both lists as they were.
        if (requestCode == 1000&&resultCode== RESULT_OK){
            //选择图片后返回

            ArrayList<String> selectedImageUrls=data.getStringArrayListExtra("IMAGE_URL_LIST");
            // If the screen opened straight into the picker and nothing was chosen, there is
            // nothing to edit.
            if(firstIsEmpty&&selectedImageUrls.size()==0){
                finish(); //第一次进入后没有选择图片就返回，则关闭此界面
            }else {
                // Each picked URL goes into both lists, so it is shown in the grid and also queued
                // for saving.
                for(String url : selectedImageUrls){
                    imageUrls.add(url);
                    newImageUrls.add(url);
                }
                firstIsEmpty=false;


                // Setting the adapter again redraws the grid with the longer list; the refresh
                // message then rebuilds the menu so Save appears.
                mGridView.setAdapter(gridAdapter);
                handler.sendEmptyMessage(PhotoEditHandler.MSG_REFRESH);
            }
        }
        //PhotoDetailActivity传来的值
        if(requestCode == 1001&&resultCode==RESULT_OK){
            // Any OK return from the detail screen counts as an edit.
            edited=true;

            ArrayList<String> selectedImageUrls=data.getStringArrayListExtra("DELETE_IMAGE_URL_LIST");
            for(String url : selectedImageUrls){
                //删除imageUrl
                for(int i=0;i< imageUrls.size();i++){
                    // Stepping i back after a removal re-checks the element that shifted into slot
                    // i, so every duplicate of a URL goes; for example, [a, a, b] minus a gives
                    // [b].
                    if(imageUrls.get(i).equals(url)){
                        imageUrls.remove(i);
                        i--;
                    }
                }
                //删除newImageUrls
                for(int i=0;i< newImageUrls.size();i++){
                    if(newImageUrls.get(i).equals(url)){
                        newImageUrls.remove(i);
                        i--;
                    }
                }
                handler.sendEmptyMessage(PhotoEditHandler.MSG_REFRESH);
            }
            mGridView.setAdapter(gridAdapter);
        }
        super.onActivityResult(requestCode, resultCode, data);//调用父类的onActivityResult().
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        updateMenu(menu);//与onPrepareOptionsMenu同时调用
        return true;
    }

    /**
     * updateMenu(menu);的具体代码，更新右上角的按钮（有新添加的图片时显示“保存”）
     * @param menu
     */
    public void updateMenu(Menu menu){
        // The menu is cleared first because this runs from both onCreateOptionsMenu and
        // onPrepareOptionsMenu, so Save is never added twice.
        menu.clear();//清除
        if(!CollectionUtils.isEmpty(newImageUrls)){
            menu.add(0, saveMenuId,  0, R.string.save).setActionView(R.layout.menu_tick).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            MenuUtil.tintMenuIcons(menu,this);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        updateMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch(item.getItemId()) {
            case saveMenuId:
                // photoFrom picks the save path: patient images upload the new photos, while
                // history photos and work orders return the full list. Any other source does
                // nothing.
                if("from_patient_image".equals(photoFrom)){
                    uploadPhotos();
                }else {
                    if("from_history_photo".equals(photoFrom)){
                        saveHistoryPhoto();
                    }else {
                        if("from_work_order".equals(photoFrom))
                            saveHistoryPhoto();
                    }

                }
                break;
        }
        return true;
    }

    private void uploadPhotos() {
        // Rebuilt from newImageUrls on each save, each entry with id 0. Inserting at index 0
        // reverses the order, so [a, b] becomes [b, a].
        localFiles.clear();
        if(newImageUrls.size()!=0){
            for (String str:newImageUrls) {
                LocalFileInfo local=new LocalFileInfo(0, str);
                localFiles.add(0,local);
            }

        }

        // With nothing new to upload the screen finishes at once, returning RESULT_OK only if
        // something was edited earlier.
        if (localFiles.size() == 0) {
            finishEditing();
            return;
        }
        //确立上传数据
        edited = true;
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("local_media_list", localFiles);
        bundle.putInt("type_uplad", 2);
        bundle.putInt("type_watermark", 0);
        bundle.putInt("uplad_id", caseId);
        bundle.putInt("case_medica_lid",caseId);

        // Completion goes through the handler, so finishing runs on the main thread. It finishes
        // once the upload completes; failed files are first reported in a toast.
        PhotoUploader.upload(PhotoEditActivity.this, bundle, new UploadListener() {
            @Override
            public void onError(ArrayList<LocalFileInfo> success, ArrayList<LocalFileInfo> fail) {
                // The toast starts with the number of failed files, followed by the failure text.
                BaseApplication.showToast(fail.size() + getString(R.string.upload_img_failed));
            }

            @Override
            public void onUploadComplete(ArrayList<LocalFileInfo> success, ArrayList<LocalFileInfo> fail) {
                super.onUploadComplete(success, fail);
                handler.sendEmptyMessage(PhotoEditHandler.MSG_FINISH);
            }
        });
    }



    private void finishEditing() {
        // Without an edit no result is set, so the caller receives RESULT_CANCELED.
        if (edited) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Removes this session's additions from imageUrls, clears both session lists and returns what
     * remains with RESULT_OK.
     */
    private void returnImageUrls() {
        //upload只上传传来的数据
        for(String str:newImageUrls){
            for(int i=0;i<imageUrls.size();i++){
                if(imageUrls.get(i).equals(str)){
                    imageUrls.remove(i);
                }
            }
        }
        newImageUrls.clear();
        //恢复默认值
        localFiles.clear();

        Intent intent = new Intent();
        intent.putStringArrayListExtra("IMAGE_URL_LIST", imageUrls);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        confirmDiscard();
    }

    private void confirmDiscard() {
        // localFiles is only non-empty after uploadPhotos has started an upload, so only then does
        // leaving need confirmation.
        if (localFiles.size() > 0) {
            DialogUtils.showConfirmDialog(this, 0, getString(R.string.photo), getString(R.string.cancel_this_edit), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishEditing();
                }
            }, null).show();
        } else {
            finishEditing();
        }
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }


    @Override
    public void onClick(View v) {
    }


    private void saveHistoryPhoto(){
        // The caller (a work order) takes the whole list back and uploads it itself.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("IMAGE_URL_LIST", imageUrls));
        finish();
    }

    public void refreshGrid() {
        // Only the options menu is rebuilt here; the grid itself is redrawn by setAdapter or by
        // the adapter's notifyDataSetChanged.
        invalidateOptionsMenu();//重建menu
    }

    /**
     * Runs MSG_FINISH and MSG_REFRESH on the thread that created it, which is the one running
     * onCreate. The activity is held weakly, so a message that arrives after the activity is gone
     * is ignored.
     */
    public class PhotoEditHandler extends Handler {
        public static final int MSG_FINISH = 500;
        public static final int MSG_REFRESH = 501;
        public WeakReference<PhotoEditActivity> activityRef;

        public PhotoEditHandler(PhotoEditActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PhotoEditActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_FINISH:
                    activity.finishEditing();
                    break;
                case MSG_REFRESH:
                    activity.refreshGrid();
                    break;
            }
        }
    }


    /**
     *
     * @param selectedImageIndex gridview中，图片所在序号
     */
    private void openPhotoDetail(int selectedImageIndex) {
        // Request code 1001 sends the detail screen's deletions back to onActivityResult, which
        // reads them from DELETE_IMAGE_URL_LIST.
        Intent intent = new Intent(PhotoEditActivity.this, PhotoDetailActivity.class);
        //传递图片来源
        intent.putExtra("caseaddfragment_photo_from",getIntent().getStringExtra("caseaddfragment_photo_from"));
        //传递所有图片的list
        intent.putStringArrayListExtra("IMAGE_URL_LIST", imageUrls);
        //传递当前图片所在序号
        intent.putExtra("CURRENT_IMAGE_POSITION", selectedImageIndex);
        //是否显示actionBar
        intent.putExtra("IS_SHOW_ACTION_BAR", true);
        //是否显示存储按钮（不显示）
        intent.putExtra("IS_SHOW_SAVE_IMAGE_BUTTON", false);
        startActivityForResult(intent, 1001);
    }
}
