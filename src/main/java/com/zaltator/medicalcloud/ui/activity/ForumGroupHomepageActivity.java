/*
 * Shows one forum group's homepage: a header with name, icon, counts and a join/leave button, a
 * menu for search, add and share, and three tabs of forum posts, videos and files. The group
 * arrives as the intent extra "VForumGroup". initView reads its ID, and initData fetches the full
 * group from the server. MainHandler passes the result to updateHeader, which fills the header,
 * builds the tabs once and rebuilds the menu when the join state has changed since the menu was
 * built. Joining, leaving through LeaveGroupListener and LeaveGroupCallback, and results from the
 * circle detail screen all change the shared group object and set hasUpdated, which decides
 * whether RESULT_GROUP_UPDATED goes back to the caller.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.VForumGroup;
import com.zaltator.medicalcloud.ui.fragment.forum.CircleDetailFragment;

import com.zaltator.medicalcloud.listener.ActionSheetListener;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.ui.dialog.ShareDialog;
import com.zaltator.medicalcloud.ui.fragment.ForumListFragment;
import com.zaltator.medicalcloud.ui.fragment.file.FileListFragment;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.MenuUtil;
import com.zaltator.medicalcloud.util.NumberFormatUtils;
import com.zaltator.medicalcloud.util.image.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 类描述：群组活动
 */

