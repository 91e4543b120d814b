/*
 * Drives the forum publishing screens end to end under Robolectric against ServerTest's server,
 * then checks the stored rows and the forum tab. Each test logs in, opens the main screen and
 * reaches a publish page. It fills the page's pickers by opening their child pages and handing the
 * results back through giveBack or receiveResult. It then selects the edit menu item and confirms
 * with clickOk. Once the page is finishing, the forums, forumFiles, forumAccessories or
 * videoShares rows are searched as JSON text, and some tests reload the tab to see the post listed
 * and opened. Helpers such as settle, child, startNext, waitUntil, clickRow and texts are
 * inherited, not defined here.
 */
package com.zaltator.medicalcloud.forum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.base.BaseListFragmentN;
import com.zaltator.medicalcloud.bean.forum.ForumCategory;
import com.zaltator.medicalcloud.bean.VideoInfo;
import com.zaltator.medicalcloud.ui.activity.ForumAddActivity;
import com.zaltator.medicalcloud.ui.activity.ForumAddVideoShareActivity;
import com.zaltator.medicalcloud.ui.activity.ForumDetailActivity3;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.ui.page.ForumGroupsNewFragment;
import com.zaltator.medicalcloud.video.VideoJobsTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Publish a post from the forum tab, then the tab lists it. */
@Config(application = AppContext.class)
public class ForumPublishTest extends ServerTest {

