/*
 * Shows one list of follower records in one of four modes chosen by an intent extra. In two modes
 * a tap opens a user's profile and each row's follow box or add-friend button reflects the
 * relationship; in the other two a tap marks rows as selected. The mode, the preselected ids and
 * the custom-confirm flag are read once in onCreate, and the adapter builds each row's widgets for
 * that mode only. Selection state is kept on each VUserFollower in mFollowers, which the adapter,
 * the click handler, submitSelection, restoreSelectedIds and clearSelection all read and change in
 * place. submitSelection turns the selected records into UserMember objects and either hands them
 * to the static confirm listener or returns them as the activity result.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.UserMember;
import com.zaltator.medicalcloud.bean.VUserFollower;
import com.zaltator.medicalcloud.bean.WholeUserInfo;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.widget.AvatarView;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.ScreenUtils2;

import java.util.ArrayList;

/**
 * usage:
 * <p>
 * 通过 UserListBaseActivity.LIST_TYPE_KEY 指定列表类型:
 * - 用户关注列表 (LIST_TYPE_FOLLOWER) / 关注列表 (LIST_TYPE_FOLLOWING) : 点击列表项跳入用户详情页
 * - 指定单选用户 (LIST_TYPE_SINGLE_SELECT) : 跳转页面可额外传入已选的用户id列表, 点击列表项选中, 当前选中数量上限为一个
 * - 指定多选用户 (LIST_TYPE_MULTI_SELECT) : 跳转页面可额外传入已选的用户id列表, 点击列表项多选
 * 可通过 UserListBaseActivity.setConfirmListener(OnConfirmListener listener) 自定义确认逻辑
 *
 * @see UserListBaseActivity#initView()
 * @see OnConfirmListener
 * @see UserListBaseActivity#setConfirmListener(OnConfirmListener listener)
 */

