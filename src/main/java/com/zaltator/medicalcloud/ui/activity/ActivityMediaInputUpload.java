/*
 * Uploads the entries of localFiles in three sequential phases: photos, then videos, then other
 * files, each handed as a list to an uploader with its own bundle of options. uploadSelectedMedia
 * checks the entries and sorts them into the inherited photoFiles, videoFiles and otherFiles
 * lists, then uploadNext starts the first unfinished phase that has entries. Each phase's onFinish
 * sets its flag and calls uploadNext again, so the phases chain through callbacks. When none
 * remains, the shared progress dialog is dismissed and either the collected failures are shown or
 * onFinishRequested runs.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;

import com.blankj.utilcode.util.FileUtils;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.forum.LocalFileInfo;
import com.zaltator.medicalcloud.base.BaseApplication;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.listener.UploadListener;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.upload.PhotoUploader;
import com.zaltator.medicalcloud.util.upload.VideoUploadLauncher;
import com.zaltator.medicalcloud.media.util.MediaDurationUtils;

import java.util.ArrayList;

public class ActivityMediaInputUpload extends ActivityMediaInput
{
	/**
	 * Names of files that failed in any phase, one per line. It is replaced with a fresh builder
	 * at the start of each run.
	 */
	public StringBuilder uploadLog = new StringBuilder();
	public boolean hasUploadError = false;

	/**
	 * Completion flags read by uploadNext. Because uploadNext also skips empty lists, a flag stays
	 * false for a phase that had nothing to send.
	 */
	public boolean photoUploadFinished = false;
	public boolean videoUploadFinished = false;
	public boolean accessoryUploadFinished = false;

	// 本地文件列表
	public ArrayList<LocalFileInfo> localFiles = new ArrayList<>();

	/**
	 * Created on first use and reused by all three phases.
	 */
	public ProgressDialog progressDialog;

	/**
	 * The message is the failed names followed by the generic failure text. Nothing is shown when
	 * isUploadCancelled is true.
	 */
	private void showUploadError()
	{
		if (isUploadCancelled())
			return;

		String errorMsg = uploadLog.toString() + BaseApplication.getResString(R.string.upload_img_failed);
		final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				onFinishRequested();
			}
		};

		// The dialog cannot be cancelled, so its button, which calls onFinishRequested, is the
		// only way out.
		DialogUtils.getMessageDialog(this, errorMsg, listener)
			.setTitle(R.string.tip_tips)
			.setCancelable(false)
			.create().show();
	}

	// 按分区上传选中的图片，视频，文件
	private void uploadSelectedMedia(int forumId)
	{
		LogUtils2.debug(uploadTag, "ForumAddActivity 开始  uploadImagesByType");

		// Resetting the flags, lists and log lets a later run start without entries or errors left
		// from an earlier attempt.
		photoUploadFinished = false;
		videoUploadFinished = false;
		accessoryUploadFinished = false;
		photoFiles.clear();
		videoFiles.clear();
		otherFiles.clear();

		uploadLog = new StringBuilder();
		hasUploadError = false;

		// 先获取图片和视频
		for (int i = 0; i < localFiles.size(); i++)
		{
			LocalFileInfo localFile = localFiles.get(i);
			// Records each entry's position in localFiles before the entries are split into
			// per-type lists.
			localFile.setSortIndex(i);
			// Types 0 and 1 are photos and videos; any other entry is collected as an accessory.
			if (localFile.getType() == 0)
			{
				if (!FileUtils.isFileExists(localFile.getDisplayName()))
				{
					// The message uses the one-based position i + 1. A missing file ends the whole
					// run before anything is uploaded.
					String errorTips = String.format(BaseApplication.getResString(R.string.photo_not_exist), i + 1);
					BaseApplication.showToast(errorTips);
					return;
				}
				photoFiles.add(localFile);
			}
			else if (localFile.getType() == 1)
			{
				if (!FileUtils.isFileExists(localFile.getPath()))
				{
					String errorTips = String.format(BaseApplication.getResString(R.string.video_not_exist), i + 1);
					BaseApplication.showToast(errorTips);
					return;
				}

				// A videoTimeLimit of -1 turns the length check off.
				if (videoTimeLimit != -1)
				{
					// Integer division truncates, e.g. 63900 becomes 63. With a limit of 60, that
					// passes because 63 is not greater than 60 + 3, while 64000 becomes 64 and is
					// rejected.
					long duration = MediaDurationUtils.getDuration(localFile.getPath()) / 1000;

					if (duration > videoTimeLimit + 3)
					{
						String errorTips = String.format(BaseApplication.getResString(R.string.chat_video_duration_too_long), i + 1);
						BaseApplication.showToast(errorTips);
						return;
					}
				}

				videoFiles.add(localFile);
			}
			else
			{
				otherFiles.add(localFile);
			}
		}

		// False means every list was empty, so the screen finishes without showing any dialog.
		if (!uploadNext(forumId))
		{
			onFinishRequested();
		}
	}

	// 逐个上传文件
	private boolean uploadNext(final int forumId)
	{
		// The order of these checks fixes the phase order. uploadNext is reached again from each
		// phase's onFinish after that phase's flag is set, and it returns true while a phase is
		// left to start.
		if (!photoUploadFinished && photoFiles.size() > 0)
		{
			// 上传图片
			uploadPhotos(forumId);
			return true;
		}
		// 如果视频没有上传完，上传视频
		else if (!videoUploadFinished && videoFiles.size() > 0)
		{
			uploadVideos(forumId);
			return true;
		}
		// 最后上传文件
		else if (!accessoryUploadFinished && otherFiles.size() > 0)
		{
			uploadAccessories(forumId);
			return true;
		}

		return false;
	}

	// 上传多张图片
	private void uploadPhotos(final int forumId)
	{
		// Photos use upload type 5 and pass forumId as both the upload id and the forum id. Videos
		// and accessories pass 0 as the upload id.
		Bundle budle = new Bundle();
		budle.putParcelableArrayList("local_media_list", photoFiles);
		budle.putInt("type_uplad", 5);
		budle.putInt("uplad_id", forumId);
		budle.putInt("forum_id", forumId);
		budle.putInt("type_tips_mode", 0);

		PhotoUploader.upload(this, budle, new UploadListener()
		{
			@Override
			public void onProgress(int max, int progress)
			{
				super.onProgress(max, progress);
				updateProgressBar(max, progress);
			}

			@Override
			public void onFinish()
			{
				// The flag must be set before uploadNext runs, otherwise uploadNext would start
				// the photo phase again.
				photoUploadFinished = true;
				if (uploadNext(forumId))
				{
				}
				else
				{
					dismissProgressDialog();
					// Failures from every phase so far are reported together only when no phase
					// remains.
					if (hasUploadError)
					{
						LogUtils2.error(uploadTag, LogBuilder.newBuilder("uploadImageList onFinish OnUploadError=")
								.append(uploadLog.toString())
								.toString());

						showUploadError();
					}
					else
					{
						onFinishRequested();
					}
				}
			}

			@Override
			public void onStart()
			{
				super.onStart();
				// Each phase reuses the one dialog, resetting its message and setting max to that
				// phase's file count. onProgress later replaces max with the uploader's own value.
				showProgressDialog(BaseApplication.getResString(R.string.photo_uploading), photoFiles.size());
			}

			@Override
			public void onUploadError(ArrayList<LocalFileInfo> originSuccessList, ArrayList<LocalFileInfo> originFailList)
			{
				// Only failed entries are recorded; the success list is not used here.
				if (originFailList.size() > 0)
				{
					hasUploadError = true;
					for (LocalFileInfo file : originFailList)
					{
						uploadLog.append(file.getName() + "\n");
					}
				}
			}
		});
	}

	// 上传多个视频
	private void uploadVideos(final int forumId)
	{
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("local_media_list", videoFiles);
		bundle.putInt("type_uplad", 11);
		bundle.putInt("uplad_id", 0);
		bundle.putInt("forum_id", forumId);
		bundle.putInt("type_tips_mode", 0);
		VideoUploadLauncher.upload(this, bundle, new UploadListener()
		{
			@Override
			public void onProgress(int max, int progress)
			{
				super.onProgress(max, progress);
				updateProgressBar(max, progress);
			}

			@Override
			public void onFinish()
			{
				// As with photos, the flag is set before uploadNext so the video phase is not
				// chosen again.
				videoUploadFinished = true;
				if (uploadNext(forumId))
				{
				}
				else
				{
					dismissProgressDialog();
					if (hasUploadError)
					{
						LogUtils2.error(uploadTag, LogBuilder.newBuilder("uploadImageList onFinish OnUploadError=")
								.append(uploadLog.toString())
								.toString());

						showUploadError();
					}
					else
					{
						onFinishRequested();
					}
				}
			}

			@Override
			public void onStart()
			{
				super.onStart();
				showProgressDialog(BaseApplication.getResString(R.string.video_uploading), videoFiles.size());
			}

			@Override
			public void onUploadError(ArrayList<LocalFileInfo> originSuccessList, ArrayList<LocalFileInfo> originFailList)
			{
				if (originFailList.size() > 0)
				{
					hasUploadError = true;
					for (LocalFileInfo file : originFailList)
					{
						uploadLog.append(file.getName() + "\n");
					}
				}
			}
		});
	}

	// 上传文件
	private void uploadAccessories(final int forumId)
	{
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("local_media_list", otherFiles);
		bundle.putInt("type_uplad", 12);
		bundle.putInt("uplad_id", 0);
		bundle.putInt("forum_id", forumId);
		// Accessories reuse PhotoUploader, but with type 12, a compress value of -1 and
		// add_unique_identifier set, all of which differ from the photo phase.
		bundle.putInt("type_compress", -1);
		bundle.putInt("type_tips_mode", 0);
		bundle.putBoolean("add_unique_identifier", true);
		PhotoUploader.upload(this, bundle, new UploadListener()
		{
			@Override
			public void onProgress(int max, int progress)
			{
				super.onProgress(max, progress);
				updateProgressBar(max, progress);
			}

			@Override
			public void onFinish()
			{
				// Accessories are the last phase, so here uploadNext only returns true if an
				// earlier list still has an unfinished phase.
				accessoryUploadFinished = true;
				if (uploadNext(forumId))
				{
				}
				else
				{
					dismissProgressDialog();
					if (hasUploadError)
					{

						LogUtils2.error(uploadTag, LogBuilder.newBuilder("uploadImageList onFinish OnUploadError=")
								.append(uploadLog.toString())
								.toString());

						showUploadError();
					}
					else
					{
						onFinishRequested();
					}
				}
			}

			@Override
			public void onStart()
			{
				super.onStart();
				showProgressDialog(BaseApplication.getResString(R.string.accessory_uploading), otherFiles.size());
			}

			@Override
			public void onUploadError(ArrayList<LocalFileInfo> originSuccessList, ArrayList<LocalFileInfo> originFailList)
			{
				if (originFailList.size() > 0)
				{
					hasUploadError = true;
					for (LocalFileInfo file : originFailList)
					{
						uploadLog.append(file.getName() + "\n");
					}
				}
			}
		});
	}

	private void showProgressDialog(String message, int max)
	{
		if (progressDialog == null)
		{
			progressDialog = DialogUtils.getProgressDialog(this, "", false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		}

		progressDialog.setMessage(message);
		progressDialog.setMax(max);
		progressDialog.show();
	}

	private void dismissProgressDialog()
	{
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	private void updateProgressBar(int max, int progress)
	{
		// Progress is dropped while the dialog is hidden, e.g. after the final phase has dismissed
		// it.
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.setMax(max);
			progressDialog.setProgress(progress);
		}
	}

	@Override
	public void handleMenuItemSelected(MenuItem item)
	{
		// The tick item classifies the files and, only when allFilesClassified returns true,
		// passes the typed text and the photo and video lists to pendingCallback.
		if (item.getItemId() == R.id.menu_tick)
		{
			if (pendingCallback != null)
			{
				classifyFiles();
				if (allFilesClassified())
					pendingCallback.onInputComplete(content_input.getText().toString(), photoFiles, videoFiles, this);
			}
		}
	}
}