public class ForumGroupHomepageActivity extends BaseActivity {
    /**
     * Pixel size used to load the header icon, read once in initView.
     */
    private int avatarSize;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_tab)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.tweet_name)
    TextView tweet_name;
    @Bind(R.id.groups_forum_counts)
    TextView tvForumSum;
    @Bind(R.id.groups_dynamic_counts)
    TextView tvMemSum;

    @Bind(R.id.tweet_icon)
    ImageView tweetIcon;
    @Bind(R.id.btn_groups_forum)
    TextView btn_groups_forum;
    @Bind(R.id.head_layout)
    View head_layout;

    /**
     * Stays -1 when the intent carries no group; initView then closes the page and loadGroupDetail
     * returns without a request.
     */
    private int forumGroupId = -1;
    /**
     * 记录是否需要在回退时通知上一个界面
     */
    boolean hasUpdated = false;
    /**
     * The current group; replaced by the server copy in loadGroupDetail, changed in place on join
     * or leave, and returned to the caller as the result extra.
     */
    private VForumGroup forumGroup;
    /**
     * The tab fragments stay null until setupTabs runs after the first successful load, so the
     * add-menu actions check them before use.
     */
    private ForumListFragment forumFragment;
    private com.zaltator.medicalcloud.ui.fragment.video.VideoListFragment videoFragment;
    private FileListFragment fileFragment;
    private String[] tabTitles;

    /**
     * Signed-in user's ID, compared with the group's creator to hide the join button and placed in
     * the invite link.
     */
    private int currentUserId;
    /**
     * REQUEST_CODE_CIRCLE_DETAIL tags the circle detail request; RESULT_GROUP_UPDATED is the
     * result this page sets for its own caller.
     */
    public static final int REQUEST_CODE_CIRCLE_DETAIL = 601, RESULT_GROUP_UPDATED = 98;
    /**
     * Receives MSG_UPDATE_GROUP and MSG_FINISH_ACTIVITY from the network callbacks here and from
     * LeaveGroupCallback; it is created in initView, so nothing may post to it earlier.
     */
    android.os.Handler handler;
    /**
     * Tab pages in tab order (forum, video, file); the pager adapter reads them by position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Makes setupTabs build the pager only on the first header update.
     */
    private boolean hasInitTabs = false;
    /**
     * Join state recorded when the menu was last inflated; updateHeader compares it with the
     * group's current state.
     */
    private boolean joinedWhenMenuBuilt;
    /**
     * Reused arrays of string resource IDs for the action sheets; index 0, 1 and 2 map to forum,
     * video and file in the click handlers.
     */
    private int[] addMenuTitles = new int[3];
    private int[] searchMenuTitles = new int[3];

    @Override
    public int getLayoutId() {
        return R.layout.activity_forum_group_homepage;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        // The handler must exist before initData sends the first request, because every callback
        // posts to it.
        handler = new MainHandler(this);
        currentUserId = AppContext.getInstance().getUserId();
        avatarSize = BaseApplication.getDimenSize(R.dimen.forum_gorup_list_header_group_avatar_size);
        // The header stays hidden until updateHeader first runs, so empty text and icon are not
        // shown while loading.
        head_layout.setVisibility(View.GONE);

        // A missing extra leaves forumGroup null and forumGroupId at -1.
        forumGroup = (VForumGroup) getIntent().getSerializableExtra("VForumGroup");
        if (forumGroup != null) {
            forumGroupId = forumGroup.getForumGroupID();
        }

        // Without a valid ID there is nothing to load, so the page shows an error and closes; the
        // return skips the toolbar setup.
        if (forumGroupId < 0) {
            BaseApplication.showToast(R.string.get_user_msg_error);
            finish();
            return;
        }
        toolbar.setTitle(R.string.forum_homepage);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The length of this array sets the pager's page count in setupTabs.
        tabTitles = BaseApplication.getResStringArray(R.array.forum_gorup_homepage_tab_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {


        // The first load shows the loading dialog; reloads after the detail screen pass false and
        // run silently.
        loadGroupDetail(true);
    }

    @Override
    public boolean isLoginRequired() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // setupMenu clears and re-inflates the menu, so each rebuild picks up the current join
        // state.
        setupMenu(menu,getMenuInflater());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Any index other than 0 or 1 falls into the file search branch; each branch starts a
            // search scoped to this group.
            case  R.id.action_search:
                searchMenuTitles[0] = R.string.search_forum;
                searchMenuTitles[1] = R.string.search_video;
                searchMenuTitles[2] = R.string.search_forum_goup_file;
                DialogUtils.showActionSheet(this, searchMenuTitles, 102, new ActionSheetListener() {
                    @Override
                    public void onItemClick(int whichButton) {

                        if (whichButton == 0) {
                            ForumListFragment.startSearch(ForumGroupHomepageActivity.this, forumGroup, true, true);
                        } else if (whichButton == 1) {
                            com.zaltator.medicalcloud.ui.fragment.video.VideoListFragment.startSearch(ForumGroupHomepageActivity.this, forumGroup, true, true);
                        } else {
                            FileListFragment.startSearch(ForumGroupHomepageActivity.this, forumGroup, true, true);
                        }
                    }
                }).show();

                return true;
            // For forum and file, a visible fragment handles the action itself; otherwise the
            // fragment's start method runs with this activity. Video always uses its start method.
            // Nothing happens while the fragments have not been created.
            case R.id.action_add:

                addMenuTitles[0] = R.string.public_add_forum;
                addMenuTitles[1] = R.string.menu_upload_video;
                addMenuTitles[2] = R.string.menu_upload_document;
                DialogUtils.showActionSheet(this, addMenuTitles, 102, new ActionSheetListener() {
                    @Override
                    public void onItemClick(int whichButton) {
                        if (whichButton == 0) {
                            if (forumFragment != null) {
                                if (forumFragment.isVisible()) {
                                    forumFragment.onAddForum();

                                } else {
                                    forumFragment.startAddForum(ForumGroupHomepageActivity.this);
                                }
                            }
                        } else if (whichButton == 1) {
                            if (videoFragment != null) {
                                videoFragment.startUploadVideo(ForumGroupHomepageActivity.this, forumGroup);
                            }
                        } else {
                            if (fileFragment != null) {
                                if (fileFragment.isVisible()) {
                                    fileFragment.onUploadFile();
                                } else {
                                    fileFragment.startUploadFile(ForumGroupHomepageActivity.this, forumGroup);
                                }
                            }
                        }
                    }
                }).show();

                return true;

            // Share uses break instead of return true, so the event also reaches the superclass.
            case R.id.action_share:
                showInviteDialog();
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The add item is visible only when the group has loaded and isJoined is true;
     * joinedWhenMenuBuilt records which case applied.
     */
    public void setupMenu(Menu menu, MenuInflater menuInflater) {
        menu.clear();
        menuInflater.inflate(R.menu.memu_forum_group_homepage_add_search, menu);
        if (forumGroup != null && forumGroup.isJoined()) {
            joinedWhenMenuBuilt = true;
            menu.findItem(R.id.action_add).setVisible(true);
        } else {
            joinedWhenMenuBuilt = false;
            menu.findItem(R.id.action_add).setVisible(false);
        }
        MenuUtil.applyStyle(menu, this);

    }

    /**
     * Called through MainHandler after loads and membership changes; does nothing if the views are
     * not bound or the group is null.
     */
    public void updateHeader(VForumGroup group) {
        if (tweet_name != null && group != null) {
            tweet_name.setText(group.getGroupName());
            tvForumSum.setText(NumberFormatUtils.format(group.getForumSum()));
            tvMemSum.setText(NumberFormatUtils.format(group.getMemberSum()));
            ImageLoader.loadImage(this, group.getGroupIcon(), tweetIcon, avatarSize, true, true);
            if (btn_groups_forum == null) {
                return;
            }
            // The creator gets no join/leave button. Members see the selected "exit" state and
            // everyone else the unselected "join" state.
            if (currentUserId == group.getCreateUserID()) {
                btn_groups_forum.setVisibility(View.GONE);
            } else if (group.isJoined()) {
                btn_groups_forum.setSelected(true);
                btn_groups_forum.setText(R.string.exit_forum_group);
            } else {
                btn_groups_forum.setSelected(false);
                btn_groups_forum.setText(R.string.forum_jon_groups);
            }

            // Revealed on the first successful update; later calls leave it visible.
            if (head_layout != null && head_layout.getVisibility() == View.GONE) {
                head_layout.setVisibility(View.VISIBLE);
            }

            // Only the first call builds the tabs; later header updates reuse them.
            setupTabs();

            //确保一下是否加入状态变更
            if (group.isJoined() != joinedWhenMenuBuilt) {
                // For example, after a join isJoined becomes true while joinedWhenMenuBuilt is
                // still false, so the menu is rebuilt and the add item appears.
                invalidateOptionsMenu();
            }
        }
    }

    /**
     * Each fragment receives forumGroup as it is at this moment, in its own Bundle under
     * "VForumGroup"; later changes to forumGroup are not passed to them by this method.
     */
    public void setupTabs() {
        if (hasInitTabs) {
            return;
        }
        hasInitTabs = true;
        forumFragment = new ForumListFragment();
        Bundle arg1 = new Bundle();
        arg1.putSerializable("VForumGroup", forumGroup);
        forumFragment.setArguments(arg1);
        fragments.add(forumFragment);

        videoFragment = new com.zaltator.medicalcloud.ui.fragment.video.VideoListFragment();
        Bundle arg2 = new Bundle();
        arg2.putSerializable("VForumGroup", forumGroup);
        videoFragment.setArguments(arg2);
        fragments.add(videoFragment);

        fileFragment = new FileListFragment();
        Bundle arg3 = new Bundle();
        arg3.putSerializable("VForumGroup", forumGroup);
        fileFragment.setArguments(arg3);
        fragments.add(fileFragment);

        // The page count comes from tabTitles while pages come from fragments by the same
        // position, so the title array must have exactly the three entries added above.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        // Creates one tab per adapter page, labelled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Opens the circle detail screen for a result; its result codes are handled in
     * onActivityResult.
     */
    @OnClick(R.id.btn_circle_detail)
    public void btn_circle_detail() {
        if (forumGroup == null) {
            BaseApplication.showToast(R.string.get_user_msg_error);
            return;
        }
        CircleDetailFragment.startFromActivity(ForumGroupHomepageActivity.this, forumGroup.getForumGroupID(), REQUEST_CODE_CIRCLE_DETAIL);
    }

    @OnClick(R.id.btn_groups_forum)
    public void btn_groups_forum() {
        if (forumGroup == null) {
            BaseApplication.showToast(R.string.get_user_msg_error);
            return;
        }
        toggleMembership(forumGroup);
    }

    /**
     * The parameter hides the field but receives the field's object from its only caller, so
     * changes below update the activity's group. Members get a confirm dialog whose action leaves
     * through LeaveGroupListener. Non-members either get a verification dialog or join at once.
     */
    private void toggleMembership(final VForumGroup forumGroup) {
        if (forumGroup.isJoined()) {
            DialogUtils.showConfirmDialog(this, R.string.determined_to_exit_the_circle,

                    new LeaveGroupListener(this, forumGroup), null)
                    .show();
        } else {
            // 如果需要身份验证，则显示验证信息对话框
            if (forumGroup.isNeedVerify()) {
                // This path changes no local state; the group keeps its current join state.
                AccountUtil.showVerifyDialog(getSupportFragmentManager(), this, forumGroup.getForumGroupID());
            }
            // 不需要验证，直接加入
            else {
                // The loading dialog tagged for the join request is dismissed in onFinish.
                PageNavigator.showLoading(getSupportFragmentManager(), "JoinTheGroup");
                ApiClient.joinForumGroup(forumGroup.getForumGroupID(), new ApiCallbackAdapter() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        PageNavigator.dismissLoading();
                    }

                    @Override
                    public void onSuccess(String obj) {
                        // On success the local object is updated instead of reloaded: user type is
                        // set to 0 and the member count is raised by one, for example 12 becomes
                        // 13. The header is then redrawn through the handler.
                        if (!ResponseHelper.isError(obj)) {
                            hasUpdated = true;
                            BaseApplication.showToastText(BaseApplication.getResString(R.string.is_joined_forum_group) + forumGroup.getGroupName());
                            forumGroup.setUserType(0);
                            forumGroup.setMemberSum(forumGroup.getMemberSum() + 1);

                            // Posting through the handler runs updateHeader as a later message on
                            // the handler's looper and skips it when the activity reference has
                            // been cleared.
                            Message msg = Message.obtain();
                            msg.what = MainHandler.MSG_UPDATE_GROUP;
                            msg.obj = forumGroup;
                            handler.sendMessage(msg);
                        } else {
                            BaseApplication.showToastText(ResponseHelper.getMessage(obj));
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils2.debug(LOG_TAG, "---------onActivityResult  requestCode=" + requestCode
                + "   resultCode=" + resultCode + "  data=" + data);
        // setResultWithGroup runs before closeIfAlive so the result is already set when the page
        // finishes; any other detail result code changes nothing.
        if (requestCode == REQUEST_CODE_CIRCLE_DETAIL) {
            // 604 时带结果关闭页面，601～603 时重新加载圈子信息
            if (resultCode == 604) {
                setResultWithGroup(RESULT_GROUP_UPDATED);
                hasUpdated = true;
                closeIfAlive();
            } else if (resultCode == 601 || resultCode == 602 || resultCode == 603) {
                hasUpdated = true;
                loadGroupDetail(false);
            }
        } else if (requestCode == 66) {
            if (resultCode == RESULT_OK) {
                if (forumFragment != null) {
                    forumFragment.reload(true);
                }
            }
        } else if (requestCode == FileListFragment.REQUEST_CODE_UPLOAD) {
            if (resultCode == RESULT_OK) {
                if (fileFragment != null) {
                    fileFragment.reload(true);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        LogUtils2.info(LOG_TAG, "hasUpdata =" + hasUpdated);
        // The result is set before super.onBackPressed finishes the page. The caller therefore
        // gets RESULT_GROUP_UPDATED with the group only when something changed; otherwise the
        // default result stays.
        if (forumGroup != null && hasUpdated) {
            setResultWithGroup(RESULT_GROUP_UPDATED);
        }
        super.onBackPressed();

    }

    /**
     * Puts the current group under the same "VForumGroup" key that launch and initView use.
     */
    private void setResultWithGroup(int resultCode) {
        Intent it = new Intent();
        it.putExtra("VForumGroup", forumGroup);
        setResult(resultCode, it);
    }


    public void closeIfAlive() {
        // Skips finish when the page is already finishing or destroyed, for example when a late
        // MSG_FINISH_ACTIVITY arrives after the user has left.
        if (!isPageFinished() && !isDestroyed()) {
            finish();
        }
    }

    /**
     * 显示邀请好友对话框
     */
    public void showInviteDialog() {
        // The invite needs the group's ID and name, so without a group only an error is shown.
        if (forumGroup == null) {
            BaseApplication.showToast(R.string.get_user_msg_error);
            return;
        }
        String username = AppContext.getInstance().getNickname();
        int groupID = forumGroup.getForumGroupID();
        String groupName = forumGroup.getGroupName();
        ShareDialog d = new ShareDialog(this);
        d.setDialogTitle(R.string.invite_member_dialog_title);
        // The share text appends the group name. The link carries the URL-encoded nickname, the
        // current user ID and the group ID as query parameters.
        d.setShareContent(BaseApplication.getResString(R.string.mission_share_invite_title),
                BaseApplication.getResString(R.string.invite_you_to_join_the_circle)+ groupName,
                "https://invite.example/InviteUsers?Name="
                        + Uri.encode(username)
                        + "&yaoqingcode="
                        + currentUserId
                        + "&ForumGroupID=" + groupID);

        d.showDialog();
    }

    /**
     * Starts the page without expecting a result; the extra key must match what initView reads.
     */
    public static void launch(Context context, VForumGroup forumGroup) {
        Intent in = new Intent(context, ForumGroupHomepageActivity.class);
        in.putExtra("VForumGroup", forumGroup);
        context.startActivity(in);
    }

    /**
     * Starting from a fragment lets that fragment's onActivityResult receive RESULT_GROUP_UPDATED
     * and the updated group.
     */
    public static void launchForResult(Fragment fragment, VForumGroup forumGroup, int requestCode) {
        Intent it = new Intent(fragment.getContext(), ForumGroupHomepageActivity.class);
        it.putExtra("VForumGroup", forumGroup);
        fragment.startActivityForResult(it, requestCode);
    }

    /**
     * 使用弱引用持有 Activity
     */
    class MainHandler extends android.os.Handler {

        /**
         * handleMessage does nothing once this reference has been cleared.
         */
        WeakReference<ForumGroupHomepageActivity> activityRef;
        /**
         * MSG_UPDATE_GROUP carries a VForumGroup in obj; MSG_FINISH_ACTIVITY carries no payload.
         */
        static final int MSG_UPDATE_GROUP = 100;
        static final int MSG_FINISH_ACTIVITY = 101;

        MainHandler(ForumGroupHomepageActivity activity) {
            activityRef = new WeakReference<ForumGroupHomepageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ForumGroupHomepageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Any exception from the update or close is logged and caught here, so it does not
            // leave handleMessage.
            try {
                switch (msg.what) {
                    case MSG_FINISH_ACTIVITY:
                        activity.closeIfAlive();
                        break;
                    case MSG_UPDATE_GROUP:
                        VForumGroup group = (VForumGroup) msg.obj;
                        activity.updateHeader(group);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "handleMessage e:" + e);
            }
        }
    }

    /**
     * Fetches the group by forumGroupId. A parsed group that is not deleted replaces forumGroup
     * and is posted for updateHeader. A deleted group, unparseable data and an error response each
     * show a toast and post MSG_FINISH_ACTIVITY. The loading dialog is shown and dismissed only
     * when showAnimation is true.
     */
    private void loadGroupDetail(final boolean showAnimation) {
        if (forumGroupId == -1) {
            return;
        }
        if (showAnimation) {
            PageNavigator.showLoading(getSupportFragmentManager(), "GetForumGroupDetail", false);
        }
        ApiClient.getForumGroupDetail(forumGroupId, new ApiCallbackAdapter() {
            @Override
            public void onFailure() {
                super.onFailure();
                if (showAnimation) {
                    PageNavigator.dismissLoading();
                }
            }

            @Override
            public void onSuccess(String obj) {
                if (showAnimation) {
                    PageNavigator.dismissLoading();
                }
                if (!ResponseHelper.isError(obj)) {
                    String data = ResponseHelper.getData(obj);
                    VForumGroup group = JsonParser.fromJson(data, VForumGroup.class);
                    if (group != null) {
                        if (!group.isIsDeleted()) {
                            // Assigned before the message is posted, so setupTabs, run from
                            // updateHeader, hands the server copy to the fragments.
                            forumGroup = group;
                            Message msg = Message.obtain();
                            msg.what = MainHandler.MSG_UPDATE_GROUP;
                            msg.obj = group;
                            handler.sendMessage(msg);
                        } else {
                            BaseApplication.showToast(R.string.the_circle_has_been_dissolved);
                            handler.sendEmptyMessage(MainHandler.MSG_FINISH_ACTIVITY);
                        }
                    } else {
                        BaseApplication.showToast(R.string.get_user_msg_error);
                        handler.sendEmptyMessage(MainHandler.MSG_FINISH_ACTIVITY);
                    }
                } else {
                    BaseApplication.showToastText(ResponseHelper.getMessage(obj));
                    handler.sendEmptyMessage(MainHandler.MSG_FINISH_ACTIVITY);
                }
            }
        });
    }
}
