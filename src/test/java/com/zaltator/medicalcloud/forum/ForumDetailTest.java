/*
 * Exercises one forum post's page against the test server: its body, comments and replies, then
 * liking, collecting, sharing, pinning and deleting it, plus commenting from a list row and
 * replying with text and photos. Each test seeds users, posts and comments through the server,
 * logs in, builds the main activity, and reaches the post from the forum tab. Results are checked
 * two ways: by polling the server's tables for the rows the app should write, and by reading text
 * back out of the views. Replies open in a separate media input page whose result is handed back
 * to the post page.
 */
package com.zaltator.medicalcloud.forum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.ui.activity.ForumDetailActivity3;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.activity.PushCommentActivityFromList;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.ui.dialog.ShareDialog;
import com.zaltator.medicalcloud.ui.fragment.MediaInputFragment;
import com.zaltator.medicalcloud.ui.page.ForumGroupsNewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One post with its comments and replies; commenting and replying. */
@Config(application = AppContext.class)
public class ForumDetailTest extends ServerTest {

    /** Main screen -> the forum tab, which lists every post. */
    private static ForumGroupsNewFragment forumTab(MainActivity main) throws Exception {
        // Switching tabs by tag and then settling lets the fragment be attached before it is
        // looked up under the same tag.
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_FORUM);
        settle();
        return (ForumGroupsNewFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_FORUM);
    }

    /** Forum tab -> the post's row -> its page. */
    private static ForumDetailActivity3 openPost(MainActivity main, String title) throws Exception {
        // waitFor returns the view holding the title once the list has loaded it, and clickRow
        // taps the row containing that view; the post page is then the activity the main screen
        // started.
        clickRow(waitFor(forumTab(main).mRecyclerView, title));
        return child(main);
    }

    @Test
    public void postShowsCommentsAndReplyThenIsLikedCollectedSharedPinnedAndDeleted() throws Exception {
        int author = loginAs("author", "13800000041");
        int other = server.registerUser("other", "13800000042", "pw");
        int circle = server.seed("circles", "ForumGroupID", "{\"GroupName\":\"骨科圈\",\"CreateUserID\":" + author + ",\"IsDeleted\":false}");
        // The author is made an authorized member of the circle the post belongs to, which the pin
        // action later in this test relies on.
        server.seed("circleMembers", "ForumGroupMemberID", "{\"ForumGroupID\":" + circle + ",\"UserID\":" + author
                + ",\"MemberRole\":2,\"IsAuthorized\":true}");
        int forum = server.seed("forums", "ForumID", "{\"CreateUserID\":" + author + ",\"ForumGroupID\":" + circle
                + ",\"CustomTitle\":\"术后感染讨论\",\"CustomDescription\":\"请教各位\",\"IsDeleted\":false}");
        int comment = server.seed("forumComments", "ForumCommentID", "{\"ForumID\":" + forum + ",\"CreateUserID\":" + other
                + ",\"Content\":\"建议复查血常规\",\"IsDeleted\":false}");
        // This comment is a reply: it points back to the first comment through its relative
        // comment id and names the commenter as the user replied to.
        server.seed("forumComments", "ForumCommentID", "{\"ForumID\":" + forum + ",\"CreateUserID\":" + author
                + ",\"Content\":\"已复查\",\"IsReply\":true,\"ReplyUserID\":" + other + ",\"RelativeCommentID\":" + comment + ",\"IsDeleted\":false}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ForumGroupsNewFragment list = forumTab(main);
        // Waiting for exactly one loaded post keeps the row lookup below from racing the first
        // page load.
        waitUntil(() -> list.adapter.getData().size() == 1);
        clickRow(waitFor(list.mRecyclerView, "术后感染讨论"));
        ForumDetailActivity3 detail = child(main);
        View root = detail.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("建议复查血常规"));
        String shown = texts(root);
        assertTrue(shown, shown.contains("术后感染讨论") && shown.contains("请教各位"));
        // row climbs from the matching text view to the list row that holds it, so the reply
        // button found next belongs to that comment.
        View commentRow = row(find(root, "建议复查血常规").get(0));

        // The reply button expands the comment's replies into a separate container on the post
        // page, which is polled until the seeded reply text appears.
        commentRow.findViewById(R.id.btn_ly).performClick();
        waitUntil(() -> texts(detail.lyvideo_comment).contains("已复查"));

        detail.likeCheckBox.performClick();
        // Liking writes a likers row keyed to this post; the test waits on the server rather than
        // on the checkbox state.
        waitUntil(() -> server.rows("forumLikers").contains("\"ForumID\":" + forum));
        shadowOf(detail).clickMenuItem(ForumDetailActivity3.MENU_COLLECT);
        waitUntil(() -> detail.isCollected);
        assertTrue(server.rows("collects").contains("\"ForumID\":" + forum));

        // Menu item 2 is expected to open the share dialog; sharing to WeChat then has to fall
        // back to a toast saying the share service is unavailable.
        shadowOf(detail).clickMenuItem(2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.widget_share_wechat)).get(0).performClick();
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("分享服务不可用"));

        shadowOf(detail).clickMenuItem(3);
        // Menu item 3 shows a list dialog; tapping its first entry must set the post's group-top
        // flag on the server.
        clickRow(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 0);
        waitUntil(() -> server.row("forums", "ForumID", forum).contains("\"IsGroupTop\":true"));

        detail.headerView.findViewById(R.id.deleteButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the delete closes the page, and the post row stays in the table with its
        // deleted flag set.
        waitUntil(() -> detail.isFinishing());
        assertTrue(server.row("forums", "ForumID", forum).contains("\"IsDeleted\":true"));
    }

    @Test
    public void commentFromAListRowIsStoredAndThePostShowsIt() throws Exception {
        int author = server.registerUser("author", "13800000043", "pw");
        int forum = server.seed("forums", "ForumID", "{\"CreateUserID\":" + author
                + ",\"CustomTitle\":\"骨折愈合慢\",\"CustomDescription\":\"如何处理\",\"IsDeleted\":false}");
        loginAs("reader", "13800000044");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ForumGroupsNewFragment list = forumTab(main);
        waitUntil(() -> list.adapter.getData().size() == 1);
        // The comment count in a list row opens the comment composer directly, without going
        // through the post page.
        row(waitFor(list.mRecyclerView, "骨折愈合慢")).findViewById(R.id.tweet_comment_count).performClick();
        PushCommentActivityFromList push = child(main);

        push.etComment.setText("建议补充维生素D");
        shadowOf(push).clickMenuItem(R.id.action_comment);
        // Sending the comment makes the composer start another activity; waiting for that start
        // shows the request finished before the table is checked.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(server.rows("forumComments").contains("建议补充维生素D"));
        // The started activity is the post page, which must list the new comment under the post's
        // title.
        SimpleBackActivity post = child(push);
        View root = post.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("建议补充维生素D"));
        assertTrue(texts(root).contains("骨折愈合慢"));
    }

    @Test
    public void replyPhotoThatCannotGoUpIsReportedAsFailed() throws Exception {
        int author = server.registerUser("author", "13800000047", "pw");
        int forum = server.seed("forums", "ForumID", "{\"CreateUserID\":" + author + ",\"CustomTitle\":\"颈椎\",\"CustomDescription\":\"麻木\",\"IsDeleted\":false}");
        server.seed("forumComments", "ForumCommentID", "{\"ForumID\":" + forum + ",\"CreateUserID\":" + author
                + ",\"Content\":\"拍过片\",\"IsDeleted\":false}");
        loginAs("reader", "13800000048");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ForumDetailActivity3 detail = openPost(main, "颈椎");
        View root = detail.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("拍过片"));
        // Expanding the comment's replies also shows the comment itself in the reply container,
        // which is where its own reply button is found.
        row(find(root, "拍过片").get(0)).findViewById(R.id.btn_ly).performClick();
        waitUntil(() -> texts(detail.lyvideo_comment).contains("拍过片"));
        row(find(detail.lyvideo_comment, "拍过片").get(0)).findViewById(R.id.btn_comment).performClick();
        SimpleBackActivity input = child(detail);
        MediaInputFragment media = (MediaInputFragment) input.fragmentRef.get();
        // Storage and camera permissions are granted before tapping add photo so the picker opens
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA);
        input.findViewById(R.id.addPhoto).performClick();
        giveBack(input, pickPictures(input, "neck.png"));
        media.content_input.setText("见附图");
        media.onOptionsItemSelected(new RoboMenuItem(R.id.menu_tick));
        // the reply is stored, then the connection is lost before its picture goes up
        while (!server.rows("forumComments").contains("见附图")) {
            Thread.sleep(20);
        }
        // The short pause lets the app begin the photo upload before the connection disappears.
        Thread.sleep(300);
        server.stop();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The failure dialog lists each failed file by name with the upload-failed message on the
        // next line.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("neck.png\n" + input.getString(R.string.upload_img_failed)));
    }

    @Test
    public void replyTypedInTheMediaInputPageIsStoredAndListedWhileVoiceIsUnavailable() throws Exception {
        int author = server.registerUser("author", "13800000045", "pw");
        // The uploaded file's URL is stored on the post, so the page's player can be checked
        // against these exact four bytes.
        String video = server.putFile("mri.mp4", new byte[]{0, 0, 0, 24});
        int forum = server.seed("forums", "ForumID", "{\"CreateUserID\":" + author + ",\"ForumType\":3,\"VideoUrl\":\"" + video + "\""
                + ",\"CustomTitle\":\"腰痛\",\"CustomDescription\":\"三个月\",\"IsDeleted\":false}");
        int comment = server.seed("forumComments", "ForumCommentID", "{\"ForumID\":" + forum + ",\"CreateUserID\":" + author
                + ",\"Content\":\"查过核磁\",\"IsDeleted\":false}");
        loginAs("reader", "13800000046");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ForumDetailActivity3 detail = openPost(main, "腰痛");
        View root = detail.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("查过核磁"));
        // The player fragment is added asynchronously; its view is only read once the fragment is
        // both found and added.
        waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("video_player_item") != null
                && detail.getSupportFragmentManager().findFragmentByTag("video_player_item").isAdded());
        // the player is given the stand-in's video file
        android.widget.VideoView player = (android.widget.VideoView) ((ViewGroup) detail.getSupportFragmentManager()
                .findFragmentByTag("video_player_item").getView()).getChildAt(0);
        // Reading the player's URI back over the network proves the app passed the server file's
        // URL to the video view, not just some URI.
        assertArrayEquals(new byte[]{0, 0, 0, 24}, new java.net.URL(shadowOf(player).getVideoURIString()).openStream().readAllBytes());
        // The comment row sits below the post header and player; scrolling to it makes the
        // RecyclerView create that row so find can see it.
        detail.forumDetailFragment.mRecyclerView.scrollToPosition(1);
        settle();
        row(find(root, "查过核磁").get(0)).findViewById(R.id.btn_ly).performClick();
        waitUntil(() -> texts(detail.lyvideo_comment).contains("查过核磁"));
        row(find(detail.lyvideo_comment, "查过核磁").get(0)).findViewById(R.id.btn_comment).performClick();
        SimpleBackActivity input = child(detail);
        MediaInputFragment media = (MediaInputFragment) input.fragmentRef.get();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // Pressing on the voice panel with record permission granted must report that voice is
        // unavailable instead of recording; the matching release follows so no press is left open.
        media.onTouch(media.voicePanel, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("语音服务不可用"));
        media.onTouch(media.voicePanel, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        media.content_input.setText("核磁正常");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA);
        input.findViewById(R.id.addPhoto).performClick();
        giveBack(input, pickPictures(input, "mri1.png", "mri2.png"));
        // Both picked pictures are expected in the fragment's media list before sending.
        assertEquals(2, media.mediaList.size());
        media.onOptionsItemSelected(new RoboMenuItem(R.id.menu_tick));
        waitUntil(() -> input.isFinishing());
        assertTrue(server.rows("forumComments").contains("\"RelativeCommentID\":" + comment));
        String files = server.rows("commentFiles");
        // Counting occurrences via split: the new reply is expected to take the id right after the
        // seeded comment, so with comment 5 the key is "ForumCommentID":6, and two file rows split
        // the dump into 3 pieces, giving 3 - 1 = 2.
        assertEquals(files, 2, files.split("\"ForumCommentID\":" + (comment + 1) + ",").length - 1);
        // The finished input page's result goes back to the post page, which must then list the
        // new reply.
        giveBack(detail, input);
        waitUntil(() -> texts(detail.lyvideo_comment).contains("核磁正常"));

        // opened again, the post page shows the server's two photos under the reply
        ForumDetailActivity3 again = openPost(main, "腰痛");
        // The reopened page has loaded once the player fragment exists and exactly one comment is
        // in the adapter.
        waitUntil(() -> again.getSupportFragmentManager().findFragmentByTag("video_player_item") != null
                && again.forumDetailFragment.adapter.getData().size() == 1);
        again.forumDetailFragment.mRecyclerView.scrollToPosition(1);
        waitUntil(() -> texts(again.getWindow().getDecorView()).contains("查过核磁"));
        row(find(again.getWindow().getDecorView(), "查过核磁").get(0)).findViewById(R.id.btn_ly).performClick();
        waitUntil(() -> texts(again.lyvideo_comment).contains("核磁正常"));
        // The reply row holds its photos in a nested RecyclerView, so the count comes from that
        // adapter rather than from laid-out children.
        androidx.recyclerview.widget.RecyclerView photos = row(find(again.lyvideo_comment, "核磁正常").get(0)).findViewById(R.id.comment_images);
        assertEquals(2, photos.getAdapter().getItemCount());
        texts(again.lyvideo_comment);
        // Each thumbnail loads its image from the server's file path; waitShown waits until the
        // given path is the one shown.
        waitShown(photos.getChildAt(1).findViewById(R.id.image), "/files/3/");
        photos.getChildAt(0).performClick();
        // Tapping the first thumbnail opens a viewer activity whose photo must come from the other
        // file path.
        waitShown(viewerPhoto(child(again)), "/files/2/");
    }
}
