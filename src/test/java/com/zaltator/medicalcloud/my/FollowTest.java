/*
 * Drives the follow screens end to end against the test server. openFans logs in, registers a
 * second user and seeds a follows row making that user a follower, then opens the fan list from
 * the my tab and waits for rows. The first two tests act on that list, or on the user page opened
 * from its first row, and poll the follows table, flattened by follows(), until the expected row
 * appears or disappears. The third test seeds a friends row instead and reaches the older user
 * page through the message tab's conversations.
 */
package com.zaltator.medicalcloud.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.activity.UserDetailActivityNew;

import com.zaltator.medicalcloud.ui.activity.UserDetailActivity;
import com.zaltator.medicalcloud.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Follower list and a user's page with follow/unfollow, from the my tab; a friend's page from the conversations. */
public class FollowTest extends ServerTest {

    /**
     * Id of the seeded follower, set by openFans and used by the tests to match the rows where the
     * logged-in user follows back.
     */
    private int fan;

    private ListView openFans() throws Exception {
        com.zaltator.medicalcloud.ui.activity.MainActivity main = loginToMain("star", "13700000031", "secret1");
        fan = server.registerUser("fan", "13700000032", "secret2");
        // Seeded before the my tab opens, so the fan list's first load already holds this
        // follower; the row says fan follows the logged-in user, with IsBlack false.
        server.seed("follows", "UserFollowerID", "{\"FollowerUserID\":" + fan + ",\"FollowingUserID\":" + me + ",\"IsBlack\":false}");
        openMyTab(main).getView().findViewById(R.id.ll_fan).performClick();
        Activity list = startNext();
        ListView listView = list.findViewById(R.id.list_view);
        // The adapter is filled after a server reply, so this wait keeps the tests' getView(0)
        // from running on a null or empty adapter.
        waitUntil(() -> listView.getAdapter() != null && listView.getAdapter().getCount() > 0);
        return listView;
    }

    private String follows() {
        // Whitespace is stripped so substring checks on the JSON don't depend on server
        // formatting, e.g. "FollowerUserID": 5 becomes "FollowerUserID":5.
        return server.rows("follows").replaceAll("\\s", "");
    }

    @Test
    public void fanListShowsTheFanAndFollowsBack() throws Exception {
        ListView listView = openFans();
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("fan", ((TextView) row.findViewById(R.id.fuli_tv_user_name)).getText().toString());
        row.findViewById(R.id.fuli_cb_follow_user).performClick();
        // Following back shows up as a new row with the logged-in user as follower and fan as the
        // followed user.
        waitUntil(() -> follows().contains("\"FollowerUserID\":" + me + ",\"FollowingUserID\":" + fan));
    }

    @Test
    public void userPageFollowsAndUnfollows() throws Exception {
        ListView listView = openFans();
        listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
        UserDetailActivityNew page = (UserDetailActivityNew) startNext();
        waitUntil(() -> "fan".equals(page.tv_name.getText().toString()));
        page.tv_follow_btn.performClick();
        waitUntil(() -> follows().contains("\"FollowerUserID\":" + me + ",\"FollowingUserID\":" + fan));
        // Lets the button's state catch up with the server reply before its selected flag is
        // checked.
        settle();
        assertTrue(page.tv_follow_btn.isSelected());
        page.tv_follow_btn.performClick();
        // Unfollowing is seen as no row left with the logged-in user as follower, since openFans
        // seeds only the row where fan follows.
        waitUntil(() -> !follows().contains("\"FollowerUserID\":" + me + ","));
    }

    @Test
    public void olderUserPageAddsAndDeletesAFriendAndShowsMore() throws Exception {
        int friend = server.registerUser("pal", "13700000034", "secret4");
        // This local me shadows the inherited field, so the seeded friends row and the final check
        // use the id returned by loginAs.
        int me = loginAs("host", "13700000033");
        server.seed("friends", "FriendID", "{\"UserID\":" + me + ",\"FriendUserID\":" + friend + "}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_MESSAGE);
        settle();
        find(main.getWindow().getDecorView(), main.getString(R.string.page_msg_conversation)).get(0).performClick();
        Activity talks = startNext();
        clickRow(waitFor(talks.getWindow().getDecorView(), "pal"));
        UserDetailActivity page = (UserDetailActivity) startNext();
        waitUntil(() -> "pal".equals(page.tvName.getText().toString()));

        View screen = page.getWindow().getDecorView();
        waitFor(screen, page.getString(R.string.message)).performClick();
        // Tapping message must only answer with this toast rather than open a chat.
        assertEquals("即时通讯服务不可用", ShadowToast.getTextOfLatestToast());

        waitFor(screen, page.getString(R.string.user_detail_delete_friend)).performClick();
        waitUntil(() -> page.addfreind_Layout.getVisibility() == View.VISIBLE);
        // After the delete, the friends table is an empty JSON array and the add-friend layout is
        // shown instead.
        assertEquals("[]", server.rows("friends").replaceAll("\\s", ""));

        page.editMessage.setText("我是host");
        waitFor(screen, page.getString(R.string.title_add_new_friend)).performClick();
        waitUntil(() -> page.tvDelfreind.getVisibility() == View.VISIBLE);
        // The add request stores the typed greeting as AddWording beside the pair of user ids.
        assertTrue(server.rows("friends").replaceAll("\\s", "").contains("\"UserID\":" + me + ",\"FriendUserID\":" + friend + ",\"AddWording\":\"我是host\""));

        shadowOf(page).clickMenuItem(R.id.action_more_detail);
        Activity more = startNext();
        assertEquals("pal", ((TextView) more.findViewById(R.id.lo_user_name).findViewById(R.id.second)).getText().toString());
    }
}
