/*
 * Tests expert profiles. In the first test, a doctor who follows me is opened from my fans list;
 * his expert page shows the seeded hospital and speciality, and collecting it stores a row linking
 * me to his expert id. In the second test, a listed expert's long good-at text opens in full in a
 * text dialog. My own expert profile, opened from the list's menu, then has its hospital edited
 * and saved. Activities are followed with startNext or child, and server rows are checked with
 * contains.
 */
package com.zaltator.medicalcloud.my;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.fragment.ExpertInfoFragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.activity.MyInformationEditActivity;
import com.zaltator.medicalcloud.ui.activity.TextDialogActivity;
import com.zaltator.medicalcloud.ui.activity.UserDetailActivityNew;
import com.zaltator.medicalcloud.ui.fragment.MyInformationFragment;
import com.zaltator.medicalcloud.ui.page.MyExpertFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Another user's expert profile (from his user page) shows what the server holds, and collecting it is stored. */
public class ExpertInfoTest extends ServerTest {

    @Test
    public void expertProfileShowsAndIsCollected() throws Exception {
        MainActivity main = loginToMain("seeker", "13800000502", "pw");
        int doctor = server.registerUser("doctor", "13800000501", "pw");
        int expert = server.addExpert(doctor, "协和医院", "冠心病介入");
        // This row makes the doctor a follower of me, which is why he appears in my fans list.
        server.seed("follows", "UserFollowerID", "{\"FollowerUserID\":" + doctor + ",\"FollowingUserID\":" + me + ",\"IsBlack\":false}");
        openMyTab(main).getView().findViewById(R.id.ll_fan).performClick();
        Activity fans = startNext();
        clickRow(waitFor(fans.getWindow().getDecorView(), "doctor"));
        UserDetailActivityNew userPage = (UserDetailActivityNew) startNext();
        waitUntil(() -> "doctor".equals(userPage.tv_name.getText().toString()));
        userPage.findViewById(R.id.btn_more_detail).performClick();
        // The one-element array lets the lambda store the started activity; the wait repeats until
        // startNext returns one.
        Activity[] page = new Activity[1];
        waitUntil(() -> (page[0] = startNext()) != null);
        waitFor(page[0].getWindow().getDecorView(), "协和医院");
        waitFor(page[0].getWindow().getDecorView(), "冠心病介入");

        // The add menu item asks for confirmation, and the positive button is pressed on the next
        // line.
        shadowOf(page[0]).clickMenuItem(ExpertInfoFragment.MENU_ITEM_ADD);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stored row must join my user id with the id addExpert returned, in that order.
        waitUntil(() -> server.rows("expertCollects").contains("\"UserID\":" + me + ",\"UltraExpertID\":" + expert));
    }

    @Test
    public void expertListOpensTheLongTextAndOwnProfileEditIsSaved() throws Exception {
        // The text is long so the test shows the whole of it reaches the dialog, not a cut
        // version.
        String goodAt = "擅长复杂冠脉病变的介入治疗，包括慢性完全闭塞、分叉和左主干病变。";
        server.addExpert(server.registerUser("listed", "13800000503", "pw"), "阜外医院", goodAt);
        int me = loginAs("selfexpert", "13800000504");
        // My own expert row starts with the hospital 本院 and an empty good-at, so only the hospital
        // edit is checked.
        server.addExpert(me, "本院", "");
        MyInformationFragment my = openMyTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        my.getView().findViewById(R.id.mi_ll_expert).performClick();
        Activity list = startNext();
        clickRow(waitFor(list.getWindow().getDecorView(), "阜外医院"));
        Activity info = child(list);
        info.findViewById(R.id.user_good_at).performClick();
        TextDialogActivity text = child(info);
        assertEquals(goodAt, ((TextView) text.findViewById(R.id.my_text)).getText().toString());

        // The menu item sits on the list screen, not on the opened expert page.
        shadowOf(list).clickMenuItem(MyExpertFragment.MENU_MY_EXPERT_INFO);
        Activity own = child(list);
        waitFor(own.getWindow().getDecorView(), "本院");
        own.findViewById(R.id.user_hospital).performClick();
        MyInformationEditActivity edit = child(own);
        edit.etInputValue.setText("协和医院西院");
        shadowOf(edit).clickMenuItem(R.id.menu_tick);
        // The edit screen's result is handed back to my profile page, which then saves it and
        // updates its hospital text.
        giveBack(own, edit);
        waitUntil(() -> server.rows("experts").contains("协和医院西院"));
        waitFor(own.getWindow().getDecorView(), "协和医院西院");
    }
}
