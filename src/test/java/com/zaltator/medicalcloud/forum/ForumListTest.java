/*
 * Checks the forum lists against the test server: the all-posts tab, search, one author's posts,
 * favourites and the hot list. Each test seeds users, posts and related rows through the server,
 * logs in, builds the main activity and navigates through tabs and child activities. Assertions
 * poll adapter sizes and view text until the expected rows load, and check server tables for the
 * rows the app writes on a like or a delete.
 */
package com.zaltator.medicalcloud.forum;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import android.widget.TextView;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.base.BaseListFragmentN;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.ui.page.ForumGroupsNewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The list of all posts shows another doctor's post; liking it from its row reaches the server. */
@Config(application = AppContext.class)
public class ForumListTest extends ServerTest {

    @Test
    public void allPostsListShowsAPostAndLikesItFromTheRow() throws Exception {
        int author = server.registerUser("author", "13800000031", "pw");
        server.seed("forums", "ForumID", "{\"CreateUserID\":" + author
                + ",\"CustomTitle\":\"术后感染讨论\",\"CustomDescription\":\"请教各位\",\"IsDeleted\":false}");
        loginAs("reader", "13800000032");
        ForumGroupsNewFragment tab = forumTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Waiting for exactly one loaded post keeps the layout and like checks from running
        // against an empty list.
        waitUntil(() -> tab.adapter.getData().size() == 1);
        String shown = texts(tab.mRecyclerView);
        assertTrue(shown, shown.contains("术后感染讨论") && shown.contains("请教各位"));

        View row = row(waitFor(tab.mRecyclerView, "术后感染讨论"));
        int line = ((TextView) row.findViewById(R.id.tweet_content)).getLineHeight();
        // Bounds the row by line height: with 40 px lines the row must stay under 480 px, which
        // fails if empty picture slots are laid out for a post without pictures.
        assertTrue(row.getHeight() + " px for a post without pictures", row.getHeight() < 12 * line);  // a few lines, not empty picture slots
        row.findViewById(R.id.tweet_liker_count).performClick();
        // Any likers row with a creator id shows the like request reached the server.
        waitUntil(() -> server.rows("forumLikers").contains("\"CreateUserID\""));
        settle();
        // The row is looked up again after settling so the count is read from whatever view now
        // shows the post; a count of one must be at the end of its text.
        String likes = ((TextView) row(find(tab.mRecyclerView, "术后感染讨论").get(0)).findViewById(R.id.tweet_liker_count)).getText().toString();
        assertTrue(likes, likes.endsWith("1"));
    }

    /** Main screen -> the forum tab, which lists every post. */
    private static ForumGroupsNewFragment forumTab(MainActivity main) throws Exception {
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_FORUM);
        settle();
        return (ForumGroupsNewFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_FORUM);
    }

    @Test
    public void hotSearchAuthorAndFavouriteListsThenOwnPostIsDeletedFromItsRow() throws Exception {
        int other = server.registerUser("other", "13800000033", "pw");
        int me = loginAs("reader", "13800000034");
        int theirs = server.seed("forums", "ForumID", "{\"CreateUserID\":" + other
                + ",\"CustomTitle\":\"骨肿瘤病例\",\"CustomDescription\":\"请会诊\",\"IsDeleted\":false}");
        int mine = server.seed("forums", "ForumID", "{\"CreateUserID\":" + me
                + ",\"ForumType\":2,\"CustomTitle\":\"我的直播\",\"CustomDescription\":\"今晚八点\",\"IsDeleted\":false}");
        // The collect row puts the other doctor's post in the reader's favourites without going
        // through the UI.
        server.seed("collects", "CollectID", "{\"UserID\":" + me + ",\"ForumID\":" + theirs + "}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        forumTab(main).getView().findViewById(R.id.page_forum_search).performClick();
        BaseListFragmentN search = (BaseListFragmentN) ((SimpleBackActivity) child(main)).fragmentRef.get();
        texts(search.mRecyclerView);
        // The search box is the first child of the list's first row, so it is reached through the
        // RecyclerView rather than by id.
        EditText input = (EditText) ((android.view.ViewGroup) search.mRecyclerView.getChildAt(0)).getChildAt(0);
        input.setText("肿瘤");
        // Firing the search IME action runs the query; only the post whose title contains the
        // keyword must come back.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> search.adapter.getData().size() == 1 && texts(search.mRecyclerView).contains("骨肿瘤病例"));

        // Seeding the friend only now means it is picked up when the message tab's conversation
        // page loads its friends.
        server.seed("friends", "FriendID", "{\"UserID\":" + me + ",\"FriendUserID\":" + other + "}");
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_MESSAGE);
        waitFor(main.getWindow().getDecorView(), main.getString(R.string.page_msg_conversation)).performClick();
        SimpleBackActivity friends = child(main);
        clickRow(waitFor(friends.fragmentRef.get().getView(), "other"));
        Activity author = child(friends);
        // From the friend's page, the publish entry opens that author's own posts, which must be
        // just their one post.
        author.findViewById(R.id.li_publish).performClick();
        BaseListFragmentN ta = (BaseListFragmentN) ((SimpleBackActivity) child(author)).fragmentRef.get();
        waitUntil(() -> ta.adapter.getData().size() == 1 && texts(ta.mRecyclerView).contains("骨肿瘤病例"));
        openMyTab(main).getView().findViewById(R.id.mi_ll_collect).performClick();
        BaseListFragmentN favourites = (BaseListFragmentN) ((SimpleBackActivity) child(main)).fragmentRef.get();
        waitUntil(() -> favourites.adapter.getData().size() == 1 && texts(favourites.mRecyclerView).contains("骨肿瘤病例"));

        main.tabHost.setCurrentTabByTag(MainActivity.TAB_FORUM);
        waitFor(main.getWindow().getDecorView(), main.getString(R.string.forum_hot_discussion)).performClick();
        BaseListFragmentN hot = (BaseListFragmentN) ((SimpleBackActivity) startNext()).fragmentRef.get();
        // The hot list shows both seeded posts, the reader's own and the other doctor's.
        waitUntil(() -> hot.adapter.getData().size() == 2);
        texts(hot.mRecyclerView);
        // The delete button must be visible on the first row; the final assertion shows that row
        // is the reader's own post.
        View delete = hot.mRecyclerView.getChildAt(0).findViewById(R.id.tweet_delete);
        assertTrue(delete.getVisibility() == View.VISIBLE);
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, the list drops to one post and the server keeps the reader's post with
        // its deleted flag set.
        waitUntil(() -> hot.adapter.getData().size() == 1);
        assertTrue(server.row("forums", "ForumID", mine).contains("\"IsDeleted\":true"));
    }
}
