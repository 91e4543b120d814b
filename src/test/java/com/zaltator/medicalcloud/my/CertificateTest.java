/*
 * Tests the certificate upload from the profile detail page. It goes from the My tab avatar to the
 * user page and then to the detail page. There the status row is tapped, the dialog is confirmed,
 * the certification option is chosen and the gallery item is picked. A PNG file is returned as the
 * picked result. The test expects the auth screen to finish, the user row to hold a certificate
 * status of 1 and a picture path under /files/, and the status text to read 认证中 once the result is
 * handed back.
 */
package com.zaltator.medicalcloud.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.ui.fragment.MyInfoDetailFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** My profile -> certificate status -> a picked picture is uploaded as the certificate, the status shows. */
public class CertificateTest extends ServerTest {

    @Test
    public void pickedCertificateIsUploadedAndShownUnderReview() throws Exception {
        openMyTab(loginToMain("certme", "13700000041", "secret1")).mavAvatar.performClick();
        Activity userPage = startNext();
        settle();
        userPage.findViewById(R.id.btn_more_detail).performClick();
        Activity detail = startNext();
        TextView status = detail.findViewById(R.id.user_certificate_status).findViewById(R.id.second);
        MyInfoDetailFragment page = (MyInfoDetailFragment) ((FragmentActivity) detail).getSupportFragmentManager().getFragments().get(0);
        // The profile must have loaded into the fragment before its status row is tapped.
        waitUntil(() -> page.user != null);
        detail.findViewById(R.id.user_certificate_status).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Activity auth = child(detail);

        // The gallery is installed before the option is chosen so the pick has an activity to
        // start.
        installGallery();
        auth.findViewById(R.id.document_certification).performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The pick intent is only recorded, not run; receiveResult then returns the chosen file to
        // the auth screen as if it had been picked.
        Intent pick = shadowOf(auth).getNextStartedActivity();
        File photo = new File(pngs("licence.png").get(0));
        shadowOf(auth).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        waitUntil(auth::isFinishing);
        // me is the logged-in user's id kept by the base class; whitespace is stripped so the
        // contains checks match.
        String stored = server.row("users", "UserID", me).replaceAll("\\s", "");
        assertTrue(stored, stored.contains("\"CertificateStatus\":1") && stored.contains("\"CertificatePic\":\"/files/"));
        // The auth screen's result is handed back to the detail page, which then refreshes the
        // status text.
        giveBack(detail, auth);
        waitUntil(() -> "认证中".equals(status.getText().toString()));
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
    }
}
