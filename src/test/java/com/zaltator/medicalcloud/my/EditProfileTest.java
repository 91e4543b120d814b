/*
 * Tests editing my own profile. It goes from the My tab avatar to my user page and then to the
 * detail page. The nickname is edited on the edit screen, and that screen's result is fed back to
 * the detail page, which must save the new name to the server and show it. Next the avatar is
 * replaced by picking a PNG through the gallery item, and the stored path and the shown image are
 * checked. The edit intent is peeked before it is started because the same intent is needed as the
 * request when the result is handed back.
 */
package com.zaltator.medicalcloud.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.activity.MyInformationEditActivity;
import com.zaltator.medicalcloud.ui.activity.UserDetailActivityNew;
import com.zaltator.medicalcloud.ui.fragment.MyInfoDetailFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Edit my profile: my tab -> avatar -> my user page -> MINE_DETAIL -> edit a field, upload a new avatar. */
public class EditProfileTest extends ServerTest {

    @Test
    public void changedNicknameAndNewAvatarAreSaved() throws Exception {
        openMyTab(loginToMain("editme", "13700000011", "secret1")).mavAvatar.performClick();
        Activity userPage = startNext();
        assertTrue("user page expected, got " + userPage, userPage instanceof UserDetailActivityNew);
        settle();
        userPage.findViewById(R.id.btn_more_detail).performClick();
        Activity detail = startNext();
        TextView nickname = detail.findViewById(R.id.user_nickname).findViewById(R.id.second);
        MyInfoDetailFragment page = (MyInfoDetailFragment) ((FragmentActivity) detail).getSupportFragmentManager().getFragments().get(0);
        // The name is compared to the login name so the later label change can only come from the
        // edit.
        waitUntil(() -> page.user != null && "editme".equals(page.user.getNickname()));

        detail.findViewById(R.id.user_nickname).performClick();
        // Peeking keeps the intent queued for startNext and gives the request that receiveResult
        // needs below.
        Intent editIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        MyInformationEditActivity edit = (MyInformationEditActivity) startNext();
        edit.etInputValue.setText("王医生");
        // Tapping the tick sets the edit screen's result code and data, which are then delivered
        // to the detail page as the answer to the edit intent.
        shadowOf(edit).clickMenuItem(R.id.menu_tick);
        ShadowActivity shadowEdit = shadowOf(edit);
        shadowOf(detail).receiveResult(editIntent, shadowEdit.getResultCode(), shadowEdit.getResultIntent());

        // The server row is awaited first, so the label check compares against what was saved.
        waitUntil(() -> server.rows("users").contains("王医生"));
        assertEquals("王医生", nickname.getText().toString());

        installGallery();
        android.view.View avatar = detail.findViewById(R.id.user_avatar_clc);
        // The avatar row may be below the fold; it is scrolled into view and the next line asserts
        // it is actually on screen before it is clicked.
        avatar.requestRectangleOnScreen(new android.graphics.Rect(0, 0, avatar.getWidth(), avatar.getHeight()), true);  // scrolled to
        assertTrue("the avatar control is out of reach", avatar.getGlobalVisibleRect(new android.graphics.Rect()));
        avatar.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The gallery pick is recorded rather than run, and receiveResult returns face.png as the
        // chosen picture.
        Intent pick = shadowOf(detail).getNextStartedActivity();
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(pngs("face.png").get(0)))));
        // The success toast marks the end of the upload, so the stored row is read only after it.
        waitUntil(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String stored = server.row("users", "UserID", me).replaceAll("\\s", "");
        assertTrue(stored, stored.contains("\"Avatar\":\"/files/1/face.png\""));
        // The fragment's avatar view must end up showing the image from the stored path.
        waitShown(page.ivAvatar, "/files/1/face.png");
    }
}
