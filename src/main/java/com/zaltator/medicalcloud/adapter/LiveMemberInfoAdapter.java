/*
 * Shows one row per member of a live session, with online state, presenter marker, role label,
 * avatar and nickname. BaseListAdapter inflates the row, creates the ButterKnife-bound ViewHolder,
 * and calls bindView with the item at that position. Each visible element is set for both outcomes
 * of its condition, so a reused row does not keep another member's state.
 */
package com.zaltator.medicalcloud.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.LiveMemberInfo;
import com.zaltator.medicalcloud.widget.AvatarView;
import com.zaltator.medicalcloud.widget.ClickSmallImage;

import com.zaltator.medicalcloud.adapter.BaseListAdapter;
import com.zaltator.medicalcloud.adapter.ItemViewHolder;

public class LiveMemberInfoAdapter extends BaseListAdapter<LiveMemberInfo> {

	/**
	 * Stores the mode value and the image-click handler on the adapter; nothing in this class
	 * reads them.
	 */
	public LiveMemberInfoAdapter(int mode, ClickSmallImage clickSmallImage) {
		this.mode = mode;
		this.clickSmallImage= clickSmallImage;
	}

	@Override
	public View createItemView(View v, ViewGroup parent) {
		return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_live_member_info, null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, convertView, parent);
	}

	@Override
	public ItemViewHolder createViewHolder(View view) {
		return	new ViewHolder(view);

	}

	@SuppressLint("InflateParams")
	@Override
	public void bindView(int position, View convertView, ItemViewHolder viewHolder, Context context) {
		final ViewHolder holder = (ViewHolder) viewHolder;
		LiveMemberInfo info = listData.get(position);
		// A null entry skips all binding, so a reused row keeps whatever the previous item left in
		// it.
		if(info !=null){
			//1 在线状态
			if(info.isIsOnline()){
				holder.tvIsOnlie.setText(R.string.online);
			}else{
				holder.tvIsOnlie.setText(R.string.offline);
			}
			//2 是否为主持人
			if(info.isPresenter()){
				holder.tvUserIsPresenter.setVisibility(View.VISIBLE);
			}else{
				holder.tvUserIsPresenter.setVisibility(View.GONE);
			}
			//3 用户名称，头像
			if (info.getUserRole() == 2) {
				holder.tvUserRole.setText(R.string.live_member_guest);
				holder.tvUserRole.setVisibility(View.VISIBLE);
			} else if (info.getUserRole() == 3) {
				holder.tvUserRole.setText(R.string.live_member_anchor);
				holder.tvUserRole.setVisibility(View.VISIBLE);
			} else {
				holder.tvUserRole.setVisibility(View.GONE);
			}
			// The avatar receives both the image path and the online flag, so it can render the
			// thumbnail to match the member's online state.
			holder.avatar.setOnlineAvatarThumbnail(context, info.getAvatar(), true, info.isIsOnline());
			holder.name.setText(info.getNickname());

		}
	}

	/**
	 * Holds the row views that are filled by ButterKnife.bind through
	 * LiveMemberInfoAdapter$ViewHolder$$ViewBinder.
	 */
	public static class ViewHolder extends ItemViewHolder {
		@Bind(R.id.avatar)
		public AvatarView avatar;
		@Bind(R.id.name) public TextView name;
		@Bind(R.id.is_onlie) public TextView tvIsOnlie;
		@Bind(R.id.user_role) public TextView tvUserRole;
		@Bind(R.id.user_ispresenter) public TextView tvUserIsPresenter;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

	}
}
