/*
 * Fills the inherited user search list from one of two sources, chosen by the tag_add_friend_type
 * extra: the device contacts, or a JSON string of nearby users passed in the intent. For contacts,
 * READ_CONTACTS is checked or requested through EasyPermissions. Then a Runnable given to
 * TaskExecutor collects phone numbers and ApiClient looks up the matching users. Both paths end in
 * searchUsers, which parses the JSON into mFollowers and refreshes the adapter. The loading dialog
 * is shown before the contact read and dismissed when the request finishes or the list is filled.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import com.google.gson.reflect.TypeToken;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.VUserFollower;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.util.ContactManager;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.TaskExecutor;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;

public class AddFriendActivity extends SearchUsersActivity
{

	public final String contactTag = "add_from_contact";
	public final int sourceType = 0;

	public ProgressDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setActionBarTitle(R.string.title_add_new_friend);

		// Created up front but shown only on the contact path.
		loadingDialog = DialogUtils.getWaitDialog(this, BaseApplication.getResString(R.string.msg_waiting_for_read_contact_data));

		Intent intent = getIntent();
		String type = intent.getStringExtra("tag_add_friend_type");
		// Any other or absent type leaves the list untouched.
		if ("add_friend_type_contact".equals(type))
			getContactData();
		else if("add_friend_type_near_by".equals(type)){
			String result =  intent.getStringExtra("tag_add_friend_near_by_data");
			searchUsers(result);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Returning false means no options menu is shown on this screen.
		return false;
	}

	private void searchUsers(String result){
		// When there is no empty layout, the result is dropped and the list stays as it was.
		if(mErrorLayout == null) {

			return;
		}
		mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
		List<VUserFollower> users = (ArrayList<VUserFollower>) JsonParser.fromJson(result, new TypeToken<ArrayList<VUserFollower>>()
		{
		}.getType());
		// An empty array sets the no-data state, yet mFollowers is still replaced with the empty
		// list below.
		if (users.size() == 0)
		{
			if (mErrorLayout != null)
				mErrorLayout.setErrorType(EmptyLayout.TYPE_NO_DATA);
		}

		// mFollowers gets a new list object and notifyDataSetChanged is then called on mAdapter.
		mFollowers = new ArrayList<>(users);
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	private void loadContacts()
	{
		// 选择通讯录
		if (loadingDialog != null)
			loadingDialog.show();
		TaskExecutor.getInstance().execute(loadContactsTask);
	}

	public Runnable loadContactsTask = new Runnable()
	{
		@Override
		public void run()
		{
			final List<ContactManager.Contact> datas = ContactManager.getInstance().getContacts(AddFriendActivity.this);

			ArrayList<String> phones = new ArrayList<>();
			for (ContactManager.Contact data : datas)
			{
				String phone = data.getPhone();
				// Contacts without a phone number are left out of the lookup, so a device with
				// none sends an empty list.
				if (!TextUtils.isEmpty(phone))
					phones.add(phone);
			}

			ApiClient.getUsersByPhones(phones, new ApiCallbackAdapter()
			{
				@Override
				public void onFinish()
				{
					// onFinish dismisses the dialog whether or not the lookup succeeded.
					super.onFinish();
					if (loadingDialog != null && loadingDialog.isShowing())
						loadingDialog.dismiss();
				}

				@Override
				public void onSuccess(String content)
				{
					searchUsers(content);
				}
			});
		}
	};

	/**
	 * AfterPermissionGranted(0) makes EasyPermissions call this method again once request code 0
	 * is granted, so the contact load resumes after the permission prompt.
	 */
	@AfterPermissionGranted(0)
	private void getContactData()
	{
		final String[] perms = {Manifest.permission.READ_CONTACTS};

		if (EasyPermissions.hasPermissions(AddFriendActivity.this, perms))
			loadContacts();
		else
			EasyPermissions.requestPermissions(AddFriendActivity.this, getResources().getString(R.string.msg_permission_for_contact), 0, perms);
	}

}
