/*
 * Shows another user's profile, or the signed-in user's own, and lets the viewer follow, befriend,
 * message or browse that user. loadData reads the user id from the launching intent and decides
 * isSelf. It then fills wholeUserInfo from the server, or, when offline and viewing oneself, from
 * the locally stored user; refreshUserInfo renders it and wires the follow checkbox and friend
 * buttons. Follow, add-friend and delete-friend callbacks change the shared wholeUserInfo,
 * re-render and call setResultWithUserInfo so the caller receives the new state. Editing one's own
 * profile goes through a child screen whose OK result triggers a full reload.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.User;
import com.zaltator.medicalcloud.bean.UserFriendParam;
import com.zaltator.medicalcloud.bean.WholeUserInfo;
import com.zaltator.medicalcloud.widget.AvatarView;
import com.zaltator.medicalcloud.widget.ListItem1;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.ScreenUtils2;

/**
 * 用户资料详情，有选项菜单
 */
public class UserDetailActivity extends BaseActivity {

    /**
     * These widget fields are assigned and cleared directly by UserDetailActivity$$ViewBinder, so
     * they must stay non-private and keep their ids in step with its lookups.
     */
    @Bind(R.id.editMessage)
    public AppCompatEditText editMessage;
    @Bind(R.id.av_user_avatar)
    public AvatarView avUserAvatar;
    @Bind(R.id.tv_name)
    public TextView tvName;
    @Bind(R.id.iv_sex)
    public ImageView ivSex;
    @Bind(R.id.tv_fans)
    public TextView tvFans;
    @Bind(R.id.tv_follows)
    public TextView tvFollows;
    @Bind(R.id.cb_addfreind)
    public TextView tvAddfreind;
    @Bind(R.id.cb_delfreind)
    public TextView tvDelfreind;
    @Bind(R.id.cb_followCheckbox)
    public CheckBox cbFollowCheckbox;
    @Bind(R.id.addfreind_Layout)
    public LinearLayout addfreind_Layout;
    @Bind(R.id.li_publish)
    public ListItem1 liPublish;
    @Bind(R.id.iv_user_background)
    public ImageView ivUserBackground;
    @Bind(R.id.tv_send_message)
    public TextView tvSendMessage;
    public static final String  EXTRA_USER_ID = "USER_ID";
    public static final String EXTRA_USER_NAME = "USER_NAME";
    public static final String EXTRA_USER_LIST_TYPE = "USER_LIST_TYPE";
    /**
     * List types passed by onClick to PageNavigator.showUserList: 0 for fans, 1 for the people
     * this user follows.
     */
    public static final int LIST_TYPE_FANS = 0;
    public static final int LIST_TYPE_FOLLOWS = 1;


    /**
     * Request code for the profile editor opened from the options menu; onActivityResult reloads
     * only when that request returns OK.
     */
    public static final int REQUEST_EDIT_PROFILE = 1;

    /**
     * Starts false and is set true only in loadData; it decides the title, the menu and whether
     * follow and friend controls appear.
     */
    public boolean isSelf = false;
    public int userId;

    //完整的用户信息
    public WholeUserInfo wholeUserInfo;


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public void initData() {


    }

