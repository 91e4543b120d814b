/*
 * Drives the video course screens against the test server through Robolectric. The first test
 * seeds a teacher's paid video and gives the logged-in student credits. It then opens the video
 * from the live tab, pays in the dialog the play button raises, and checks the charge, the
 * player's URI, a posted comment, a collect, and the bought and favourite lists. The second test
 * opens a dearer video from the course list with too few credits and checks that neither paying
 * nor recharging changes anything on the server or the page.
 */
package com.zaltator.medicalcloud.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.VideoView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.ui.activity.liveschool.VideoResourcePlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Course videos: played from the live tab after paying with credits, commented, collected, listed as bought and favourite. */
public class VideoCourseTest extends ServerTest {

    @Test
    public void paidVideoIsBoughtCommentedCollectedAndListed() throws Exception {
        int author = server.registerUser("teacher", "13800000551", "pw");
        String url = server.baseUrl() + "/files/diet.mp4";
        // Price 10 here against the 30 credits added below: a successful payment must leave 30 −
        // 10 = 20, which the users row is checked for after paying.
        int video = server.addVideo(author, "糖尿病饮食课", url, 10);
        int me = loginAs("student", "13800000552");
        server.addCredits(me, 30);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_LIVE);
        clickRow(waitFor(main.getWindow().getDecorView(), "糖尿病饮食课"));
        VideoResourcePlayActivity play = child(main);
        View root = play.getWindow().getDecorView();
        // Waiting for the author's name makes sure the video details have loaded before the play
        // button is tapped.
        waitFor(root, "teacher");

        play.findViewById(R.id.btn_player).performClick();
        settle();
        Dialog pay = ShadowDialog.getLatestDialog();
        find(pay.getWindow().getDecorView(), play.getString(R.string.widget_pay_confirm)).get(0).performClick();
        // The payment is matched by its JSON "TargetID" being this video's id, so an unrelated
        // payment row would not pass.
        waitUntil(() -> server.rows("payments").contains("\"TargetID\":" + video));
        assertTrue(server.row("users", "UserID", me).contains("\"Credit\":20"));
        waitFor(root, play.getString(R.string.applyed_for_grain));
        // The video fragment and its view are only looked at after this wait. The VideoView is
        // expected as the first child of the fragment's root view, and its URI must be the served
        // file's URL.
        waitUntil(() -> play.videoFragment != null && play.videoFragment.getView() != null);
        VideoView player = (VideoView) ((android.view.ViewGroup) play.videoFragment.getView()).getChildAt(0);
        assertEquals(url, shadowOf(player).getVideoURIString());

        play.viewPager.setCurrentItem(1);
        settle();
        ((EditText) root.findViewById(R.id.page_comment_input)).setText("讲得很清楚");
        root.findViewById(R.id.page_comment_send).performClick();
        waitUntil(() -> server.rows("videoComments").contains("讲得很清楚"));
        clickRow(waitFor(root, "讲得很清楚"));
        waitFor(play.commentPanel, "讲得很清楚");

        play.findViewById(R.id.btn_collect).performClick();
        waitUntil(() -> server.rows("videoCollects").contains("\"VideoID\":" + video));

        openMyTab(main).getView().findViewById(R.id.my_menu_bought).performClick();
        settle();
        Activity bought = startNext();
        waitFor(bought.getWindow().getDecorView(), "糖尿病饮食课");
        // The favourites page is opened straight from an intent naming the COLLECT_MY_VIDEO page,
        // not through a menu.
        Intent favourites = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.EXTRA_PAGE, SimpleBackPage.COLLECT_MY_VIDEO.getValue());
        Activity collected = Robolectric.buildActivity(SimpleBackActivity.class, favourites).setup().get();
        waitFor(collected.getWindow().getDecorView(), "糖尿病饮食课");
    }

    @Test
    public void tooFewCreditsLeaveTheVideoUnpaidAndToppingUpIsNotOffered() throws Exception {
        int author = server.registerUser("teacher", "13800000553", "pw");
        // Price 50 against 20 credits: the payment must fail and the balance must stay at 20.
        int video = server.addVideo(author, "胰岛素注射课", server.baseUrl() + "/files/insulin.mp4", 50);
        int me = loginAs("student", "13800000554");
        server.addCredits(me, 20);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_LIVE);
        // This time the video is reached through the video course list, a SimpleBackActivity
        // started from the live tab.
        waitFor(main.getWindow().getDecorView(), main.getString(R.string.video_course)).performClick();
        SimpleBackActivity list = child(main);
        clickRow(waitFor(list.getWindow().getDecorView(), "胰岛素注射课"));
        VideoResourcePlayActivity play = child(list);

        play.findViewById(R.id.btn_player).performClick();
        settle();
        View pay = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(pay, play.getString(R.string.widget_pay_confirm)).get(0).performClick();
        waitFor(pay, play.getString(R.string.widget_pay_balance_error));
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        find(pay, play.getString(R.string.widget_pay_recharge)).get(0).performClick();
        assertEquals(play.getString(R.string.widget_pay_recharge_unavailable), ShadowToast.getTextOfLatestToast());
        // "[]" is the server's empty payments table, and a null videoFragment shows the player was
        // never created.
        assertEquals("[]", server.rows("payments"));
        assertEquals(null, play.videoFragment);
        assertTrue(server.row("users", "UserID", me).contains("\"Credit\":20"));
    }
}
