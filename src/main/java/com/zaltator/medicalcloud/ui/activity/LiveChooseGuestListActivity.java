/*
 * Shows the experts fetched from the server as candidates for the live session's honor guest and
 * returns the tapped one to the caller. initView reads the prior selection from the intent and
 * sends item taps to this activity. initData shows a loading state and fetches the experts; the
 * callback filters them into guestList, which the inner adapter renders. A tap finishes the
 * activity with that expert as the result, and tapping the empty layout reloads.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.bean.UltraExpert;
import com.zaltator.medicalcloud.bean.UltraExpertEntityGrid;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.widget.AvatarView;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;

import java.util.ArrayList;
import java.util.Iterator;

public class LiveChooseGuestListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@Bind(R.id.user_list)
	public ListView mListView;

	@Bind(R.id.error_layout)
	public EmptyLayout mErrorLayout;

	public GuestAdapter adapter;
	/**
	 * Holds the experts passed in under LIVE_AUDIENCE. They are excluded from the candidates by
	 * creator user ID and pruned to those the server still returns.
	 */
	public ArrayList<UltraExpert> selectedAudience = new ArrayList<UltraExpert>();

	public ArrayList<UltraExpert> guestList = new ArrayList<UltraExpert>();

	public LiveChooseGuestListActivity(){
		adapter = new GuestAdapter();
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

		setActionBarTitle(R.string.live_choose_guest);

		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);

		selectedAudience = (ArrayList<UltraExpert>) getIntent().getSerializableExtra("LIVE_AUDIENCE");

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

		loadGuests();

	}

	private void loadGuests(){
		ApiClient.getUltraExperts(new ResponseCallback() {

			@Override
			public void onSuccess(String content) {
				mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
				// The response is parsed as an expert grid, and its rows are copied into a new
				// list so the removals below leave the grid untouched.
				EntityGrid expertGrid = (EntityGrid) JsonParser.fromJson(content, UltraExpertEntityGrid.class);

				ArrayList<UltraExpert> arrayGuestList = new ArrayList<UltraExpert>(expertGrid.getRows());

				guestList.clear();

				//在全部人员列表中剔除已选人员
				Iterator<UltraExpert> selectedIterator = selectedAudience.iterator();
				// Each selected expert is removed from the candidates, matched by creator user ID.
				// Selections absent from the response are dropped through the iterator.
				while (selectedIterator.hasNext()){
					UltraExpert selectedUser = selectedIterator.next();
					boolean userExists = false;
					for (int i=0; i<arrayGuestList.size(); i++){
						if (selectedUser.getCreateUserID() == arrayGuestList.get(i)
								.getCreateUserID()){
							arrayGuestList.remove(i);
							userExists = true;
						}
					}
					if (!userExists){
						//清除queue中不在guestList　中的选择
						selectedIterator.remove();
					}
				}

				//剔除自己
				int currentUserId = AppContext.getInstance().getUserId();
				// Removes the signed-in user so they cannot pick themselves. The break means only
				// the first match is removed.
				for (int i=0; i<arrayGuestList.size(); i++){
					if (arrayGuestList.get(i).getCreateUserID() == currentUserId){
						arrayGuestList.remove(i);
						break;
					}
				}

				guestList.addAll(arrayGuestList);

				// When no candidates are left, the no-data state is shown instead of refreshing
				// the adapter.
				if (guestList.size() == 0) {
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's rows are guestList in order, so the position maps directly to the expert.
		UltraExpert guest = guestList.get(position);
		returnSelectedGuest(guest);
	}

	private void returnSelectedGuest(UltraExpert guest) {
		Intent intent = new Intent();
		// The expert is passed back as a serializable extra under LIVE_HONOR_GUEST.
		intent.putExtra("LIVE_HONOR_GUEST", guest);
		setResult(RESULT_OK, intent);
		finish();
	}

	public class GuestAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return guestList.size();
		}

		@Override
		public Object getItem(int position) {
			return guestList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is filled only when a row is inflated; on reuse it is replaced by the
			// one stored in the view's tag.
			GuestViewHolder holder = new GuestViewHolder();
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_cell_user_item, null);
				holder.nameText = (TextView) convertView.findViewById(R.id.user_name);
				holder.avatarView = (AvatarView) convertView
						.findViewById(R.id.user_avatar);
				convertView.setTag(holder);
			} else {
				holder = (GuestViewHolder) convertView.getTag();
			}

			UltraExpert guest = guestList.get(position);
			holder.nameText.setText(guest.getNickname());
			holder.avatarView.setAvatarUrlThumbnail(LiveChooseGuestListActivity.this, guest.getAvatar(), true);
			// Tapping the avatar opens the detail view by creator user ID, the same ID used for
			// filtering above.
			holder.avatarView.setOnClickToUserDetailActivity(guest.getCreateUserID());
			

			return convertView;
		}
	}

	public static class GuestViewHolder {
		public TextView nameText;
		public AvatarView avatarView;
	}
}
