/*
 * Tests the feedback screen opened from the My tab. Submitting it empty shows the empty-text toast
 * and leaves the screen open. Then one picked PNG, a question and a phone number are filled in,
 * the counter must read 1/4, and the submit must close the screen. The stored feedback row must
 * hold the text, the number and the uploaded file's path.
 */
package com.zaltator.medicalcloud.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.ui.activity.CommitAdviceActivity;
import com.zaltator.medicalcloud.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Feedback with a picture reaches the server; an empty text is refused on the screen. */
public class FeedbackTest extends ServerTest {

    @Test
    public void feedbackWithPictureIsStored() throws Exception {
        MainActivity main = loginToMain("patient", "13800000301", "secret1");
        // With these permissions granted, the add-picture button starts the picker instead of
        // asking for access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        openMyTab(main).getView().findViewById(R.id.mi_ll_advice).performClick();
        CommitAdviceActivity screen = child(main);

        screen.findViewById(R.id.commit_advice_submit).performClick();
        // The empty submit is refused with a toast, and the screen stays open for the rest of the
        // test.
        assertEquals(screen.getString(R.string.commit_advice_enpty), ShadowToast.getTextOfLatestToast());
        settle();

        screen.findViewById(R.id.commit_advice_add_picture).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        ArrayList<String> picked = pngs("shot.png");
        // The result carries the picked paths under the key IMAGE_URL_LIST, here one PNG.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("IMAGE_URL_LIST", picked));
        ((EditText) screen.findViewById(R.id.commit_advice_question)).setText("页面加载太慢");
        ((EditText) screen.findViewById(R.id.commit_advice_phone)).setText("19912345678");
        settle();
        // One picture picked out of a limit of four gives 1/4.
        assertEquals("1/4", ((android.widget.TextView) screen.findViewById(R.id.picture_count_limit)).getText().toString());
        screen.findViewById(R.id.commit_advice_submit).performClick();
        // The screen finishes only after the submit has gone through, so the stored row is read
        // after it.
        waitUntil(screen::isFinishing);
        String stored = server.rows("feedbacks");
        assertTrue(stored, stored.contains("\"FeedbackText\":\"页面加载太慢\"") && stored.contains("19912345678") && stored.contains("/files/1/shot.png\""));
    }
}
