/*
 * Covers graded treatment groups from both sides. The applicant searches for a server-created
 * group and applies, which must leave a circleMessages row naming the group and the applicant. The
 * manager sees a seeded application in the message tab, agrees, then changes the new member's role
 * through the member list. rows strips whitespace so server JSON can be matched by substring.
 */
package com.zaltator.medicalcloud.treatment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.page.treatment.TreatmentSearchFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Graded treatment groups: a doctor finds a group and asks to join; its manager lets him in and sets his role. */
public class TreatmentGroupTest extends ServerTest {

    private static String rows(String json) {
        return json.replaceAll("\\s", "");
    }

    @Test
    public void searchAGroupAndAskToJoin() throws Exception {
        int boss = server.registerUser("boss", "13900000601", "pw1");
        // The group is created on the server with boss as manager before the applicant logs in.
        int group = server.addTreatmentCircle("胸痛中心", "区域协同", boss);
        MainActivity main = loginToMain("doc", "13900000602", "secret1");

        openMyTab(main).getView().findViewById(R.id.graded_treatment_group).performClick();
        settle();
        Activity joined = startNext();
        // The confirm menu item on the joined-groups page leads to the join menu.
        shadowOf(joined).clickMenuItem(R.id.confirm);
        Activity menu = startNext();
        menu.findViewById(R.id.treatment_join_precise_search_id).performClick();
        settle();
        FragmentActivity search = (FragmentActivity) startNext();
        settle();
        TreatmentSearchFragment page = (TreatmentSearchFragment) search.getSupportFragmentManager().getFragments().get(0);
        page.searchInput.setText("胸痛");
        // The search runs on the keyboard's search action, not a button.
        page.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        clickRow(waitFor(search.getWindow().getDecorView(), "胸痛中心"));

        Activity detail = startNext();
        waitFor(detail.getWindow().getDecorView(), "胸痛中心");
        detail.findViewById(R.id.btn_apply_join).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The application is stored as a circle message naming the group and, below, the sender.
        waitUntil(() -> rows(server.rows("circleMessages")).contains("\"TreatmentCircleID\":" + group));
        assertTrue(rows(server.rows("circleMessages")).contains("\"SenderID\":" + me));
    }

    @Test
    public void managerLetsTheApplicantInAndChangesHisRole() throws Exception {
        int doc = server.registerUser("doc", "13900000612", "pw2");
        // boss logs in and is made the group's manager.
        int boss = loginAs("boss", "13900000611");
        int group = server.addTreatmentCircle("胸痛中心", "区域协同", boss);
        // A pending application: MessageType 1 and AuditStatus 0, sent by doc to boss.
        server.seed("circleMessages", "CircleMessageID", "{\"TreatmentCircleID\":" + group + ",\"CircleName\":\"胸痛中心\",\"SenderID\":"
                + doc + ",\"ReceiveUserID\":" + boss + ",\"MessageType\":1,\"AuditStatus\":0,\"Nickname\":\"doc\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.tabHost.setCurrentTabByTag(MainActivity.TAB_MESSAGE);
        waitFor(main.getWindow().getDecorView(), main.getString(R.string.page_msg_treatment)).performClick();
        Activity messages = startNext();
        // The row label joins the applicant and the group name with an arrow.
        clickRow(waitFor(messages.getWindow().getDecorView(), "doc → 胸痛中心"));
        Activity review = startNext();
        review.findViewById(R.id.btn_agree).performClick();
        // Agreeing adds doc to the group as a member with UserRole 0.
        waitUntil(() -> rows(server.rows("treatmentMembers")).contains("\"UserID\":" + doc + ",\"UserRole\":0"));

        openMyTab(main).getView().findViewById(R.id.graded_treatment_group).performClick();
        settle();
        clickRow(waitFor(startNext().getWindow().getDecorView(), "胸痛中心"));
        Activity detail = startNext();
        waitFor(detail.getWindow().getDecorView(), "胸痛中心");
        detail.findViewById(R.id.treatment_group_member).performClick();
        settle();
        Activity list = startNext();
        clickRow(waitFor(list.getWindow().getDecorView(), "doc"));
        Activity manage = startNext();
        manage.findViewById(R.id.treatment_member_role).performClick();
        settle();
        AlertDialog roles = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking the fourth entry, position 3, must set UserRole to 4.
        roles.getListView().performItemClick(null, 3, 3);
        waitUntil(() -> rows(server.rows("treatmentMembers")).contains("\"UserID\":" + doc + ",\"UserRole\":4"));
    }
}
