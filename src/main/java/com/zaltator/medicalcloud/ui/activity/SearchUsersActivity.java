/*
 * Searches users by nickname and shows the matches in the list inherited from
 * UserListBaseActivity. The search view opens already expanded, and closing it leaves the screen.
 * A submitted query shows the loading state and sends a request. The response replaces mFollowers,
 * restores earlier picks through restoreSelectedIds and refreshes the adapter. List types 3 and 4
 * also get a confirm action that calls submitSelection.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

import androidx.core.view.MenuItemCompat;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.VUserFollower;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;

import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;
import androidx.core.internal.view.SupportMenuItem;

public class SearchUsersActivity extends UserListBaseActivity {

	@Override
	public void initView() {
		super.initView();
		// Hides the empty and loading states so nothing appears before the first search.
		mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only list types 3 and 4 inflate the menu with a confirm item; the other types get the
		// plain search menu.
		if (mListType == 3 || mListType == 4) {
			getMenuInflater().inflate(R.menu.menu_search_user_confirm, menu);
			MenuItem submit = menu.findItem(R.id.action_confirm);
			submit.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

				@Override
				public boolean onMenuItemClick(MenuItem item) {
					int id = item.getItemId();
					if (id == R.id.action_confirm) {
						submitSelection();
					}
					return true;
				}
			});
		}
		else {
			getMenuInflater().inflate(R.menu.menu_search_user, menu);
		}
		SupportMenuItem searchItem = (SupportMenuItem) menu.findItem(R.id.action_search);
		// Expanding at once opens the search field as soon as the screen appears.
		searchItem.expandActionView();

		SearchView searchView = (SearchView) searchItem.getActionView();
		searchView.onActionViewExpanded();
		searchView.setQueryHint(BaseApplication.getResString(R.string.input_nickname_for_search));
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				mErrorLayout.setErrorType(EmptyLayout.TYPE_LOADING);
				startSearch(SearchUsersActivity.this, query);
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Typing runs no search; a request is sent only on submit.
				return true;
			}
		});
		MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				// Collapsing the search view is treated as leaving, so the activity goes back.
				SearchUsersActivity.this.onBackPressed();
				return false;
			}

			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				return true;
			}
		});
		return true;
	}

	public static void startSearch(SearchUsersActivity activity, String query) {
		activity.searchUsers(query);

	}

	@SuppressWarnings("unchecked")
	private void searchUsers(String userName) {
		// An empty query clears the list and shows no state, and no request is sent.
		if (userName.isEmpty()) {
			mFollowers.clear();
			mAdapter.notifyDataSetChanged();
			mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
		}
		else {
			// 再发个请求
			ApiClient.searchUsers(userName, new ResponseCallback() {
				@Override
				public void onResponse(String response) {
					// Skips updating views when the response arrives after the activity is
					// destroyed.
					if (isActivityDestroyed()) {
						return;
					}
					mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
					ArrayList<VUserFollower> followers = (ArrayList<VUserFollower>) JsonParser.fromJson(response,
							new TypeToken<ArrayList<VUserFollower>>() {
					}.getType());
					// An empty result switches to the no-data state, while the list is still
					// replaced and refreshed below.
					if((followers.size()==0))
						mErrorLayout.setErrorType(EmptyLayout.TYPE_NO_DATA);
					mFollowers = new ArrayList<>(followers);
					// Runs after mFollowers is replaced and before the refresh, so the users
					// picked earlier show as selected in the new results.
					restoreSelectedIds();
					mAdapter.notifyDataSetChanged();

				}
			});
		}
	}
}
