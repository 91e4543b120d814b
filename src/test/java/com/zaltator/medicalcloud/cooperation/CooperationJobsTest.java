/*
 * Robolectric tests that drive the app's cooperation screens against the test server that
 * ServerTest provides. Each test seeds server rows, logs in, opens activities by clicking, and
 * polls until asynchronous loads finish. It then checks both the text on screen and the rows the
 * server stored. seedCase and seedCooperation build the fixtures. centreList, centreRows and
 * unwrap read the centre's current list, while openCentre, openCaseOfCooperation,
 * sendNewCooperation, chooseFirstExpert and screen drive the navigation. Seeding and login come
 * before the centre is opened, because its lists load when it starts.
 */
package com.zaltator.medicalcloud.cooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.adapter.SimpleListAdapter;
import com.zaltator.medicalcloud.ui.activity.CooperationActivity;
import com.zaltator.medicalcloud.ui.activity.CooperationAddActivity;
import com.zaltator.medicalcloud.ui.activity.CooperationCaseDetailActivity;
import com.zaltator.medicalcloud.ui.activity.CooperationInfoActivity;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.net.HttpManager;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The cooperation jobs. */
public class CooperationJobsTest extends ServerTest {

    @Before
    public void armClicks() throws Exception {
    }

    /**
     * Inserts a case that is not deleted, created by userId, with fixed patient and exam ids. It
     * returns the CaseMedicalID key the seed call yields so that cooperations can link to it. The
     * name is pasted into the JSON unescaped, so it must not contain a double quote or a
     * backslash.
     */
    int seedCase(int userId, String name) {
        return server.seed("cases", "CaseMedicalID", "{\"CreateUserID\":" + userId + ",\"Name\":\"" + name
                + "\",\"PatientID\":\"26121701\",\"ExamID\":\"001\",\"IsDeleted\":false}");
    }

    /** A running cooperation of `me` on one case, asking `expert`. */
    int seedCooperation(int me, int expert, int caseId, String title) {
        // Status 0 with IsDeleted false makes the cooperation a running one. Its returned id is
        // the key that the three linking rows below refer to.
        int id = server.seed("cooperations", "CooperationID", "{\"CustomTitle\":\"" + title + "\",\"CustomDescription\":\"请看\","
                + "\"CreateUserID\":" + me + ",\"Status\":0,\"IsDeleted\":false,\"ModifyTime\":\"2026-12-17 05:00:00\"}");
        // Links the case to the cooperation. Without this row the cooperation has no case for the
        // management page to list.
        server.seed("cooperationCases", "ID", "{\"CooperationID\":" + id + ",\"CaseMedicalID\":" + caseId + "}");
        // Invites the expert as a member with OperateStatus 0 and HadRead false. In
        // dispatchCentreScreensByHandling, a member with OperateStatus 0 falls under the
        // not-handled screen and one with 1 falls under the handling screen.
        server.seed("cooperationMembers", "CooperationUserID", "{\"CooperationID\":" + id + ",\"UserID\":" + expert
                + ",\"OperateStatus\":0,\"HadRead\":false}");
        // One row per case and expert, with ConclusionStatus 0.
        // expertConcludesCommentsAndSeesTheSender expects it to become 1 once the expert submits a
        // conclusion.
        server.seed("cooperationUsers", "ID", "{\"CooperationID\":" + id + ",\"CaseMedicalID\":" + caseId + ",\"UserID\":" + expert
                + ",\"CreateUserID\":" + me + ",\"OperateStatus\":0,\"ConclusionStatus\":0,\"HadChangeConclusion\":0}");
        return id;
    }

    /** The list of the cooperation centre's current tab. */
    static ListView centreList(Activity centre) {
        // The list is looked up on every call rather than kept, so a caller polling in waitUntil
        // sees whatever list_view the centre holds at that moment, or null before one exists.
        return (ListView) centre.findViewById(R.id.list_view);
    }

