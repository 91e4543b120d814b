/*
 * Sets the image watermark text through settings and checks that it is saved on the user's row on
 * the server. The local find walks a view tree depth first and returns the first view of the given
 * class, also matching the button text when one is given; it locates the input dialog's edit field
 * and confirm button.
 */
package com.zaltator.medicalcloud.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The image watermark: my tab -> settings -> watermark, typed text saved on the user. */
public class WatermarkTest extends ServerTest {

    private static View find(View v, Class<?> cls, String text) {
        // A text match casts to Button, so text may only be given when cls is Button or a
        // subclass; null text matches any view of the class.
        if (cls.isInstance(v) && (text == null || text.equals(((Button) v).getText().toString()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), cls, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void typedWatermarkIsSavedOnTheUser() throws Exception {
        openMyTab(loginToMain("markdoc", "13700000041", "secret1")).getView().findViewById(R.id.mi_ll_setting).performClick();
        Activity settings = startNext();
        settle();
        settings.findViewById(R.id.setting_rl_watermark).performClick();
        Activity page = startNext();
        settle();
        page.findViewById(R.id.et_text).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        View root = input.getWindow().getDecorView();
        ((EditText) find(root, EditText.class, null)).setText("李医生影像");
        // The dialog is confirmed before the position is set and the tick menu saves, so the saved
        // user row carries the typed text.
        find(root, Button.class, page.getString(R.string.widget_confirm)).performClick();
        page.findViewById(R.id.watermark_position).performClick();
        page.findViewById(R.id.btn_confirm_positionset).performClick();
        shadowOf(page).clickMenuItem(R.id.menu_tick);
        waitUntil(() -> server.rows("users").contains("李医生影像"));
    }
}
