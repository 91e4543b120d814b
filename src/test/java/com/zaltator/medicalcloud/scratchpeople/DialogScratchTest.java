package com.zaltator.medicalcloud.scratchpeople;

import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.dialog.DialogforUserDetail;
import org.junit.Test;
import org.robolectric.Robolectric;

public class DialogScratchTest extends ServerTest {
    @Test
    public void dialog() throws Exception {
        int pal = server.registerUser("pal", "13700000034", "secret4");
        int me = loginAs("host", "13700000033");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogforUserDetail d = new DialogforUserDetail();
        d.setCancelable(false);
        d.setUserId(pal);
        d.show(main.getSupportFragmentManager(), "x");
        settle();
        waitUntil(() -> d.tvName != null && "pal".equals(d.tvName.getText().toString()));
        System.out.println("DBG " + texts(d.getDialog().getWindow().getDecorView()));
        d.cbFollowCheckbox.performClick();
        waitUntil(() -> server.rows("follows").contains("\"FollowingUserID\": " + pal) || server.rows("follows").contains("\"FollowingUserID\":" + pal));
        settle();
        System.out.println("DBG " + texts(d.getDialog().getWindow().getDecorView()));
    }
}