    /**
     * Presses the positive button of the most recently shown dialog, which is the publish
     * confirmation at every call site here, then settles so the save and the page's finish can
     * run. The cast assumes an androidx AlertDialog; any other dialog type fails with
     * ClassCastException.
     */
    static void clickOk() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Main screen -> forum tab -> publish. */
    private static ForumAddActivity publish(MainActivity main) throws Exception {
        // Switching tabs and settling first lets the forum fragment build its view; the publish
        // view is looked up in the activity's window, so it has to exist before the click.
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_FORUM);
        settle();
        main.findViewById(R.id.page_forum_publish).performClick();
        // child returns the activity that main started, so the caller gets the add page itself.
        return child(main);
    }

    /** A video post with its category: the tab lists it and its page hands the player the stand-in's file. */
    @Test
    public void publishVideoPostWithCategoryThenTheTabListsAndPlaysIt() throws Exception {
        loginAs("doctor", "13800000021");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_FORUM);
        settle();
        // The tab fragment is kept so it can be reloaded after publishing and its adapter and
        // recycler view read.
        ForumGroupsNewFragment tab = (ForumGroupsNewFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_FORUM);
        tab.getView().findViewById(R.id.page_forum_publish).performClick();
        ForumAddActivity add = (ForumAddActivity) startNext();

        add.findViewById(R.id.forum_type).performClick();
        // The pick intent is only peeked, so startNext can still build the category page from it.
        // The same intent is needed later to deliver that page's result to the add page as the
        // answer to this request.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        SimpleBackActivity categories = (SimpleBackActivity) startNext();
        BaseListFragmentN list = (BaseListFragmentN) categories.fragmentRef.get();
        // Categories load from the server asynchronously; the first one is read only after the
        // adapter holds at least one.
        waitUntil(() -> list.adapter.getData().size() > 0);
        String category = ((ForumCategory) list.adapter.getItem(0)).getCategoryName();
        // Clicking row 0 directly sets the category page's result; its name was kept so it can be
        // found in the stored forum row.
        list.onItemClick(list.adapter, null, 0);
        // The add page receives whatever result intent the category page set, as if the user had
        // returned from it.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(categories).getResultIntent());

        // A small file in the app cache becomes the device's video; the bytes written here are the
        // ones the player's URL must serve at the end.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lesson.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // A content provider registered under the MediaStore authority answers the app's video
        // query, and its static path points that answer at this file.
        Robolectric.setupContentProvider(VideoJobsTest.DeviceVideos.class, android.provider.MediaStore.AUTHORITY);
        VideoJobsTest.DeviceVideos.path = clip.getPath();
        // Granting the permission up front keeps the picker from stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_VIDEO);
        add.findViewById(R.id.addPhoto).performClick();
        // Row 1 of the add-media choice list opens the video picker page that child returns next.
        clickRow(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 1);
        SimpleBackActivity videos = child(add);
        clickRow(waitFor(videos.getWindow().getDecorView(), "lesson.mp4"));
        giveBack(add, videos);

        add.forumTitle.setText("一例罕见病例");
        add.etDescription.setText("请大家讨论");
        // The edit menu item is the publish action; it raises the confirmation that clickOk
        // accepts.
        add.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        clickOk();
        // The page finishes only after its save flow ends, so waiting on isFinishing covers the
        // upload and the post together.
        waitUntil(() -> add.isFinishing());
        assertEquals(add.getString(R.string.publish_forum_success), ShadowToast.getTextOfLatestToast());
        // rows returns the whole table as text, so the checks are plain substring tests on the
        // JSON.
        String rows = server.rows("forums");
        assertTrue(rows, rows.contains("一例罕见病例") && rows.contains(category));

        // reload fetches the list again; a size of exactly one holds because this test creates a
        // single post.
        tab.reload();
        waitUntil(() -> tab.adapter.getData().size() == 1);
        String shown = texts(tab.mRecyclerView);
        assertTrue(shown, shown.contains("一例罕见病例") && shown.contains("请大家讨论"));
        clickRow(find(tab.mRecyclerView, "一例罕见病例").get(0));
        ForumDetailActivity3 detail = child(main);
        // The detail page adds the player fragment under the tag video_player_item asynchronously;
        // it must be both found and added before its view can be read.
        waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("video_player_item") != null
                && detail.getSupportFragmentManager().findFragmentByTag("video_player_item").isAdded());
        // The VideoView is taken as the first child of the fragment's root view.
        android.widget.VideoView player = (android.widget.VideoView) ((android.view.ViewGroup) detail.getSupportFragmentManager()
                .findFragmentByTag("video_player_item").getView()).getChildAt(0);
        // The player's URI is opened as a URL and read fully; matching the clip's bytes shows the
        // server stored and serves the uploaded file.
        assertArrayEquals(java.nio.file.Files.readAllBytes(clip.toPath()), new java.net.URL(shadowOf(player).getVideoURIString()).openStream().readAllBytes());
    }

    @Test
    public void publishWithPhotoAndAttachmentInACircleUploadsAndLinksThem() throws Exception {
        // The returned user id is used to make the user the creator and a member of the seeded
        // circle.
        int me = loginAs("doctor", "13800000022");
        // seed inserts a row under the given id column and returns its id, which the stored post
        // must then carry as ForumGroupID.
        int circle = server.seed("circles", "ForumGroupID", "{\"GroupName\":\"骨科圈\",\"CreateUserID\":" + me + ",\"IsDeleted\":false}");
        // The membership row ties the user to the circle so the circle picker lists it.
        server.seed("circleMembers", "ForumGroupMemberID", "{\"ForumGroupID\":" + circle + ",\"UserID\":" + me
                + ",\"MemberRole\":2,\"IsAuthorized\":true}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ForumAddActivity add = publish(main);

        add.findViewById(R.id.selecte_circle).performClick();
        SimpleBackActivity circles = child(add);
        clickRow(waitFor(circles.getWindow().getDecorView(), "骨科圈"));
        giveBack(add, circles);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA);
        add.findViewById(R.id.addPhoto).performClick();
        settle();
        // The photo button may show a choice dialog first; its choose-photo row is clicked only
        // when an AlertDialog is actually showing.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            clickRow(waitFor(ShadowDialog.getLatestDialog().getWindow().getDecorView(), add.getString(R.string.choose_photo)));
        }
        // pickPictures answers the picker with the two images, and giveBack hands its result to
        // the add page.
        giveBack(add, pickPictures(add, "xray.png", "mri.png"));

        add.findViewById(R.id.btn_forum_attachment).performClick();
        settle();
        // getNextStartedActivity consumes the file picker's intent so receiveResult can answer
        // that exact request.
        Intent pickFile = shadowOf(add).getNextStartedActivity();
        File report = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.pdf");
        try (FileOutputStream out = new FileOutputStream(report)) {
            out.write("%PDF-1.4".getBytes("UTF-8"));
        }
        // The result carries a file Uri pointing at the small report written to the cache just
        // above.
        shadowOf(add).receiveResult(pickFile, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(report)));

        add.findViewById(R.id.forum_type).performClick();
        SimpleBackActivity categories = child(add);
        BaseListFragmentN list = (BaseListFragmentN) categories.fragmentRef.get();
        waitUntil(() -> list.adapter.getData().size() > 0);
        list.onItemClick(list.adapter, null, 0);
        giveBack(add, categories);

        add.forumTitle.setText("股骨头坏死影像");
        add.etDescription.setText("见附件");
        add.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        clickOk();
        waitUntil(() -> add.isFinishing());
        String post = server.rows("forums");
        assertTrue(post, post.contains("股骨头坏死影像") && post.contains("\"ForumGroupID\":" + circle));
        // Both photos must be linked to the post: the text expects ForumID 1 with FileIDs 1 and 2,
        // and the trailing comma keeps FileID 1 from also matching 10 or 12.
        assertTrue(server.rows("forumFiles"), server.rows("forumFiles").contains("\"ForumID\":1,\"FileID\":1,")
                && server.rows("forumFiles").contains("\"ForumID\":1,\"FileID\":2,"));
        // The attachment is stored separately from the photos, under its own file name.
        assertTrue(server.rows("forumAccessories"), server.rows("forumAccessories").contains("report.pdf"));

        // the post's row shows its photos as thumbnails, and the post page shows them
        ForumGroupsNewFragment posts = (ForumGroupsNewFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_FORUM);
        posts.reload();
        waitUntil(() -> posts.adapter.getData().size() == 1);
        View row = row(waitFor(posts.mRecyclerView, "股骨头坏死影像"));
        // The list row's thumbnail is expected to load from the second file's path, while the
        // detail page's first image uses the first file's path.
        waitShown(row.findViewById(R.id.image1), "/files/2/");
        clickRow(row);
        ForumDetailActivity3 detail = child(main);
        // imageListLayout is filled once the detail has loaded; two children means one per
        // uploaded photo.
        waitUntil(() -> detail.imageListLayout != null && detail.imageListLayout.getChildCount() == 2);
        waitShown(detail.imageListLayout.getChildAt(0).findViewById(R.id.image), "/files/1/");
    }

    @Test
    public void courseVideoIsSharedAsAPostOnTheSquare() throws Exception {
        int me = loginAs("teacher", "13800000023");
        // addVideo creates a course video owned by the teacher and returns its id, which the
        // shared post must reference.
        int videoId = server.addVideo(me, "膝关节镜入门", "/videos/knee.mp4", 0);
        com.zaltator.medicalcloud.ui.activity.MainActivity main = Robolectric.buildActivity(com.zaltator.medicalcloud.ui.activity.MainActivity.class).setup().get();
        // The course video is reached from the live tab, whose list shows its title.
        main.tabHost.setCurrentTabByTag(com.zaltator.medicalcloud.ui.activity.MainActivity.TAB_LIVE);
        clickRow(waitFor(main.getWindow().getDecorView(), "膝关节镜入门"));
        Activity play = child(main);
        play.findViewById(R.id.btn_share).performClick();
        ForumAddVideoShareActivity share = child(play);
        // The share page opens already showing the video's title.
        assertTrue(texts(share.getWindow().getDecorView()).contains("膝关节镜入门"));

        share.findViewById(R.id.forum_type).performClick();
        SimpleBackActivity categories = child(share);
        BaseListFragmentN list = (BaseListFragmentN) categories.fragmentRef.get();
        waitUntil(() -> list.adapter.getData().size() > 0);
        list.onItemClick(list.adapter, null, 0);
        giveBack(share, categories);

        share.titleInput.setText("推荐一个好课程");
        share.contentInput.setText("新手必看");
        share.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        clickOk();
        waitUntil(() -> share.isFinishing());
        String post = server.rows("forums");
        // The post must link the video through ResourceID and be stored with ForumType 2, which
        // separates it from the plain posts above.
        assertTrue(post, post.contains("推荐一个好课程") && post.contains("\"ResourceID\":" + videoId) && post.contains("\"ForumType\":2"));
        // Sharing also records a row in videoShares for the same video.
        assertTrue(server.rows("videoShares").contains("\"VideoID\":" + videoId));
    }

    @Test
    public void publishWithAnImportedCaseCarriesTheCase() throws Exception {
        int me = loginAs("doctor", "13800000024");
        // The case belongs to the logged-in user, and addCaseImage gives it one image that
        // publishing must upload.
        int caseId = server.seed("cases", "CaseMedicalID", "{\"CreateUserID\":" + me
                + ",\"Name\":\"李四\",\"PatientID\":\"26121702\",\"IsDeleted\":false}");
        server.addCaseImage(caseId, "ct.png", new byte[]{1, 2, 3});
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ForumAddActivity add = publish(main);
        add.findViewById(R.id.importCase).performClick();
        SimpleBackActivity picker = child(add);
        ListView cases = (ListView) picker.findViewById(R.id.list_view);
        // The picker lists the user's cases in a ListView; waiting for exactly one entry means the
        // seeded case has loaded.
        waitUntil(() -> cases.getAdapter().getCount() == 1);
        clickRow(cases, 0);
        // The confirm view returns the selected case to the add page through giveBack.
        picker.findViewById(R.id.page_case_confirm).performClick();
        giveBack(add, picker);
        // Importing the case adds its image to mediaList; waiting for one entry makes sure the
        // import is done before publishing.
        waitUntil(() -> add.mediaList.size() == 1);

        add.findViewById(R.id.forum_type).performClick();
        SimpleBackActivity categories = child(add);
        BaseListFragmentN list = (BaseListFragmentN) categories.fragmentRef.get();
        waitUntil(() -> list.adapter.getData().size() > 0);
        list.onItemClick(list.adapter, null, 0);
        giveBack(add, categories);
        add.forumTitle.setText("罕见骨病一例");
        // Only a title is set here; this post is published with no description.
        add.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        clickOk();
        waitUntil(() -> add.isFinishing());
        String post = server.rows("forums");
        // The stored post carries the imported case's id, and its single uploaded file is expected
        // to be FileID 1.
        assertTrue(post, post.contains("\"CaseMedicalID\":" + caseId));
        assertTrue(server.rows("forumFiles"), server.rows("forumFiles").contains("\"FileID\":1,"));
    }
}
