/*
 * Tests the live room and the plain live player against the ServerTest server, checking stored
 * rows and on-screen texts. Most tests enter through enterRoom, which opens a seeded on-air live
 * from the live tab. enterRoom then builds LiveActivityNew from the intent the detail screen
 * starts, so a test can drive its lifecycle through the controller. Chats, chat files, follows and
 * watcher rows are checked on the server, and each step waits for its row or text before the next.
 * Both the room and LiveVideoActivity are checked to add a watcher row on entry and to remove it
 * on exit.
 */
package com.zaltator.medicalcloud.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lannerix.views.LiveActivityNew;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.ui.activity.MainActivity;

import com.zaltator.medicalcloud.ui.activity.LiveHostStatementAddActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The live room (enter and exit reported, chat, details, audience, the end screen). */
public class LiveRoomTest extends ServerTest {

    @Test
    public void viewerChatsInLiveRoomAndSeesEndScreenOfEndedLive() throws Exception {
        int host = server.registerUser("host", "13800000201", "pw");
        // seed returns the new row's id, used as the LiveID of the chat line seeded next.
        int live = server.seed("lives", "LiveID", "{\"HostUserID\":" + host + ",\"LiveType\":0,\"IsLiving\":true,"
                + "\"LiveTitle\":\"心内科直播\",\"LiveDescription\":\"房颤的治疗\"}");
        // The host's id is given both as a string in UserID and as a number in UserIDInt.
        server.seed("liveChats", "LiveChatRecordsID", "{\"LiveID\":" + live + ",\"UserID\":\"" + host + "\",\"UserIDInt\":" + host
                + ",\"Nickname\":\"host\",\"ChatContent\":\"欢迎大家\",\"Type\":0,\"UserRole\":3}");
        int me = loginAs("viewer", "13800000202");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<LiveActivityNew> controller = enterRoom(main, "心内科直播");
        LiveActivityNew room = controller.get();
        View root = room.getWindow().getDecorView();
        // Entering the room stores a watcher row for the viewer.
        waitUntil(() -> server.rows("liveWatchers").contains("\"UserID\":" + me));
        // Chat lines render as "nickname : content", and the description shows in the details
        // page, so both must load.
        waitUntil(() -> texts(root).contains("host : 欢迎大家") && texts(root).contains("房颤的治疗"));
        // Page 1 lists the audience, where the viewer's own name appears.
        room.viewPager.setCurrentItem(1);
        waitFor(root, "viewer");

        room.chatFragment.show_input_dialog.performClick();
        // The input dialog is shown through the main looper, which must run before the dialog can
        // be fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog input = ShadowDialog.getLatestDialog();
        ViewGroup bar = (ViewGroup) input.getWindow().getDecorView().findViewById(android.R.id.content);
        // The dialog's content holds one bar whose child 0 is the text field and child 2 the send
        // button, so these indexes follow the bar's layout.
        EditText text = (EditText) ((ViewGroup) bar.getChildAt(0)).getChildAt(0);
        text.setText("请问用药剂量");
        ((Button) ((ViewGroup) bar.getChildAt(0)).getChildAt(2)).performClick();
        waitUntil(() -> server.rows("liveChats").contains("请问用药剂量"));
        // After sending, the line appears as "viewer : …" and the input dialog closes.
        waitUntil(() -> texts(root).contains("viewer : 请问用药剂量") && !input.isShowing());

        // Back does not leave at once: it opens exitDialog, and only its positive button finishes
        // the room.
        room.onBackPressed();
        room.exitDialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.junit.Assert.assertTrue(room.isFinishing());
        // The watcher row is expected to be gone only after the room has been paused, stopped and
        // destroyed.
        controller.pause().stop().destroy();
        waitUntil(() -> server.rows("liveWatchers").equals("[]"));

        // IsLiving false marks this live as ended, so opening it must lead to the end screen
        // rather than a room.
        int ended = server.seed("lives", "LiveID", "{\"HostUserID\":" + host + ",\"LiveType\":0,\"IsLiving\":false,\"LiveTitle\":\"已结束的直播\"}");
        // MainActivity launched with the navigation extras and the live parsed as a LiveInfo
        // starts the screen for that live by itself.
        Intent intent = new Intent(main, MainActivity.class).putExtra(MainActivity.NAVIGATION_TAG, MainActivity.NAVIGATION_TO_LIVE)
                .putExtra("live_info", JsonParser.fromJson(server.row("lives", "LiveID", ended), LiveInfo.class));
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        Activity finished = startNext();
        // The end screen shows both the finished notice and the ended live's title.
        waitFor(finished.getWindow().getDecorView(), main.getString(R.string.live_room_had_finish));
        waitFor(finished.getWindow().getDecorView(), "已结束的直播");
    }

