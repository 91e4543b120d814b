/*
 * Exercises media handling against the ServerTest server. It covers device pictures and a camera
 * shot in PhotoPickActivity, and case pictures viewed, saved and deleted in PhotoDetailActivity.
 * It also covers a case video fetched for VideoItem and the player, pictures opened from a
 * cooperation's case page, and post attachments previewed, downloaded and opened from
 * DownLoadFileActivity. Device pictures come from DeviceImages registered under MediaStore's
 * authority, and server files are seeded as case images, forum attachments or stored objects.
 * attachmentOfAPost seeds a post with one attachment and walks the my tab to its download page,
 * and three tests share it.
 */
package com.zaltator.medicalcloud.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.ui.activity.CommitAdviceActivity;
import com.zaltator.medicalcloud.ui.activity.PhotoPickActivity;

import androidx.appcompat.app.AlertDialog;

import com.zaltator.medicalcloud.AppConstants;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.ui.activity.DownLoadFileActivity;
import com.zaltator.medicalcloud.ui.activity.PhotoDetailActivity;
import com.zaltator.medicalcloud.ui.activity.CooperationInfoActivity;
import com.zaltator.medicalcloud.ui.activity.VideoActivity;
import com.zaltator.medicalcloud.cooperation.CooperationJobsTest;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.ui.fragment.CaseAddFragment;
import com.zaltator.medicalcloud.base.BaseListFragmentN;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.widget.VideoItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Picking and taking photos, viewing images and videos, downloading files. */
public class MediaJobsTest extends ServerTest {

