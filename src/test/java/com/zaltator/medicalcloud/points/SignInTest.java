package com.zaltator.medicalcloud.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J58: the daily sign-in is stored once and the button then says it is done. */
public class SignInTest extends ServerTest {

    private Activity openSign() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.EXTRA_PAGE, SimpleBackPage.SIGN.getValue());
        return Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
    }

    @Test
    public void signInIsStoredAndShownAsDone() throws Exception {
        int me = loginAs("signer", "13800000401");
        Activity sign = openSign();
        Button button = (Button) sign.findViewById(R.id.btn_signIn);
        waitUntil(() -> server.calls().contains("getSignInInfo"));
        settle();
        button.performClick();
        waitUntil(() -> button.getText().toString().equals(sign.getString(R.string.had_sign)));
        assertFalse(button.isEnabled());
        assertTrue(server.rows("signins").contains("\"UserID\":" + me));

        Button again = (Button) openSign().findViewById(R.id.btn_signIn);
        waitUntil(() -> !again.isEnabled());
        assertEquals(sign.getString(R.string.had_sign), again.getText().toString());
    }
}
