package com.zaltator.medicalcloud.my;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.fragment.MyInformationFragment;

import com.zaltator.medicalcloud.dictionary.ReportDictionaryStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The "my" tab (J10) and its report dictionary update (J11). */
public class MyTabTest extends ServerTest {

    @Test
    public void myTabShowsNameAndCountsFromTheServer() throws Exception {
        MainActivity main = loginToMain("mydoc", "13700000001", "secret1");
        int fan = server.registerUser("fan1", "13700000002", "secret2");
        server.seed("follows", "UserFollowerID", "{\"FollowerUserID\":" + fan + ",\"FollowingUserID\":" + me + ",\"IsBlack\":false}");
        MyInformationFragment my = openMyTab(main);
        TextView fans = my.tvFanCount;
        waitUntil(() -> "1".equals(fans.getText().toString()));
        assertEquals("mydoc", my.mTvNickname.getText().toString());
        assertEquals("0", my.tvFollowCount.getText().toString());
    }

    @Test
    public void updatedReportDictionaryIsStoredForTheEditors() throws Exception {
        MyInformationFragment my = openMyTab(loginToMain("dictdoc", "13700000003", "secret1"));
        server.seed("reportDictionary", "ReportDictionaryID", "{\"UserID\":0,\"Type\":0,\"Title\":\"肺结节\",\"Description\":\"右肺结节\"}");
        my.getView().findViewById(R.id.mi_ll_update_report_dictionary).performClick();
        String done = my.getString(R.string.msg_update_report_dictionary_success);
        waitUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("右肺结节", ReportDictionaryStore.load().get(0).Description);
    }
}
