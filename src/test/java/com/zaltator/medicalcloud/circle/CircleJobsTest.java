package com.zaltator.medicalcloud.circle;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.adapter.ForumHotGroupInfoAdapter;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.ui.fragment.GroupListFragment;
import com.zaltator.medicalcloud.ui.page.ForumGroupsNewFragment;
import com.zaltator.medicalcloud.util.Md5Utils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The circle (forum group) jobs J41-J46, one test each. */
@Config(application = AppContext.class)
public class CircleJobsTest extends ServerTest {

    private static void clickOk() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** J41: forum tab -> discover; a private circle asks its password, then the user is a member. */
    @Test
    public void j41JoinAPrivateCircleWithItsPassword() throws Exception {
        int owner = server.registerUser("owner", "13800000411", "pw");
        int circle = server.seed("circles", "ForumGroupID", "{\"GroupName\":\"超声读片\",\"CreateUserID\":" + owner
                + ",\"IsNeedVerify\":true,\"InvitationCode\":\"624871\",\"IsDeleted\":false}");
        server.seed("circleMembers", "ForumGroupMemberID", "{\"ForumGroupID\":" + circle + ",\"UserID\":" + owner
                + ",\"MemberRole\":2,\"IsAuthorized\":true}");
        MainActivity main = loginToMain("joiner", "13800000412", "pw");
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_FORUM);
        settle();
        ForumGroupsNewFragment tab = (ForumGroupsNewFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_FORUM);
        tab.getView().findViewById(R.id.page_forum_discover).performClick();
        SimpleBackActivity discover = child(main);
        GroupListFragment list = (GroupListFragment) discover.fragmentRef.get();
        View name = waitFor(list.getView(), "超声读片");
        row(name).findViewById(R.id.bg_groups_jon).performClick();
        clickOk();
        ForumHotGroupInfoAdapter adapter = (ForumHotGroupInfoAdapter) list.mAdapter;
        adapter.passDialog.group_pass.setText("wrong");
        adapter.passDialog.enter_group.performClick();
        settle();
        assertTrue(server.rows("circleMembers"), !server.rows("circleMembers").contains("\"UserID\":" + me));
        adapter.passDialog.group_pass.setText(Md5Utils.convert("624871"));
        adapter.passDialog.enter_group.performClick();
        waitUntil(() -> server.rows("circleMembers").contains("\"UserID\":" + me + ","));
        assertTrue(server.rows("circleMembers"), server.rows("circleMembers").contains("\"IsAuthorized\":true,\"JoinTime\""));
    }
}