    /** Tapping a chat line shows its sender's card (getUserInfo); following from the card is stored. */
    @Test
    public void chatLineShowsSendersCardAndFollowsHim() throws Exception {
        int host = server.registerUser("host", "13800000206", "pw");
        int live = server.seed("lives", "LiveID", "{\"HostUserID\":" + host + ",\"LiveType\":0,\"IsLiving\":true,\"LiveTitle\":\"骨科直播\"}");
        server.seed("liveChats", "LiveChatRecordsID", "{\"LiveID\":" + live + ",\"UserID\":\"" + host + "\",\"UserIDInt\":" + host
                + ",\"Nickname\":\"host\",\"ChatContent\":\"开始了\",\"Type\":0,\"UserRole\":3}");
        int me = loginAs("viewer", "13800000207");
        LiveActivityNew room = enterRoom(Robolectric.buildActivity(MainActivity.class).setup().get(), "骨科直播").get();
        View root = room.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("host : 开始了"));
        clickRow(find(root, "host : 开始了").get(0));
        // tvName stays null until the card's views exist, so both the null check and the name are
        // part of the wait.
        waitUntil(() -> room.chatFragment.userDetailDialog.tvName != null
                && "host".equals(room.chatFragment.userDetailDialog.tvName.getText().toString()));
        // The card's data comes from a getUserInfo call, which the server records.
        assertTrue(server.calls().contains("getUserInfo"));
        room.chatFragment.userDetailDialog.cbFollowCheckbox.performClick();
        // The follow row must name the viewer as follower and the host as the one followed.
        waitUntil(() -> server.rows("follows").contains("\"FollowerUserID\":" + me + ",\"FollowingUserID\":" + host));
    }

    /** From the live tab, a live on air: its detail loads and the room opens. */
    private static ActivityController<LiveActivityNew> enterRoom(MainActivity main, String title) throws Exception {
        // The live list sits on the live tab, so the tab is selected before the title is waited
        // for.
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_LIVE);
        clickRow(waitFor(main.getWindow().getDecorView(), title));
        // startNext takes the live's detail screen, which starts the room only after its detail
        // has loaded; hence the wait for a further started intent.
        startNext();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The room is built from the intent the detail screen started, so it gets exactly the
        // extras the app passes.
        return Robolectric.buildActivity(LiveActivityNew.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    @Test
    public void hostPostsStatementWithPhotoToChat() throws Exception {
        // The statement page's photo picking needs storage and camera permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA);
        // The viewer here is the live's host, which is why the custom message button is expected
        // to be visible.
        int host = loginAs("host", "13800000203");
        server.seed("lives", "LiveID", "{\"HostUserID\":" + host + ",\"LiveType\":0,\"IsLiving\":true,\"LiveTitle\":\"手术直播\"}");
        LiveActivityNew room = enterRoom(Robolectric.buildActivity(MainActivity.class).setup().get(), "手术直播").get();
        // chatFragment and its button exist only after the room has loaded, so the test waits
        // before reading them.
        waitUntil(() -> room.chatFragment != null && room.chatFragment.addCustomMsg != null);
        assertEquals(View.VISIBLE, room.chatFragment.addCustomMsg.getVisibility());
        room.chatFragment.addCustomMsg.performClick();
        LiveHostStatementAddActivity statement = (LiveHostStatementAddActivity) startNext();
        statement.contentInput.setText("术前影像");
        statement.findViewById(R.id.btn_addPhoto).performClick();
        // The picker's answer is simulated: a RESULT_OK carrying the image list under
        // IMAGE_URL_LIST, built from one picture.
        shadowOf(statement).receiveResult(shadowOf(statement).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("IMAGE_URL_LIST", pngs("ct.png")));
        settle();
        // One returned image gives one cell in the statement's photo grid.
        assertEquals(1, statement.gridView.getAdapter().getCount());
        // The edit menu item sends the statement, and the page finishes once the server has stored
        // it.
        shadowOf(statement).clickMenuItem(R.id.action_edit);
        waitUntil(statement::isFinishing);
        // The statement is stored as a chat line of Type 1006 with the typed text, and its photo
        // as a liveChatFiles row tied to chat record 1, the first chat of this test.
        assertTrue(server.rows("liveChats"), server.rows("liveChats").contains("\"ChatContent\":\"术前影像\",\"Type\":1006"));
        assertTrue(server.rows("liveChatFiles"), server.rows("liveChatFiles").contains("\"LiveChatRecordsID\":1,"));
        waitUntil(() -> texts(room.getWindow().getDecorView()).contains("host : 术前影像"));
    }

    /** The plain player shows the live and reports watching while it is open. */
    @Test
    public void plainPlayerReportsWatching() throws Exception {
        int host = server.registerUser("host", "13800000204", "pw");
        // This live carries a push URL on the local host for the player to open.
        int live = server.seed("lives", "LiveID", "{\"HostUserID\":" + host + ",\"LiveType\":0,\"IsLiving\":true,"
                + "\"LiveTitle\":\"内镜直播\",\"PushFlowURL\":\"rtmp://127.0.0.1/live/1\"}");
        int me = loginAs("viewer", "13800000205");
        // LiveVideoActivity is started directly with the live under "live_info_video", without
        // going through the live tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.zaltator.medicalcloud.ui.activity.LiveVideoActivity.class)
                .putExtra("live_info_video", JsonParser.fromJson(server.row("lives", "LiveID", live), LiveInfo.class));
        Activity player = Robolectric.buildActivity(com.zaltator.medicalcloud.ui.activity.LiveVideoActivity.class, intent).setup().get();
        waitFor(player.getWindow().getDecorView(), "内镜直播");
        waitUntil(() -> server.rows("liveWatchers").contains("\"UserID\":" + me));
        // Unlike the room, the plain player finishes at once on back, with no exit dialog, and
        // then its watcher row goes away.
        player.onBackPressed();
        assertTrue(player.isFinishing());
        waitUntil(() -> server.rows("liveWatchers").equals("[]"));
    }
}