    @Override
    public void loadData() {
        // The id comes from the "ID" extra, with -1 meaning it is absent. In that case nothing is
        // loaded, so wholeUserInfo stays null and the click handlers show their error toast.
        userId = getIntent().getIntExtra("ID", -1);

        if (userId == -1)
            return;

        // isSelf must be settled before any view is touched, since the title, the hidden send
        // button and updateSelfView all depend on it.
        if (userId == AppContext.getInstance().getUserId()) {
            isSelf = true;
        }
        if (isSelf) {
            setActionBarTitle(R.string.me_detail_title);
            tvSendMessage.setVisibility(View.GONE);
        } else {
            setActionBarTitle(R.string.user_detail_title);
        }
        updateSelfView();

        if (ScreenUtils2.isNetworkAvailable()) {

            ApiClient.getWholeUserInfo(userId, new ResponseCallback() {
                @Override
                public void onResponse(String body) {
                    // A null parse result changes nothing. When the profile is one's own, the
                    // returned User is also passed to AppContext.applyUser to update the local
                    // copy.
                    wholeUserInfo = JsonParser.fromJson(body, WholeUserInfo.class);
                    if (wholeUserInfo != null) {
                        refreshUserInfo();
                        if (isSelf) {//如果获取的用户信息是自己。
                            User user = wholeUserInfo.getUser();
                            AppContext.getInstance().applyUser(user);//存储一份最新的用户信息本地

                        }
                    }
                }
            });

        } else if (!ScreenUtils2.isNetworkAvailable()) {
            // Offline, another user's profile stays empty. One's own profile is rebuilt from
            // AppContext.loadUser, with both the follower and the following counts forced to 0.
            if (isSelf) {//如果是自己的信息，即使没网，也应该可以看见自己的信息。
                wholeUserInfo = new WholeUserInfo();
                User user = AppContext.getInstance().loadUser();
                wholeUserInfo.setUser(user);
                wholeUserInfo.setFollowerCount(0);
                wholeUserInfo.setFollowingCount(0);
                refreshUserInfo();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the profile editor triggers a reload; cancelling leaves
        // the current data on screen.
        if (requestCode == REQUEST_EDIT_PROFILE && resultCode == RESULT_OK) {
            loadData();
        }
    }

    @Override
    @OnClick({R.id.tv_fans, R.id.tv_follows})
    public void onClick(View v) {
        // Handles the fans and follows views through the binder, and the add and delete friend
        // views, which refreshUserInfo registers with this activity as their listener.
        switch (v.getId()) {
            case R.id.cb_addfreind:
                addFriend();
                break;
            case R.id.cb_delfreind:
                deleteFriend();
                break;
            case R.id.tv_fans:
            case R.id.tv_follows:
                // Example: a tap on tv_follows sets type to 1 and opens the follows list of
                // userId, titled with the user's nickname. Without loaded info there is no
                // nickname, so a toast is shown instead.
                int type = LIST_TYPE_FANS;//先假定是粉丝列表
                if(v.getId() == R.id.tv_follows){
                    type = LIST_TYPE_FOLLOWS;
                }
                if(wholeUserInfo==null){
                    BaseApplication.showToast(getString(R.string.get_user_msg_error));
                }else {//取到了用户信息，那么需要一个用户名字
                    PageNavigator.showUserList(UserDetailActivity.this,userId,wholeUserInfo.getUser().getNickname(),type);
                }

                break;
        }
    }

    private void addFriend() {
        if (userId == -1) {
            BaseApplication.showToast(getString(R.string.get_user_msg_error));
            return;
        }
        // A greeting is required: an empty edit box stops the request before the loading dialog is
        // shown.
        if(editMessage.getText().length()==0)
        {
            BaseApplication.showToast(getString(R.string.enter_friendship_handle_word));

            return;
        }
        // The dialog is closed in the callback's onFinish rather than in onResponse, so both the
        // success branch and the failure branch leave it to that hook.
        PageNavigator.showLoadingDialog(this.getSupportFragmentManager(), "tvDelfreind", false);
        UserFriendParam param = new UserFriendParam();
        // The friend id is sent as text and the add source is fixed at 1; the wording is the text
        // typed into editMessage.
        param.setFriendUserIDs("" + userId);
        param.setAddSource(1);
        param.setAddWording(editMessage.getText().toString());

        ApiClient.addFriend(param, new ApiCallbackAdapter() {
            @Override
            public void onFinish() {
                PageNavigator.hideLoadingDialog();
            }

            @Override
            public void onResponse( String body) {

                // On success the relationship becomes 1, which refreshRelationView shows as
                // friends by swapping the add form for the delete and send-message buttons. On
                // failure the server's message is taken from the body.
                if (body != null && !ResponseHelper.isFailed(body)) {
                    BaseApplication.showToast(getString(R.string.add_friend_added));
                    wholeUserInfo.setRelationShip(1);
                    refreshRelationView();
                    setResultWithUserInfo();

                } else {
                    AccountUtil.showMessage(ResponseHelper.getMessage(body));
                }
            }
        });

    }

    private void deleteFriend(){
        if(userId==-1){
            BaseApplication.showToast(getString(R.string.get_user_msg_error));
            return;
        }
        PageNavigator.showLoadingDialog(this.getSupportFragmentManager(),"tvDelfreind",false);//正在刷新
        ApiClient.deleteFriend(""+userId, new ApiCallbackAdapter(){
            @Override
            public void onResponse(String body) {
                // Setting the relationship to 0 flips the view back to the add form. A failed
                // delete only shows a toast and leaves the buttons as they were.
                if(body!=null&&!ResponseHelper.isFailed(body)){
                    BaseApplication.showToast(getString(R.string.profile_del_succeed));
                    wholeUserInfo.setRelationShip(0);
                    refreshRelationView();
                    setResultWithUserInfo();
                }else {
                    BaseApplication.showToast(getString(R.string.profile_del_fail));
                }
            }

            @Override
            public void onFinish() {
                PageNavigator.hideLoadingDialog();
            }
        });

    }

    private void refreshUserInfo() {
        // Network callbacks can arrive after the views were unbound or after the activity began
        // finishing, so rendering is skipped then. A missing info object or a missing user also
        // skips it.
        if (avUserAvatar == null || isDestroyed() || isFinishing())
            return;

        if (wholeUserInfo == null)
            return;
        User user = wholeUserInfo.getUser();
        if (user == null) return;
        if (user.getAvatar() != null && !user.getAvatar().isEmpty()) {
            avUserAvatar.setAvatarUrlThumbnail(this, user.getAvatar(), true);
        } else {
            avUserAvatar.setImageResource(R.drawable.user_default_avatar);
        }

        ((View) avUserAvatar.getParent()).setVisibility(View.VISIBLE);
        tvName.setText(user.getNickname());
        // getSex is used directly as an index into SEX_ICONS, so it must lie within that array's
        // bounds.
        ivSex.setImageResource(AccountUtil.SEX_ICONS[user.getSex()]);

        // Each count is formatted into its resource string and passed through highlightCount,
        // which colours every character except the last two.
        tvFans.setText(highlightCount(String.format(BaseApplication.getResString(R.string.string_format_fans), wholeUserInfo.followerCount)));
        tvFollows.setText(highlightCount(String.format(BaseApplication.getResString(R.string.string_format_follow), wholeUserInfo.followingCount)));


        if (!isSelf) {
            // The drawable is chosen by isFollower and the checked state by isFollowing; these are
            // two separate flags.
            final int btnResourceId = wholeUserInfo.isFollower ? R.drawable.checkbox_fans_big : R.drawable.checkbox_follow_big;
            cbFollowCheckbox.setVisibility(View.VISIBLE);
            cbFollowCheckbox.setButtonDrawable(btnResourceId);
            cbFollowCheckbox.setChecked(wholeUserInfo.isFollowing);
            cbFollowCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time this runs the checkbox has already toggled, so checked means the
                    // viewer asked to follow. On failure the box is set back. On success the
                    // follower count moves by one, for example 10 becomes 11 on follow and returns
                    // to 10 on unfollow, and then the whole view is re-rendered.
                    final CheckBox followButton = (CheckBox) v;

                    String body = followButton.isChecked() + "";
                    if (userId == -1) {
                        BaseApplication.showToast(getString(R.string.get_user_msg_error));
                        return;
                    }
                    if (followButton.isChecked()) {

                        ApiClient.followUser(userId, new ApiCallbackAdapter(){
                            @Override
                            public void onResponse(String response) {
                                if (!ResponseHelper.isFailed(response)) {
                                    wholeUserInfo.isFollowing = true;
                                    wholeUserInfo.setFollowerCount(wholeUserInfo.followerCount + 1);
                                    // refreshUserInfo runs again here, which also replaces this
                                    // click listener and registers the friend buttons again.
                                    refreshUserInfo();
                                    BaseApplication.showToastRes(R.string.follow_success);
                                    setResultWithUserInfo();
                                } else {
                                    followButton.setChecked(false);
                                    BaseApplication.showToastRes(R.string.follow_fail);
                                }
                            }
                        });

                    } else {//取消关注
                        ApiClient.unfollowUser(userId, new ApiCallbackAdapter() {
                            @Override
                            public void onResponse(String response) {
                                if (!ResponseHelper.isFailed(response)) {
                                    wholeUserInfo.isFollowing = (false);
                                    wholeUserInfo.setFollowerCount(wholeUserInfo.followerCount - 1);
                                    refreshUserInfo();
                                    BaseApplication.showToastRes(R.string.unfollow_success);
                                    setResultWithUserInfo();
                                } else {
                                    followButton.setChecked(true);
                                    BaseApplication.showToastRes(R.string.unfollow_fail);
                                }
                            }
                        });

                    }
                }
            });
            // The friend buttons route to this activity's onClick, which picks addFriend or
            // deleteFriend by view id.
            tvAddfreind.setOnClickListener(this);
            tvDelfreind.setOnClickListener(this);
            refreshRelationView();

        } else {
            // For oneself, all friend controls are hidden. refreshRelationView is not called, so
            // the send button stays hidden, as loadData left it.
            addfreind_Layout.setVisibility(View.GONE);
            tvDelfreind.setVisibility(View.GONE);
        }
    }

    /**
     * 如果列表中有数据变动，那么重新setResult,来通知上一个Activity刷新,
     */
    private void setResultWithUserInfo(){
        // The updated info is sent back under "whole_user_info" with RESULT_OK. Each call replaces
        // the previous result, so the caller receives the latest state.
        Intent data = new Intent();
        data.putExtra("whole_user_info",wholeUserInfo);
        setResult(RESULT_OK,data);
    }

    /**
     * 根据关系刷新列表
     */
    private void refreshRelationView(){
            // Only relationship 0 means not friends; any other value is shown as friends.
            // wholeUserInfo must already be non-null when this runs.
            if (wholeUserInfo.getRelationShip() == 0) {//非好友
                addfreind_Layout.setVisibility(View.VISIBLE);
                tvDelfreind.setVisibility(View.GONE);
                tvSendMessage.setVisibility(View.GONE);
                return;
            }
            addfreind_Layout.setVisibility(View.GONE);
            tvDelfreind.setVisibility(View.VISIBLE);
            tvSendMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        // The menu file depends on isSelf, so it reflects whatever isSelf holds when the menu is
        // built.
        if (isSelf) {
            inflater.inflate(R.menu.menu_user_detail_me, menu);
        } else {
            inflater.inflate(R.menu.menu_user_detail, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        switch (id) {
            // The editor is opened for a result so that onActivityResult can reload the profile
            // once changes are saved.
            case R.id.action_edit:
                //去我的详细信息页面编辑资料
                Intent intent_me_detail = new Intent(this, SimpleBackActivity.class);
                intent_me_detail.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.MINE_DETAIL.getValue());
                startActivityForResult(intent_me_detail, REQUEST_EDIT_PROFILE);
                break;
            // The more-details screen receives only the User object under "user_detail_more", so
            // user info must have loaded first.
            case R.id.action_more_detail:
                if(wholeUserInfo==null){
                    BaseApplication.showToast(getString(R.string.get_user_msg_error));
                }else {
                    Intent intent = new Intent(this,UserDetailMoreActivity.class);
                    intent.putExtra("user_detail_more",wholeUserInfo.getUser());
                    startActivity(intent);
                }
        }
        // Every item is reported as handled, after the base class has also seen it.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.tv_send_message)
    public void sendMessage(){
        if(wholeUserInfo==null){
            BaseApplication.showToast(getString(R.string.get_user_msg_error));
        } else {
            // The chat is keyed by the user id as text and titled with whatever name tvName
            // currently shows.
            TUIKit.startChat(this, String.valueOf(userId), tvName.getText().toString());
        }
    }

    private void updateSelfView() {
        // For oneself, the follow checkbox is hidden and the publish item is relabelled with the
        // my_publish string.
        if (isSelf) {
            ///如果是自己，需要禁掉CheckBox
            cbFollowCheckbox.setVisibility(View.GONE);
            liPublish.setText(BaseApplication.getResString(R.string.my_publish));
        }
    }

    @OnClick(R.id.li_publish)
    public void showPublishList() {
        // Catalog 4 is bundled together with the viewed user's id under EXTRA_USER_ID and handed
        // to the TA_PUBLISH_FORUM page.
        Bundle catalog = LogBuilder.bundleOf("BUNDLE_KEY_CATALOG", 4);
        //最后一个参数是把一些键值对传递给起到的页面，
        catalog.putInt(EXTRA_USER_ID,userId);
        PageNavigator.showSimpleBackPage(this, catalog, SimpleBackPage.TA_PUBLISH_FORUM.getValue());
    }

    private SpannableString highlightCount(String fansCountStr) {
        SpannableString spannableString = new SpannableString(fansCountStr);
        // The green span runs from 0 to length minus 2, leaving the last two characters in the
        // default colour; for a 6-character string, characters 0 to 3 are green. A string shorter
        // than two characters gives a negative end, which setSpan rejects.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_green)), 0, spannableString.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
