/*
 * Runs a guest's answer to a live invitation and two push actions against the test server. A live
 * hosted by another user lists the guest, and the notify page is started with that live's id.
 * Accepting stores the guest's attitude, finishes the page and opens the main screen on the live
 * tab and then the live room. Two ActionBroadcast intents then check that the live action starts
 * MainActivity with the live navigation extra, and that the download action starts
 * DownloadService, which saves the served file in the app's downloads directory.
 */
package com.zaltator.medicalcloud.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;

import com.lannerix.views.LiveActivityNew;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.broadcast.ActionBroadcast;
import com.zaltator.medicalcloud.service.DownloadService;
import com.zaltator.medicalcloud.ui.activity.LiveNotifyActivity;
import com.zaltator.medicalcloud.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.HashMap;

/** A guest answers a live invitation; push actions open the live tab or download a file. */
public class LiveInvitationTest extends ServerTest {

    @Test
    public void guestAcceptsInvitationIntoRoomAndPushActionsRun() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int host = server.registerUser("host", "13800000301", "pw");
        int guest = loginAs("guest", "13800000302");
        int live = server.seed("lives", "LiveID", "{\"HostUserID\":" + host + ",\"LiveType\":2,\"IsLiving\":false,"
                + "\"LiveTitle\":\"疑难病例会诊\",\"LiveGuestList\":\"" + guest + "\"}");

        // the device's player plays the sounds that the app holds (res/raw), and no other
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Each R.raw field holds a resource id; a data source matching one of them gets media
            // info with a 400 ms duration and no preparation delay, and any other source gets
            // null.
            for (java.lang.reflect.Field raw : R.raw.class.getFields()) {
                try {
                    if (source.equals(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + raw.getInt(null))))) {
                        return new ShadowMediaPlayer.MediaInfo(400, 0);
                    }
                } catch (IllegalAccessException e) {
                    // Reading a public static field should not fail; if it does, the test stops
                    // with the cause.
                    throw new AssertionError(e);
                }
            }
            return null;
        });
        LiveNotifyActivity notify = Robolectric.buildActivity(LiveNotifyActivity.class,
                new Intent(app, LiveNotifyActivity.class).putExtra("live_id_tag", String.valueOf(live))).setup().get();
        waitUntil(() -> notify.findViewById(R.id.live_notify_accept).isShown());
        // texts joins the view texts with bars; removing them leaves only the host's name.
        assertEquals("host", texts(notify.findViewById(R.id.name)).replace("|", ""));
        // The notify page is expected to vibrate while it waits for an answer.
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        notify.findViewById(R.id.live_notify_accept).performClick();
        // Accepting stores the guest's row with GuestAttitude 1, which the wait reads from the
        // server's table.
        waitUntil(() -> server.rows("liveGuests").contains("\"UserID\":" + guest + ",\"GuestAttitude\":1"));
        assertTrue(notify.isFinishing());
        Activity main = startNext();
        // The main screen opened after accepting is on the live tab, and the next started activity
        // is the live room.
        assertEquals(MainActivity.TAB_LIVE, ((MainActivity) main).tabHost.getCurrentTabTag());
        LiveActivityNew room = (LiveActivityNew) startNext();
        // The room shows its service-unavailable message and the live's title.
        waitFor(room.getWindow().getDecorView(), "实时音视频服务不可用，无法开启直播画面");
        waitFor(room.getWindow().getDecorView(), "疑难病例会诊");

        HashMap<String, String> params = new HashMap<>();
        params.put("action", "live");
        new ActionBroadcast().onReceive(app, new Intent().putExtra("PARAMS_TAG", params));
        // The live action starts MainActivity with NAVIGATION_TO_LIVE under NAVIGATION_TAG.
        Intent toLive = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toLive.getComponent().getClassName());
        assertEquals(MainActivity.NAVIGATION_TO_LIVE, toLive.getStringExtra(MainActivity.NAVIGATION_TAG));

        String url = server.putFile("guide.pdf", "指南".getBytes("UTF-8"));
        params.put("action", "download");
        // putFile may return a relative path, so the server's base URL is added when it does not
        // start with http.
        params.put("downloadURL", url.startsWith("http") ? url : server.baseUrl() + url);
        new ActionBroadcast().onReceive(app, new Intent().putExtra("PARAMS_TAG", params));
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The started service intent is run by hand, with flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        File saved = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), download.getStringExtra(DownloadService.EXTRA_FILE_NAME));
        // The download is done once the saved file's length equals the byte length of the served
        // text.
        waitUntil(() -> saved.length() == "指南".getBytes("UTF-8").length);
    }
}
