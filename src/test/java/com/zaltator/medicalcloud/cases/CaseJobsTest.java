package com.zaltator.medicalcloud.cases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.TextView;
import android.content.DialogInterface;
import android.widget.ListView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.ui.activity.CaseCheckEditActivity;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.activity.PatientInfoActivity;
import com.zaltator.medicalcloud.ui.activity.SetPatientInfoActivity;
import com.zaltator.medicalcloud.ui.activity.TagActivity;
import com.zaltator.medicalcloud.bean.Case.BasicCaseInfo;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.ui.fragment.CaseAddFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.app.AlertDialog;

import com.zaltator.medicalcloud.ui.dialog.ShareDialog;

/** The cases tab and the case page (J17-J25). */
public class CaseJobsTest extends ServerTest {

    static MainActivity openMain() throws Exception {
        allowStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    static CaseAddFragment casePage(Activity activity) {
        return (CaseAddFragment) ((SimpleBackActivity) activity).getSupportFragmentManager().findFragmentByTag(SimpleBackActivity.EXTRA_FLAG_TAG);
    }

    /** A case of this user on the server. */
    int seedCase(int userId, String name) {
        return server.seed("cases", "CaseMedicalID", "{\"CreateUserID\":" + userId + ",\"Name\":\"" + name
                + "\",\"PatientID\":\"26121701\",\"ExamID\":\"001\",\"IsDeleted\":false}");
    }

    /** The case page (NEW_CASE) of this case, loaded. */
    static SimpleBackActivity openCasePage(int caseId) throws Exception {
        Bundle args = new Bundle();
        args.putInt("BUNDLE_CASE_ID", caseId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class);
        intent.putExtra(SimpleBackActivity.EXTRA_PAGE, SimpleBackPage.NEW_CASE.getValue());
        intent.putExtra(SimpleBackActivity.EXTRA_ARGS, args);
        SimpleBackActivity activity = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
        waitUntil(() -> casePage(activity).caseMedical != null);
        return activity;
    }

    @Test
    public void j17CaseListFilteredByATag() throws Exception {
        int me = loginAs("doc17", "13800000017");
        int tagId = server.seed("tags", "MedicalCaseTagID", "{\"UserID\":" + me + ",\"TagName\":\"心脏\"}");
        seedCase(me, "甲");
        int tagged = seedCase(me, "乙");
        server.seed("caseTags", "CaseTagID", "{\"CaseMedicalID\":" + tagged + ",\"MedicalCaseTagID\":" + tagId + "}");
        MainActivity main = openMain();
        ListView list = (ListView) main.findViewById(R.id.list_view);
        waitUntil(() -> list.getAdapter().getCount() == 2);

        main.findViewById(R.id.page_case_tags).performClick();
        TagActivity tags = child(main);
        ViewGroup customTags = (ViewGroup) tags.findViewById(R.id.customertagarea);
        assertEquals(1, customTags.getChildCount());
        customTags.getChildAt(0).performClick();
        shadowOf(tags).clickMenuItem(TagActivity.MENU_SAVE_ID);
        giveBack(main, tags);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("心脏", ((TextView) main.findViewById(R.id.page_case_tags)).getText().toString());
        assertEquals(tagged, ((BasicCaseInfo) list.getAdapter().getItem(0)).getCaseMedical().getCaseMedicalID());
    }

    @Test
    public void j20EditPatientName() throws Exception {
        int me = loginAs("doc20", "13800000020");
        int caseId = seedCase(me, "");
        SimpleBackActivity detail = openCasePage(caseId);
        ((ViewGroup) casePage(detail).piPatientInfo).getChildAt(1).performClick();
        PatientInfoActivity info = child(detail);
        ListView rows = (ListView) info.findViewById(R.id.listView);
        clickRow(rows, 0);
        SetPatientInfoActivity edit = child(info);
        edit.mEtInfo.setText("张三");
        shadowOf(edit).clickMenuItem(R.id.menu_tick);
        giveBack(info, edit);
        info.onBackPressed();
        waitUntil(() -> info.isFinishing());
        assertTrue(server.rows("cases"), server.rows("cases").contains("\"Name\":\"张三\""));
        giveBack(detail, info);
        String shown = ((TextView) ((ViewGroup) casePage(detail).piPatientInfo).getChildAt(1)).getText().toString();
        assertTrue(shown, shown.startsWith("张三"));
    }

    @Test
    public void j21WriteTheCheckDescription() throws Exception {
        int me = loginAs("doc21", "13800000021");
        SimpleBackActivity detail = openCasePage(seedCase(me, "周九"));
        ((ViewGroup) casePage(detail).piCaseDescription).getChildAt(1).performClick();
        CaseCheckEditActivity edit = child(detail);
        edit.etContent.setText("肝脏回声均匀");
        shadowOf(edit).clickMenuItem(R.id.menu_tick);
        waitUntil(() -> edit.isFinishing());
        assertTrue(server.rows("conclusions"), server.rows("conclusions").contains("肝脏回声均匀"));
        giveBack(detail, edit);
        assertEquals("肝脏回声均匀", ((TextView) ((ViewGroup) casePage(detail).piCaseDescription).getChildAt(1)).getText().toString());
    }

    @Test
    public void j19CreateViewShareAndDeleteACase() throws Exception {
        loginAs("doc19", "13800000019");
        MainActivity main = openMain();
        main.findViewById(R.id.page_case_add).performClick();
        Activity created = startNext();
        waitUntil(() -> server.rows("cases").contains("CaseMedicalID"));
        assertTrue(server.rows("cases"), server.rows("cases").contains("\"ExamID\":\"001\""));
        created.finish();

        main = openMain();
        ListView list = (ListView) main.findViewById(R.id.list_view);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity detail = startNext();
        settle();
        CaseAddFragment page = casePage(detail);
        assertEquals(detail.getString(R.string.actionbar_title_case_detail), ((SimpleBackActivity) detail).getTitle().toString());
        assertTrue(page.entity != null);

        shadowOf(detail).clickMenuItem(R.id.action_share);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        shadowOf(detail).clickMenuItem(R.id.action_delete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> detail.isFinishing());
        assertTrue(server.rows("cases"), server.rows("cases").contains("\"IsDeleted\":true"));
    }
}
