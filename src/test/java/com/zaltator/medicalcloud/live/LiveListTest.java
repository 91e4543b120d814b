package com.zaltator.medicalcloud.live;


import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** J47: the live tab and the live list pages list the lives of their state; the preview list books a reminder. */
public class LiveListTest extends ServerTest {

    @Test
    public void liveDetailTurnsReminderOnAndOff() throws Exception {
        int host = server.registerUser("host", "13800000103", "pw");
        int live = server.seed("lives", "LiveID", "{\"HostUserID\":" + host + ",\"LiveType\":2,\"LiveTitle\":\"高血压直播\"}");
        loginAs("fan", "13800000104");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_LIVE);
        clickRow(waitFor(main.getWindow().getDecorView(), "高血压直播"));
        Activity detail = startNext();
        waitFor(detail.getWindow().getDecorView(), "高血压直播");
        detail.findViewById(R.id.open_to_remind).performClick();
        waitUntil(() -> server.rows("liveAppointments").contains("\"LiveID\":" + live));
        waitUntil(() -> detail.findViewById(R.id.close_to_remind).isShown());
        detail.findViewById(R.id.close_to_remind).performClick();
        waitUntil(() -> server.rows("liveAppointments").equals("[]"));
    }

    @Test
    public void liveTabShowsLivesAndPreviewBooksReminder() throws Exception {
        int host = server.registerUser("host", "13800000101", "pw");
        server.seed("lives", "LiveID", "{\"HostUserID\":" + host + ",\"LiveType\":2,\"LiveTitle\":\"糖尿病讲座\","
                + "\"IsLiving\":false,\"IsDeleted\":false,\"LiveBeginDatetime\":\"2027-01-05 10:00:00\"}");
        loginAs("viewer", "13800000102");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_LIVE);
        View root = main.getWindow().getDecorView();
        waitFor(root, "糖尿病讲座");

        find(root, main.getString(R.string.live_preview)).get(0).performClick();
        Activity preview = startNext();
        View list = preview.getWindow().getDecorView();
        waitFor(list, "糖尿病讲座");
        View item = row(find(list, "糖尿病讲座").get(0));
        item.findViewById(R.id.open_to_remind).performClick();
        waitUntil(() -> server.rows("liveAppointments").contains("{\"LiveID\":1,\"UserID\":2"));
        waitUntil(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return row(waitFor(list, "糖尿病讲座")).findViewById(R.id.close_to_remind).getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void startNoticeOfPrivateLiveAsksInvitationCodeThenOpensRoom() throws Exception {
        int host = server.registerUser("host", "13800000105", "pw");
        int live = server.seed("lives", "LiveID", "{\"HostUserID\":" + host + ",\"LiveType\":0,\"IsLiving\":true,"
                + "\"IsPrivate\":true,\"InvitationCode\":\"246810\",\"LiveTitle\":\"私密病例讨论\"}");
        loginAs("guest", "13800000106");
        android.os.Bundle args = new android.os.Bundle();
        args.putString("liveinid", String.valueOf(live));
        args.putInt("custom_msg_type_live_builder_id", 7);
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.EXTRA_PAGE, SimpleBackPage.LIVE_DETAIL.getValue()).putExtra(SimpleBackActivity.EXTRA_ARGS, args);
        SimpleBackActivity detail = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
        waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("PassDialogForPrivateLive") != null);
        com.zaltator.medicalcloud.ui.dialog.PassDialogForPrivateLive pass = (com.zaltator.medicalcloud.ui.dialog.PassDialogForPrivateLive)
                detail.getSupportFragmentManager().findFragmentByTag("PassDialogForPrivateLive");
        settle();
        pass.group_pass.setText("000000");
        pass.enter_group.performClick();
        settle();
        org.junit.Assert.assertEquals("邀请码错误，请重新输入", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        org.junit.Assert.assertNull(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest("246810".getBytes("UTF-8"));
        pass.group_pass.setText(String.format("%032x", new java.math.BigInteger(1, md5)));
        pass.enter_group.performClick();
        settle();
        Activity room = startNext();
        org.junit.Assert.assertTrue(room instanceof com.lannerix.views.LiveActivityNew);
        waitFor(room.getWindow().getDecorView(), "私密病例讨论");
        org.junit.Assert.assertTrue(detail.isFinishing());
    }

    @Test
    public void myLivePageShowsSectionsAndDeletesOwnPreview() throws Exception {
        int other = server.registerUser("other", "13800000107", "pw");
        int me = loginAs("mine", "13800000108");
        int own = server.seed("lives", "LiveID", "{\"HostUserID\":" + me + ",\"LiveType\":2,\"IsLiving\":false,\"LiveTitle\":\"我的预告\"}");
        server.seed("lives", "LiveID", "{\"HostUserID\":" + other + ",\"LiveType\":0,\"IsLiving\":false,\"LiveTitle\":\"往期回放\"}");
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.EXTRA_PAGE, SimpleBackPage.MY_LIVE.getValue());
        SimpleBackActivity page = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("我的预告") && texts(root).contains("往期回放"));
        row(find(root, "我的预告").get(0)).findViewById(R.id.tv_live_del).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        (confirm instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) confirm).getButton(android.app.Dialog.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) confirm).getButton(android.app.Dialog.BUTTON_POSITIVE)).performClick();
        waitUntil(() -> server.row("lives", "LiveID", own).contains("\"IsDeleted\":true"));
        waitUntil(() -> !texts(root).contains("我的预告") && texts(root).contains("往期回放"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp")  // tall enough to lay out every card
    public void eachLiveListPageListsTheLivesOfItsState() throws Exception {
        int other = server.registerUser("other", "13800000109", "pw");
        int me = loginAs("viewer", "13800000110");
        int coming = server.seed("lives", "LiveID", "{\"HostUserID\":" + other + ",\"LiveType\":2,\"IsLiving\":false,\"LiveTitle\":\"预告直播\"}");
        server.seed("lives", "LiveID", "{\"HostUserID\":" + me + ",\"LiveType\":0,\"IsLiving\":true,\"LiveTitle\":\"正在直播\"}");
        server.seed("lives", "LiveID", "{\"HostUserID\":" + other + ",\"LiveType\":0,\"IsLiving\":false,\"LiveTitle\":\"往期直播\"}");
        server.seed("liveAppointments", "ID", "{\"LiveID\":" + coming + ",\"UserID\":" + me + "}");
        Object[][] pages = {  // page, the live it lists, a live it leaves out
                {SimpleBackPage.LIVE_APPOINTMENT, "预告直播", "往期直播"},
                {SimpleBackPage.LIVE_MYLIVE, "正在直播", "预告直播"},
                {SimpleBackPage.LIVE_HISTORY, "往期直播", "正在直播"},
                {SimpleBackPage.LIVE_LIST_FRAGMENT, "预告直播", null},
                {SimpleBackPage.LIVE_WUNDERFUL, "往期直播", "预告直播"},
                {SimpleBackPage.LIVE_VIDEO_ON_DEMAND_AREA, "往期直播", "正在直播"}};
        for (Object[] p : pages) {
            android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                    .putExtra(SimpleBackActivity.EXTRA_PAGE, ((SimpleBackPage) p[0]).getValue());
            View root = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get().getWindow().getDecorView();
            waitFor(root, (String) p[1]);
            org.junit.Assert.assertFalse(p[0] + ": " + texts(root), p[2] != null && texts(root).contains((String) p[2]));
        }
    }
}