    /** The rows the centre's current tab shows. */
    static String centreRows(Activity centre) {
        ListView list = centreList(centre);
        StringBuilder out = new StringBuilder();
        // The adapter's count includes header and footer rows, so the loop runs only over the rows
        // between them. For example, with 1 header, 2 data rows and 1 footer the count is 4, and i
        // takes the values 1 and 2.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            // Passing a null convertView makes the adapter build a fresh row. Each row's texts are
            // appended with no separator of their own.
            out.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    /** The centre's "+" icon: the new cooperation form sent with the user's first case and the first listed expert. */
    static CooperationAddActivity sendNewCooperation(Activity centre, String topic) throws Exception {
        ((SimpleBackActivity) centre).getTitlebarLayout().getThirdIcon().performClick();
        // The third title-bar icon starts the new cooperation form as a child of the centre. The
        // picker then takes the row at index 0 with no header offset, which assumes the case list
        // has no header rows.
        CooperationAddActivity add = child(centre);
        add.findViewById(R.id.add_case).performClick();
        SimpleBackActivity picker = child(add);
        ListView cases = (ListView) picker.findViewById(R.id.list_view);
        // The case list loads asynchronously, so the test waits for at least one row before
        // touching one.
        waitUntil(() -> cases.getAdapter().getCount() > 0);
        touchRow(cases, 0, false);
        picker.findViewById(R.id.page_case_confirm).performClick();
        // Returns to the form with the picker's choice before the expert is chosen, so the form
        // holds both a case and an expert when it is sent.
        giveBack(add, picker);
        chooseFirstExpert(add);
        add.mETCaseTopic.setText(topic);
        add.mETCaseDescription.setText("请看");
        // The tick sends the form, and the method returns without waiting. Callers then wait on
        // isFinishing or on the server's recorded calls.
        shadowOf(add).clickMenuItem(R.id.menu_tick);
        return add;
    }

    /** The form's expert chooser: the first listed expert, confirmed. */
    static void chooseFirstExpert(CooperationAddActivity add) throws Exception {
        add.findViewById(R.id.select_assistor_content).performClick();
        SimpleBackActivity experts = child(add);
        ListView expertList = (ListView) experts.findViewById(R.id.list_view);
        // The expert list may have no adapter yet while it loads, so the null check guards the
        // count.
        waitUntil(() -> expertList.getAdapter() != null && expertList.getAdapter().getCount() > 0);
        // Touching the row at the header count picks the first data row rather than a header.
        touchRow(expertList, expertList.getHeaderViewsCount(), false);
        // Confirming through the menu and then giving back the result leaves the chosen expert on
        // the form.
        shadowOf(experts).clickMenuItem(R.id.confirm);
        giveBack(add, experts);
    }

    /** The cooperation centre, opened from the my tab's row. */
    static Activity openCentre() throws Exception {
        // Storage access is granted before MainActivity is built.
        allowStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The centre is reached through the my tab's cooperation row, and child returns the
        // activity that click started.
        openMyTab(main).getView().findViewById(R.id.mi_ll_cooperation).performClick();
        return child(main);
    }

    /** The creator's case page of a cooperation: the centre's row of the cooperation, then the row of the case. */
    public static CooperationInfoActivity openCaseOfCooperation(String title, String patient) throws Exception {
        Activity centre = openCentre();
        // Clicks the centre's row that shows the given title, which opens that cooperation's
        // management page.
        clickRow(waitFor(centre.getWindow().getDecorView(), title));
        Activity manage = child(centre);
        // In texts' output each view's text sits between '|' marks, so "|patient|" matches a whole
        // text and not part of a longer one.
        waitUntil(() -> texts(manage.getWindow().getDecorView()).contains("|" + patient + "|"));
        clickRow(waitFor(manage.getWindow().getDecorView(), patient));
        return child(manage);
    }

    static void screen(Activity centre, int itemId) throws Exception {
        // Opens the screening menu from the condition label. Robolectric keeps the most recently
        // shown PopupMenu, which the next line picks up.
        centre.findViewById(R.id.screen_layout).findViewById(R.id.tv_screening_condition).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The chosen item is delivered straight to the menu's listener instead of through a click.
        // itemId must belong to this menu, since findItem returns null for any other id.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    @Test
    public void cooperationCentreListsScreensDeletesAndCreates() throws Exception {
        int expertUser = server.registerUser("expert27", "13900000027", "x");
        server.addExpert(expertUser, "协和医院", "心内");
        int me = loginAs("doc27", "13800000027");
        // The only reply on this cooperation is deleted, so the cooperation should appear under
        // has_read and not under not_read.
        int read = seedCooperation(me, expertUser, seedCase(me, "赵六"), "胸痛会诊");
        // a reply that the expert deleted before it was read counts as unread nowhere
        server.seed("cooperationMessages", "CooperationMessageID", "{\"CooperationID\":" + read + ",\"Content\":\"已删除\",\"CreateUserID\":"
                + expertUser + ",\"ReplyUserID\":" + me + ",\"MessageType\":0,\"IsDeleted\":true,\"IsUnRead\":true}");
        // This cooperation has a live unread reply, so not_read should list only it.
        int replied = seedCooperation(me, expertUser, seedCase(me, "赵七"), "胸闷会诊");
        server.seed("cooperationMessages", "CooperationMessageID", "{\"CooperationID\":" + replied + ",\"Content\":\"请补充心电图\",\"CreateUserID\":"
                + expertUser + ",\"ReplyUserID\":" + me + ",\"MessageType\":0,\"IsDeleted\":false,\"IsUnRead\":true}");
        allowStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches the tab by tag instead of using openCentre, so the next started Intent can be
        // captured and the centre built with a controller. The controller is needed for the pause
        // and resume at the end of the test.
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_MY);
        settle();
        main.findViewById(R.id.mi_ll_cooperation).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CooperationActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<CooperationActivity> controller = Robolectric.buildActivity(CooperationActivity.class, opened).setup();
        Activity centre = controller.get();
        // getDataSize on the unwrapped adapter counts only seeded rows. getCount would also
        // include the list's header and footer rows.
        waitUntil(() -> centreList(centre) != null && centreList(centre).getAdapter() != null
                && ((SimpleListAdapter<?>) unwrap(centreList(centre))).getDataSize() == 2);
        assertTrue(centreRows(centre), centreRows(centre).contains("胸痛会诊") && centreRows(centre).contains("胸闷会诊"));

        // Each screen reloads the list. The waits check both the row count and which title
        // remains, so a stale list cannot pass.
        screen(centre, R.id.not_read);
        waitUntil(() -> ((SimpleListAdapter<?>) unwrap(centreList(centre))).getDataSize() == 1 && centreRows(centre).contains("胸闷会诊"));
        screen(centre, R.id.has_read);
        waitUntil(() -> ((SimpleListAdapter<?>) unwrap(centreList(centre))).getDataSize() == 1 && centreRows(centre).contains("胸痛会诊"));
        screen(centre, R.id.all);
        waitUntil(() -> ((SimpleListAdapter<?>) unwrap(centreList(centre))).getDataSize() == 2);

        // multi-select: a long tap starts it, a tap on the row chooses 胸闷会诊, 删除 deletes it
        ListView list = centreList(centre);
        // A long touch on the row starts multi-select. The position is looked up again for the
        // second touch rather than reused, so the tap lands on the same cooperation.
        int position = list.getPositionForView(row(waitFor(list, "胸闷会诊")));
        touchRow(list, position, true);
        touchRow(list, list.getPositionForView(row(waitFor(list, "胸闷会诊"))), false);
        // The delete button lives in the bottom bar that multi-select uses.
        centre.findViewById(R.id.bottom_tab_layout).findViewById(R.id.ll_delete).performClick();
        waitUntil(() -> ((SimpleListAdapter<?>) unwrap(centreList(centre))).getDataSize() == 1 && centreRows(centre).contains("胸痛会诊"));
        // Deleting marks the server row with IsDeleted true instead of removing it, so the row can
        // still be read back here.
        assertTrue(server.row("cooperations", "CooperationID", replied), server.row("cooperations", "CooperationID", replied).contains("\"IsDeleted\":true"));

        // the "+" icon: the new cooperation is listed when the centre shows again
        CooperationAddActivity add = sendNewCooperation(centre, "心悸会诊");
        waitUntil(add::isFinishing);
        // Pausing and resuming the centre makes it show the list again, which should now include
        // the new cooperation.
        controller.pause().resume();
        waitUntil(() -> centreRows(centre).contains("心悸会诊"));
    }

    @Test
    public void searchFromEachTab() throws Exception {
        int doctorA = server.registerUser("doc28a", "13800000028", "x");
        int doctorB = server.registerUser("doc28b", "13800000128", "x");
        // The logged-in user is the expert. Two cooperations are sent to this user, and one is
        // sent by this user to a doctor.
        int me = loginAs("expert28", "13900000028");
        seedCooperation(doctorA, me, seedCase(doctorA, "周九"), "肝区会诊");
        seedCooperation(doctorB, me, seedCase(doctorB, "吴十"), "肺部会诊");
        seedCooperation(me, doctorA, seedCase(me, "郑十一"), "肺部复查");
        Activity centre = openCentre();
        // my consultations: the search there looks in the case dynamics, and finds nothing
        centre.findViewById(R.id.icon_first).performClick();
        SimpleBackActivity mine = child(centre);
        ((TextView) mine.findViewById(R.id.et_search)).setText("肺部");
        mine.findViewById(R.id.iv_search).performClick();
        settle();
        assertTrue(texts(mine.getWindow().getDecorView()), find(mine.getWindow().getDecorView(), "肺部复查").isEmpty());

        // the dispatch centre lists the cooperations sent to me, and its search finds among them
        centre.findViewById(R.id.page_cooperation_tab_task).performClick();
        waitUntil(() -> ((SimpleListAdapter<?>) unwrap(centreList(centre))).getDataSize() == 2);
        assertTrue(centreRows(centre), centreRows(centre).contains("肝区会诊") && centreRows(centre).contains("肺部会诊"));
        centre.findViewById(R.id.icon_first).performClick();
        SimpleBackActivity search = child(centre);
        ((TextView) search.findViewById(R.id.et_search)).setText("心脏");
        search.findViewById(R.id.iv_search).performClick();
        // A term that matches nothing shows the no-data message.
        waitFor(search.getWindow().getDecorView(), search.getString(R.string.error_view_no_data));
        ((TextView) search.findViewById(R.id.et_search)).setText("肺部");
        search.findViewById(R.id.iv_search).performClick();
        View row = waitFor(search.getWindow().getDecorView(), "肺部会诊");
        settle();
        // After settling, only the matching cooperation is listed. The other one sent to the
        // expert and the one the expert sent are both absent.
        assertTrue(find(search.getWindow().getDecorView(), "肝区会诊").isEmpty() && find(search.getWindow().getDecorView(), "肺部复查").isEmpty());
        // a finger on the row under the hit (已经全部加载完毕) opens nothing
        ListView hits = (ListView) search.findViewById(R.id.list_view);
        // The last position, counted with headers and footers, is the row under the hit. Touching
        // it starts no activity, as the null peek confirms.
        touchRow(hits, hits.getCount() - 1, false);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        clickRow(row);
        Activity manage = child(search);
        // A hit opens the cooperation's case detail page, which then shows the case's patient.
        assertTrue(String.valueOf(manage), manage instanceof CooperationCaseDetailActivity);
        waitUntil(() -> texts(manage.getWindow().getDecorView()).contains("|吴十|"));
    }

    /** The dispatch centre's screening menu: 处理中 lists the cooperations taken on, 未处理 the ones not yet handled. */
    @Test
    public void dispatchCentreScreensByHandling() throws Exception {
        int doctor = server.registerUser("doc35", "13800000035", "x");
        int me = loginAs("expert35", "13900000035");
        seedCooperation(doctor, me, seedCase(doctor, "钱一"), "胃镜会诊");
        // Built by hand with no case rows. Only its member row matters here: OperateStatus 1 and
        // HadRead true mark it as taken on.
        int taken = server.seed("cooperations", "CooperationID", "{\"CustomTitle\":\"肠镜会诊\",\"CreateUserID\":" + doctor
                + ",\"Status\":0,\"IsDeleted\":false}");
        server.seed("cooperationMembers", "CooperationUserID", "{\"CooperationID\":" + taken + ",\"UserID\":" + me
                + ",\"OperateStatus\":1,\"HadRead\":true}");
        Activity centre = openCentre();
        // The screening runs on the dispatch (task) tab, which holds both cooperations sent to the
        // expert.
        centre.findViewById(R.id.page_cooperation_tab_task).performClick();
        waitUntil(() -> ((SimpleListAdapter<?>) unwrap(centreList(centre))).getDataSize() == 2);
        screen(centre, R.id.dealing);
        waitUntil(() -> ((SimpleListAdapter<?>) unwrap(centreList(centre))).getDataSize() == 1 && centreRows(centre).contains("肠镜会诊"));
        screen(centre, R.id.unDeal);
        waitUntil(() -> ((SimpleListAdapter<?>) unwrap(centreList(centre))).getDataSize() == 1 && centreRows(centre).contains("胃镜会诊"));
    }

    @Test
    public void refusedCooperationKeepsTheForm() throws Exception {
        int me = loginAs("doc26b", "13800000126");
        // the only expert listed is the user himself, whom the server refuses
        server.addExpert(me, "本院", "超声");
        seedCase(me, "王六");
        Activity centre = openCentre();
        CooperationAddActivity add = sendNewCooperation(centre, "请会诊");
        // Waits until the create request reached the server, so the checks below run after its
        // refusal and not before the send.
        waitUntil(() -> server.calls().contains("createCooperation"));
        settle();
        // A refused send keeps the form open with its topic, shows no success toast and stores no
        // cooperation row.
        assertTrue(!add.isFinishing());
        assertTrue(!add.getString(R.string.cooperation_send_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请会诊", add.mETCaseTopic.getText().toString());
        assertTrue(server.rows("cooperations"), !server.rows("cooperations").contains("请会诊"));
    }

    @Test
    public void expertAcceptsThenChatsWithTheSender() throws Exception {
        int sender = server.registerUser("doc31", "13800000031", "x");
        int me = loginAs("expert31", "13900000031");
        // The sender's unread message is what the chat should show once it opens.
        int coop = seedCooperation(sender, me, seedCase(sender, "郑一"), "心悸会诊");
        server.seed("cooperationMessages", "CooperationMessageID", "{\"CooperationID\":" + coop + ",\"Content\":\"请帮忙看看\",\"CreateUserID\":"
                + sender + ",\"ReplyUserID\":" + me + ",\"MessageType\":0,\"IsDeleted\":false,\"IsUnRead\":true}");
        Activity centre = openCentre();
        centre.findViewById(R.id.page_cooperation_tab_task).performClick();
        settle();
        clickRow(waitFor(centre.getWindow().getDecorView(), "心悸会诊"));
        Activity manage = child(centre);
        waitUntil(() -> texts(manage.getWindow().getDecorView()).contains("|接受协作|"));
        // On the expert's view btn_first accepts the cooperation. The accept label disappears and
        // the member row's OperateStatus becomes 1.
        manage.findViewById(R.id.btn_first).performClick();
        waitUntil(() -> !texts(manage.getWindow().getDecorView()).contains("|接受协作|"));
        assertTrue(server.rows("cooperationMembers"), server.rows("cooperationMembers").contains("\"OperateStatus\":1"));
        // The reply button opens the chat as a child of the management page.
        manage.findViewById(R.id.reply).performClick();
        SimpleBackActivity chat = child(manage);
        View root = chat.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("|请帮忙看看|"));
        TextView input = (TextView) chat.findViewById(R.id.et_input_message);
        input.setText("已看，考虑房颤");
        chat.findViewById(R.id.confirm_btn).performClick();
        // A sent message clears the input and appears in the list. It is also stored on the
        // server.
        waitUntil(() -> input.length() == 0 && texts(root).contains("|已看，考虑房颤|"));
        assertTrue(server.rows("cooperationMessages"), server.rows("cooperationMessages").contains("已看，考虑房颤"));
        ListView list = (ListView) chat.findViewById(R.id.list_view);
        // A long touch on the list's last position opens no popup window.
        touchRow(list, list.getCount() - 1, true);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        View mine = row(find(root, "已看，考虑房颤").get(0));
        int position = list.getPositionForView(mine);
        // The long-click listener is called directly with the row that shows the expert's own
        // message. The popup this opens offers deletion, and clicking its content deletes the
        // message.
        list.getOnItemLongClickListener().onItemLongClick(list, mine, position, list.getItemIdAtPosition(position));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        waitUntil(() -> !texts(root).contains("已看，考虑房颤"));
        // Deleting a message sets IsDeleted true on its row instead of removing it.
        assertTrue(server.rows("cooperationMessages"), server.rows("cooperationMessages").contains("\"IsDeleted\":true"));
    }

    @Test
    public void openOneCooperationFromTheCentre() throws Exception {
        int expertUser = server.registerUser("expert29", "13900000029", "x");
        int me = loginAs("doc29", "13800000029");
        int coop = seedCooperation(me, expertUser, seedCase(me, "钱七"), "腹痛会诊");
        server.seed("cooperationMessages", "CooperationMessageID", "{\"CooperationID\":" + coop + ",\"Content\":\"请补充病史\",\"CreateUserID\":"
                + expertUser + ",\"ReplyUserID\":" + me + ",\"MessageType\":0,\"IsDeleted\":false,\"IsUnRead\":true}");
        Activity centre = openCentre();
        waitUntil(() -> centreList(centre) != null && centreList(centre).getAdapter() != null
                && ((SimpleListAdapter<?>) unwrap(centreList(centre))).getDataSize() == 1);
        // Clicks the first data row, past any headers, of the creator's only cooperation.
        clickRow(centreList(centre), centreList(centre).getHeaderViewsCount());
        Activity manage = child(centre);
        assertTrue(String.valueOf(manage), manage instanceof CooperationCaseDetailActivity);
        waitUntil(() -> texts(manage.getWindow().getDecorView()).contains("腹痛会诊"));
        String shown = texts(manage.getWindow().getDecorView());
        // The page shows the patient and the expert's reply, prefixed by the expert's name and a
        // full-width colon.
        assertTrue(shown, shown.contains("钱七") && shown.contains("expert29：|请补充病史|"));
        // On the creator's view btn_first closes the page and sets the cooperation's Status to 1.
        manage.findViewById(R.id.btn_first).performClick();
        waitUntil(() -> manage.isFinishing());
        assertTrue(server.rows("cooperations"), server.rows("cooperations").contains("\"Status\":1"));
    }

    @Test
    public void cooperationCaseDetailsAndHistoryEditorPage() throws Exception {
        int expertUser = server.registerUser("expert30", "13900000030", "x");
        int me = loginAs("doc30", "13800000030");
        int caseId = seedCase(me, "孙八");
        int coop = seedCooperation(me, expertUser, caseId, "头痛会诊");
        // A conclusion by the expert on the case, which the creator's case page should show.
        server.seed("conclusions", "CheckConclusionID", "{\"CaseMedicalID\":" + caseId + ",\"UserID\":" + expertUser
                + ",\"Conclusion\":\"偏头痛\",\"Description\":\"\"}");
        Activity info = openCaseOfCooperation("头痛会诊", "孙八");
        // Waits for both the title and the detail request, so the checks below see the loaded case
        // detail.
        waitUntil(() -> texts(info.getWindow().getDecorView()).contains("头痛会诊") && server.calls().contains("getCooperationCaseDetail"));
        // the creator sees the patient's full info and the expert's conclusion
        waitUntil(() -> texts(info.getWindow().getDecorView()).contains("|孙八  \n") && texts(info.getWindow().getDecorView()).contains("|偏头痛|"));
        // The add-history button starts a SimpleBackActivity whose page extra is checked below. A
        // missing extra would read as -1 and fail the match.
        info.findViewById(R.id.btn_medical_history_add).performClick();
        settle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SimpleBackPage.MEDICAL_HISTORY_EDIT, SimpleBackPage.getPageByValue(next.getIntExtra("BUNDLE_KEY_PAGE", -1)));
    }

    @Test
    public void expertConcludesCommentsAndSeesTheSender() throws Exception {
        int sender = server.registerUser("doc30b", "13800000130", "x");
        int me = loginAs("expert30b", "13900000130");
        // The case belongs to the sender. The seeded comment is addressed from the sender to the
        // expert.
        int caseId = seedCase(sender, "冯二");
        int coop = seedCooperation(sender, me, caseId, "眩晕会诊");
        server.seed("caseComments", "CooperationCaseCommentID", "{\"CooperationID\":" + coop + ",\"CaseMedicalID\":" + caseId
                + ",\"SubmitUserID\":" + sender + ",\"Comment\":\"注意颈椎\",\"ReplyUserID\":" + me + ",\"IsDeleted\":false}");
        // the expert accepted the cooperation
        Activity centre = openCentre();
        centre.findViewById(R.id.page_cooperation_tab_task).performClick();
        settle();
        clickRow(waitFor(centre.getWindow().getDecorView(), "眩晕会诊"));
        Activity manage = child(centre);
        waitUntil(() -> texts(manage.getWindow().getDecorView()).contains("|接受协作|"));
        manage.findViewById(R.id.btn_first).performClick();
        waitUntil(() -> !texts(manage.getWindow().getDecorView()).contains("|接受协作|"));
        assertTrue(server.rows("cooperationMembers"), server.rows("cooperationMembers").contains("\"OperateStatus\":1"));
        // After accepting, the expert opens the case by its patient row. The page shows the
        // sender's name and an editable conclusion box.
        clickRow(waitFor(manage.getWindow().getDecorView(), "冯二"));
        Activity info = child(manage);
        View root = info.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("|doc30b|") && info.findViewById(R.id.et_conclusion_input) != null);

        TextView conclusion = (TextView) info.findViewById(R.id.et_conclusion_input);
        conclusion.setText("良性位置性眩晕");
        info.findViewById(R.id.edit_submit).performClick();
        // A submitted conclusion clears the box and is listed. It is stored, and the expert's
        // cooperationUsers row gets ConclusionStatus 1.
        waitUntil(() -> conclusion.length() == 0 && texts(root).contains("|良性位置性眩晕|"));
        assertTrue(server.rows("conclusions"), server.rows("conclusions").contains("良性位置性眩晕"));
        assertTrue(server.rows("cooperationUsers"), server.rows("cooperationUsers").contains("\"ConclusionStatus\":1"));

        // Switching to the comments tab loads the seeded comment.
        info.findViewById(R.id.tv_user_comment).performClick();
        // the page loads its comments twice (its first load, then its refresh on resume): send after both
        waitUntil(() -> texts(root).contains("|注意颈椎|") && HttpManager.getInstance().client().dispatcher().runningCallsCount() == 0);
        settle();
        TextView input = (TextView) info.findViewById(R.id.et_input_message);
        input.setText("已复查颈椎片");
        info.findViewById(R.id.confirm_btn).performClick();
        waitUntil(() -> input.length() == 0 && texts(root).contains("|已复查颈椎片|"));
        // A comment the expert sends is stored with the sender as its ReplyUserID.
        assertTrue(server.rows("caseComments"), server.rows("caseComments").contains("\"Comment\":\"已复查颈椎片\",\"ReplyUserID\":" + sender));

        // The related-experts tab shows the sender under its heading.
        info.findViewById(R.id.tv_relative_experts).performClick();
        settle();
        assertTrue(texts(root), texts(root).contains("|相关专家|doc30b|"));
    }

