/*
 * Exercises the daily sign-in and the credit missions against the test server. open builds a fresh
 * MainActivity, taps a my-tab row and returns the page it started; mission climbs from a title
 * text up to its MissionItem. The first test goes from missions to sign-in, the record and the
 * shop, then drives the member centre's JavaScript bridge directly to grab a red packet. The
 * second signs in and reopens the page to check the button stays disabled.
 */
package com.zaltator.medicalcloud.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.WebEntity;
import com.zaltator.medicalcloud.ui.fragment.WebViewFragment;
import com.zaltator.medicalcloud.ui.activity.CreditShopActivity;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.widget.MissionItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The daily sign-in is stored once and the button then says it is done; the missions lead to it, to the record and to the shop; a web page's script grabs the red packet. */
public class SignInTest extends ServerTest {

    /** The main screen's my tab -> the row a user taps there -> its page. */
    private static Activity open(int row) throws Exception {
        View entry = openMyTab(Robolectric.buildActivity(MainActivity.class).setup().get()).getView().findViewById(row);
        // Fails before the click when the row is hidden, since a click on a hidden row would prove
        // nothing.
        assertTrue(entry.isShown());
        entry.performClick();
        return startNext();
    }

    private Activity openSign() throws Exception {
        return open(R.id.hide_sign);
    }

    /** The mission row of this title. */
    private static MissionItem mission(Activity missions, String title) throws Exception {
        View view = waitFor(missions.getWindow().getDecorView(), title);
        // Climbs the parents of the title text until the MissionItem that holds it.
        while (!(view instanceof MissionItem)) {
            view = (View) view.getParent();
        }
        return (MissionItem) view;
    }

    @Test
    public void missionLeadsToSignInThenShowsItDoneWithItsCreditsRecordAndShop() throws Exception {
        int me = loginAs("miner", "13800000402");
        MissionItem signMission = mission(open(R.id.mi_ll_mission), "每日签到");
        assertEquals(View.VISIBLE, signMission.tvGO.getVisibility());
        signMission.tvGO.performClick();
        Activity sign = startNext();
        // The sign button is tapped only after the page has fetched its sign-in info and settled.
        waitUntil(() -> server.calls().contains("getSignInInfo"));
        settle();
        sign.findViewById(R.id.btn_signIn).performClick();
        waitUntil(() -> server.rows("signins").contains("\"UserID\""));

        Activity missions = open(R.id.mi_ll_mission);
        // Reopening the mission list shows the sign-in task marked finished.
        assertEquals(View.VISIBLE, mission(missions, "每日签到").ivFinish.getVisibility());
        missions.findViewById(R.id.record).performClick();
        waitFor(startNext().getWindow().getDecorView(), "签到");
        waitUntil(() -> server.calls().contains("requestShopUrl"));
        settle();
        missions.findViewById(R.id.shop).performClick();
        Activity shop = startNext();
        assertTrue(shop instanceof CreditShopActivity);
        // The shop URL must start with the test server's shop page path; the URL is also the
        // failure message.
        assertTrue(((CreditShopActivity) shop).url, ((CreditShopActivity) shop).url.startsWith(server.baseUrl() + "/pages/shop"));

        // the member centre's web page: its script grabs the red packet and enters the red packet group
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMyTab(main).getView().findViewById(R.id.member_center).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        SimpleBackActivity web = (SimpleBackActivity) startNext();
        // Takes the object the page registered under JS_BRIDGE and calls it as the page's script
        // would.
        WebEntity bridge = (WebEntity) shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getJavascriptInterface(WebViewFragment.JS_BRIDGE);
        // The bridge must report the logged-in user's id.
        assertEquals(me, bridge.getUserID());
        bridge.openGrabGrainDialog();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The grab dialog opens as a SimpleBackActivity page identified by GRAB_GRAIN.
        assertEquals(SimpleBackPage.GRAB_GRAIN.getValue(), startNext().getIntent().getIntExtra(SimpleBackActivity.EXTRA_PAGE, 0));
        assertTrue(server.calls().contains("requestGrabGrain"));
        bridge.enterRedPaketGroup("1");
        Activity packet = startNext();
        packet.findViewById(R.id.page_grab_button).performClick();
        // requestGrabGrain already ran when the dialog opened, so pressing grab again is answered
        // with the already-grabbed-today text.
        waitFor(packet.getWindow().getDecorView(), "今天已经抢过了，明天再来");
    }

    @Test
    public void signInIsStoredAndShownAsDone() throws Exception {
        int me = loginAs("signer", "13800000401");
        Activity sign = openSign();
        Button button = (Button) sign.findViewById(R.id.btn_signIn);
        waitUntil(() -> server.calls().contains("getSignInInfo"));
        settle();
        button.performClick();
        // Success is seen as the button text turning to had_sign and the button being disabled.
        waitUntil(() -> button.getText().toString().equals(sign.getString(R.string.had_sign)));
        assertFalse(button.isEnabled());
        assertTrue(server.rows("signins").contains("\"UserID\":" + me));

        // A freshly opened sign page learns the state from the server and ends up disabled.
        Button again = (Button) openSign().findViewById(R.id.btn_signIn);
        waitUntil(() -> !again.isEnabled());
        assertEquals(sign.getString(R.string.had_sign), again.getText().toString());
    }
}
