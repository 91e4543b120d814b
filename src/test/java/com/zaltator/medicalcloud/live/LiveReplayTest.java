/*
 * Drives the app against the ServerTest server through one paid replay, from payment to the bought
 * list. It seeds a host and a replay costing 5 credits, logs in a viewer holding 20 credits, opens
 * the replay from the live tab and pays through the dialog. It then checks the stored payment and
 * balance, toggles playback, posts a comment and sees a reply seeded by the host, and finds the
 * replay under the my tab's bought lives. Each step waits for a stored row or a visible text
 * before the next, so the steps must stay in this order.
 */
package com.zaltator.medicalcloud.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.activity.livehistory.LiveHistoryPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A paid live replay: pay with credits, the introduction, comments, the paid list. */
public class LiveReplayTest extends ServerTest {

    @Test
    public void viewerPaysForReplayCommentsAndFindsItAmongPaid() throws Exception {
        int host = server.registerUser("host", "13800000401", "pw");
        // IsLiving false makes this a finished live, and tapping its row is expected to start
        // LiveHistoryPlayActivity, as the cast below requires.
        server.seed("lives", "LiveID", "{\"HostUserID\":" + host + ",\"LiveType\":0,\"IsLiving\":false,\"LiveTitle\":\"冠脉介入回放\","
                + "\"LiveDescription\":\"手术要点\",\"Price\":5,\"PayStatus\":1}");
        int me = loginAs("viewer", "13800000402");
        // 20 credits less the price of 5 gives the "Credit":15 checked after paying.
        server.addCredits(me, 20);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_LIVE);
        // The title appears only once the live list has loaded from the server, so the row is
        // waited for before it is tapped.
        clickRow(waitFor(main.getWindow().getDecorView(), "冠脉介入回放"));
        LiveHistoryPlayActivity play = (LiveHistoryPlayActivity) startNext();
        View root = play.getWindow().getDecorView();
        // The description shows once the replay's detail has loaded, so later clicks act on a
        // filled page.
        waitFor(root, "手术要点");

        // Playing an unpaid replay opens the pay dialog instead of starting playback.
        play.findViewById(R.id.btn_player).performClick();
        settle();
        Dialog pay = ShadowDialog.getLatestDialog();
        // The confirm button is found by its string resource text, since the dialog's views have
        // no ids used here.
        find(pay.getWindow().getDecorView(), play.getString(R.string.widget_pay_confirm)).get(0).performClick();
        // The payment row, tagged with What "live", is stored before the page shows the paid text,
        // so the server is checked first.
        waitUntil(() -> server.rows("payments").contains("\"What\":\"live\""));
        waitFor(root, play.getString(R.string.applyed_for_grain));
        // 20 - 5 = 15 proves that exactly the replay's price was charged once.
        assertTrue(server.row("users", "UserID", me).contains("\"Credit\":15"));
        // paid, the replay plays; the play button pauses it (the cover shows) and plays it again
        View cover = play.findViewById(R.id.player_cover);
        // Right after payment the replay is already playing, so the cover is hidden.
        assertEquals(View.GONE, cover.getVisibility());
        play.findViewById(R.id.btn_play_video_now).performClick();
        settle();
        // One tap pauses and shows the cover, and the second tap resumes and hides it again.
        assertEquals(View.VISIBLE, cover.getVisibility());
        play.findViewById(R.id.btn_play_video_now).performClick();
        settle();
        assertEquals(View.GONE, cover.getVisibility());

        // The pager's second page holds the comments list and its input.
        play.mViewPager.setCurrentItem(1);
        settle();
        EditText input = (EditText) play.findViewById(R.id.page_comment_input);
        input.setText("讲得很清楚");
        play.findViewById(R.id.page_comment_send).performClick();
        waitUntil(() -> server.rows("liveComments").contains("讲得很清楚"));
        // The hard-coded 1s refer to the first rows of this test: the replay in lives and the
        // viewer's comment in liveComments, so the reply is attached to that comment.
        server.seed("liveComments", "LiveCommentID", "{\"LiveID\":1,\"CreateUserID\":" + host
                + ",\"Content\":\"谢谢支持\",\"IsReply\":true,\"RelativeCommentID\":1,\"IsDeleted\":false}");
        waitFor(root, "讲得很清楚");
        settle();
        // Tapping a comment loads its replies into video_comment, where the host's seeded reply
        // must appear.
        clickRow(waitFor(root, "讲得很清楚"));
        waitUntil(() -> texts(play.findViewById(R.id.video_comment)).contains("谢谢支持"));

        // The bought menu leads to a page of purchase kinds, and the lives entry opens the list
        // that must contain the paid replay.
        openMyTab(main).getView().findViewById(R.id.my_menu_bought).performClick();
        Activity bought = startNext();
        waitFor(bought.getWindow().getDecorView(), main.getString(R.string.page_bought_lives)).performClick();
        Activity paid = startNext();
        waitFor(paid.getWindow().getDecorView(), "冠脉介入回放");
    }
}
