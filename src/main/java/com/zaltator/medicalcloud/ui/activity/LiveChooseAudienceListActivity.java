/*
 * Lets the user tick audience members for a live session from the server's user list and returns
 * the ticks to the caller. initView reads the preselected audience and the honor guest from the
 * launching intent. initData shows a loading state and fetches the users; the callback filters and
 * reorders them into userList, which the inner adapter renders. selectedAudience is the shared
 * state: the fetch prunes it, each row's checkbox adds to or removes from it, and the menu's pick
 * action sends it back.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.bean.UserItem;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.widget.AvatarView;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.util.MenuUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

public class LiveChooseAudienceListActivity extends BaseActivity {

	@Bind(R.id.user_list)
	public ListView mListView;

	@Bind(R.id.error_layout)
	public EmptyLayout mErrorLayout;



	public AudienceAdapter adapter;

	public ArrayList<UserItem> userList = new ArrayList<UserItem>();
	/**
	 * Holds the current choices and is replaced in initView by the list from the intent. Rows
	 * match entries by user ID, not by object identity.
	 */
	public ArrayList<UserItem> selectedAudience = new ArrayList<UserItem>();
	/**
	 * The honor guest passed in by the caller, which is filtered out of the candidates so it
	 * cannot also be ticked as audience.
	 */
	public UserItem honorGuest;

	public LiveChooseAudienceListActivity(){
		adapter = new AudienceAdapter();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_user_list;
	}

	@Override
	public boolean hasBackButton() {
		return true;
	}

	@Override
	public void initView() {

		setActionBarTitle(R.string.live_choose_audience);

		mListView.setAdapter(adapter);

		// Replaces the empty default list, so the result returned later is this intent list edited
		// in place.
		selectedAudience = (ArrayList<UserItem>) getIntent().getSerializableExtra("LIVE_AUDIENCE");
		honorGuest = (UserItem) getIntent().getSerializableExtra("LIVE_HONOR_GUEST");

		// Tapping the empty or error layout reruns initData, which shows the loading state again
		// and refetches.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initData();
			}
		});
	}

	@Override
	public void initData() {
		mErrorLayout.setErrorType(EmptyLayout.TYPE_LOADING);

		loadUsers();

	}

	private void loadUsers(){
		ApiClient.getUsers(new ResponseCallback() {
			@Override
			public void onSuccess(String content) {
				mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
				// The anonymous TypeToken subclass keeps the generic type ArrayList<UserItem>,
				// which a plain class literal loses to erasure, so the parser can build typed
				// items.
				Type contentType = new TypeToken<ArrayList<UserItem>>() {
				}.getType();
				ArrayList<UserItem> arrayUserList = (ArrayList<UserItem>) JsonParser.fromJson(content, contentType);
				userList.clear();


				//剔除尊宾
				if (honorGuest != null){
					for (int i=0; i<arrayUserList.size(); i++){
						if (honorGuest.getUserID() == arrayUserList.get(i).getUserID()){
							arrayUserList.remove(i);
						}
					}
				}

				//在全部人员列表中删除已选人员
				Iterator<UserItem> selectedIterator = selectedAudience.iterator();
				// Each preselected user is removed from the fetched list so it is not listed twice
				// once pinned below. A selection the server no longer returns is dropped from
				// selectedAudience through the iterator, which avoids a
				// ConcurrentModificationException.
				while (selectedIterator.hasNext()){
					UserItem selectedUser = selectedIterator.next();
					boolean userExists = false;
					for (int i=0; i<arrayUserList.size(); i++){
						if (selectedUser.getUserID() == arrayUserList.get(i)
								.getUserID()){
							arrayUserList.remove(i);
							userExists = true;
						}
					}
					if (!userExists){

						selectedIterator.remove();

					}
				}
				//已选人员置顶
				for (UserItem selectedUser : selectedAudience){
					// Inserting each user at index 0 reverses their order. With selections [A, B],
					// A goes in first and then B in front of it, giving [B, A, others].
					arrayUserList.add(0, selectedUser);
				}

				// The adapter reads userList, so it is filled only after all the filtering is
				// done.
				userList.addAll(arrayUserList);

				// When no rows are left, the no-data state is shown instead of refreshing the
				// adapter.
				if (userList.size() == 0) {
					mErrorLayout.setErrorType(EmptyLayout.TYPE_NO_DATA);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Sends back the edited selectedAudience under the same extra key it arrived with, then closes
	 * the screen.
	 */
	private void returnSelectedAudience() {
		Intent intent = new Intent();
		intent.putExtra("LIVE_AUDIENCE", selectedAudience);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.activity_choose_user, menu);
		MenuUtil.styleMenu(menu, this);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// Only the pick action returns a result, but every item is reported as handled because
		// true is returned.
		if (item.getItemId() == R.id.action_pick_on) {
			returnSelectedAudience();
		}
		return true;
	}

	public class AudienceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return userList.size();
		}

		@Override
		public Object getItem(int position) {
			return userList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the row position, so it does not stay with a user when the list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AudienceViewHolder holder = new AudienceViewHolder();
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_cell_user_item, null);
				holder.nameText = (TextView) convertView.findViewById(R.id.user_name);
				holder.avatarView = (AvatarView) convertView
						.findViewById(R.id.user_avatar);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.user_check);
				convertView.setTag(holder);
			} else {
				holder = (AudienceViewHolder) convertView.getTag();
				// Detach the previous row's listener before the setChecked calls below. Otherwise
				// changing the box state would fire it and add or remove the user that this
				// recycled view showed before.
				holder.checkBox.setOnCheckedChangeListener(null);
			}

			final UserItem user = userList.get(position);
			holder.nameText.setText(user.getNickname());
			holder.avatarView.setAvatarUrlThumbnail(LiveChooseAudienceListActivity.this, user.getAvatar(), true);
			holder.avatarView.setOnClickToUserDetailActivity(user.getUserID());


			holder.checkBox.setVisibility(View.VISIBLE);
			// A recycled checkbox keeps its old state, so it is reset first and then checked only
			// when this user's ID is in selectedAudience.
			holder.checkBox.setChecked(false);
			for (UserItem audience : selectedAudience){
				if (user.getUserID() == audience.getUserID()){
					holder.checkBox.setChecked(true);
					break;
				}
			}
			// Attached after the state is set, so setting the state does not itself change
			// selectedAudience. Checking adds this user; unchecking removes entries with the same
			// user ID.
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						selectedAudience.add(user);
					}else{
						for (int i=0; i<selectedAudience.size(); i++){
							UserItem audience = selectedAudience.get(i);
							if (user.getUserID() == audience.getUserID()){
								selectedAudience.remove(i);
							}
						}
					}
				}
			});

			return convertView;
		}
	}

	/**
	 * Cached in the row's tag so findViewById runs only when a row is first inflated.
	 */
	public static class AudienceViewHolder {
		public TextView nameText;
		public AvatarView avatarView;
		public CheckBox checkBox;
	}
}
