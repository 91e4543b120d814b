/*
 * Drives the forum circle screens end to end against the test server. Circles, members, posts and
 * files are seeded as table rows, the user reaches each circle list from MainActivity's forum tab,
 * and each test then checks the rows the server holds along with what the screens show. The
 * private helpers chain the usual entry path: circles picks a list, myCircle opens a circle's home
 * page from my circles, circleDetail goes one step further to its details, and clickOk confirms
 * whichever dialog opened last. Member rows carry MemberRole and IsAuthorized, which the
 * assertions read to tell a founder, an applicant and an admitted member apart.
 */
package com.zaltator.medicalcloud.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.adapter.ForumHotGroupInfoAdapter;
import com.zaltator.medicalcloud.net.HttpManager;
import com.zaltator.medicalcloud.ui.activity.EditActivityMy;
import com.zaltator.medicalcloud.ui.activity.ForumGroupHomepageActivity;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.ui.fragment.GroupListFragment;
import com.zaltator.medicalcloud.ui.fragment.forum.CircleDetailFragment;
import com.zaltator.medicalcloud.ui.fragment.forum.CircleTabsEditFragment;
import com.zaltator.medicalcloud.ui.fragment.forum.ForumGroupAddFileFragment;
import com.zaltator.medicalcloud.ui.page.ForumGroupsNewFragment;
import com.zaltator.medicalcloud.ui.page.forum.CircleMemberFragment;
import com.zaltator.medicalcloud.util.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** The circle (forum group) jobs, one test each. */
@Config(application = AppContext.class)
public class CircleJobsTest extends ServerTest {

    /**
     * Presses the positive button of the most recent dialog, then settles so the action it starts
     * can run.
     */
    private static void clickOk() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Forum tab -> discover; a private circle asks its password (a wrong one is refused), then it is among my circles. */
    @Test
    public void joinAPrivateCircleWithItsPassword() throws Exception {
        // The circle needs verification and has an invitation code; its owner is seeded as its
        // only member.
        int owner = server.registerUser("owner", "13800000411", "pw");
        int circle = server.seed("circles", "ForumGroupID", "{\"GroupName\":\"超声读片\",\"CreateUserID\":" + owner
                + ",\"IsNeedVerify\":true,\"InvitationCode\":\"624871\",\"IsDeleted\":false}");
        server.seed("circleMembers", "ForumGroupMemberID", "{\"ForumGroupID\":" + circle + ",\"UserID\":" + owner
                + ",\"MemberRole\":2,\"IsAuthorized\":true}");
        MainActivity main = loginToMain("joiner", "13800000412", "pw");
        // Switching tabs by tag and settling makes the forum tab's fragment findable under that
        // same tag.
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_FORUM);
        settle();
        ForumGroupsNewFragment tab = (ForumGroupsNewFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_FORUM);
        tab.getView().findViewById(R.id.page_forum_discover).performClick();
        SimpleBackActivity discover = child(main);
        GroupListFragment list = (GroupListFragment) discover.fragmentRef.get();
        // A second circle, added after the list has opened, which the search must leave out.
        server.seed("circles", "ForumGroupID", "{\"GroupName\":\"儿科交流\",\"CreateUserID\":" + owner + ",\"IsDeleted\":false}");
        list.searchInput.setText("超声");
        // The search is started through the keyboard's search action.
        list.searchInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The result holds only the one matching circle.
        waitUntil(() -> list.mAdapter.getDataSize() == 1);
        View name = waitFor(list.getView(), "超声读片");
        // The no-data text must not stay visible beside the result.
        assertTrue(find(list.getView(), main.getString(R.string.error_view_no_data)).isEmpty());
        row(name).findViewById(R.id.bg_groups_jon).performClick();
        // Joining asks for confirmation first; for a circle that needs verification, a password
        // dialog held by the adapter follows.
        clickOk();
        ForumHotGroupInfoAdapter adapter = (ForumHotGroupInfoAdapter) list.mAdapter;
        adapter.passDialog.group_pass.setText("wrong");
        adapter.passDialog.enter_group.performClick();
        settle();
        // A wrong password adds no member row for this user.
        assertTrue(server.rows("circleMembers"), !server.rows("circleMembers").contains("\"UserID\":" + me));
        // The accepted entry is the invitation code in the form Md5Utils.convert gives it.
        adapter.passDialog.group_pass.setText(Md5Utils.convert("624871"));
        adapter.passDialog.enter_group.performClick();
        waitUntil(() -> server.rows("circleMembers").contains("\"UserID\":" + me + ","));
        // With the right password the member is admitted at once, authorized and with a join time.
        assertTrue(server.rows("circleMembers"), server.rows("circleMembers").contains("\"IsAuthorized\":true,\"JoinTime\""));