public class UserListBaseActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    /**
     * Holds the row widgets, found once per inflated row; only the widget that matches the list
     * type is looked up, so the other widget fields stay null for that row.
     */
    public static class ViewHolder {
        public TextView nameView;
        public AvatarView avatarView;
        public TextView addFriendButton;
        public CheckBox followCheckBox;
        public CheckBox selectCheckBox;
    }

    @Bind(R.id.ful_lv_follow_user)
    public ListView mListView;
    @Bind(R.id.error_layout)
    public EmptyLayout mErrorLayout;

    /**
     * Backing list for the adapter; getCount and getView index into it directly, so any change to
     * it has to be followed by notifyDataSetChanged on mAdapter.
     */
    public ArrayList<VUserFollower> mFollowers = new ArrayList<VUserFollower>();

    public UserListAdapter mAdapter = new UserListAdapter();

    //is current list :followers?
    public boolean mShowFollowers = false;
    /**
     * Stays 0 until initData reads the logged-in user's id; rows whose user id equals it get no
     * follow box or add-friend button.
     */
    public int mCurrentUserId = 0;

    /**
     * Static, so one listener is shared by every instance and outlives any single activity;
     * submitSelection uses it only when the use_custom_confirm_click extra was true.
     */
    public static OnConfirmListener sConfirmListener;

    public static void setConfirmListener(OnConfirmListener listener) {
        sConfirmListener = listener;
    }

    /**
     * 指定列表类型的跳转key
     */
    public static final String LIST_TYPE_KEY = "listType";
    /**
     * Values of the listType extra; onCreate falls back to LIST_TYPE_FOLLOWER when the extra is
     * absent, and any other number leaves rows and item clicks with no mode-specific behaviour.
     */
    public static final int LIST_TYPE_FOLLOWER = 1;
    public static final int LIST_TYPE_FOLLOWING = 2;
    public static final int LIST_TYPE_SINGLE_SELECT = 3;
    public static final int LIST_TYPE_MULTI_SELECT = 4;

    public int mListType;
    //存储上次保存的id
    public ArrayList<String> mSelectedIds = new ArrayList<>();

    /**
     * 当前是否使用自定义确认逻辑
     */
    public boolean mUseCustomConfirmClick;

    /**
     * 40 dp converted to pixels once in onCreate.
     */
    public int mItemPadding;
    public static final int REQUEST_CODE_USER_INFO = 101;
    /**
     * Row last tapped; onActivityResult uses it to find which record the profile page result
     * belongs to.
     */
    public int mSelectedPosition;

    /**
     * 确认按钮点击事件接口
     */
    public interface OnConfirmListener {
        //点击确认时会通过此回调将选择结果传出
        void onConfirm(UserListBaseActivity activity, ArrayList<UserMember> selectedMembers);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_user_list;
    }

    @Override
    public boolean hasActionBar() {
        return true;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    @Override
    public void initData() {
        mCurrentUserId = AppContext.getInstance().getUserId();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initView() {
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // Tapping the error layout calls initData again; in this class that only re-reads the
        // current user id.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles results from the profile page opened in onItemClick. The record at
        // mSelectedPosition is updated only if that position still exists and its following user
        // id matches the returned user, so a list that changed in the meantime is left alone.
        if (requestCode == REQUEST_CODE_USER_INFO) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    WholeUserInfo resultInfo = (WholeUserInfo) data.getSerializableExtra("whole_user_info");
                    if (resultInfo != null && mSelectedPosition < mFollowers.size()) {
                        VUserFollower followUser = mFollowers.get(mSelectedPosition);
                        if (followUser != null && followUser.getFollowingUserID() == resultInfo.getUser().getUserID()) {
                            followUser.setRelationShip(resultInfo.getRelationShip());
                            followUser.setFollowing(resultInfo.isFollowing);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list type and the custom-confirm flag are fixed here for the activity's lifetime,
        // which lets getView rely on a recycled row already holding the widget for this mode.
        mListType = getIntent().getIntExtra(LIST_TYPE_KEY, LIST_TYPE_FOLLOWER);
        mUseCustomConfirmClick = getIntent().getBooleanExtra("use_custom_confirm_click", false);
        mItemPadding = (int) ScreenUtils2.dpToPx(40.0F);

        // Replaces the empty list created at the field; getStringArrayListExtra gives null when
        // the extra is missing, and restoreSelectedIds treats that as nothing to restore.
        mSelectedIds = getIntent().getStringArrayListExtra("select_id_list");
        LogUtils2.info(TAG, "listType=" + mListType);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VUserFollower follower = mFollowers.get(position);
        // Recorded before any navigation, so onActivityResult can match the returned profile to
        // this row.
        mSelectedPosition = position;
        if (mListType == LIST_TYPE_FOLLOWER) {
            //列表显示粉丝或关注列表，点击查看已关注用户信息
            PageNavigator.showUserInfoForResult(this,
                    mShowFollowers ? follower.getFollowerUserID() : follower.getFollowingUserID(), REQUEST_CODE_USER_INFO);
        } else if (mListType == LIST_TYPE_FOLLOWING) {
            //列表显示关注或加好友列表
            PageNavigator.showUserInfoForResult(this, follower.getFollowingUserID(), REQUEST_CODE_USER_INFO);
        } else if (mListType == LIST_TYPE_SINGLE_SELECT) {
            //单选用户,返回所选用户(用户id)的列表,维持最大一个
            if (follower == null) {
                BaseApplication.showToast(R.string.get_user_msg_error);
                return;
            }
            mAdapter.selectItem(position);
        } else if (mListType == LIST_TYPE_MULTI_SELECT) {
            //多选用户,返回所选用户(用户id)的列表
            if (follower == null) {
                BaseApplication.showToast(R.string.get_user_msg_error);
                return;
            }
            mAdapter.toggleSelection(position);
        }
    }

    public class UserListAdapter extends BaseAdapter {

        /**
         * Set by selectItem to the last single-selected position; it is -1 before any selection.
         */
        public int mCheckedPosition = -1;

        /**
         * Collects every record flagged as selected, in list order. It returns an empty list,
         * never null, when none is flagged.
         */
        public ArrayList<VUserFollower> getSelectedFollowers() {
            ArrayList<VUserFollower> followers = new ArrayList<>();
            if (mFollowers != null) {
                for (VUserFollower follower : mFollowers) {
                    if (follower.isSelected()) {
                        followers.add(follower);
                    }
                }
            }
            return followers;
        }

        /**
         * Returns the first selected record in list order, or null. restoreSelectedIds can flag
         * several ids even in single-select mode; in that case the earliest one in the list wins.
         */
        public VUserFollower getSelectedFollower() {
            if (mFollowers == null) {
                return null;
            }
            for (VUserFollower follower : mFollowers) {
                if (follower.isSelected()) {
                    return follower;
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            return mFollowers.size();
        }

        @Override
        public Object getItem(int position) {
            return mFollowers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Inflates the row and looks up its widgets only for a new row; a recycled row brings
            // its ViewHolder in the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_follow_user_list_item, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.fuli_tv_user_name);
                holder.avatarView = (AvatarView) convertView.findViewById(R.id.fuli_civ_user_avatar);
                if (mListType == LIST_TYPE_FOLLOWER) {
                    holder.followCheckBox = (CheckBox) convertView.findViewById(R.id.fuli_cb_follow_user);
                } else if (mListType == LIST_TYPE_FOLLOWING) {
                    holder.addFriendButton = (TextView) convertView.findViewById(R.id.btn_add_friend);
                } else if (mListType == LIST_TYPE_SINGLE_SELECT
                    || mListType == LIST_TYPE_MULTI_SELECT) {
                    holder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.select_state);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each mode branch below sets visibility and state explicitly, because a recycled row
            // may still show another record's values.
            final VUserFollower follower = mFollowers.get(position);
            holder.nameView.setText(follower.getNickname());
            holder.avatarView.setAvatarUrlThumbnail(UserListBaseActivity.this, follower.getAvatar(), true);
            holder.avatarView.setShowSign(follower.isUltraExpert());
            if (mListType == LIST_TYPE_FOLLOWER) {
                // The row's user is the follower when mShowFollowers is true and the followed user
                // otherwise. The same id decides whether the box is hidden and which user the
                // follow request targets.
                final int userId = mShowFollowers ? follower.getFollowerUserID() : follower.getFollowingUserID();
                if (userId == mCurrentUserId) {
                    LogUtils2.debug(TAG, "-----UL_CUR-----" + userId);
                    LogUtils2.debug(TAG, "-----UL_LgI-----" + mCurrentUserId + "");
                    holder.followCheckBox.setVisibility(View.GONE);
                } else {
                    holder.followCheckBox.setVisibility(View.VISIBLE);
                    // The drawable depends on getFollower and the checked state on getFollowing,
                    // so the box shows the two flags independently.
                    int buttonResId = follower.getFollower() ? R.drawable.checkbox_fans : R.drawable.checkbox_follow;
                    holder.followCheckBox.setButtonDrawable(buttonResId);
                    holder.followCheckBox.setChecked(follower.getFollowing());
                    // A new listener is set on each bind so that it captures this row's follower
                    // and userId. The CheckBox has already flipped when onClick runs, so isChecked
                    // is the requested new state.
                    holder.followCheckBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CheckBox checkbox = (CheckBox) v;
                            String content = checkbox.isChecked() + "";
                            if (checkbox.isChecked()) {
                                // The flag changes before the request so the row shows the new
                                // state at once. A failed response sets it back and refreshes the
                                // list; a successful one leaves it as is.
                                follower.setFollowing(true);
                                ApiClient.followUser(userId, new ResponseCallback() {
                                    @Override
                                    public void onResponse(String responseString) {
                                        if (!ResponseHelper.isError(responseString)) {
                                            BaseApplication.showToast(R.string.follow_success);
                                        } else {
                                            BaseApplication.showToast(R.string.follow_fail);
                                            follower.setFollowing(false);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            } else {
                                // Uses the same pattern as following: the flag is cleared now and
                                // restored to true if the unfollow request fails.
                                follower.setFollowing(false);
                                ApiClient.unfollowUser(userId, new ResponseCallback() {
                                    @Override
                                    public void onResponse(String responseString) {
                                        if (!ResponseHelper.isError(responseString)) {
                                            BaseApplication.showToast(R.string.unfollow_success);
                                        } else {
                                            BaseApplication.showToast(R.string.unfollow_fail);
                                            follower.setFollowing(true);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            } else if (mListType == LIST_TYPE_FOLLOWING) {
                // The add-friend button appears only for other users whose relationship value is
                // 0.
                if (follower.getFollowingUserID() != mCurrentUserId
                    && follower.getRelationShip() == 0) {
                    holder.addFriendButton.setVisibility(View.VISIBLE);
                } else {
                    holder.addFriendButton.setVisibility(View.GONE);
                }
            } else if (mListType == LIST_TYPE_SINGLE_SELECT
                || mListType == LIST_TYPE_MULTI_SELECT) {
                holder.selectCheckBox.setVisibility(View.VISIBLE);
                if (follower.isSelected()) {
                    holder.selectCheckBox.setChecked(true);
                } else {
                    holder.selectCheckBox.setChecked(false);
                }
            }
            return convertView;
        }

        public void selectItem(int position) {
            // The clearing pass runs on every call, so at most one row stays selected.
            if (mFollowers != null) {
                for (VUserFollower follower : mFollowers) {
                    if (follower.isSelected()) {
                        follower.setSelected(false);
                    }
                }
            }
            mFollowers.get(position).setSelected(true);
            // The position is stored after the clearing pass and the new flag, then the list is
            // redrawn so every row's box matches its record.
            mCheckedPosition = position;
            notifyDataSetChanged();
        }

        /**
         * Flips one record's selected flag without touching the others, so multi-select can hold
         * any number of rows; a null record is ignored.
         */
        public void toggleSelection(int position) {
            final VUserFollower item = mFollowers.get(position);
            if (item == null) {
                return;
            }
            if (item.isSelected()) {
                item.setSelected( false);
            } else {
                item.setSelected(true);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 根据列表类型返回选择结果，如果设置了自定义确认逻辑则不会返回到上级界面
     */
    public void submitSelection() {
        Intent data = new Intent();
        ArrayList<UserMember> selectedMembers = new ArrayList<>();
        //单选用户的情况
        if (mListType == LIST_TYPE_SINGLE_SELECT) {
            // The single-select result holds at most one member, built from the following user id,
            // avatar, nickname and expert flag; with nothing selected it is an empty list.
            VUserFollower follower = mAdapter.getSelectedFollower();
            if (follower != null) {
                UserMember member = new UserMember();
                member.setId(String.valueOf(follower.getFollowingUserID()));
                member.setUserId(follower.getFollowingUserID());
                member.setAvatarUrl(follower.getAvatar());
                member.setName(follower.getNickname());
                member.setUltraExpert(follower.isUltraExpert());
                selectedMembers.add(member);
            }
        }
        //多选用户的情况
        if (mListType == LIST_TYPE_MULTI_SELECT) {
            // Members are built the same way as in single select, in list order. For the follower
            // and following types neither branch runs and the list stays empty.
            ArrayList<VUserFollower> followers = mAdapter.getSelectedFollowers();
            // 有选择的时候
            if (followers != null && followers.size() > 0) {
                for (VUserFollower follower : followers) {
                    UserMember member = new UserMember();
                    member.setId(String.valueOf(follower.getFollowingUserID()));
                    member.setUserId(follower.getFollowingUserID());
                    member.setAvatarUrl(follower.getAvatar());
                    member.setName(follower.getNickname());
                    member.setUltraExpert(follower.isUltraExpert());
                    selectedMembers.add(member);
                }
            }
        }
        // With a custom listener the activity neither sets a result nor finishes; closing it is
        // left to the listener, which receives this activity.
        if (mUseCustomConfirmClick && sConfirmListener != null) {
            sConfirmListener.onConfirm(this, selectedMembers);
            return;
        }
        // Otherwise the members go back under select_data with RESULT_OK, and an empty list is
        // still returned as OK.
        data.putExtra("select_data", selectedMembers);
        setResult(Activity.RESULT_OK, data);
        finish();
    }


    /**
     * 恢复用户的选择
     */
    public void restoreSelectedIds() {
        if(isActivityDestroyed()){
            return;
        }
        if (mSelectedIds == null || mSelectedIds.size() == 0) {
            return;
        }
        // Flags each record whose following user id, as a string, equals any saved id. Ids with no
        // matching record are ignored and no existing flag is cleared, so this adds to any current
        // selection. Example: saved ids 12 and 40 with records 12 and 7 flag only record 12.
        for (VUserFollower follower : mFollowers) {
            for (String id : mSelectedIds) {
                if (String.valueOf(follower.getFollowingUserID()).equals(id)) {
                    follower.setSelected(true);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 清空用户选择列表
     */
    public void clearSelection() {
        if(isActivityDestroyed()){
            return;
        }
        if (mFollowers == null) {
            return;
        }
        // Unflags every record and then refreshes the list; nothing happens once the activity is
        // destroyed.
        for (VUserFollower follower : mFollowers) {
            if (follower.isSelected()) {
                follower.setSelected(false);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
    
}
