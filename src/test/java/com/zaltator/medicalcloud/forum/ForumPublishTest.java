package com.zaltator.medicalcloud.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.base.BaseListFragmentN;
import com.zaltator.medicalcloud.bean.forum.ForumCategory;
import com.zaltator.medicalcloud.ui.activity.ForumAddActivity;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.ui.page.ForumGroupsNewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J39: publish a post from the forum tab, then the tab lists it. */
@Config(application = AppContext.class)
public class ForumPublishTest extends ServerTest {

    static void clickOk() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void publishTextPostWithCategoryThenTheTabListsIt() throws Exception {
        loginAs("doctor", "13800000021");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_FORUM);
        settle();
        ForumGroupsNewFragment tab = (ForumGroupsNewFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_FORUM);
        tab.getView().findViewById(R.id.page_forum_publish).performClick();
        ForumAddActivity add = (ForumAddActivity) startNext();

        add.findViewById(R.id.forum_type).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        SimpleBackActivity categories = (SimpleBackActivity) startNext();
        BaseListFragmentN list = (BaseListFragmentN) categories.fragmentRef.get();
        waitUntil(() -> list.adapter.getData().size() > 0);
        String category = ((ForumCategory) list.adapter.getItem(0)).getCategoryName();
        list.onItemClick(list.adapter, null, 0);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(categories).getResultIntent());

        add.forumTitle.setText("一例罕见病例");
        add.etDescription.setText("请大家讨论");
        add.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        clickOk();
        clickOk();
        waitUntil(() -> add.isFinishing());
        assertEquals(add.getString(R.string.publish_forum_success), ShadowToast.getTextOfLatestToast());
        String rows = server.rows("forums");
        assertTrue(rows, rows.contains("一例罕见病例") && rows.contains(category));

        tab.reload();
        waitUntil(() -> tab.adapter.getData().size() == 1);
        String shown = texts(tab.mRecyclerView);
        assertTrue(shown, shown.contains("一例罕见病例") && shown.contains("请大家讨论"));
    }
}
