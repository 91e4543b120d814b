/*
 * Lets the user pick images from the device's MediaStore, either from all images or from one
 * bucket at a time, and returns the chosen ones to the caller. initView first builds the folder
 * list with a direct synchronous query, then starts loader 0 for all images. Picking a folder
 * switches to a loader whose id equals that folder's list position, and onCreateLoader filters by
 * the bucket name the folder adapter has selected. Grid checkboxes and camera captures both add to
 * selectedPhotoList, capped by maxNum, and finishWithSelection turns that list into strings under
 * IMAGE_URL_LIST. cameraImageUri is kept across recreation through saved instance state.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.GridViewCheckTag;
import com.zaltator.medicalcloud.bean.ImageInfo;
import com.zaltator.medicalcloud.bean.ImageInfoExtra;

import com.zaltator.medicalcloud.adapter.AllPhotoAdapter;
import com.zaltator.medicalcloud.adapter.FolderAdapter;
import com.zaltator.medicalcloud.adapter.PhotoAdapter;
import com.zaltator.medicalcloud.util.CameraFileUtils;
import com.zaltator.medicalcloud.util.DensityUtil;
import com.zaltator.medicalcloud.util.MenuUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

public class PhotoPickActivity extends BaseActivity
        implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Request code for the capture intent; onActivityResult only acts on a result that carries
     * this code together with RESULT_OK.
     */
    public static final int REQUEST_CODE_CAMERA = 2000;
    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_pick;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean showBackButton() {
        return true;
    }
    //全部照片的文件集名称
    public String all_photo_fold_name = "";
    //当前选中的文件夹对应的文件集索引
    public int cur_fold_index = 0;
    //已选中的图片列表
    public ArrayList<ImageInfo> selectedPhotoList = new ArrayList<>();
    //控件
    public GridView gv;
    public ListView lv;
    public View listViewParent;
    public TextView foldNameView;
    public FolderAdapter folderAdapter;
    public PhotoAdapter photoAdapter;
    //摄像头图片的URI
    public Uri cameraImageUri;

    //最大可选照片数量
    //-1为不限
    public int maxNum;



    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, maxNum becomes -1, which means no limit; any other value caps
            // selectedPhotoList, e.g. with 3 the fourth tick is undone with a toast.
            maxNum = intent.getIntExtra("CODE_FOR_PHOTOPICK_DATE", -1);

        }

    }

    @Override
    public void initView() {
        // Must be set before loadImageFolders, which uses it to label the all-photos entry.
        all_photo_fold_name = getResources().getString(R.string.allPhoto);
        setToolbarTitle(R.string.photo_pick);
        gv = (GridView) findViewById(R.id.gridView);
        lv = (ListView) findViewById(R.id.listView);
        listViewParent = findViewById(R.id.listViewParent);
        foldNameView = (TextView) findViewById(R.id.foldName);
        foldNameView.setText(all_photo_fold_name);
        findViewById(R.id.selectFold).setOnClickListener(folderToggleListener);

        //载入文件夹
        loadImageFolders();
        //开始载入图片数据
        initImageLoader();

    }

    /**
     * 载入图片文件夹目录
     */
    private void loadImageFolders(){
        final String[] dataCols = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };
        // Both maps keep insertion order and rows arrive newest first, so each bucket's cover is
        // its most recently added image and buckets are ordered by their newest image.
        LinkedHashMap<String , Integer> folderCounts= new LinkedHashMap<String , Integer>();
        LinkedHashMap<String , ImageInfo> folderPhoto= new LinkedHashMap<String , ImageInfo>();
        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI ,
                dataCols,
                "",
                null,
                MediaStore.Images.Media.DATE_ADDED+" DESC"
        );
        while (cursor.moveToNext()){
            String folder_name = cursor.getString(2);
            // The first row of a bucket records its cover and a count of 1; later rows only raise
            // the count, e.g. three rows from one bucket give a count of 3 with the first row's
            // image as cover.
            if(!folderCounts.containsKey(folder_name)){
                folderCounts.put(folder_name, 1);
                folderPhoto.put(folder_name, new ImageInfo(cursor.getString(1)));
            }else{
                folderCounts.put(folder_name, folderCounts.get(folder_name)+1);
            }
        }
        ArrayList<ImageInfoExtra> photoInfoList = new ArrayList<>();
        //第一行
        if(cursor.moveToFirst()){
            ImageInfo imageInfo = new ImageInfo(cursor.getString(1));
            int all_photocount = cursor.getCount();
            photoInfoList.add(new ImageInfoExtra(all_photo_fold_name, imageInfo, all_photocount));
        }
        Set<String> keys = folderCounts.keySet();
        for (String key:keys){
            ImageInfo f = folderPhoto.get(key);
            Integer v = folderCounts.get(key);
            photoInfoList.add(new ImageInfoExtra(key, f, v));
        }
        cursor.close();
        folderAdapter = new FolderAdapter(photoInfoList);
        // Thumbnail size is 80 dp converted to pixels for this screen's density.
        folderAdapter.setImageSize(DensityUtil.dip2px(80.0f, PhotoPickActivity.this));
        lv.setAdapter(folderAdapter);
        lv.setOnItemClickListener(folderItemClickListener);

    }

    //初始化图片加载器
    private void initImageLoader(){
        // Loader ids equal folder list positions, here 0 for all photos, so each folder gets its
        // own loader.
        getLoaderManager().initLoader(0, null, this);
    }

    /**
     * 检查是否为查看全部照片状态
     * @return true 全部照片
     */
    private boolean isAllPhotosFolder(){
        return cur_fold_index == 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()){
            case R.id.menu_tick:
                finishWithSelection();
                break;
        }
        // Every menu item is reported as handled after being passed to the base class.
        return true;
    }

    /**
     * 结束页面携带数据
      */
    private void finishWithSelection(){
        // An empty selection keeps the page open with a toast instead of returning an empty
        // result.
        if(selectedPhotoList.isEmpty()){
            BaseApplication.showToast(R.string.have_not_select_any_photo);
            return;
        }
        ArrayList<String> urls = new ArrayList<String>();
        // Paths are returned in the order they were picked; a camera capture contributes its URI's
        // string form.
        for (ImageInfo info :selectedPhotoList){
            urls.add(info.path);
        }
        //结束界面并携带图片响应集
        Intent intent = new Intent();
        intent.putStringArrayListExtra("IMAGE_URL_LIST", urls);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_tick, menu);
        MenuUtil.setupMenu(menu, this);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 打开摄像头
     */
    public void openCamera(){
        PackageManager packageManager = getPackageManager();
        // Two gates come before the launch: the device must report a camera, and some activity
        // must resolve the capture intent; if either fails, the same toast is shown.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = CameraFileUtils.createImageFile();
            // The picked entry is later built from this field, not from the result intent, so it
            // is stored before launching; the URI given to the camera as EXTRA_OUTPUT comes from a
            // separate call.
            cameraImageUri =  CameraFileUtils.getFileUri(file);
            Uri fileUri = CameraFileUtils.getOutputUri(intent, file);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            if(intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }else {
                BaseApplication.showToastShort(R.string.open_camera_error);
            }
        }else{
            BaseApplication.showToastShort(R.string.open_camera_error);
        }
    }

    /**
     * 从摄像头结束后返回的Intent
     * @param requestCode 请求代码
     * @param resultCode 结果代码
     * @param intent 携带的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A successful capture is added to the photos already picked, and the page returns at
        // once, unless the limit is already reached.
        if(requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK){
           //摄像成功
            //添加摄像成功的图片
            if(maxNum != -1 && selectedPhotoList.size() >= maxNum){
                // The limit is checked after the capture, so a photo taken when the selection is
                // already full is not added and the page stays open.
                BaseApplication.showToast(getString(R.string.the_number_of_selected_images_cannot_exceed) + maxNum);
            }else {
                // If no URI was recorded, nothing is added, and finishWithSelection then closes
                // the page only if earlier picks exist.
                if(cameraImageUri!=null){
                    ImageInfo info = new ImageInfo(cameraImageUri.toString());
                    selectedPhotoList.add(info);
                }
                //结束界面携带数据
                finishWithSelection();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the URI lets a capture result still find its file after the activity is recreated
        // while the camera app is in front; onRestoreInstanceState reads it back under the same
        // key.
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK with an empty list, so the caller sees a result rather than a
        // cancel, and any picks made here are dropped.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("IMAGE_URL_LIST", new ArrayList<String>());
        setResult(RESULT_OK, intent );
        finish();
    }

    /**
     * 切换文件夹显示隐藏状态
     */
    public View.OnClickListener folderToggleListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listViewParent.getVisibility()==View.VISIBLE){ //显示状态
                //隐藏
                hideFoldList();
            }else {
                //显示
                showFoldList();
            }
        }
    };


    /**
     * 隐藏文件夹列表
     */
    private void hideFoldList(){
        Animation lvAnimation = AnimationUtils.loadAnimation(this,R.anim.listview_down);
        Animation lpAnimation = AnimationUtils.loadAnimation(this,R.anim.listview_fade_out);

        // The container is hidden only once its fade-out ends, so the fade stays visible instead
        // of being cut short.
        lpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                listViewParent.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        lv.startAnimation(lvAnimation);
        listViewParent.startAnimation(lpAnimation);
    }

    /**
     * 显示文件夹列表
     */
    private void showFoldList() {
        Animation lvAnimation = AnimationUtils.loadAnimation(this,R.anim.listview_up);
        Animation lpAnimation = AnimationUtils.loadAnimation(this,R.anim.listview_fade_in);
        lv.startAnimation(lvAnimation);
        listViewParent.startAnimation(lpAnimation);
        // Visibility is set right away so the fade-in has a visible view to run on.
        listViewParent.setVisibility(View.VISIBLE);
    }

    /**
     * 文件夹条目点击事件监听器
     */
    public AdapterView.OnItemClickListener folderItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter's selection must change before the loader starts, because onCreateLoader
            // reads the bucket name back from it.
            folderAdapter.setSelectIndex((int)id);
            String curFoldName = folderAdapter.getSelectFoldName();
            foldNameView.setText(curFoldName);
            hideFoldList();
            // onCreateLoader picks between all photos and a bucket query from cur_fold_index, not
            // from its id argument, so the field is updated before initLoader. E.g. going from all
            // photos (0) to position 2 destroys loader 0 and starts loader 2 filtered by that
            // bucket; reselecting the same folder keeps its loader, which initLoader reuses.
            if(cur_fold_index != position) {
                getLoaderManager().destroyLoader(cur_fold_index);
                cur_fold_index = position;
            }

            getLoaderManager().initLoader(cur_fold_index, null, PhotoPickActivity.this);
        }
    };

    /**
     * 照片选择监听器
     */

    public void clickPhotoItem(View view){
        GridViewCheckTag tag = (GridViewCheckTag) view.getTag();
        CheckBox cb = (CheckBox) view;
        // The checkbox's current state is taken as the user's new choice; a tick over the limit is
        // reverted, e.g. with maxNum 3 and three picks, a fourth tick is unchecked again with a
        // toast.
        if(cb.isChecked()){
            if(maxNum != -1 && selectedPhotoList.size() >= maxNum){
                String temp_warning = getString(R.string.the_number_of_selected_images_cannot_exceed) + maxNum;
                BaseApplication.showToast(temp_warning);
                cb.setChecked(false);
                return;
            }
            addSelectedPath(tag.path);
            // iconFore is the overlay for picked items and follows the checkbox state.
            tag.iconFore.setVisibility(View.VISIBLE);
        }else{
            //移除已选中的路径
            removeSelectedPath(tag.path);
            tag.iconFore.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 添加选中的照片
     * @param path 照片路径
     */
    private void addSelectedPath(String path){
        // Duplicate paths are ignored, so each path appears at most once, and removeSelectedPath,
        // which stops at the first match, removes it fully.
        if(!isPathSelected(path)){
            selectedPhotoList.add(new ImageInfo(path));
        }
    }

    /**
     * 移除已选中的图片路径
     * @param path 路径
     */
    private void removeSelectedPath(String path){
        for (int i=0; i<selectedPhotoList.size(); i++){
            if(selectedPhotoList.get(i).path.equals(path)){
                selectedPhotoList.remove(i);
                break;
            }
        }
    }

    /**
     * 检查是否已被选中
     * @param path 路径
     * @return true为已选中
     */
    public boolean isPathSelected(String path){
        for (ImageInfo info : selectedPhotoList){
            if(info.path.equals(path)){
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the folder scan, the grid query also fetches WIDTH and HEIGHT.
     */
    public String[] PROJECTION = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
    };

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String where = "";
        String[] whereArgs = null;
        // For any folder other than position 0, rows are limited to those whose bucket name equals
        // the adapter's selected name, newest first like the folder scan.
        if(!isAllPhotosFolder()){
            //获取文件夹名称
            String folderName = ((FolderAdapter) lv.getAdapter()).getSelectFoldName();
            //文件夹名称作为查询参数传入，避免名称中的引号破坏查询语句
            where = String.format("%s=?",
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            whereArgs = new String[]{String.valueOf(folderName)};
        }
        return new CursorLoader(this,MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION,
                where,
                whereArgs,
                MediaStore.Images.Media.DATE_ADDED+" DESC"
                );
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Position 0 gets AllPhotoAdapter and every bucket a plain PhotoAdapter; a new adapter is
        // built for each delivered cursor.
        if(isAllPhotosFolder()){ //全部图片的加载器
            photoAdapter = new AllPhotoAdapter(this, data, false, this);
        }else
            photoAdapter = new PhotoAdapter(this, data, false, this);
        gv.setAdapter(photoAdapter);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Detaches the cursor of the loader being reset so the grid no longer reads it.
        photoAdapter.swapCursor(null);
    }
}
