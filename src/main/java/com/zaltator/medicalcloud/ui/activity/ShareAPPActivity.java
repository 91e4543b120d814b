/*
 * Shows an image fetched from the app download URL and, for a logged-in user, a share menu item.
 * The item opens a share dialog filled with the app name, a share text and a fixed share URL. When
 * the dialog's share callback fires, the share is reported to the server and the response is only
 * logged.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.ui.dialog.ShareDialog;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.MenuUtil;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.log.Logger;

public class ShareAPPActivity extends BaseActivity{

	@Bind(R.id.iv_app_download_code)
	public ImageView ivAppDownloadCode;

	/**
	 * getShareContent, getShareUrl and getAppName supply the three values passed to
	 * setShareContent in showShareDialog.
	 */
	private String getShareContent() {
		return getString(R.string.share_app_content);
	}

	private String getShareUrl() {
		return "https://app-share.example/QRCodeLogin/Application";

	}

	private String getAppName() {
		return getString(R.string.app_name);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_share_app;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		setActionBarTitle(R.string.share_siui_cloud);

		// The image is requested at 400 by 400 from the URL ApiClient provides.
		ImageLoader.displayImage(this, ApiClient.getAppDownloadUrl(), ivAppDownloadCode, 400, 400);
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
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Logged-out users get no share item, so showShareDialog can only be reached after login.
		if (AccountUtil.isLoggedIn()) {
			getMenuInflater().inflate(R.menu.menu_share, menu);
			MenuUtil.applyMenuStyle(menu, this);
			setOptionsMenuVisible(true);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		int id = item.getItemId();

		if (id == R.id.menu_share) {
			showShareDialog();
		}

		return true;
	}

	private void showShareDialog() {
		ShareDialog dialog = new ShareDialog(ShareAPPActivity.this);
		// The dialog can be dismissed with back or by touching outside it.
		dialog.setCancelEnabled(true);
		dialog.setCancelOnTouchOutside(true);
		dialog.setTitleRes(R.string.share_app_title);
		dialog.setShareContent(getAppName(), getShareContent(), getShareUrl());

		dialog.setShareCallback(new ShareDialog.ShareCallback() {
			@Override
			public void onShare() {
				// The report's response is only logged and never shown, so a failed report does
				// not affect the share.
				ApiClient.reportAppShared(new ResponseCallback() {
					@Override
					public void onResponse(String response) {
						Logger.debug("-test", "share app data " + response);
					}
				});
			}
		});
		dialog.showDialog();
	}

}
