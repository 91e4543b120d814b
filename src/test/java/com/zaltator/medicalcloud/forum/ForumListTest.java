package com.zaltator.medicalcloud.forum;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.base.BaseListFragmentN;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
}
