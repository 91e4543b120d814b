package com.zaltator.medicalcloud.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.ui.activity.AKeyForLiveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

/** J51: a one-key device live is scheduled with a title, a start time, an invitation code, a followed guest and a cropped cover, then imported and started. */
public class AKeyForLiveTest extends ServerTest {

    @Test
    public void hostSchedulesLiveThenImportsAndStartsIt() throws Exception {
        int guest = server.registerUser("guest", "13800000502", "pw");
        int me = loginAs("host", "13800000501");
        server.seed("follows", "UserFollowerID", "{\"FollowerUserID\":" + me + ",\"FollowingUserID\":" + guest + ",\"IsBlack\":false}");
        AKeyForLiveActivity create = open(AKeyForLiveActivity.MODE_CREATE_PREVIEW);
        create.findViewById(R.id.cfg_live_title_item).performClick();
        AlertDialog title = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) title.findViewById(R.id.edit)).setText("远程会诊直播");
        click(title, Dialog.BUTTON_POSITIVE);
        create.findViewById(R.id.rl_live_start_time).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        ((DatePicker) find(time.getWindow().getDecorView(), DatePicker.class)).updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 5);
        click(time, Dialog.BUTTON_POSITIVE);
        create.findViewById(R.id.get_live_invite_code).performClick();
        waitUntil(() -> create.tvLiveInviteCode.getText().length() > 2);
        create.findViewById(R.id.cfg_live_guest_item).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Activity chooser = child(create);
        clickRow(waitFor(chooser.getWindow().getDecorView(), "guest"));
        shadowOf(chooser).clickMenuItem(R.id.confirm);
        giveBack(create, chooser);
        assertEquals("guest", create.tvLiveGuest.getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        create.findViewById(R.id.cfg_live_cover).performClick();
        create.coverDialog.findViewById(R.id.pic_lib).performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(pngs("cover.png").get(0)))));
        Intent crop = shadowOf(create).getNextStartedActivity();
        Files.copy(new File(pngs("crop.png").get(0)).toPath(), new File(create.cropImageUri.getPath()).toPath());
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, null);
        waitUntil(() -> create.tvPicTip.getVisibility() == View.GONE);

        create.findViewById(R.id.live_start_create).performClick();
        waitUntil(create::isFinishing);
        assertTrue(server.rows("lives"), server.rows("lives").matches(".*\"LiveType\":2.*\"LiveTitle\":\"远程会诊直播\".*\"InvitationCode\":\"\\d{6}\".*"));
        assertTrue(server.rows("lives"), server.rows("lives").contains("\"LiveGuestList\":\"" + guest + "\"") && server.rows("lives").contains("CROP_"));

        AKeyForLiveActivity start = open(AKeyForLiveActivity.MODE_IMPORT_CONFIG);
        start.findViewById(R.id.live_config_import).performClick();
        waitUntil(() -> start.importDialog != null && start.importDialog.isShowing());
        texts(start.importDialog.getWindow().getDecorView());
        RecyclerView lives = start.importDialog.findViewById(R.id.lv_live_config_choose);
        lives.getChildAt(1).performClick();
        waitUntil(() -> "远程会诊直播".equals(start.tvLiveTitle.getText().toString()));
        start.findViewById(R.id.live_config_complete).performClick();
        click(ShadowDialog.getLatestDialog(), Dialog.BUTTON_POSITIVE);
        waitUntil(start::isFinishing);
        assertTrue(server.rows("lives"), server.rows("lives").contains("\"IsLiving\":true"));
        assertTrue(server.rows("lives"), server.rows("lives").contains("\"LiveID\":1,"));
    }

    private AKeyForLiveActivity open(int mode) throws Exception {
        AKeyForLiveActivity page = Robolectric.buildActivity(AKeyForLiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AKeyForLiveActivity.class).putExtra("live_request_code", mode)).setup().get();
        waitUntil(() -> page.aKeyForLive != null);
        return page;
    }

    private static void click(Dialog dialog, int button) {
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button) : ((android.app.AlertDialog) dialog).getButton(button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
