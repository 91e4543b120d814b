/*
 * Tests the video upload path from a circle's homepage to the server and to the upload task lists.
 * DeviceVideos answers every media query with one row for a small file the test writes to the
 * cache directory. The test seeds an expert user who owns one circle and starts the app. It picks
 * the video through the circle's add action, fills title, introduction, category, circle, one tag
 * and a price of 20, and confirms. It then checks the task list and the stored video row, and that
 * UploadVideoActivity lists the task and empties on delete all.
 */
package com.zaltator.medicalcloud.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okserver.UploadVideoActivity;
import com.zaltator.medicalcloud.AppStart;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.base.BaseListFragmentN;
import com.zaltator.medicalcloud.ui.activity.ForumGroupHomepageActivity;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.ui.activity.liveschool.VideoUploadDetailEditActivity;
import com.zaltator.medicalcloud.ui.fragment.my.UploadVideoTaskFragment;
import com.zaltator.medicalcloud.ui.page.forum.MyCirclesFragment;
import com.zaltator.medicalcloud.ui.page.TagPickPage;
import com.zaltator.medicalcloud.util.AccountUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Video upload and the upload task list. */
public class VideoJobsTest extends ServerTest {

    /** The device's video store: one video file. */
    public static class DeviceVideos extends android.content.ContentProvider {
        /**
         * Static so the test can set it after Robolectric creates the provider; it must be set
         * before the picker queries, and each query reads the current value.
         */
        public static String path;

        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI, selection and sort order and returns the same single row for every
         * query. The row has four values in a fixed order, with the path first and the display
         * name second. The column names come from the caller's projection, so MatrixCursor.addRow
         * throws unless exactly four columns are asked for.
         */
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            cursor.addRow(new Object[]{path, "lesson.mp4", 75000, 12});
            return cursor;
        }

        public String getType(android.net.Uri uri) {
            return null;
        }

        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void uploadAVideoWithCategoryCircleTagsAndPrice() throws Exception {
        int me = loginAs("lecturer", "13800000561");
        server.addExpert(me, "协和医院", "超声");
        // The circle is created by this user and the membership row ties the user to it. The
        // circle list later holds exactly this one circle, which the wait on getDataSize() == 1
        // relies on.
        int circle = server.seed("circles", "ForumGroupID", "{\"GroupName\":\"超声读片\",\"CreateUserID\":" + me + ",\"IsDeleted\":false}");
        server.seed("circleMembers", "ForumGroupMemberID", "{\"ForumGroupID\":" + circle + ",\"UserID\":" + me + ",\"MemberRole\":2,\"IsAuthorized\":true}");
        allowStorage();
        Robolectric.buildActivity(AppStart.class).setup();
        waitUntil(AccountUtil::canSetGrainPrice);
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lesson.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // The file only needs to exist at the path DeviceVideos reports; its content is 12
            // fixed bytes.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        // Registered under MediaStore's authority so that queries the app makes for device videos
        // land in DeviceVideos.
        Robolectric.setupContentProvider(DeviceVideos.class, android.provider.MediaStore.AUTHORITY);
        DeviceVideos.path = clip.getPath();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_VIDEO);
        settle();
        MainActivity main = (MainActivity) startNext();
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_FORUM);
        settle();
        main.findViewById(R.id.page_forum_my_circles).performClick();
        SimpleBackActivity myCircles = child(main);
        clickRow(waitFor(myCircles.fragmentRef.get().getView(), "超声读片"));
        ForumGroupHomepageActivity home = child(myCircles);
        waitFor(home.findViewById(R.id.head_layout), "超声读片");
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        SimpleBackActivity picker = child(home);
        clickRow(waitFor(picker.getWindow().getDecorView(), "lesson.mp4"));
        giveBack(home, picker);
        VideoUploadDetailEditActivity edit = child(home);
        edit.eti_title_name.setText("甲状腺超声入门");
        edit.video_introduce.setText("第一讲");

        edit.findViewById(R.id.forum_type).performClick();
        SimpleBackActivity categories = child(edit);
        BaseListFragmentN list = (BaseListFragmentN) categories.fragmentRef.get();
        waitUntil(() -> list.adapter.getData().size() > 0);
        // The first category is clicked directly on the fragment; its shown text is kept to check
        // against the stored VideoCategory.
        list.onItemClick(list.adapter, null, 0);
        giveBack(edit, categories);
        String category = edit.tv_slelec_forum_type.getText().toString();

        edit.findViewById(R.id.selecte_circle).performClick();
        SimpleBackActivity circles = child(edit);
        MyCirclesFragment mine = (MyCirclesFragment) circles.fragmentRef.get();
        waitUntil(() -> mine.mAdapter.getDataSize() == 1);
        // ListView positions count header views, so the first circle sits at
        // getHeaderViewsCount(), not at 0.
        mine.onItemClick(mine.mListView, null, mine.mListView.getHeaderViewsCount(), 0);
        giveBack(edit, circles);
        assertEquals("超声读片", edit.tvSlelecCircle.getText().toString());

        edit.findViewById(R.id.tags_video).performClick();
        SimpleBackActivity tabs = child(edit);
        TagPickPage<?> tags = (TagPickPage<?>) tabs.fragmentRef.get();
        waitUntil(() -> tags.listView.getCount() > 0);
        // Checking the first tag and confirming gives exactly one tag, whose id must later appear
        // alone in VideoTabIDs.
        tags.listView.setItemChecked(0, true);
        tags.getView().findViewById(R.id.page_tag_confirm).performClick();
        giveBack(edit, tabs);
        assertEquals(1, edit.videoTabs.size());

        edit.switch_consumption.setChecked(true);
        edit.edit_consumption.setText("20");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_confirm));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        SimpleBackActivity taskPage = child(edit);
        UploadVideoTaskFragment taskList = (UploadVideoTaskFragment) taskPage.fragmentRef.get();
        RecyclerView rows = taskList.recyclerView;
        assertTrue(texts(rows), texts(rows).contains("甲状腺超声入门"));

        // The task is listed right away, but the video row is only awaited on the server, hence
        // the wait before reading it.
        waitUntil(() -> server.rows("videos").contains("甲状腺超声入门"));
        String video = server.rows("videos");
        // With the switch on and "20" typed, the row must carry Price 20 and PayStatus 1, together
        // with the chosen category, the circle's id and the single tag id.
        assertTrue(video, video.contains("\"VideoCategory\":\"" + category + "\"") && video.contains("\"ForumGroupID\":" + circle)
                && video.contains("\"Price\":20") && video.contains("\"PayStatus\":1") && video.contains("\"VideoTabIDs\":\"" + edit.videoTabs.get(0).getVideoTabID() + "\""));

        UploadVideoActivity all = Robolectric.buildActivity(UploadVideoActivity.class).setup().get();
        assertTrue(texts(all.recyclerView), texts(all.recyclerView).contains("甲状腺超声入门"));
        all.deleteAll.performClick();
        settle();
        assertEquals(0, all.recyclerView.getAdapter().getItemCount());
    }
}
