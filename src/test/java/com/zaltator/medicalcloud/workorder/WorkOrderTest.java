/*
 * Tests work orders through the app's screens against the test server. One test seeds an open
 * order and opens it from the my tab's order list. It shows the order's details, posts a chat
 * message and cancels the order, checking the server after each step. The other test opens the
 * new-order page and checks that a missing problem is refused. It then fills every field through
 * the one-field editor and pick dialogs and checks the stored row.
 */
package com.zaltator.medicalcloud.workorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import android.view.View;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.ui.activity.EditInfoActivity;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.ui.fragment.WorkOrder.NewOrderFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A new work order is submitted; my work orders list the server's orders; an order's detail shows it, chats and cancels it. */
public class WorkOrderTest extends ServerTest {

    /** The main screen's my tab -> 我的工单. */
    private static Activity openMyOrders() throws Exception {
        // A fresh MainActivity is built on each call, so each test reaches the list from its own
        // main screen.
        openMyTab(Robolectric.buildActivity(MainActivity.class).setup().get()).getView().findViewById(R.id.mi_ll_order).performClick();
        return startNext();
    }

    @Test
    public void myOrderOpensDetailAndCancels() throws Exception {
        int me = loginAs("nurse", "13800000601");
        // Seeded with Status 1; its id is kept to check later that cancelling stored Status 5.
        int order = server.seed("workOrders", "UltraWorkOrderID", "{\"CreateUserID\":" + me + ",\"Problem\":\"监护仪黑屏\","
                + "\"ApparatusName\":\"监护仪\",\"ApparatusSN\":\"SN001\",\"Status\":1}");
        Activity list = openMyOrders();
        clickRow(waitFor(list.getWindow().getDecorView(), "监护仪黑屏"));

        Activity detail = startNext();
        waitFor(detail.getWindow().getDecorView(), "监护仪黑屏");
        detail.findViewById(R.id.detail).performClick();
        frames(detail);
        waitFor(detail.getWindow().getDecorView(), "SN001");
        detail.findViewById(R.id.input_comment_bar).performClick();
        settle();
        // The send button is found by its text, and the input is taken as the first child of the
        // button's parent, so this depends on the dialog's layout order.
        View send = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发送").get(0);
        ((android.widget.EditText) ((android.view.ViewGroup) send.getParent()).getChildAt(0)).setText("何时上门？");
        send.performClick();
        waitUntil(() -> server.rows("workOrderChats").contains("何时上门？"));
        waitUntil(() -> texts(detail.findViewById(R.id.list_view)).contains("何时上门？"));
        // The menu item asks for confirmation; after its positive button the page must finish and
        // the row's Status become 5.
        shadowOf(detail).clickMenuItem(0);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(detail::isFinishing);
        waitUntil(() -> server.row("workOrders", "UltraWorkOrderID", order).contains("\"Status\":5"));
    }

    /** Types the text into the one-field editor that a tap on the row opened. */
    static void edit(Activity page, View row, String text) throws Exception {
        row.performClick();
        settle();
        EditInfoActivity editor = child(page);
        editor.etContent.setText(text);
        shadowOf(editor).clickMenuItem(R.id.menu_tick);
        giveBack(page, editor);
    }

    /**
     * Chooses the item at position in the latest dialog, which must be an androidx AlertDialog,
     * then lets the UI settle.
     */
    static void pick(int position) throws Exception {
        androidx.appcompat.app.AlertDialog list = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        list.getListView().performItemClick(null, position, position);
        settle();
    }

    @Test
    public void newOrderNeedsAProblemThenIsSubmitted() throws Exception {
        loginAs("nurse2", "13800000602");
        shadowOf(openMyOrders()).clickMenuItem(R.id.confirm);
        SimpleBackActivity page = (SimpleBackActivity) startNext();
        NewOrderFragment order = (NewOrderFragment) page.getSupportFragmentManager().findFragmentByTag(SimpleBackActivity.EXTRA_FLAG_TAG);
        // The phone field is prefilled from the logged-in account, so this wait shows the page is
        // ready.
        waitUntil(() -> "13800000602".equals(order.mLVIPhone.getContentText()));

        // With the problem still empty, the tick is refused with the problem hint as a toast, and
        // the page stays open.
        shadowOf(page).clickMenuItem(R.id.menu_tick);
        settle();
        org.junit.Assert.assertEquals(page.getString(R.string.hint_work_order_input_problem), ShadowToast.getTextOfLatestToast());

        edit(page, find(page.getWindow().getDecorView(), page.getString(R.string.hint_work_order_input_problem)).get(0), "探头无图像");
        edit(page, order.mLVIApparatusSn, "SN777");
        edit(page, order.mLVIWorkUnit, "市一院");
        edit(page, order.mLVIName, "王护士");
        order.mLVIApparatusName.performClick();
        settle();
        // Item 1 of the apparatus list is expected to be stored as ApparatusName 彩超.
        pick(1);
        order.MLVIServeWay.performClick();
        settle();
        pick(0);
        // The service time comes from a framework android.app.AlertDialog, not the androidx one
        // that pick expects; it is accepted unchanged.
        order.mLVIServeTime.performClick();
        settle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        shadowOf(page).clickMenuItem(R.id.menu_tick);
        waitUntil(page::isFinishing);
        String stored = server.rows("workOrders");
        org.junit.Assert.assertTrue(stored, stored.contains("\"Problem\":\"探头无图像\"") && stored.contains("\"ApparatusName\":\"彩超\"")
                && stored.contains("\"ApparatusSN\":\"SN777\"") && stored.contains("\"UserWorkUnit\":\"市一院\"") && stored.contains("\"UserName\":\"王护士\""));
    }
}
