/*
 * Runs the case screens end to end against the test server under Robolectric. Rows are seeded into
 * server tables, the user clicks from MainActivity's cases tab into the case page, the tag pages,
 * the photo editor, the history and description editors and search, and each test checks both the
 * rows the server stores and what the screens show. The page a click opens is fetched with child,
 * a closed page's result is passed back with giveBack, and waitUntil polls for replies that arrive
 * off the test thread. The static helpers openMain, openCasePage and openTags give the shared
 * entry paths that tests start from after logging in.
 */
package com.zaltator.medicalcloud.cases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.GridView;
import android.view.MotionEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.View;
import android.widget.CheckBox;
import java.util.ArrayList;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.ui.activity.CaseCheckEditActivity;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.activity.PatientInfoActivity;
import com.zaltator.medicalcloud.ui.activity.SetPatientInfoActivity;
import com.zaltator.medicalcloud.ui.activity.TagActivity;
import com.zaltator.medicalcloud.ui.activity.CaseSearchActivity;
import com.zaltator.medicalcloud.widget.CaseSearchOptionItemView;
import com.zaltator.medicalcloud.bean.CaseSearchOption.PatientGender;
import com.zaltator.medicalcloud.ui.activity.RelativeTagAndCase;
import com.zaltator.medicalcloud.ui.activity.PhotoDetailActivity;
import com.zaltator.medicalcloud.ui.activity.PhotoEditActivity;
import com.zaltator.medicalcloud.ui.activity.TagCreateActivity;
import com.zaltator.medicalcloud.ui.activity.TagManagerActivity;
import com.zaltator.medicalcloud.ui.activity.TagUpdateActivity;
import com.zaltator.medicalcloud.bean.Case.MedicalCaseTag;
import com.zaltator.medicalcloud.bean.Case.BasicCaseInfo;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.ui.fragment.CaseAddFragment;
import com.zaltator.medicalcloud.dictionary.ReportDictionaryStore;
import com.zaltator.medicalcloud.ui.fragment.cooperation.MedicalHistoryEditFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import androidx.appcompat.app.AlertDialog;

import com.zaltator.medicalcloud.ui.dialog.ShareDialog;

/** The cases tab and the case page. */
public class CaseJobsTest extends ServerTest {

