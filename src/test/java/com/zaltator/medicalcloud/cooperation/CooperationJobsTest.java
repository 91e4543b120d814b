package com.zaltator.medicalcloud.cooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.adapter.SimpleListAdapter;
import com.zaltator.medicalcloud.ui.activity.CooperationActivity;
import com.zaltator.medicalcloud.ui.activity.CooperationAddActivity;
import com.zaltator.medicalcloud.ui.activity.CooperationCaseDetailActivity;
import com.zaltator.medicalcloud.ui.activity.CooperationInfoActivity;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The cooperation jobs (J26-J31). */
public class CooperationJobsTest extends ServerTest {

    @Before
    public void armClicks() throws Exception {
    }

    int seedCase(int userId, String name) {
        return server.seed("cases", "CaseMedicalID", "{\"CreateUserID\":" + userId + ",\"Name\":\"" + name
                + "\",\"PatientID\":\"26121701\",\"ExamID\":\"001\",\"IsDeleted\":false}");
    }

    /** A running cooperation of `me` on one case, asking `expert`. */
    int seedCooperation(int me, int expert, int caseId, String title) {
        int id = server.seed("cooperations", "CooperationID", "{\"CustomTitle\":\"" + title + "\",\"CustomDescription\":\"请看\","
                + "\"CreateUserID\":" + me + ",\"Status\":0,\"IsDeleted\":false,\"ModifyTime\":\"2026-12-17 05:00:00\"}");
        server.seed("cooperationCases", "ID", "{\"CooperationID\":" + id + ",\"CaseMedicalID\":" + caseId + "}");
        server.seed("cooperationMembers", "CooperationUserID", "{\"CooperationID\":" + id + ",\"UserID\":" + expert
                + ",\"OperateStatus\":0,\"HadRead\":false}");
        server.seed("cooperationUsers", "ID", "{\"CooperationID\":" + id + ",\"CaseMedicalID\":" + caseId + ",\"UserID\":" + expert
                + ",\"CreateUserID\":" + me + ",\"OperateStatus\":0,\"ConclusionStatus\":0,\"HadChangeConclusion\":0}");
        return id;
    }

    /** The list of the cooperation centre's current tab. */
    static ListView centreList(Activity centre) {
        return (ListView) centre.findViewById(R.id.list_view);
    }

    @Test
    public void j27CooperationCentreListsMyCooperations() throws Exception {
        int expertUser = server.registerUser("expert27", "13900000027", "x");
        int me = loginAs("doc27", "13800000027");
        seedCooperation(me, expertUser, seedCase(me, "赵六"), "胸痛会诊");
        allowStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_MY);
        settle();
        main.findViewById(R.id.mi_ll_cooperation).performClick();
        Activity centre = startNext();
        assertTrue(String.valueOf(centre), centre instanceof CooperationActivity);
        waitUntil(() -> centreList(centre) != null && centreList(centre).getAdapter() != null
                && ((SimpleListAdapter<?>) unwrap(centreList(centre))).getDataSize() == 1);
        ListView list = centreList(centre);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertTrue(texts(row), texts(row).contains("胸痛会诊"));
    }

    @Test
    public void j29OpenOneCooperationFromTheCentre() throws Exception {
        int expertUser = server.registerUser("expert29", "13900000029", "x");
        int me = loginAs("doc29", "13800000029");
        seedCooperation(me, expertUser, seedCase(me, "钱七"), "腹痛会诊");
        allowStorage();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CooperationActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.COOPERATION.getValue());
        Activity centre = Robolectric.buildActivity(CooperationActivity.class, intent).setup().get();
        waitUntil(() -> centreList(centre) != null && centreList(centre).getAdapter() != null
                && ((SimpleListAdapter<?>) unwrap(centreList(centre))).getDataSize() == 1);
        clickRow(centreList(centre), centreList(centre).getHeaderViewsCount());
        Activity manage = child(centre);
        assertTrue(String.valueOf(manage), manage instanceof CooperationCaseDetailActivity);
        waitUntil(() -> texts(manage.getWindow().getDecorView()).contains("腹痛会诊"));
        assertTrue(texts(manage.getWindow().getDecorView()), texts(manage.getWindow().getDecorView()).contains("钱七"));
    }

    @Test
    public void j30CooperationCaseDetailsAndHistoryEditorPage() throws Exception {
        int expertUser = server.registerUser("expert30", "13900000030", "x");
        int me = loginAs("doc30", "13800000030");
        int caseId = seedCase(me, "孙八");
        int coop = seedCooperation(me, expertUser, caseId, "头痛会诊");
        allowStorage();
        Bundle args = new Bundle();
        args.putInt("cooperation_case_id_tag", caseId);
        args.putInt("cooperationid_tag", coop);
        args.putInt("cooperation_click_tag", 4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CooperationInfoActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.COOPERATION_INFO.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        Activity info = Robolectric.buildActivity(CooperationInfoActivity.class, intent).setup().get();
        waitUntil(() -> texts(info.getWindow().getDecorView()).contains("头痛会诊") && server.calls().contains("getCooperationCaseDetail"));
        info.findViewById(R.id.btn_medical_history_add).performClick();
        settle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SimpleBackPage.MEDICAL_HISTORY_EDIT, SimpleBackPage.getPageByValue(next.getIntExtra("BUNDLE_KEY_PAGE", -1)));
    }

    static Object unwrap(ListView list) {
        Object a = list.getAdapter();
        return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Test
    public void j26AskAnExpertForHelpOnACase() throws Exception {
        int expertUser = server.registerUser("expert26", "13900000026", "x");
        server.addExpert(expertUser, "协和医院", "超声");
        int me = loginAs("doc26", "13800000026");
        int caseId = seedCase(me, "王五");
        allowStorage();
        CooperationAddActivity add = Robolectric.buildActivity(CooperationAddActivity.class).setup().get();

        add.findViewById(R.id.add_case).performClick();
        SimpleBackActivity picker = child(add);
        ListView cases = (ListView) picker.findViewById(R.id.list_view);
        waitUntil(() -> cases.getAdapter().getCount() == 1);
        clickRow(cases, 0);
        picker.findViewById(R.id.page_case_confirm).performClick();
        giveBack(add, picker);
        assertEquals(1, add.mLVCaseList.getAdapter().getCount());

        add.findViewById(R.id.select_assistor_content).performClick();
        SimpleBackActivity experts = child(add);
        ListView expertList = (ListView) experts.findViewById(R.id.list_view);
        waitUntil(() -> expertList.getAdapter() != null && expertList.getAdapter().getCount() > 0);
        clickRow(expertList, expertList.getHeaderViewsCount());
        shadowOf(experts).clickMenuItem(R.id.confirm);
        giveBack(add, experts);

        add.mETCaseTopic.setText("请会诊");
        add.mETCaseDescription.setText("心脏杂音");
        shadowOf(add).clickMenuItem(R.id.menu_tick);
        waitUntil(() -> add.isFinishing());
        assertEquals(add.getString(R.string.cooperation_send_success), ShadowToast.getTextOfLatestToast());
        String stored = server.rows("cooperations");
        assertTrue(stored, stored.contains("请会诊") && stored.contains("心脏杂音"));
        assertTrue(server.rows("cooperationUsers"), server.rows("cooperationUsers").contains("\"UserID\":" + expertUser));
        assertTrue(server.rows("cooperationUsers"), server.rows("cooperationUsers").contains("\"CaseMedicalID\":" + caseId));
    }
}
