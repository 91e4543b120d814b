/*
 * Lets the user pick followers to return as helpers. initData shows a loading state and fetches
 * the current user's followers; entries whose ids appear in the choose_user_follower_exclude extra
 * are dropped, and a copy becomes filteredFollowers, which the adapter shows. selectedFollowers
 * starts from the helper_list extra and changes through row checkboxes and the select-all item,
 * and the pick item sends it back under helper_list. The search view narrows filteredFollowers by
 * nickname and leaves followers whole.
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

import androidx.appcompat.widget.SearchView;

import butterknife.Bind;

import androidx.core.view.MenuItemCompat;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.bean.VUserFollower;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.widget.AvatarView;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.MenuUtil;
import com.zaltator.medicalcloud.util.ScreenUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;

/**
 * 选择用户Activity，选中的关注用户通过 helper_list 返回
 */
public class ChooseUserFollowerActivity extends BaseActivity {
	@Bind(R.id.user_list)
	public ListView mListView;

	@Bind(R.id.error_layout)
	public EmptyLayout mErrorLayout;

	public ArrayList<VUserFollower> followers;
	/**
	 * What the adapter displays; applyFilter rebuilds it in place from followers.
	 */
	public ArrayList<VUserFollower> filteredFollowers = new ArrayList<>();
	public FollowerAdapter adapter = new FollowerAdapter();
	public ArrayList<VUserFollower> selectedFollowers = new ArrayList<>();
	public int avatarSize;
	/**
	 * Select-all toggle state; true means the next press clears the selection.
	 */
	public boolean allSelected = false;

	@Override
	public void onClick(View v) {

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
	public void initViews() {
		setActionBarTitle(R.string.title_select_assistor);
		mListView.setAdapter(adapter);
		avatarSize = (int) ScreenUtils2.dpToPx(40.0F);
		// Replaces the empty default with the list passed in, so previously chosen helpers start
		// checked.
		selectedFollowers = (ArrayList<VUserFollower>) getIntent().getSerializableExtra("helper_list");

		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retrying from the error layout repeats the loading state and the fetch.
				initData();
			}
		});

	}
	public void loadFollowers(){
		ApiClient.getUserFollowers(LogBuilder.currentUserId(), new ApiCallbackAdapter() {
			@Override
			public void onFailure(String s, String s1) {
				super.onFailure(s, s1);
				// Unless shouldKeepOnError says otherwise, a failed request closes the screen.
				if (!ChooseUserFollowerActivity.this.shouldKeepOnError()) {
					finish();
				}
			}

			@Override
			public void onError(String s) {
				super.onError(s);
				if (!ChooseUserFollowerActivity.this.shouldKeepOnError()) {
					finish();
				}
			}

			@Override
			public void onResponse(Object o) {
				onSuccess((String) o);
			}

			public void onSuccess(String t) {
				mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
				Type type = new TypeToken<ArrayList<VUserFollower>>() {
				}.getType();
				followers = (ArrayList<VUserFollower>) JsonParser.fromJson(t, type);

				String users = getIntent().getStringExtra("choose_user_follower_exclude");

				// 去掉需要排除的用户
				if (users != null) {
					// An extra of "3,7" removes every follower whose following user id is 3 or 7.
					String[] ids = users.split(",");
					for (String id : ids) {
						// Walking the indexes from the end keeps a removal from shifting entries
						// that are still to be checked.
						for (int idx = followers.size() - 1; idx >= 0; idx--) {
							VUserFollower uf = followers.get(idx);
							if (uf.getFollowingUserID() == DateUtils.toLong((Object) id))
								followers.remove(uf);
						}
					}
				}

				// A separate copy, so filtering can clear and refill it while followers keeps the
				// full list.
				filteredFollowers = new ArrayList<>(followers);
				if (filteredFollowers.size() == 0) {
					mErrorLayout.setErrorType(EmptyLayout.TYPE_NO_DATA);
				} else {
					adapter.notifyDataSetChanged();
				}
				// Only counts are compared: with 4 followers and 4 preselected entries, the first
				// select-all press clears the selection instead of filling it.
				if (followers.size() == selectedFollowers.size())
					allSelected = true;
			}
		});
	}

	@Override
	public void initData() {
		mErrorLayout.setErrorType(EmptyLayout.TYPE_LOADING);
		loadFollowers();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.activity_choose_user, menu);

		SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Filtering runs when the query is submitted; clearing the query shows everyone again.
				applyFilter(query);

				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// followers is null until the first response arrives, so an empty query before
				// then is ignored rather than filtering a null list.
				if (newText.length() == 0 && followers != null) {
					applyFilter(newText);
				}
				return true;
			}
		});

		MenuUtil.setupMenu(menu, this);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		int id = item.getItemId();

		switch (id) {
			case R.id.action_pick_on: {
				returnSelection();
				break;
			}

			case R.id.action_select_all: {
				// The selection is cleared first; when not all were selected, every follower is
				// then added, including those hidden by the current filter.
				selectedFollowers.clear();
				if (allSelected) {
					allSelected = false;
				} else {
					selectedFollowers.addAll(followers);
					allSelected = true;
				}

				adapter.notifyDataSetChanged();

				break;
			}
		}

		return true;
	}

	private void returnSelection() {
		Intent intent = new Intent();

		intent.putExtra("helper_list", selectedFollowers);

		setResult(RESULT_OK, intent);
		finish();
	}

	private void applyFilter(String query) {
		// Both sides are lowercased, so matching is case-insensitive substring search, and an
		// empty query matches every nickname.
		query = query.toLowerCase();

		filteredFollowers.clear();

		for (VUserFollower u : followers) {
			if (u.getNickname().toLowerCase().contains(query)) {
				filteredFollowers.add(u);
			}
		}

		adapter.notifyDataSetChanged();
	}

	public class FollowerAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return filteredFollowers.size();
		}

		@Override
		public Object getItem(int position) {
			return filteredFollowers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A fresh holder is made on each call, but the tagged one replaces it when a recycled
			// view is supplied.
			FollowerViewHolder holder = new FollowerViewHolder();

			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.list_cell_user_item, null);

				holder.nameView = (TextView) convertView
						.findViewById(R.id.user_name);
				holder.avatarView = (AvatarView) convertView
						.findViewById(R.id.user_avatar);

				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.user_check);

				convertView.setTag(holder);
			} else {
				holder = (FollowerViewHolder) convertView.getTag();
			}

			final VUserFollower follower = filteredFollowers.get(position);

			holder.nameView.setText(follower.getNickname());
			holder.avatarView.setAvatarUrlThumbnail(ChooseUserFollowerActivity.this,
					follower.getAvatar(), true);

			holder.avatarView.setOnClickToUserDetailActivity(
					follower.getFollowingUserID());
			holder.avatarView.setShowSign(follower.isUltraExpert());
			holder.checkBox.setVisibility(View.VISIBLE);
			// The listener is replaced before setChecked below, so the state set for this row
			// reaches this follower's listener and not the one from the row's earlier use, and
			// that call only repeats what selectedFollowers already holds.
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						// The contains check stops a follower from being added twice.
						if (!selectedFollowers.contains(follower)) {
							selectedFollowers.add(follower);
						}
					} else {
						selectedFollowers.remove(follower);
					}
				}
			});

			if (selectedFollowers.contains(follower)) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}

			return convertView;
		}
	}

	/**
	 * Kept in each row's tag, so getView skips repeated findViewById lookups on recycled rows.
	 */
	public static class FollowerViewHolder {
		public TextView nameView;
		public AvatarView avatarView;
		public CheckBox checkBox;
	}
}