    /**
     * Storage is allowed before MainActivity is created and set up, and settle runs before the
     * activity is returned, so callers start from a settled main screen.
     */
    static MainActivity openMain() throws Exception {
        allowStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    static CaseAddFragment casePage(Activity activity) {
        // The case page is the fragment SimpleBackActivity holds under its fixed EXTRA_FLAG_TAG;
        // the casts fail for any other activity or fragment.
        return (CaseAddFragment) ((SimpleBackActivity) activity).getSupportFragmentManager().findFragmentByTag(SimpleBackActivity.EXTRA_FLAG_TAG);
    }

    /** A case of this user on the server. */
    int seedCase(int userId, String name) {
        // Each seeded case gets the same patient and exam ids and IsDeleted false; the returned
        // number is used as the new CaseMedicalID.
        return server.seed("cases", "CaseMedicalID", "{\"CreateUserID\":" + userId + ",\"Name\":\"" + name
                + "\",\"PatientID\":\"26121701\",\"ExamID\":\"001\",\"IsDeleted\":false}");
    }

    /** The case page of this case (the only one listed), opened from its row in the cases tab, loaded. */
    static SimpleBackActivity openCasePage(int caseId) throws Exception {
        MainActivity main = openMain();
        ListView list = (ListView) main.findViewById(R.id.list_view);
        // The user is expected to have exactly one case, and the first row must be the one asked
        // for before it is clicked.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(caseId, ((BasicCaseInfo) list.getAdapter().getItem(0)).getCaseMedical().getCaseMedicalID());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        SimpleBackActivity activity = child(main);
        // The page counts as loaded once its fragment has a caseMedical.
        waitUntil(() -> casePage(activity).caseMedical != null);
        return activity;
    }

    /** The tags page, opened from the cases tab's tag button, loaded. */
    static TagActivity openTags() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.page_case_tags).performClick();
        TagActivity tags = child(main);
        // The wait ends once serverTags is set, which the tests take to mean the tag list has
        // arrived.
        waitUntil(() -> tags.serverTags != null);
        return tags;
    }

    @Test
    public void caseListFilteredByATag() throws Exception {
        int me = loginAs("doc17", "13800000017");
        // One tag of this user, two cases, and a caseTags row that links only the second case to
        // the tag.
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
        // Only the user's one seeded tag appears in the custom tag area.
        assertEquals(1, customTags.getChildCount());
        customTags.getChildAt(0).performClick();
        // Saving the tag choice and passing the result back to the main screen filters the list
        // down to the one tagged case, and the tag button then shows the tag's name.
        shadowOf(tags).clickMenuItem(TagActivity.MENU_SAVE_ID);
        giveBack(main, tags);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("心脏", ((TextView) main.findViewById(R.id.page_case_tags)).getText().toString());
        assertEquals(tagged, ((BasicCaseInfo) list.getAdapter().getItem(0)).getCaseMedical().getCaseMedicalID());
    }

    @Test
    public void createRenameAndDeleteATag() throws Exception {
        int me = loginAs("doc18", "13800000018");
        server.seed("tags", "MedicalCaseTagID", "{\"UserID\":" + me + ",\"TagName\":\"心脏\"}");
        TagActivity tags = openTags();
        tags.findViewById(R.id.managertag).performClick();
        TagManagerActivity manager = child(tags);
        // The manager's list starts with the one seeded tag; the later counts of 2 and 1 follow
        // the create and the delete.
        ListView list = manager.lvCustomerTagListview;
        assertEquals(1, list.getAdapter().getCount());

        manager.findViewById(R.id.createtag).performClick();
        settle();
        TagCreateActivity create = child(manager);
        create.etTaginfoEdittext.setText("肝脏");
        // Menu item 0 is the create page's save action; the page finishes only after saving, so
        // the wait covers the server call.
        shadowOf(create).clickMenuItem(0);
        waitUntil(() -> create.isFinishing());
        giveBack(manager, create);
        assertEquals(2, list.getAdapter().getCount());
        // server.rows is also passed as the assertion message, so a failure prints the whole
        // table.
        assertTrue(server.rows("tags"), server.rows("tags").contains("肝脏"));

        // Row 1 is the tag just created, since the seeded tag stays first in the list.
        list.getAdapter().getView(1, null, list).performClick();
        TagUpdateActivity rename = child(manager);
        rename.etTaginfoEdittext.setText("胆囊");
        shadowOf(rename).clickMenuItem(rename.MENU_SAVE);
        waitUntil(() -> rename.isFinishing());
        giveBack(manager, rename);
        assertEquals("胆囊", ((MedicalCaseTag) list.getAdapter().getItem(1)).getTagName());
        // The rename must replace the name in the same row rather than add a row beside it.
        assertTrue(server.rows("tags"), server.rows("tags").contains("胆囊") && !server.rows("tags").contains("肝脏"));

        list.getAdapter().getView(0, null, list).performClick();
        TagUpdateActivity delete = child(manager);
        // Delete opens a confirmation dialog, and its positive button must be pressed before the
        // page can finish.
        shadowOf(delete).clickMenuItem(delete.MENU_DELETE);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> delete.isFinishing());
        giveBack(manager, delete);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(server.rows("tags"), !server.rows("tags").contains("心脏"));
    }

    @Test
    public void uploadAndDeleteACasePhoto() throws Exception {
        int me = loginAs("doc22", "13800000022");
        // Storage and camera permissions are granted up front so the photo editor can open its
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA);
        int caseId = seedCase(me, "吴十");
        SimpleBackActivity detail = openCasePage(caseId);
        casePage(detail).ivPopPhoto.performClick();
        PhotoEditActivity edit = child(detail);
        // Two pictures come back from the picker into the editor.
        giveBack(edit, pickPictures(edit, "liver.png", "spleen.png"));
        assertEquals(3, edit.mGridView.getAdapter().getCount());
        // the add cell shows beside the two pictures: a finger on it opens the picker again
        touchRow(edit.mGridView, 2, false);
        assertEquals(com.zaltator.medicalcloud.ui.activity.PhotoPickActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        shadowOf(edit).clickMenuItem(edit.saveMenuId);
        waitUntil(() -> edit.isFinishing());
        // Counting by splitting: the table text split at each "CaseMedicalID":<id>, gives one more
        // piece than there are matches, so two images of this case give three pieces and a count
        // of 2.
        assertEquals(server.rows("caseImages"), 2, server.rows("caseImages").split("\"CaseMedicalID\":" + caseId + ",").length - 1);
        giveBack(detail, edit);
        // The case page shows the pictures only after the editor's result has been passed back to
        // it.
        waitUntil(() -> casePage(detail).patientImageUrls.size() == 2);

        casePage(detail).ivPopPhoto.performClick();
        PhotoEditActivity again = child(detail);
        GridView grid = again.mGridView;
        // Clicking a stored picture opens it in PhotoDetailActivity, where the save button is
        // hidden.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        PhotoDetailActivity viewer = child(again);
        assertEquals(View.INVISIBLE, viewer.ivSavePhoto.getVisibility());
        // The delete icon on cell 0 asks for confirmation; afterwards the grid holds one picture
        // plus the add cell, so its count drops to 2.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> grid.getAdapter().getCount() == 2);
        assertEquals(server.rows("caseImages"), 1, server.rows("caseImages").split("\"CaseMedicalID\":" + caseId + ",").length - 1);

        // without the server a picture cannot go up: the editor says so
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        giveBack(again, pickPictures(again, "lung.png"));
        // The server is stopped only after the new picture is picked, so only its upload fails.
        server.stop();
        shadowOf(again).clickMenuItem(again.saveMenuId);
        waitUntil(() -> again.isFinishing());
        // The failure toast starts with 1, matching the one picture that could not be uploaded,
        // followed by the failure text.
        assertEquals("1" + again.getString(R.string.upload_img_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addAPastHistoryWithAPicture() throws Exception {
        int me = loginAs("doc23", "13800000023");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA);
        SimpleBackActivity detail = openCasePage(seedCase(me, "郑一"));
        // The add button on the case page opens the history editor in another SimpleBackActivity.
        detail.findViewById(R.id.btn_medical_history_add).performClick();
        SimpleBackActivity page = child(detail);
        MedicalHistoryEditFragment edit = (MedicalHistoryEditFragment) page.getSupportFragmentManager().findFragmentByTag(SimpleBackActivity.EXTRA_FLAG_TAG);
        edit.mUADescInput.setText("高血压十年");
        edit.mIVAddPicture.performClick();
        giveBack(page, pickPictures(page, "heart.png", "lung.png"));
        // The counter shows the pictures picked against the editor's limit, two of nine.
        assertEquals("2/9", edit.tvPicNumLimit.getText().toString());
        edit.mBtnOperation.performClick();
        waitUntil(() -> page.isFinishing());
        assertTrue(server.rows("histories"), server.rows("histories").contains("\"CaseHistory\":\"高血压十年\""));
        // On a fresh table the new history is row 1, so both picture rows must point to
        // MedicalHistoryID 1.
        assertEquals(server.rows("historyImages"), 2, server.rows("historyImages").split("\"MedicalHistoryID\":1,").length - 1);
        giveBack(detail, page);
        waitUntil(() -> casePage(detail).medicalHistoryList.size() == 1);

        // the history row shows the stored pictures, a tap opens one in the viewer, and the edit page shows them
        texts(detail.getWindow().getDecorView());
        ViewGroup row = (ViewGroup) casePage(detail).mMedicalHistoryRv.getChildAt(0);
        // Child 2 of a history row holds its pictures; child 0 is the header, whose child 1 opens
        // the editor.
        View picture = ((ViewGroup) row.getChildAt(2)).getChildAt(0);
        // The first stored picture is served under /files/1/, and the test waits until the view
        // shows it.
        waitShown(picture, "/files/1/");
        picture.performClick();
        waitShown(viewerPhoto(child(detail)), "/files/1/");
        ((ViewGroup) row.getChildAt(0)).getChildAt(1).performClick();
        SimpleBackActivity again = child(detail);
        MedicalHistoryEditFragment edit2 = (MedicalHistoryEditFragment) again.getSupportFragmentManager().findFragmentByTag(SimpleBackActivity.EXTRA_FLAG_TAG);
        // Child 1 of the editor's picture area is expected to show the second stored file.
        waitShown(edit2.mFLPictureShow.getChildAt(1).findViewById(R.id.photo), "/files/2/");

        // a new date for the entry is stored and shown
        again.findViewById(R.id.iv_time_input).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 5 is June: the server row holds the month as
        // 6 without padding, while the list shows it padded as 06.
        picker.updateDate(2016, 5, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        edit2.mBtnOperation.performClick();
        waitUntil(() -> again.isFinishing());
        assertTrue(server.rows("histories"), server.rows("histories").contains("\"CreateTime\":\"2016-6-1\""));
        giveBack(detail, again);
        waitUntil(() -> texts(casePage(detail).mMedicalHistoryRv).contains("2016-06-01"));
    }

    @Test
    public void attachTagsToACase() throws Exception {
        int me = loginAs("doc24", "13800000024");
        server.seed("tags", "MedicalCaseTagID", "{\"UserID\":" + me + ",\"TagName\":\"心脏\"}");
        int caseId = seedCase(me, "王二");
        // One stored image for the case; it is checked again at the end to show that changing tags
        // does not drop it.
        server.seed("caseImages", "ImageID", "{\"CaseMedicalID\":" + caseId + ",\"FileID\":1,\"Url\":\"/files/1/ct.png\"}");
        SimpleBackActivity detail = openCasePage(caseId);
        assertEquals(1, casePage(detail).patientImageUrls.size());
        casePage(detail).flTagArea.performClick();
        RelativeTagAndCase tags = child(detail);
        // The first existing tag is picked and a new tag name is typed, so saving links two tags
        // to the case.
        tags.flAllTagArea.getChildAt(0).performClick();
        tags.etAddTag.setText("急诊");
        shadowOf(tags).clickMenuItem(0);
        waitUntil(() -> tags.isFinishing());
        assertEquals(server.rows("caseTags"), 2, server.rows("caseTags").split("\"CaseMedicalID\":" + caseId + ",").length - 1);
        giveBack(detail, tags);
        String shown = texts(casePage(detail).flTagArea);
        assertTrue(shown, shown.contains("心脏") && shown.contains("急诊"));
        // the case's photos stay on the page
        assertEquals(1, casePage(detail).patientImageUrls.size());
    }

    @Test
    public void searchCasesByTextThenBySex() throws Exception {
        int me = loginAs("doc25", "13800000025");
        // Three cases: two names share the character searched for, and Sex values 0 and 1 let the
        // second search keep only one of them.
        for (String[] p : new String[][]{{"张三", "0"}, {"张四", "1"}, {"李五", "1"}}) {
            server.seed("cases", "CaseMedicalID", "{\"CreateUserID\":" + me + ",\"IsDeleted\":false,\"Name\":\"" + p[0] + "\",\"Sex\":" + p[1] + "}");
        }
        MainActivity main = openMain();
        main.findViewById(R.id.page_case_search).performClick();
        CaseSearchActivity search = child(main);
        search.mETSearchContent.setText("张");
        search.findViewById(R.id.search).performClick();
        ListView list = search.resultFragment.listView;
        waitUntil(() -> list.getAdapter().getCount() == 2);

        search.findViewById(R.id.exact_search).performClick();
        frames(search);
        // Child 2 of the option panel is the sex option; the checkbox pressed is the one at the
        // Female ordinal.
        CaseSearchOptionItemView sex = (CaseSearchOptionItemView) search.mLLCaseOptionContent.getChildAt(2);
        ((CheckBox) sex.mFLCaseOptionContent.getChildAt(PatientGender.Female.ordinal())).performClick();
        search.findViewById(R.id.confirm).performClick();
        frames(search);
        // Of the two matching names only the case with Sex 1 remains, so the Female box filters on
        // Sex 1 here.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("张四", ((BasicCaseInfo) list.getAdapter().getItem(0)).getCaseMedical().getName());
    }

    @Test
    public void editPatientName() throws Exception {
        int me = loginAs("doc20", "13800000020");
        // The case starts with an empty name, so the final startsWith check can pass only after
        // the edit.
        int caseId = seedCase(me, "");
        SimpleBackActivity detail = openCasePage(caseId);
        ((ViewGroup) casePage(detail).piPatientInfo).getChildAt(1).performClick();
        PatientInfoActivity info = child(detail);
        ListView rows = (ListView) info.findViewById(R.id.listView);
        // Row 0 of the patient info list opens the name editor.
        clickRow(rows, 0);
        SetPatientInfoActivity edit = child(info);
        edit.mEtInfo.setText("张三");
        shadowOf(edit).clickMenuItem(R.id.menu_tick);
        giveBack(info, edit);
        // The stored name is checked only after the info page has been backed out of and has
        // finished.
        info.onBackPressed();
        waitUntil(() -> info.isFinishing());
        assertTrue(server.rows("cases"), server.rows("cases").contains("\"Name\":\"张三\""));
        giveBack(detail, info);
        String shown = ((TextView) ((ViewGroup) casePage(detail).piPatientInfo).getChildAt(1)).getText().toString();
        // startsWith is used because the shown text may hold more than the name.
        assertTrue(shown, shown.startsWith("张三"));
    }

    @Test
    public void writeTheCheckDescription() throws Exception {
        int me = loginAs("doc21", "13800000021");
        SimpleBackActivity detail = openCasePage(seedCase(me, "周九"));
        ((ViewGroup) casePage(detail).piCaseDescription).getChildAt(1).performClick();
        // The check editor is opened from child 1 of the description item, which shows the value;
        // the saved text goes to the conclusions table and back into that item.
        CaseCheckEditActivity edit = child(detail);
        edit.etContent.setText("肝脏回声均匀");
        shadowOf(edit).clickMenuItem(R.id.menu_tick);
        waitUntil(() -> edit.isFinishing());
        assertTrue(server.rows("conclusions"), server.rows("conclusions").contains("肝脏回声均匀"));
        giveBack(detail, edit);
        assertEquals("肝脏回声均匀", ((TextView) ((ViewGroup) casePage(detail).piCaseDescription).getChildAt(1)).getText().toString());

        // The history field reuses CaseCheckEditActivity; the test expects checkType 6 for it and
        // its text in the histories table.
        casePage(detail).mEtCaseHistoryDescription.performClick();
        CaseCheckEditActivity history = child(detail);
        assertEquals(6, history.checkType);
        history.etContent.setText("高血压十年");
        shadowOf(history).clickMenuItem(R.id.menu_tick);
        waitUntil(() -> history.isFinishing());
        assertTrue(server.rows("histories"), server.rows("histories").contains("高血压十年"));
        giveBack(detail, history);
        assertEquals("高血压十年", casePage(detail).mEtCaseHistoryDescription.getText().toString());
    }

    @Test
    public void descriptionCompletesFromTheDictionaryAndVoiceSaysUnavailable() throws Exception {
        int me = loginAs("doc21b", "13800000121");
        // A one-entry report dictionary: a title to match while typing and the description that
        // replaces it.
        ReportDictionaryStore.save("[{\"ReportDictionaryID\":1,\"Type\":0,\"Title\":\"肺结节\",\"Description\":\"右肺结节\"}]");
        // Overlay and audio permission are granted so that pressing voice input gets past those
        // checks to the voice service itself.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        SimpleBackActivity detail = openCasePage(seedCase(me, "冯三"));
        ((ViewGroup) casePage(detail).piCaseDescription).getChildAt(1).performClick();
        CaseCheckEditActivity edit = child(detail);
        // part of the title typed, then the whole title: either way the chosen entry replaces it
        for (String typed : new String[]{"肺结", "肺结节"}) {
            edit.etContent.setText(typed);
            // The cursor is put at the end, and the wait holds until the typed text filters the
            // dictionary down to its one entry.
            edit.etContent.setSelection(typed.length());
            waitUntil(() -> edit.etContent.getAdapter().getCount() == 1);
            edit.etContent.showDropDown();
            // Committing completion position 0 picks that one entry, and the typed title is
            // replaced by the entry's description.
            edit.etContent.onCommitCompletion(new CompletionInfo(1, 0, "肺结节"));
            assertTrue(edit.etContent.getText().toString(), edit.etContent.getText().toString().startsWith("右肺结节"));
        }

        edit.voiceInputButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        settle();
        // The toast is read through String.valueOf, so a missing toast fails the check instead of
        // throwing.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), String.valueOf(ShadowToast.getTextOfLatestToast()).contains("语音服务不可用"));
        edit.voiceInputButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // After the release the sending indicator must be gone.
        assertEquals(View.GONE, edit.mVoiceSendingView.getVisibility());
    }

    /** Renaming and deleting a tag with a server refusal: renaming to a taken name is refused; deleting then removes that tag, not the other. */
    @Test
    public void refusedRenameThenDeleteRemovesTheRightTag() throws Exception {
        int me = loginAs("doc27", "13800000027");
        server.seed("tags", "MedicalCaseTagID", "{\"UserID\":" + me + ",\"TagName\":\"心脏\"}");
        server.seed("tags", "MedicalCaseTagID", "{\"UserID\":" + me + ",\"TagName\":\"肝脏\"}");
        TagActivity tags = openTags();
        tags.findViewById(R.id.managertag).performClick();
        TagManagerActivity manager = child(tags);
        ListView list = manager.lvCustomerTagListview;
        list.getAdapter().getView(0, null, list).performClick();
        TagUpdateActivity update = child(manager);
        update.etTaginfoEdittext.setText("肝脏");
        shadowOf(update).clickMenuItem(update.MENU_SAVE);
        // A refusal brings no page change to wait for, so the wait is for the request to reach the
        // server, and settle then lets its reply be handled.
        waitUntil(() -> server.calls().contains("updateTag"));
        settle();
        // The refused rename leaves the editor open.
        assertTrue(!update.isFinishing());
        shadowOf(update).clickMenuItem(update.MENU_DELETE);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> update.isFinishing());
        giveBack(manager, update);
        // Only the other tag remains, showing that the delete removed the tag being edited, not
        // the name it was to be renamed to.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("肝脏", ((MedicalCaseTag) list.getAdapter().getItem(0)).getTagName());
        assertTrue(server.rows("tags"), !server.rows("tags").contains("心脏"));
    }

    /** The case photo editor (PhotoEditActivity) as the work order's photo chooser: saving hands the picked photos back. */
    @Test
    public void photoChooserOfAWorkOrderReturnsThePickedPhotos() throws Exception {
        MainActivity main = loginToMain("doc22b", "13800000122", "secret1");
        // The work order page is reached through the my tab's order entry and the confirm menu
        // item of the orders page.
        openMyTab(main).getView().findViewById(R.id.mi_ll_order).performClick();
        SimpleBackActivity orders = child(main);
        shadowOf(orders).clickMenuItem(R.id.confirm);
        SimpleBackActivity order = child(orders);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA);
        order.findViewById(R.id.popPhoto).performClick();
        PhotoEditActivity chooser = child(order);
        ArrayList<String> picked = pngs("order.png");
        // The picker's answer is faked by returning IMAGE_URL_LIST to the activity the editor
        // started.
        shadowOf(chooser).receiveResult(shadowOf(chooser).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("IMAGE_URL_LIST", picked));
        settle();
        shadowOf(chooser).clickMenuItem(chooser.saveMenuId);
        // There is no wait before these checks: in this mode saving finishes the editor at once
        // and returns the same list.
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(picked, shadowOf(chooser).getResultIntent().getStringArrayListExtra("IMAGE_URL_LIST"));
    }

    @Test
    public void createViewShareAndDeleteACase() throws Exception {
        loginAs("doc19", "13800000019");
        MainActivity main = openMain();
        // The add button opens the next activity, and a case row with the default ExamID must then
        // appear on the server.
        main.findViewById(R.id.page_case_add).performClick();
        Activity created = startNext();
        waitUntil(() -> server.rows("cases").contains("CaseMedicalID"));
        assertTrue(server.rows("cases"), server.rows("cases").contains("\"ExamID\":\"001\""));
        settle();
        // Once settled, the new page must not show the load-failed text.
        assertTrue(texts(created.getWindow().getDecorView()), !texts(created.getWindow().getDecorView()).contains("加载失败"));
        created.finish();

        // A fresh main screen is opened so its list includes the new case.
        main = openMain();
        ListView list = (ListView) main.findViewById(R.id.list_view);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity detail = startNext();
        settle();
        CaseAddFragment page = casePage(detail);
        assertEquals(detail.getString(R.string.actionbar_title_case_detail), ((SimpleBackActivity) detail).getTitle().toString());
        // The detail page carries the case-detail title and has its entity loaded.
        assertTrue(page.entity != null);

        shadowOf(detail).clickMenuItem(R.id.action_share);
        // Share only has to show the ShareDialog, which is then dismissed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Deleting is confirmed through a dialog and marks the row IsDeleted true rather than
        // removing it.
        shadowOf(detail).clickMenuItem(R.id.action_delete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> detail.isFinishing());
        assertTrue(server.rows("cases"), server.rows("cases").contains("\"IsDeleted\":true"));
    }
}
