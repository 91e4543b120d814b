package com.zaltator.medicalcloud.forum;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J35: the list of all posts shows another doctor's post; liking it from its row reaches the server. */
@Config(application = AppContext.class)
public class ForumListTest extends ServerTest {

    @Test
    public void allPostsListShowsAPostAndLikesItFromTheRow() throws Exception {
        int author = server.registerUser("author", "13800000031", "pw");
        server.seed("forums", "ForumID", "{\"CreateUserID\":" + author
                + ",\"CustomTitle\":\"术后感染讨论\",\"CustomDescription\":\"请教各位\",\"IsDeleted\":false}");
        loginAs("reader", "13800000032");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.EXTRA_PAGE, SimpleBackPage.FORUM_ALL_LIST.getValue());
        SimpleBackActivity page = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
        BaseListFragmentN list = (BaseListFragmentN) page.fragmentRef.get();
        waitUntil(() -> list.adapter.getData().size() == 1);
        String shown = texts(list.mRecyclerView);
        assertTrue(shown, shown.contains("术后感染讨论") && shown.contains("请教各位"));

        View row = list.mRecyclerView.getChildAt(0);
        row.findViewById(R.id.tweet_liker_count).performClick();
        waitUntil(() -> server.rows("forumLikers").contains("\"CreateUserID\""));
        settle();
        String likes = ((TextView) list.mRecyclerView.getChildAt(0).findViewById(R.id.tweet_liker_count)).getText().toString();
        assertTrue(likes, likes.endsWith("1"));
    }

    private static BaseListFragmentN open(SimpleBackPage page, android.os.Bundle args) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.EXTRA_PAGE, page.getValue()).putExtra(SimpleBackActivity.EXTRA_ARGS, args);
        SimpleBackActivity activity = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
        settle();
        return (BaseListFragmentN) activity.fragmentRef.get();
    }

    @Test
    public void hotSearchAuthorAndFavouriteListsThenOwnPostIsDeletedFromItsRow() throws Exception {
        int other = server.registerUser("other", "13800000033", "pw");
        int me = loginAs("reader", "13800000034");
        int theirs = server.seed("forums", "ForumID", "{\"CreateUserID\":" + other
                + ",\"CustomTitle\":\"骨肿瘤病例\",\"CustomDescription\":\"请会诊\",\"IsDeleted\":false}");
        int mine = server.seed("forums", "ForumID", "{\"CreateUserID\":" + me
                + ",\"ForumType\":2,\"CustomTitle\":\"我的直播\",\"CustomDescription\":\"今晚八点\",\"IsDeleted\":false}");
        server.seed("collects", "CollectID", "{\"UserID\":" + me + ",\"ForumID\":" + theirs + "}");

        BaseListFragmentN search = open(SimpleBackPage.FORUM_SEARCH, null);
        texts(search.mRecyclerView);
        EditText input = (EditText) ((android.view.ViewGroup) search.mRecyclerView.getChildAt(0)).getChildAt(0);
        input.setText("肿瘤");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> search.adapter.getData().size() == 1 && texts(search.mRecyclerView).contains("骨肿瘤病例"));

        android.os.Bundle user = new android.os.Bundle();
        user.putInt("USER_ID", other);
        BaseListFragmentN ta = open(SimpleBackPage.TA_PUBLISH_FORUM, user);
        waitUntil(() -> ta.adapter.getData().size() == 1 && texts(ta.mRecyclerView).contains("骨肿瘤病例"));
        BaseListFragmentN favourites = open(SimpleBackPage.COLLECT_MY, null);
        waitUntil(() -> favourites.adapter.getData().size() == 1 && texts(favourites.mRecyclerView).contains("骨肿瘤病例"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_FORUM);
        waitFor(main.getWindow().getDecorView(), main.getString(R.string.forum_hot_discussion)).performClick();
        BaseListFragmentN hot = (BaseListFragmentN) ((SimpleBackActivity) startNext()).fragmentRef.get();
        waitUntil(() -> hot.adapter.getData().size() == 2);
        texts(hot.mRecyclerView);
        View delete = hot.mRecyclerView.getChildAt(0).findViewById(R.id.tweet_delete);
        assertTrue(delete.getVisibility() == View.VISIBLE);
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> hot.adapter.getData().size() == 1);
        assertTrue(server.row("forums", "ForumID", mine).contains("\"IsDeleted\":true"));
    }
}
