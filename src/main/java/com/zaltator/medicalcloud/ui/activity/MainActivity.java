/*
 * Hosts the app's five main tabs in a MyFragmentTabHost and sends incoming intents to the live
 * tab. onCreate registers the screen with ActivityLauncher (removed again in onDestroy), builds
 * the tabs with setupTabs, then runs handleNavigation on the launch intent. onNewIntent repeats
 * that navigation for intents that reach an instance that is already running. setupTabs keeps the
 * message tab's indicator in messageTabView so that refreshAllUnread can rewrite its title. Each
 * indicator has its own click listener, so both switching tabs and reselecting the current tab go
 * through the handler set in addTab.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltator.medicalcloud.ActivityLauncher;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.GlobalizationAppCompatActivity;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.event.CaseTabReselectEvent;
import com.zaltator.medicalcloud.ui.fragment.MyInformationFragment;
import com.zaltator.medicalcloud.ui.page.CaseSelectFragment;
import com.zaltator.medicalcloud.ui.page.ForumGroupsNewFragment;
import com.zaltator.medicalcloud.ui.page.MyMessageFragment;
import com.zaltator.medicalcloud.ui.page.media.LiveSchoolHomePageFragment;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.widget.MyFragmentTabHost;

import org.greenrobot.eventbus.EventBus;


/**
 * 主页面：病历、超人圈、直播、消息、我的五个标签页。
 */
public class MainActivity extends GlobalizationAppCompatActivity {

    /**
     * NAVIGATION_TAG is the extra key, and NAVIGATION_TO_LIVE is the only value of it that
     * handleNavigation acts on.
     */
    public static final String NAVIGATION_TAG = "mainactivity_navigation_tag";
    public static final String NAVIGATION_TO_LIVE = "mainactivity_navigation_to_live";
    /**
     * The tab tags are also what setupTabs uses to restore the selected tab after it rebuilds
     * them.
     */
    public static final String TAB_CASE = "case";
    public static final String TAB_FORUM = "forum";
    public static final String TAB_LIVE = "live";
    public static final String TAB_MESSAGE = "message";
    public static final String TAB_MY = "my";

    public MyFragmentTabHost tabHost;
    /**
     * Set by setupTabs. refreshAllUnread writes through this view, so setupTabs has to run before
     * refreshAllUnread.
     */
    public TextView messageTabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registering lets ActivityLauncher.currentActivity find this screen. It is paired with
        // removeActivity in onDestroy.
        ActivityLauncher.getInstance().addActivity(this);
        tabHost = (MyFragmentTabHost) findViewById(android.R.id.tabhost);
        // setup has to come before any addTab call; the tab fragments are placed in
        // realtabcontent.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        setupTabs();
        handleNavigation(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it rather than the launch
        // intent.
        setIntent(intent);
        handleNavigation(intent);
    }

    @Override
    protected void onDestroy() {
        ActivityLauncher.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * (Re)builds the tabs; the "my" tab calls it again when the settings page changed them.
     */
    public void setupTabs() {
        // The selected tag is read before clearAllTabs drops it. On the first call from onCreate
        // it is null, so the first added tab stays selected.
        String current = tabHost.getCurrentTabTag();
        tabHost.clearAllTabs();
        addTab(TAB_CASE, R.string.main_tab_case, CaseSelectFragment.class);
        addTab(TAB_FORUM, R.string.main_tab_forum, ForumGroupsNewFragment.class);
        addTab(TAB_LIVE, R.string.main_tab_live, LiveSchoolHomePageFragment.class);
        // Only the message indicator is kept, because it is the only one whose text changes later.
        messageTabView = addTab(TAB_MESSAGE, R.string.main_tab_message, MyMessageFragment.class);
        addTab(TAB_MY, R.string.main_tab_my, MyInformationFragment.class);
        if (current != null) {
            tabHost.setCurrentTabByTag(current);
        }
        // The rebuilt message indicator starts with the plain title, so the unread count is
        // applied again.
        refreshAllUnread();
    }

    private TextView addTab(final String tag, int titleRes, Class<?> fragmentClass) {
        // The indicator is inflated with the tab widget as parent so it gets that parent's layout
        // params. It is not attached here, because addTab attaches it.
        TextView indicator = (TextView) LayoutInflater.from(this).inflate(R.layout.main_tab_indicator, tabHost.getTabWidget(), false);
        indicator.setText(titleRes);
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator), fragmentClass, null);
        // This listener takes the place of the tab host's own tab switching, so the else branch
        // has to select the tab itself.
        indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already shown asks its page to scroll back to the top.
                if (tag.equals(tabHost.getCurrentTabTag())) {
                    // The same event type is posted whichever tab is reselected. Which page reacts
                    // depends on who subscribes.
                    EventBus.getDefault().post(new CaseTabReselectEvent());
                } else {
                    tabHost.setCurrentTabByTag(tag);
                }
            }
        });
        return indicator;
    }

    /**
     * Shows the unread messages and cooperations on the message tab.
     */
    public void refreshAllUnread() {
        // Example: 3 unread messages and 2 cooperations give 5, which is formatted with
        // main_tab_unread from the title and the count. A total of 0 leaves only the plain title.
        int count = AppContext.getInstance().getMyUnReadMessageCount()
                + AppContext.getInstance().getMyUnReadCooperationCount();
        String title = getString(R.string.main_tab_message);
        messageTabView.setText(count > 0 ? getString(R.string.main_tab_unread, title, count) : title);
    }

    /**
     * An accepted live invitation or a live push opens the live tab, and the room when one is named.
     */
    private void handleNavigation(Intent intent) {
        // Calling equals on the constant means a missing extra (null) simply fails the check.
        if (intent != null && NAVIGATION_TO_LIVE.equals(intent.getStringExtra(NAVIGATION_TAG))) {
            tabHost.setCurrentTabByTag(TAB_LIVE);
            LiveInfo liveInfo = (LiveInfo) intent.getSerializableExtra("live_info");
            // Without a "live_info" extra the user only lands on the live tab.
            if (liveInfo != null) {
                PageNavigator.openLiveRoom(this, liveInfo);
            }
        }
    }
}
