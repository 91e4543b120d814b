package com.zaltator.medicalcloud.my;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.fragment.ExpertInfoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J62: another user's expert profile shows what the server holds, and collecting it is stored. */
public class ExpertInfoTest extends ServerTest {

    @Test
    public void expertProfileShowsAndIsCollected() throws Exception {
        int doctor = server.registerUser("doctor", "13800000501", "pw");
        int expert = server.addExpert(doctor, "协和医院", "冠心病介入");
        int me = loginAs("seeker", "13800000502");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ExpertInfoFragment.openExpertInfo(main, expert);
        Activity[] page = new Activity[1];
        waitUntil(() -> (page[0] = startNext()) != null);
        waitFor(page[0].getWindow().getDecorView(), "协和医院");
        waitFor(page[0].getWindow().getDecorView(), "冠心病介入");

        shadowOf(page[0]).clickMenuItem(ExpertInfoFragment.MENU_ITEM_ADD);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> server.rows("expertCollects").contains("\"UserID\":" + me + ",\"UltraExpertID\":" + expert));
    }
}