    @Test
    public void pickAPhotoAndTakeOneReturnsBothPaths() throws Exception {
        MainActivity main = loginToMain("picker", "13800000501", "secret1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registering DeviceImages under MediaStore's authority makes the picker's image query
        // return the two pictures added next.
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
        addDeviceImage("/sdcard/DCIM/Camera/a.jpg", "Camera", 100);
        addDeviceImage("/sdcard/Pictures/Screenshots/b.png", "Screenshots", 200);
        // The advice page is reached from the my tab, and its add-picture button starts the picker
        // for a result.
        openMyTab(main).getView().findViewById(R.id.mi_ll_advice).performClick();
        CommitAdviceActivity caller = child(main);
        caller.findViewById(R.id.commit_advice_add_picture).performClick();
        PhotoPickActivity pick = child(caller);

        GridView grid = pick.findViewById(R.id.gridView);
        // Three cells: cell 0 opens the camera, and the other two are the device pictures.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        grid.getAdapter().getView(0, null, grid).performClick();
        // Before the device reports a camera that can take the capture intent, tapping the camera
        // cell only shows open_camera_error.
        assertEquals(pick.getString(R.string.open_camera_error), ShadowToast.getTextOfLatestToast());

        // Child 2 of a picture cell is its tick box, and ticking cell 2 selects the picture that
        // comes back first, a.jpg.
        CheckBox tick = (CheckBox) ((android.view.ViewGroup) grid.getAdapter().getView(2, null, grid)).getChildAt(2);
        tick.performClick();

        // The device is made to report a camera feature and a fake activity that answers
        // ACTION_IMAGE_CAPTURE, so the picker can start the shot.
        shadowOf(pick.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Shoot");
        shadowOf(pick.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pick.getPackageManager()).addIntentFilterForActivity(camera, capture);
        shadowOf(pick).getNextStartedActivityForResult(); // the caller's start of this picker (one shared list)
        grid.getAdapter().getView(0, null, grid).performClick();
        // The capture intent carries the output uri from the app's FileProvider, where the camera
        // must write the photo.
        Intent shoot = shadowOf(pick).getNextStartedActivityForResult().intent;
        Uri out = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.zaltator.medicalcloud.fileprovider", out.getAuthority());
        // the camera app writes the shot into the file behind the provider's uri
        try (FileOutputStream o = new FileOutputStream(new File(pick.getExternalFilesDir(null), out.getPath().replaceFirst("^/external_files/", "")))) {
            // Three bytes, so the returned shot is recognised by a file length of 3.
            o.write(new byte[]{1, 2, 3});
        }
        // The camera answers RESULT_OK with no data, and the picker relies on the output file it
        // chose itself.
        shadowOf(pick).receiveResult(shoot, Activity.RESULT_OK, null);
        // giveBack hands the picker's result to the advice page.
        giveBack(caller, pick);

        // The advice page shows the two returned pictures against its limit of 4, as "2/4".
        assertEquals("2/4", ((TextView) caller.findViewById(R.id.picture_count_limit)).getText().toString());
        ArrayList<String> paths = shadowOf(pick).getResultIntent().getStringArrayListExtra("IMAGE_URL_LIST");
        assertEquals("file:///sdcard/DCIM/Camera/a.jpg", paths.get(0));
        assertTrue(paths.get(1), paths.get(1).startsWith("file://") && new File(Uri.parse(paths.get(1)).getPath()).length() == 3);
    }

    /**
     * Builds an 8x8 ARGB bitmap compressed to PNG at quality 100, used as case picture content and
     * as the expected length of a saved copy.
     */
    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void viewSaveAndDeleteCasePhotosThenPlayAVideo() throws Exception {
        int me = loginAs("viewer", "13800000502");
        allowStorage();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA);
        // Case 甲 gets two PNG pictures and case 丙 one video file, so each page can be checked by
        // its cell count.
        int caseId = server.seed("cases", "CaseMedicalID", "{\"CreateUserID\":" + me + ",\"Name\":\"甲\",\"IsDeleted\":false}");
        server.addCaseImage(caseId, "a.png", png());
        server.addCaseImage(caseId, "b.png", png());
        int clipCase = server.seed("cases", "CaseMedicalID", "{\"CreateUserID\":" + me + ",\"Name\":\"丙\",\"IsDeleted\":false}");
        // Eight bytes with an .mp4 name, the length the player's cached copy is checked against at
        // the end.
        server.addCaseImage(clipCase, "clip.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickRow(waitFor(main.getWindow().getDecorView(), "甲"));
        SimpleBackActivity casePage = child(main);
        // The case page is a CaseAddFragment hosted under SimpleBackActivity's tag.
        CaseAddFragment page = (CaseAddFragment) casePage.getSupportFragmentManager().findFragmentByTag(SimpleBackActivity.EXTRA_FLAG_TAG);
        waitUntil(() -> page.mGridView.getAdapter() != null && page.mGridView.getAdapter().getCount() >= 2);

        // Clicking the first picture opens the detail page at "1/2", position one of two.
        page.mGridView.performItemClick(page.mGridView.getAdapter().getView(0, null, page.mGridView), 0, 0);
        PhotoDetailActivity detail = child(casePage);
        assertEquals("1/2", detail.tvPageText.getText().toString());

        File saved = new File(AppConstants.PHOTO_DIRECTORY); // a static path: earlier tests may have saved there
        for (File f : saved.listFiles() == null ? new File[0] : saved.listFiles()) {
            f.delete();
        }
        // Saving writes the shown picture into PHOTO_DIRECTORY, so one file whose length equals
        // the PNG's is expected.
        detail.ivSavePhoto.performClick();
        settle();
        waitUntil(() -> saved.listFiles() != null && saved.listFiles().length == 1);
        assertEquals(png().length, saved.listFiles()[0].length());

        detail.ivDel.performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !server.rows("caseImages").contains("a.png"));
        assertTrue(server.rows("caseImages"), server.rows("caseImages").contains("b.png"));
        // With the shown picture deleted, the page counter is cleared to an empty text.
        assertEquals("", detail.tvPageText.getText().toString());
        detail.ivBack.performClick();
        settle();
        // Returning the detail page's result makes the case page reload, down to one picture.
        giveBack(casePage, detail);
        waitUntil(() -> page.mGridView.getAdapter().getCount() == 1);

        // a video among another case's pictures: the viewer fetches it for the player
        File videos = new File(AppConstants.VIDEO_PATH); // the cell's first fetch finds no video folder to keep it in
        for (File f : videos.listFiles() == null ? new File[0] : videos.listFiles()) {
            f.delete();
        }
        // The folder itself is removed too, not only emptied.
        videos.delete();
        clickRow(waitFor(main.getWindow().getDecorView(), "丙"));
        SimpleBackActivity clipPage = child(main);
        CaseAddFragment clips = (CaseAddFragment) clipPage.getSupportFragmentManager().findFragmentByTag(SimpleBackActivity.EXTRA_FLAG_TAG);
        waitUntil(() -> clips.mGridView.getAdapter() != null && clips.mGridView.getAdapter().getCount() == 1);
        // The cell must be a VideoItem whose save has ended, meaning its first fetch has failed,
        // before the folder is restored.
        waitUntil(() -> clips.mGridView.getChildAt(0) instanceof VideoItem && !((VideoItem) clips.mGridView.getChildAt(0)).mIsVideoSaving);
        videos.mkdirs();
        VideoItem cell = (VideoItem) clips.mGridView.getChildAt(0);
        clips.mGridView.getAdapter().getView(0, cell, clips.mGridView); // the grid draws the cell again: the fetch is tried again
        // getVideoUrlMapping gives the local path for the cell's URL, and the wait ends once the
        // fetched video is a file there.
        waitUntil(() -> new File(AppContext.getVideoUrlMapping(cell.getImageURL())).isFile());
        clips.mGridView.performItemClick(clips.mGridView.getAdapter().getView(0, null, clips.mGridView), 0, 0);
        // Tapping the cell starts the player, which child takes from the case page.
        child(clipPage);
        String video = clips.patientImageUrls.get(0);
        // The player caches the video under the key AccountUtil.getKey makes from its URL, and the
        // cached file must hold the 8 bytes.
        waitUntil(() -> !AppContext.getCache(AccountUtil.getKey(video)).isEmpty());
        assertEquals(8, new File(AppContext.getCache(AccountUtil.getKey(video))).length());
    }

    /** A post with this attachment (as an upload stores it), opened from the my tab's list of my posts; a tap on the attachment opens the download page. */
    private DownLoadFileActivity attachmentOfAPost(int author, String name, String url, int size) throws Exception {
        int forum = server.seed("forums", "ForumID", "{\"CreateUserID\":" + author + ",\"CustomTitle\":\"附件\",\"CustomDescription\":\"见附件\",\"IsDeleted\":false}");
        // FileSuffix is the text after the last dot, so "guide.pdf" gives "pdf", and the given url
        // becomes the attachment's DownUrl.
        server.seed("forumAccessories", "ForumAccessoryID", "{\"ForumID\":" + forum + ",\"AccessoryName\":\"" + name + "\",\"FileName\":\"" + name
                + "\",\"FileSuffix\":\"" + name.substring(name.lastIndexOf('.') + 1) + "\",\"FileSize\":" + size + ",\"DownUrl\":\"" + url
                + "\",\"CreateTime\":\"2026-12-17 08:00:00\",\"IsDeleted\":false}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMyTab(main).getView().findViewById(R.id.ll_forum).performClick();
        SimpleBackActivity page = child(main);
        BaseListFragmentN list = (BaseListFragmentN) page.fragmentRef.get();
        // The author's list of posts holds only this post, so the first row is the one to open.
        waitUntil(() -> list.adapter.getData().size() == 1);
        clickRow(list.mRecyclerView.getChildAt(0));
        Activity post = child(page);
        // The post shows the attachment's name between "|" marks once its attachments have loaded.
        waitUntil(() -> texts(post.getWindow().getDecorView()).contains("|" + name + "|"));
        clickRow(find(post.getWindow().getDecorView(), name).get(0));
        // Tapping the attachment starts the download page, which child returns.
        return child(post);
    }

    /** A small case picture in a cooperation's case page opens at that picture; an attached video goes to the player. */
    @Test
    public void tapASmallCasePictureThenPreviewAVideoAttachment() throws Exception {
        int expert = server.registerUser("expert33", "13900000505", "x");
        int me = loginAs("viewer33", "13800000505");
        allowStorage();
        int caseId = server.seed("cases", "CaseMedicalID", "{\"CreateUserID\":" + me + ",\"Name\":\"乙\",\"IsDeleted\":false}");
        server.addCaseImage(caseId, "a.png", png());
        server.addCaseImage(caseId, "b.png", png());
        // The cooperation links the case to the expert, so the case opens from the cooperation's
        // page.
        int coop = server.seed("cooperations", "CooperationID", "{\"CustomTitle\":\"影像会诊\",\"CreateUserID\":" + me + ",\"Status\":0,\"IsDeleted\":false}");
        server.seed("cooperationCases", "ID", "{\"CooperationID\":" + coop + ",\"CaseMedicalID\":" + caseId + "}");
        server.seed("cooperationUsers", "ID", "{\"CooperationID\":" + coop + ",\"CaseMedicalID\":" + caseId + ",\"UserID\":" + expert
                + ",\"CreateUserID\":" + me + ",\"OperateStatus\":0,\"ConclusionStatus\":0}");
        CooperationInfoActivity info = CooperationJobsTest.openCaseOfCooperation("影像会诊", "乙");
        // the page opens its tabs once the server has answered
        waitUntil(() -> info.findViewById(R.id.picture_recyclerView) != null);
        RecyclerView pictures = info.findViewById(R.id.picture_recyclerView);
        waitUntil(() -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 2);
        texts(pictures);
        // Tapping the second picture opens the detail page at "2/2", not at the first picture.
        pictures.getChildAt(1).performClick();
        PhotoDetailActivity detail = child(info);
        assertEquals("2/2", detail.tvPageText.getText().toString());

        // An 8-byte video attachment whose download URL is relative to the server.
        DownLoadFileActivity screen = attachmentOfAPost(me, "clip.mp4", "/files/1/clip.mp4", 8);
        screen.click_to_preview_online.performClick();
        // Online preview starts VideoActivity with the attachment URL as video_path, and peek
        // leaves it queued for child below.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        String url = play.getStringExtra("video_path");
        assertTrue(url, url.endsWith("/files/1/clip.mp4"));
        // The media player is made to fail on that URL, so the player finishes rather than plays.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new java.io.IOException("no such stream"));
        assertTrue(((VideoActivity) child(screen)).isFinishing());
    }

    @Test
    public void downloadAnAttachmentFromTheObjectStoreAndOpenIt() throws Exception {
        int me = loginAs("reader", "13800000503");
        allowStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The PDF bytes include Chinese text, so the downloaded file is compared as a UTF-8
        // string.
        byte[] pdf = "%PDF-1.4 指南".getBytes("UTF-8");
        // putFile stores the object on the server and returns the URL the attachment points to.
        DownLoadFileActivity screen = attachmentOfAPost(me, "guide.pdf", server.putFile("guide.pdf", pdf), pdf.length);
        assertEquals("guide.pdf", screen.mFileName.getText().toString());

        screen.mBtnDown.performClick();
        // The open button shows only after the download has finished, which needs a
        // getAssumeRoleToken call to the server first.
        waitUntil(() -> screen.btn_open_file.getVisibility() == android.view.View.VISIBLE);
        assertTrue(server.calls().contains("getAssumeRoleToken"));
        // The file saved at filePath must hold exactly the stored bytes.
        assertEquals(new String(pdf, "UTF-8"), new String(java.nio.file.Files.readAllBytes(new File(screen.filePath).toPath()), "UTF-8"));

        screen.btn_open_file.performClick();
        // Opening the file starts a chooser whose wrapped ACTION_VIEW intent points at the saved
        // file, whose name ends in "_guide.pdf".
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString(), view.getData().toString().endsWith("_guide.pdf"));
    }

    @Test
    public void aMissingObjectGivesADownloadFailureAndNoFile() throws Exception {
        int me = loginAs("reader2", "13800000504");
        allowStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // No object was stored under this URL, so the download must fail.
        DownLoadFileActivity screen = attachmentOfAPost(me, "gone.pdf", "/files/99/gone.pdf", 8);
        screen.mBtnDown.performClick();
        // A failed download shows the download_fail toast and leaves the download button visible.
        waitUntil(() -> screen.getString(R.string.download_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(android.view.View.VISIBLE, screen.mBtnDown.getVisibility());
        // No partial file is left at filePath after the failure.
        assertTrue(!new File(screen.filePath).exists());
    }
}
