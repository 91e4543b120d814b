/*
 * Checks, against the test server, which lives each list page of the live tab shows and how
 * reminder bookings behave on cards and detail pages. Helpers reach the screens as a user would:
 * liveTab builds the main screen on its live tab, and tap opens the page behind a text. more
 * scrolls 我的直播 to a section and opens its full list, and pull performs a pull-to-refresh gesture.
 * Tests seed users, lives and liveAppointments rows, then read the screens' texts and the server's
 * tables to see that bookings, cancellations, deletes and state filtering reach both the server
 * and the cards.
 */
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

/** The live tab and the live list pages list the lives of their state; the preview list books a reminder. */
public class LiveListTest extends ServerTest {

    /** The main screen's live tab. */
    private static View liveTab() {
        // Each call builds a new MainActivity, so callers get a fresh live tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_LIVE);
        return main.getWindow().getDecorView();
    }

    /** Taps the text on the screen; the page that opens. */
    private static Activity tap(View screen, String text) throws Exception {
        waitFor(screen, text).performClick();
        // startNext builds the activity the click started.
        return startNext();
    }

    /** 我的直播's section of this title, scrolled to: its "more" opens the section's whole list. */
    private static Activity more(Activity myLive, int title) throws Exception {
        androidx.recyclerview.widget.RecyclerView list = myLive.findViewById(R.id.recyclerView);
        // Polls until the section title is bound: each round idles the main looper 50 ms so
        // pending binds run, then scrolls 300 pixels further if the title is still missing,
        // because the recycler only binds cards near the visible area.
        waitUntil(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (!find(list, myLive.getString(title)).isEmpty()) {
                return true;
            }
            list.scrollBy(0, 300);
            return false;
        });
        // The more button belongs to the section's own row, found from the title's view.
        row(find(list, myLive.getString(title)).get(0)).findViewById(R.id.tv_bt_more_data).performClick();
        return startNext();
    }

    /**
     * A finger pulls the page down from the top of its list, past the distance that asks for a refresh. The refresh
     * starts when the spinner's view hears that its animation ended, which a display's drawing tells it; Robolectric
     * runs the animation without drawing, so it is told here once the animation has run.
     */
    private static void pull(ViewGroup swipe) throws Exception {
        texts(swipe.getRootView());
        // Every event in the gesture shares this down time, as one touch sequence requires.
        long down = android.os.SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, 10, 0));
        // The finger moves from y 10 to 810 in steps of 40, which is 21 moves, idling 16 ms before
        // each one as display frames would.
        for (int y = 10; y <= 810; y += 40) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, 810, 0));
        // One second of idling lets the refresh spinner's animation run to its end.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        // onAnimationEnd is protected in View, so it is reached by reflection and called on every
        // child, the spinner's view among them.
        java.lang.reflect.Method ended = View.class.getDeclaredMethod("onAnimationEnd");
        ended.setAccessible(true);
        for (int c = 0; c < swipe.getChildCount(); c++) {
            ended.invoke(swipe.getChildAt(c));
        }
    }

    @Test
    public void liveDetailTurnsReminderOnAndOff() throws Exception {
        int host = server.registerUser("host", "13800000103", "pw");
        int fan = loginAs("fan", "13800000104");
        // The fan is listed as the live's guest, which is why 我的直播 later holds this live twice.
        int live = server.seed("lives", "LiveID", "{\"HostUserID\":" + host + ",\"LiveType\":2,\"LiveTitle\":\"高血压直播\",\"LiveGuestList\":[" + fan + "]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_LIVE);
        waitFor(main.getWindow().getDecorView(), main.getString(R.string.live_preview)).performClick();
        Activity preview = child(main);
        View list = preview.getWindow().getDecorView();
        clickRow(waitFor(list, "高血压直播"));
        Activity detail = child(preview);
        waitFor(detail.getWindow().getDecorView(), "高血压直播");
        // A preview's detail offers no enter-live label.
        org.junit.Assert.assertTrue(find(detail.getWindow().getDecorView(), detail.getString(R.string.label_enter_live)).isEmpty());
        detail.findViewById(R.id.open_to_remind).performClick();
        // Booking writes a liveAppointments row for this live; the page then shows the
        // close-reminder view.
        waitUntil(() -> server.rows("liveAppointments").contains("\"LiveID\":" + live));
        waitUntil(() -> detail.findViewById(R.id.close_to_remind).isShown());
        // back on the preview list, the card shows the booked reminder, and so does its detail again
        detail.onBackPressed();
        giveBack(preview, detail);
        // The row is looked up again because the list rebinds its cards when the detail returns.
        waitUntil(() -> row(waitFor(list, "高血压直播")).findViewById(R.id.close_to_remind).isShown());
        clickRow(waitFor(list, "高血压直播"));
        Activity again = child(preview);
        waitUntil(() -> again.findViewById(R.id.close_to_remind).isShown());
        // 我的直播 holds it twice (the fan is a guest, and booked it): a finger on a card, the reminder turned off on its
        // detail and back: one card is left, offering the reminder, and so does its detail again
        Activity myLive = tap(main.getWindow().getDecorView(), main.getString(R.string.my_live));
        View page = myLive.getWindow().getDecorView();
        androidx.recyclerview.widget.RecyclerView cards = myLive.findViewById(R.id.recyclerView);
        // Splitting with limit -1 keeps empty trailing parts, so three parts means the title
        // appears exactly twice.
        waitUntil(() -> texts(page).split("高血压直播", -1).length == 3);
        // touchRow touches the card at its adapter position, found from the first card holding the
        // title.
        touchRow(cards, cards.getChildAdapterPosition(row(find(cards, "高血压直播").get(0))), false);
        Activity detailOfMine = child(myLive);
        waitUntil(() -> detailOfMine.findViewById(R.id.close_to_remind).isShown());
        detailOfMine.findViewById(R.id.close_to_remind).performClick();
        // Turning the reminder off leaves the appointments table empty.
        waitUntil(() -> server.rows("liveAppointments").equals("[]"));
        detailOfMine.onBackPressed();
        giveBack(myLive, detailOfMine);
        // Two parts now means one card is left, and it offers to turn the reminder on.
        waitUntil(() -> texts(page).split("高血压直播", -1).length == 2 && texts(page).contains("开启提醒") && !texts(page).contains("关闭提醒"));
        touchRow(cards, cards.getChildAdapterPosition(row(find(cards, "高血压直播").get(0))), false);
        Activity mineAgain = child(myLive);
        waitUntil(() -> mineAgain.findViewById(R.id.open_to_remind).isShown());
        // the live tab's home page: booked on the card's detail, the detail opened again shows it
        View homeRow = row(waitFor(main.getWindow().getDecorView(), "高血压直播"));
        // The home row's parent is the live tab's recycler, which touchRow needs along with the
        // row's position.
        androidx.recyclerview.widget.RecyclerView home = (androidx.recyclerview.widget.RecyclerView) homeRow.getParent();
        touchRow(home, home.getChildAdapterPosition(homeRow), false);
        Activity detailOfHome = child(main);
        waitUntil(() -> detailOfHome.findViewById(R.id.open_to_remind).isShown());
        detailOfHome.findViewById(R.id.open_to_remind).performClick();
        waitUntil(() -> server.rows("liveAppointments").contains("\"LiveID\":" + live));
        detailOfHome.onBackPressed();
        giveBack(main, detailOfHome);
        // The row is found again after returning, since its earlier view may have been rebound.
        touchRow(home, home.getChildAdapterPosition(row(waitFor(main.getWindow().getDecorView(), "高血压直播"))), false);
        Activity homeAgain = child(main);
        waitUntil(() -> homeAgain.findViewById(R.id.close_to_remind).isShown());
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
        // The seeded live appears on the live tab before the preview page is opened.
        waitFor(root, "糖尿病讲座");

        find(root, main.getString(R.string.live_preview)).get(0).performClick();
        Activity preview = startNext();
        View list = preview.getWindow().getDecorView();
        waitFor(list, "糖尿病讲座");
        View item = row(find(list, "糖尿病讲座").get(0));
        item.findViewById(R.id.open_to_remind).performClick();
        // The expected text is the booking of LiveID 1 by UserID 2: the only seeded live and the
        // viewer, who registered after the host.
        waitUntil(() -> server.rows("liveAppointments").contains("{\"LiveID\":1,\"UserID\":2"));
        // Each poll idles 50 ms and finds the card again, since the booking's refresh rebinds it.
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
        // The args name the live under liveinid and set custom_msg_type_live_builder_id, as the
        // detail page reads them from its start intent.
        android.os.Bundle args = new android.os.Bundle();
        args.putString("liveinid", String.valueOf(live));
        args.putInt("custom_msg_type_live_builder_id", 7);
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.EXTRA_PAGE, SimpleBackPage.LIVE_DETAIL.getValue()).putExtra(SimpleBackActivity.EXTRA_ARGS, args);
        SimpleBackActivity detail = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
        // A private live makes the detail page add PassDialogForPrivateLive, which asks for the
        // invitation code.
        waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("PassDialogForPrivateLive") != null);
        com.zaltator.medicalcloud.ui.dialog.PassDialogForPrivateLive pass = (com.zaltator.medicalcloud.ui.dialog.PassDialogForPrivateLive)
                detail.getSupportFragmentManager().findFragmentByTag("PassDialogForPrivateLive");
        settle();
        pass.group_pass.setText("000000");
        pass.enter_group.performClick();
        settle();
        // A wrong code shows the error toast and starts no activity.
        org.junit.Assert.assertEquals("邀请码错误，请重新输入", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        org.junit.Assert.assertNull(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest("246810".getBytes("UTF-8"));
        // The accepted input is the code's MD5 digest as 32 hex digits: BigInteger with signum 1
        // keeps the digest non-negative, and %032x restores leading zeros the number would drop.
        pass.group_pass.setText(String.format("%032x", new java.math.BigInteger(1, md5)));
        pass.enter_group.performClick();
        settle();
        Activity room = startNext();
        org.junit.Assert.assertTrue(room instanceof com.lannerix.views.LiveActivityNew);
        waitFor(room.getWindow().getDecorView(), "私密病例讨论");
        // Entering the room finishes the detail page.
        org.junit.Assert.assertTrue(detail.isFinishing());
    }

    @Test
    public void myLivePageShowsSectionsAndDeletesOwnPreview() throws Exception {
        int other = server.registerUser("other", "13800000107", "pw");
        int me = loginAs("mine", "13800000108");
        int booked = server.seed("lives", "LiveID", "{\"HostUserID\":" + other + ",\"LiveType\":2,\"IsLiving\":false,"
                + "\"LiveTitle\":\"房颤讲座\",\"LiveBeginDatetime\":\"2027-03-02 14:00:00\"}");
        // The user has booked the other host's preview, so its card shows the close-reminder view.
        server.seed("liveAppointments", "ID", "{\"LiveID\":" + booked + ",\"UserID\":" + me + "}");
        server.seed("lives", "LiveID", "{\"HostUserID\":" + other + ",\"LiveType\":0,\"IsLiving\":false,\"LiveTitle\":\"往期回放\"}");
        Activity page = tap(liveTab(), org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.my_live));
        View root = page.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("关闭提醒") && texts(root).contains("往期回放"));
        // The bookings are saved as text so the refresh below can be shown not to change them.
        String appointments = server.rows("liveAppointments");
        // lives of mine come; a pull to refresh binds the first, ended, in the card that showed the booked preview
        int own = server.seed("lives", "LiveID", "{\"HostUserID\":" + me + ",\"LiveType\":2,\"IsLiving\":false,\"LiveTitle\":\"我的预告\"}");
        server.seed("lives", "LiveID", "{\"HostUserID\":" + me + ",\"LiveType\":0,\"IsLiving\":false,\"LiveTitle\":\"我的回放\"}");
        pull(page.findViewById(R.id.swiperefreshlayout));
        waitUntil(() -> texts(root).contains("我的预告"));
        View ended = row(find(root, "我的回放").get(0));
        // The ended card shows no start time and neither reminder view.
        for (int id : new int[]{R.id.live_start_time, R.id.open_to_remind, R.id.close_to_remind}) {
            org.junit.Assert.assertFalse(texts(root), ended.findViewById(id).isShown());
        }
        org.junit.Assert.assertEquals(appointments, server.rows("liveAppointments"));
        row(find(root, "我的预告").get(0)).findViewById(R.id.tv_live_del).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        (confirm instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) confirm).getButton(android.app.Dialog.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) confirm).getButton(android.app.Dialog.BUTTON_POSITIVE)).performClick();
        // Deleting marks the live's row with IsDeleted true rather than removing it.
        waitUntil(() -> server.row("lives", "LiveID", own).contains("\"IsDeleted\":true"));
        // After the delete the own preview leaves the page while the other host's replay stays.
        waitUntil(() -> !texts(root).contains("我的预告") && texts(root).contains("往期回放"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp")  // tall enough to lay out every card
    public void eachLiveListPageListsTheLivesOfItsState() throws Exception {
        int other = server.registerUser("other", "13800000109", "pw");
        int me = loginAs("viewer", "13800000110");
        // Seeding SECTION_SIZE replays makes the section's count reach the point where more is
        // offered.
        for (int i = 0; i < com.zaltator.medicalcloud.ui.fragment.MyLiveFragment.SECTION_SIZE; i++) {  // so that 我的直播's sections offer "more"
            server.seed("lives", "LiveID", "{\"HostUserID\":" + me + ",\"LiveType\":0,\"IsLiving\":false,\"LiveTitle\":\"我的回放" + i + "\"}");
        }
        int coming = server.seed("lives", "LiveID", "{\"HostUserID\":" + other + ",\"LiveType\":2,\"IsLiving\":false,\"LiveTitle\":\"预告直播\"}");
        server.seed("lives", "LiveID", "{\"HostUserID\":" + me + ",\"LiveType\":0,\"IsLiving\":true,\"LiveTitle\":\"正在直播\"}");
        server.seed("lives", "LiveID", "{\"HostUserID\":" + other + ",\"LiveType\":0,\"IsLiving\":false,\"LiveTitle\":\"往期直播\"}");
        // The other host's preview is booked by the viewer, so the preview pages show it with its
        // reminder state.
        server.seed("liveAppointments", "ID", "{\"LiveID\":" + coming + ",\"UserID\":" + me + "}");
        View tab = liveTab();
        Activity myLive = tap(tab, tab.getContext().getString(R.string.my_live));
        Object[][] pages = {  // page as a user opens it, the live it lists, a live it leaves out
                {tap(tab, tab.getContext().getString(R.string.live_appointment)), "预告直播", "往期直播"},
                {more(myLive, R.string.online_instruction_mylive), "正在直播", "预告直播"},
                {more(myLive, R.string.online_instruction_live_history_watch), "往期直播", "正在直播"},
                {Robolectric.buildActivity(SimpleBackActivity.class, new android.content.Intent(tab.getContext(), SimpleBackActivity.class)  // nothing in the app opens it
                        .putExtra(SimpleBackActivity.EXTRA_PAGE, SimpleBackPage.LIVE_LIST_FRAGMENT.getValue())).setup().get(), "预告直播", null},
                {tap(tab, tab.getContext().getString(R.string.wonderful_live_broadcast)), "往期直播", "预告直播"},
                {tap(tab, tab.getContext().getString(R.string.live_video_on_demand_area)), "往期直播", "正在直播"}};
        // Each page must list its live and leave out the other one named beside it, when one is
        // named.
        for (Object[] p : pages) {
            View root = ((Activity) p[0]).getWindow().getDecorView();
            waitFor(root, (String) p[1]);
            // The message starts with the page itself so a failure shows which page listed the
            // wrong live.
            org.junit.Assert.assertFalse(p[0] + ": " + texts(root), p[2] != null && texts(root).contains((String) p[2]));
            // (?s) lets the dot match line breaks in the joined texts, so a reminder view anywhere
            // on the page is found.
            org.junit.Assert.assertTrue(texts(root), p[1].equals("预告直播") || !texts(root).matches("(?s).*(开启提醒|关闭提醒).*"));  // cards on air or ended
        }
    }
}
