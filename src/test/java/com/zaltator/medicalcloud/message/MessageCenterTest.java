/*
 * Robolectric tests of the message tab and message centre, run against the test server. Each test
 * first seeds rows for users, lives, circles, memberships and messages, and only then builds
 * MainActivity, so the first load already finds them. Each test then taps or touches list rows and
 * follows the started activities with startNext or child. It checks intent extras, shown texts and
 * the server's stored rows. The three tests cover a live invitation that opens the live detail, a
 * message centre with no messages, and a circle application followed by the conversation list.
 */
package com.zaltator.medicalcloud.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.base.BaseListFragment;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.util.PageNavigator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;

/** The messages tab shows what the server holds for the user; a live notice opens the live. */
public class MessageCenterTest extends ServerTest {

    @Test
    public void messagesTabShowsMessagesAndOpensTheirSubject() throws Exception {
        // The host is registered before the live because the live's HostUserID and the message's
        // SenderID both need its id.
        int host = server.registerUser("host", "13800000201", "pw");
        // seed returns the id of the new row, and the message below links to this live through
        // RelateID.
        int live = server.seed("lives", "LiveID", "{\"HostUserID\":" + host + ",\"LiveType\":2,\"LiveTitle\":\"心衰随访直播\"}");
        // loginAs returns the logged-in user's id, and the message's ReceiverID must equal it for
        // the message to be listed for this user.
        int me = loginAs("reader", "13800000202");
        // The message is stored with HasRead false, so the check after it is displayed shows that
        // displaying it changed the server row.
        server.seed("messages", "InfoCenterID", "{\"ReceiverID\":" + me + ",\"InfoType\":9,\"TitleContent\":\"直播嘉宾邀请\","
                + "\"ForumContent\":\"心衰随访直播\",\"RelateID\":" + live + ",\"SenderID\":" + host + ",\"SenderNickname\":\"host\",\"HasRead\":false}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Nothing is listed until the tab has loaded from the server, which is why the next line
        // waits for the title rather than reading it at once.
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_MESSAGE);
        View shown = waitFor(main.getWindow().getDecorView(), "直播嘉宾邀请");
        // The read flag is checked right after the title appears, so it must already have been
        // written back by the time the row shows.
        assertTrue(server.rows("messages").contains("\"HasRead\":true"));

        // a finger on the lower half of the row opens the live's detail with its reminder (a preview)
        ListView list = (ListView) row(shown).getParent();
        // The position comes from the ListView's own getPositionForView, so it counts any header
        // rows the list has rather than only the visible child index.
        touchRow(list, list.getPositionForView(row(shown)), false, 0.75f);
        // peekNextStartedActivity leaves the recorded intent in place, so startNext can still
        // launch it on the next line.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity next = startNext();
        assertEquals(SimpleBackPage.LIVE_DETAIL.getValue(), next.getIntent().getIntExtra(SimpleBackActivity.EXTRA_PAGE, 0));
        waitFor(next.getWindow().getDecorView(), "心衰随访直播");
        // The reminder control must be visible on the detail page opened from the message.
        assertTrue(next.findViewById(R.id.open_to_remind).isShown());
    }

    @Test
    public void messageCentreWithoutMessagesShowsItsRowsAlone() throws Exception {
        // This user has no seeded messages at all.
        loginAs("quiet", "13800000205");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMyTab(main).getView().findViewById(R.id.mi_ll_message).performClick();
        SimpleBackActivity centre = child(main);
        BaseListFragment<?> page = (BaseListFragment<?>) centre.fragmentRef.get();
        // Even with no messages the adapter holds exactly one item, the conversation entry checked
        // below.
        waitUntil(() -> page.mAdapter.getCount() == 1);
        String shown = texts(centre.getWindow().getDecorView());
        // The label is wrapped in '|' so it matches one whole shown text, not part of a longer
        // one. The shown text is also included as the failure message.
        assertTrue(shown, shown.contains("|" + main.getString(R.string.page_msg_conversation) + "|") && !shown.contains(main.getString(R.string.error_view_no_data)));
    }

    @Test
    public void circleApplicationLeadsToItsReviewAndConversationsListTheFriends() throws Exception {
        int me = loginAs("owner", "13800000203");
        int friend = server.registerUser("friendly", "13800000204", "pw");
        // The friend row is what later puts this user in the conversation list.
        server.seed("friends", "FriendID", "{\"UserID\":" + me + ",\"FriendUserID\":" + friend + "}");
        // IsNeedVerify true makes joining the circle need the owner's approval, and the seeded
        // owner is the logged-in user.
        int circle = server.seed("circles", "ForumGroupID", "{\"GroupName\":\"超声读片圈\",\"CreateUserID\":" + me
                + ",\"IsNeedVerify\":true,\"IsDeleted\":false}");
        server.seed("circleMembers", "ForumGroupMemberID", "{\"ForumGroupID\":" + circle + ",\"UserID\":" + me + ",\"MemberRole\":2,\"IsAuthorized\":true}");
        // The friend's membership is stored with IsAuthorized false, so it is the application
        // shown on the review page.
        server.seed("circleMembers", "ForumGroupMemberID", "{\"ForumGroupID\":" + circle + ",\"UserID\":" + friend + ",\"MemberRole\":0,\"IsAuthorized\":false}");
        // The application message points at the circle through RelateID and at the applicant
        // through SenderID.
        server.seed("messages", "InfoCenterID", "{\"ReceiverID\":" + me + ",\"InfoType\":5,\"TitleContent\":\"入圈申请\","
                + "\"ForumContent\":\"friendly 申请加入 超声读片圈\",\"RelateID\":" + circle + ",\"SenderID\":" + friend + ",\"HasRead\":false}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_MESSAGE);
        clickRow(waitFor(main.getWindow().getDecorView(), "入圈申请"));
        Activity groupMessages = startNext();
        // The expected heading is one run of text that joins the pending state with the circle's
        // name.
        waitFor(groupMessages.getWindow().getDecorView(), "待审核申请加入圈子超声读片圈");
        View applicant = row(waitFor(groupMessages.getWindow().getDecorView(), "friendly"));
        touchRow((ListView) applicant.getParent(), ((ListView) applicant.getParent()).getPositionForView(applicant), false, 0.75f);
        Activity review = child(groupMessages);
        assertEquals(SimpleBackPage.CIRCLE_MEMBER_MANAGER.getValue(), review.getIntent().getIntExtra(SimpleBackActivity.EXTRA_PAGE, 0));
        waitFor(review.getWindow().getDecorView(), "friendly");

        // This goes back to the main window and clicks the first view showing the conversation
        // label.
        find(main.getWindow().getDecorView(), main.getString(R.string.page_msg_conversation)).get(0).performClick();
        Activity talks = startNext();
        clickRow(waitFor(talks.getWindow().getDecorView(), "friendly"));
        // getNextStartedActivity takes the intent without starting it, so the friend's page is
        // checked only by the user id it would open.
        Intent friendPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(friend, friendPage.getIntExtra(PageNavigator.EXTRA_USER_ID, 0));
    }
}