    /**
     * A ListView with headers or footers wraps its adapter in a HeaderViewListAdapter. This
     * returns the inner adapter so it can be cast to SimpleListAdapter, and any other adapter as
     * it is.
     */
    static Object unwrap(ListView list) {
        Object a = list.getAdapter();
        return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Test
    public void askAnExpertForHelpOnACase() throws Exception {
        int expertUser = server.registerUser("expert26", "13900000026", "x");
        server.addExpert(expertUser, "协和医院", "超声");
        int me = loginAs("doc26", "13800000026");
        int caseId = seedCase(me, "王五");
        int other = seedCase(me, "李四");
        allowStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the first case from the main screen. The assist action on its detail page starts
        // the form with that case already listed.
        clickRow(waitFor(main.getWindow().getDecorView(), "王五"));
        Activity detail = startNext();
        settle();
        shadowOf(detail).clickMenuItem(R.id.action_assist);
        CooperationAddActivity add = (CooperationAddActivity) startNext();
        assertEquals(1, add.mLVCaseList.getAdapter().getCount());

        add.findViewById(R.id.add_case).performClick();
        SimpleBackActivity picker = child(add);
        ListView cases = (ListView) picker.findViewById(R.id.list_view);
        // The picker lists both of the user's cases, including the one already on the form.
        waitUntil(() -> cases.getAdapter().getCount() == 2);
        touchRow(cases, cases.getPositionForView(row(waitFor(picker.getWindow().getDecorView(), "李四"))), false);
        picker.findViewById(R.id.page_case_confirm).performClick();
        giveBack(add, picker);
        // The picked second case is added, not swapped in, so the form lists two cases.
        assertEquals(2, add.mLVCaseList.getAdapter().getCount());

        chooseFirstExpert(add);
        // Tapping the chosen expert removes it and puts the hint back in the container. The expert
        // is then chosen again before sending.
        add.mFLSelectAssistorContent.getChildAt(0).performClick();
        assertEquals(add.mFLSelectAssistorContent, add.mTVSelectAssistorHint.getParent());
        chooseFirstExpert(add);

        add.mETCaseTopic.setText("请会诊");
        add.mETCaseDescription.setText("心脏杂音");
        // A successful send closes the form and shows the success toast. It stores the topic and
        // description, plus one cooperationUsers row that names the expert and both cases.
        shadowOf(add).clickMenuItem(R.id.menu_tick);
        waitUntil(() -> add.isFinishing());
        assertEquals(add.getString(R.string.cooperation_send_success), ShadowToast.getTextOfLatestToast());
        String stored = server.rows("cooperations");
        assertTrue(stored, stored.contains("请会诊") && stored.contains("心脏杂音"));
        assertTrue(server.rows("cooperationUsers"), server.rows("cooperationUsers").contains("\"UserID\":" + expertUser));
        assertTrue(server.rows("cooperationUsers"), server.rows("cooperationUsers").contains("\"CaseMedicalID\":" + caseId));
        assertTrue(server.rows("cooperationUsers"), server.rows("cooperationUsers").contains("\"CaseMedicalID\":" + other));
    }
}
