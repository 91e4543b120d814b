package com.zaltator.medicalcloud.live;


import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.cases.Login;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** J47: the live tab lists the lives; the preview list books a reminder. */
public class LiveListTest extends ServerTest {

    public static List<View> find(View root, String text) {
        List<View> out = new ArrayList<>();
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
                out.add(root);
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    out.addAll(find(((ViewGroup) root).getChildAt(i), text));
                }
            }
        }
        return out;
    }

    /** Waits until a view shows the text; lets frames pass so that lists lay out their rows. */
    public static View waitFor(View root, String text) throws Exception {
        waitUntil(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return !find(root, text).isEmpty();
        });
        return find(root, text).get(0);
    }

    static View row(View titleView) {
        View v = titleView;
        while (v.getParent() instanceof View && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)
                && !(v.getParent() instanceof android.widget.AbsListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Clicks the list row that holds the view (a ListView item click, or the RecyclerView row). */
    public static void clickRow(View inRow) {
        View row = row(inRow);
        if (row.getParent() instanceof android.widget.AbsListView) {
            android.widget.AbsListView list = (android.widget.AbsListView) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
    }

    @Test
    public void liveDetailTurnsReminderOnAndOff() throws Exception {
        int host = server.registerUser("host", "13800000103", "pw");
        int live = server.seed("lives", "LiveID", "{\"HostUserID\":" + host + ",\"LiveType\":2,\"LiveTitle\":\"高血压直播\"}");
        Login.as(server, "fan", "13800000104");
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
        Login.as(server, "viewer", "13800000102");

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
}
