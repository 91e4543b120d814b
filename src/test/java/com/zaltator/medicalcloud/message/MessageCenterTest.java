package com.zaltator.medicalcloud.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J59: the messages tab shows what the server holds for the user; a live notice opens the live. */
public class MessageCenterTest extends ServerTest {

    @Test
    public void messagesTabShowsMessagesAndOpensTheirSubject() throws Exception {
        int host = server.registerUser("host", "13800000201", "pw");
        int live = server.seed("lives", "LiveID", "{\"HostUserID\":" + host + ",\"LiveType\":2,\"LiveTitle\":\"心衰随访直播\"}");
        int me = loginAs("reader", "13800000202");
        server.seed("messages", "InfoCenterID", "{\"ReceiverID\":" + me + ",\"InfoType\":9,\"TitleContent\":\"直播嘉宾邀请\","
                + "\"ForumContent\":\"心衰随访直播\",\"RelateID\":" + live + ",\"SenderID\":" + host + ",\"SenderNickname\":\"host\",\"HasRead\":false}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_MESSAGE);
        View shown = waitFor(main.getWindow().getDecorView(), "直播嘉宾邀请");
        assertTrue(server.rows("messages").contains("\"HasRead\":true"));

        clickRow(shown);
        Activity next = startNext();
        assertEquals(SimpleBackPage.LIVE_DETAIL.getValue(), next.getIntent().getIntExtra(SimpleBackActivity.EXTRA_PAGE, 0));
        waitFor(next.getWindow().getDecorView(), "心衰随访直播");
    }
}