        // The circle then appears in my circles.
        tab.getView().findViewById(R.id.page_forum_my_circles).performClick();
        SimpleBackActivity mine = child(main);
        waitFor(mine.fragmentRef.get().getView(), "超声读片");
    }
    /** Discover pages over the circles the user is in (已加入) as well: a page of them is followed by the open ones. */
    @Test
    public void discoverPagesPastTheJoinedCircles() throws Exception {
        int me = loginAs("member", "13800000413");
        // 21 joined circles and one open circle make 22; with 20 on a page, the open circle can
        // appear only on the second page.
        for (int i = 0; i < 21; i++) {
            int joined = server.seed("circles", "ForumGroupID", "{\"GroupName\":\"心内" + i + "\",\"CreateUserID\":" + me + ",\"IsDeleted\":false}");
            server.seed("circleMembers", "ForumGroupMemberID", "{\"ForumGroupID\":" + joined + ",\"UserID\":" + me + ",\"MemberRole\":2,\"IsAuthorized\":true}");
        }
        server.seed("circles", "ForumGroupID", "{\"GroupName\":\"儿科交流\",\"CreateUserID\":" + me + ",\"IsDeleted\":false}");
        SimpleBackActivity discover = circles(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.page_forum_discover);
        GroupListFragment list = (GroupListFragment) discover.fragmentRef.get();
        // the first page is loaded twice (first load, refresh on resume): scroll once both have answered
        waitUntil(() -> list.mAdapter.getDataSize() == 20 && HttpManager.getInstance().client().dispatcher().runningCallsCount() == 0);
        settle();
        String joined = texts(row(waitFor(list.getView(), "心内0")));
        // A joined row carries the joined label and not the join button's label.
        assertTrue(joined, joined.contains("|" + discover.getString(R.string.circles_joined) + "|") && !joined.contains(discover.getString(R.string.forum_jon_groups)));
        // the user scrolls to the end of the list: the next page follows, with the open circle last
        list.mListView.setSelection(list.mAdapter.getDataSize());
        texts(list.getView());
        // Selecting past the last row and reporting an idle scroll is what requests the next page.
        list.onScrollStateChanged(list.mListView, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil(() -> list.mAdapter.getDataSize() == 22);
        list.mListView.setSelection(22);
        // The second page adds the two remaining circles, the last joined one and the open one.
        waitFor(list.getView(), "儿科交流");
    }

    /** A circle's home page from the circle list shows its posts; join, leave and share; a private circle's home page only applies. */
    @Test
    public void homePageJoinLeaveAndShare() throws Exception {
        // One open circle with one post and one circle that needs verification, both owned by
        // another user.
        int owner = server.registerUser("owner", "13800000421", "pw");
        int circle = server.seed("circles", "ForumGroupID", "{\"GroupName\":\"心内科交流\",\"CreateUserID\":" + owner
                + ",\"IsNeedVerify\":false,\"IsDeleted\":false}");
        server.seed("forums", "ForumID", "{\"CreateUserID\":" + owner + ",\"ForumGroupID\":" + circle
                + ",\"CustomTitle\":\"房颤病例\",\"CustomDescription\":\"请看心电图\",\"IsDeleted\":false}");
        server.seed("circles", "ForumGroupID", "{\"GroupName\":\"超声读片\",\"CreateUserID\":" + owner
                + ",\"IsNeedVerify\":true,\"InvitationCode\":\"624871\",\"IsDeleted\":false}");
        // The test user belongs to neither circle at the start.
        int me = loginAs("visitor", "13800000422");
        SimpleBackActivity all = circles(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.page_forum_discover);
        clickRow(waitFor(all.fragmentRef.get().getView(), "心内科交流"));
        ForumGroupHomepageActivity home = child(all);
        waitFor(home.findViewById(R.id.head_layout), "心内科交流");
        // The home page's pager shows the circle's post title.
        waitFor(home.findViewById(R.id.viewpager), "房颤病例");

        TextView join = home.findViewById(R.id.btn_groups_forum);
        // Joining an open circle needs no dialog, and the button turns into the leave action.
        join.performClick();
        waitUntil(() -> server.rows("circleMembers").contains("\"UserID\":" + me + ","));
        settle();
        assertEquals(home.getString(R.string.exit_forum_group), join.getText().toString());

        // Leaving asks for confirmation, and the button returns to the join label once the row is
        // gone.
        join.performClick();
        settle();
        clickOk();
        waitUntil(() -> !server.rows("circleMembers").contains("\"UserID\":" + me + ","));
        settle();
        assertEquals(home.getString(R.string.forum_jon_groups), join.getText().toString());

        // Share is reached through the options menu and only needs its dialog to be showing.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        clickRow(waitFor(all.fragmentRef.get().getView(), "超声读片"));
        ForumGroupHomepageActivity closed = child(all);
        waitFor(closed.findViewById(R.id.head_layout), "超声读片");
        // For the circle that needs verification, confirming the join creates an application: role
        // 0, not yet authorized.
        closed.findViewById(R.id.btn_groups_forum).performClick();
        clickOk();
        waitUntil(() -> server.rows("circleMembers").contains("\"UserID\":" + me + ","));
        assertTrue(server.rows("circleMembers"), server.rows("circleMembers").contains("\"UserID\":" + me + ",\"MemberRole\":0,\"IsAuthorized\":false"));
    }
    /** Main screen -> forum tab -> one of its circle lists (discover, my circles). */
    private static SimpleBackActivity circles(MainActivity main, int entry) throws Exception {
        main.tabHost.setCurrentTabByTag(MainActivity.TAB_FORUM);
        settle();
        main.findViewById(entry).performClick();
        return child(main);
    }

    /** Forum tab -> my circles -> the circle's home page, loaded. */
    private static ForumGroupHomepageActivity myCircle(String name) throws Exception {
        // Builds a new MainActivity on every call, so callers start from the main screen whatever
        // else is open.
        SimpleBackActivity mine = circles(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.page_forum_my_circles);
        clickRow(waitFor(mine.fragmentRef.get().getView(), name));
        ForumGroupHomepageActivity home = child(mine);
        waitFor(home.findViewById(R.id.head_layout), name);
        return home;
    }

    /** ... -> the circle's home page -> its details. */
    private static SimpleBackActivity circleDetail(String name) throws Exception {
        ForumGroupHomepageActivity home = myCircle(name);
        home.findViewById(R.id.btn_circle_detail).performClick();
        return child(home);
    }

    /** The owner renames the circle, makes joins need approval, then dissolves it. */
    @Test
    public void ownerEditsTheCircleThenDissolvesIt() throws Exception {
        // The owner is seeded as a member with role 2, the same role a created circle gives its
        // founder.
        int me = loginAs("owner", "13800000441");
        int circle = server.seed("circles", "ForumGroupID", "{\"GroupName\":\"影像学习\",\"GroupProfile\":\"每周读片\",\"CreateUserID\":"
                + me + ",\"GroupType\":0,\"IsNeedVerify\":false,\"IsDeleted\":false}");
        server.seed("circleMembers", "ForumGroupMemberID", "{\"ForumGroupID\":" + circle + ",\"UserID\":" + me
                + ",\"MemberRole\":2,\"IsAuthorized\":true}");
        SimpleBackActivity page = circleDetail("影像学习");
        CircleDetailFragment detail = (CircleDetailFragment) page.fragmentRef.get();
        waitFor(detail.getView(), "影像学习");

        detail.tv_cricle_name.performClick();
        EditActivityMy edit = child(page);
        // the user leaves the app and comes back before saving
        android.app.Instrumentation app = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // A full pause, stop, restart, start and resume round trip before typing, so the editor
        // must still save correctly after coming back.
        app.callActivityOnPause(edit);
        app.callActivityOnStop(edit);
        app.callActivityOnRestart(edit);
        app.callActivityOnStart(edit);
        app.callActivityOnResume(edit);
        edit.editContent.setText("影像读片会");
        // The counter shows five characters typed out of the 20 allowed.
        assertEquals("5/20", edit.tv_length_current.getText().toString());
        // The save button is found by its text inside the editor's title bar.
        find(edit.editTitle, edit.getString(R.string.save)).get(0).performClick();
        waitUntil(edit::isFinishing);
        giveBack(page, edit);
        assertEquals("影像读片会", detail.tv_cricle_name.getContent());

        detail.circle_join_type.performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the join-type dialog is the choice that makes joins need approval.
        items.performItemClick(null, 1, 1);
        waitUntil(() -> server.row("circles", "ForumGroupID", circle).contains("\"IsNeedVerify\":true"));
        settle();
        String row = server.row("circles", "ForumGroupID", circle);
        // After both changes the row keeps the new name and the untouched profile together.
        assertTrue(row, row.contains("\"GroupName\":\"影像读片会\"") && row.contains("\"GroupProfile\":\"每周读片\""));
        assertTrue(texts(detail.getView()), texts(detail.getView()).contains("需要审核"));

        // Dissolving asks for confirmation; the circle is then marked deleted and the detail page
        // closes.
        detail.btn_dissolution_circle.performClick();
        settle();
        clickOk();
        waitUntil(page::isFinishing);
        assertTrue(server.row("circles", "ForumGroupID", circle).contains("\"IsDeleted\":true"));
    }
    /** A new circle with its type, a tag from the tag page and an uploaded avatar, drawn on its home page. */
    @Test
    public void createACircleWithTagAndAvatar() throws Exception {
        int me = loginAs("founder", "13800000431");
        SimpleBackActivity mine = circles(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.page_forum_my_circles);
        shadowOf(mine).clickMenuItem(com.zaltator.medicalcloud.ui.page.forum.MyCirclesFragment.MENU_CREATE_CIRCLE);
        SimpleBackActivity page = child(mine);
        View form = page.fragmentRef.get().getView();
        ((EditText) form.findViewById(R.id.input_circle_name)).setText("儿科病例讨论");
        ((EditText) form.findViewById(R.id.circle_introduction)).setText("分享儿科病例");
        // Item 1 of the type dialog becomes GroupType 1 in the stored row.
        form.findViewById(R.id.circle_type).performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);

        form.findViewById(R.id.ly_circle_tag).performClick();
        settle();
        SimpleBackActivity tagPage = child(page);
        CircleTabsEditFragment tags = (CircleTabsEditFragment) tagPage.fragmentRef.get();
        // The tag names load from the server, and the wait ends once 儿科 is among them.
        waitUntil(() -> tags.namesAdapter.getPosition("儿科") >= 0);
        tags.listView.performItemClick(null, tags.namesAdapter.getPosition("儿科"), 0);
        // The tag page offers no focusable text field, so a tag can only be picked from the list.
        assertTrue(tags.getView().getFocusables(View.FOCUS_FORWARD).stream().noneMatch(v -> v instanceof EditText));
        tagPage.findViewById(R.id.page_tag_confirm).performClick();
        // The tag page's result is passed back to the form, which then shows the tag.
        giveBack(page, tagPage);
        assertTrue(texts(form), texts(form).contains("儿科"));

        // A gallery is installed so that item 1 of the avatar dialog can start a picker, whose
        // answer is faked with a file URI.
        installGallery();
        form.findViewById(R.id.avatar).performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(page).getNextStartedActivity();
        File photo = new File(pngs("circle.png").get(0));
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The avatar is uploaded as soon as it is picked, before the form is submitted.
        waitUntil(() -> server.calls().contains("uploadFile"));
        settle();

        form.findViewById(R.id.btn_create_circle).performClick();
        waitUntil(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        String row = server.rows("circles");
        assertTrue(row, row.contains("\"GroupName\":\"儿科病例讨论\"") && row.contains("\"GroupType\":1")
                && row.contains("circle.png") && row.contains("\"TagIDs\":\"5\""));
        // The creator becomes a member with role 2.
        assertTrue(server.rows("circleMembers").contains("\"UserID\":" + me + ",\"MemberRole\":2"));
        // Robolectric keeps one result route for all SimpleBackActivity intents: the tag page's took it.
        mine.fragmentRef.get().onActivityResult(com.zaltator.medicalcloud.ui.page.forum.MyCirclesFragment.REQUEST_CREATE_CIRCLE,
                shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        waitUntil(() -> texts(mine.fragmentRef.get().getView()).contains("儿科病例讨论"));
        clickRow(waitFor(mine.fragmentRef.get().getView(), "儿科病例讨论"));
        ForumGroupHomepageActivity home = child(mine);
        // The home page icon is drawn from the first uploaded file.
        waitShown(home.findViewById(R.id.tweet_icon), "/files/1/");
    }
    /** Owner -> details -> members -> settings: an applicant is let in, a member removed; the member list follows. */
    @Test
    public void ownerManagesTheMembers() throws Exception {
        int me = loginAs("owner", "13800000451");
        int applicant = server.registerUser("applicant", "13800000452", "pw");
        int member = server.registerUser("member", "13800000453", "pw");
        int circle = server.seed("circles", "ForumGroupID", "{\"GroupName\":\"麻醉圈\",\"CreateUserID\":" + me
                + ",\"IsNeedVerify\":true,\"IsDeleted\":false}");
        // Each entry is user id, role and authorized flag: the owner with role 2, an applicant not
        // yet authorized, and an admitted member.
        int[][] members = {{me, 2, 1}, {applicant, 0, 0}, {member, 0, 1}};
        for (int[] m : members) {
            server.seed("circleMembers", "ForumGroupMemberID", "{\"ForumGroupID\":" + circle + ",\"UserID\":" + m[0]
                    + ",\"MemberRole\":" + m[1] + ",\"IsAuthorized\":" + (m[2] == 1) + ",\"MemberLevel\":1}");
        }
        SimpleBackActivity page = circleDetail("麻醉圈");
        CircleDetailFragment detail = (CircleDetailFragment) page.fragmentRef.get();
        waitFor(detail.getView(), "麻醉圈");
        // The member count is 2, the owner and the admitted member; the applicant is not counted.
        assertEquals("2", detail.cricle_member.getContent());

        detail.cricle_member.performClick();
        SimpleBackActivity memberPage = child(page);
        CircleMemberFragment list = (CircleMemberFragment) memberPage.fragmentRef.get();
        waitFor(list.getView(), "applicant");
        // Management is a separate page opened from the member list's menu.
        list.onOptionsItemSelected(new RoboMenuItem(CircleMemberFragment.MENU_MANAGE));
        SimpleBackActivity managerPage = child(memberPage);
        View manager = managerPage.fragmentRef.get().getView();
        View waiting = waitFor(manager, "applicant");
        assertTrue(texts(row(waiting)), texts(row(waiting)).contains(managerPage.getString(R.string.item_not_check)));
        // Clicking a waiting applicant and confirming admits them, keeping role 0 and setting them
        // authorized.
        clickRow(waiting);
        clickOk();
        waitUntil(() -> server.rows("circleMembers").contains("\"UserID\":" + applicant + ",\"MemberRole\":0,\"IsAuthorized\":true"));
        // Clicking an admitted member and confirming removes their row entirely.
        clickRow(waitFor(manager, "member"));
        clickOk();
        waitUntil(() -> !server.rows("circleMembers").contains("\"UserID\":" + member + ","));

        managerPage.finish();
        // Passing the closed settings page back makes the member list drop the removed member, and
        // the member page reports RESULT_OK.
        giveBack(memberPage, managerPage);
        waitUntil(() -> find(list.getView(), "member").isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(memberPage).getResultCode());
    }
    /** A member uploads a named document from the circle's home page; its files tab lists it. */
    @Test
    public void uploadADocumentAndTheFilesTabListsIt() throws Exception {
        // The circle belongs to another user; the test user is seeded as an ordinary authorized
        // member with role 0.
        int owner = server.registerUser("owner", "13800000461", "pw");
        int circle = server.seed("circles", "ForumGroupID", "{\"GroupName\":\"指南共享\",\"CreateUserID\":" + owner
                + ",\"IsNeedVerify\":false,\"IsDeleted\":false}");
        int me = loginAs("uploader", "13800000462");
        server.seed("circleMembers", "ForumGroupMemberID", "{\"ForumGroupID\":" + circle + ",\"UserID\":" + me
                + ",\"MemberRole\":0,\"IsAuthorized\":true}");
        ForumGroupHomepageActivity home = myCircle("指南共享");

        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        // Item 2 of the add dialog opened the add-file page taken here.
        SimpleBackActivity addPage = child(home);
        ForumGroupAddFileFragment add = (ForumGroupAddFileFragment) addPage.fragmentRef.get();
        // A fileSizeLimit above zero shows the page has its size limit before a file is picked.
        waitUntil(() -> add.fileSizeLimit > 0);
        addPage.findViewById(R.id.btn_forum_attachment).performClick();
        Intent pick = shadowOf(addPage).getNextStartedActivity();
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "guide.pdf");
        // A small file with a PDF header is written to the cache dir and returned as the picker's
        // result.
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write("%PDF-1.4 guide".getBytes("UTF-8"));
        }
        shadowOf(addPage).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        waitFor(add.rv_forum_attachment, "guide.pdf");
        // The shown name is typed separately; the server keeps it as FileShowName beside the
        // original file name.
        add.input_file_name.setText("心衰指南");
        add.onOptionsItemSelected(new RoboMenuItem(R.id.menu_tick));
        waitUntil(addPage::isFinishing);
        giveBack(home, addPage);
        String files = server.rows("circleFiles");
        assertTrue(files, files.contains("\"FileShowName\":\"心衰指南\"") && files.contains("\"FileName\":\"guide.pdf\""));

        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Page 2 of the home page's pager is the one expected to list the circle's files.
        waitFor(home.findViewById(R.id.viewpager), "心衰指南");
    }
}
