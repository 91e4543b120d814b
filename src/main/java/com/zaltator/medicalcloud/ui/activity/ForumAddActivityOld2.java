/*
 * Screen for composing a forum post in one of three mutually exclusive media modes, which are
 * worked out on demand from state instead of being stored: a medical case (caseMedicalId > 0), a
 * local video (non-empty videoPath) or a list of images. Pickers, camera, case selection and
 * preview are launched for results. onActivityResult sends each request code to a handler that
 * changes imageUrls, videoPath or caseMedicalId and then refreshes the icon colours. Adding media
 * of a different mode first asks the user to clear the current one. Publishing branches on the
 * mode: case and text posts call ApiClient.addForum, image posts create the post and then upload
 * files, and video posts run a background upload whose completion comes back through mHandler.
 * Drafts are cached under one key outside edit mode, and dictated speech is inserted into the edit
 * field that last gained focus.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.jcamera.common.component.video.JCameraActivity;
import com.lzy.okserver.bean.UploadExtraInfo;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.Case.BasicCaseInfo;
import com.zaltator.medicalcloud.bean.Case.CaseMedical;
import com.zaltator.medicalcloud.bean.Case.CheckConclusion;
import com.zaltator.medicalcloud.bean.Case.WholeCaseInfo;
import com.zaltator.medicalcloud.bean.Forum;
import com.zaltator.medicalcloud.bean.ForumAddSaveBean;
import com.zaltator.medicalcloud.bean.ImageInfo;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.VForum;
import com.zaltator.medicalcloud.bean.VForumGroup;
import com.zaltator.medicalcloud.bean.WholeForumInfo;
import com.zaltator.medicalcloud.bean.forum.ForumCategory;
import com.zaltator.medicalcloud.bean.forum.UploadForumInfo;
import com.zaltator.medicalcloud.bean.liveschool.UploadFileInfo;
import com.zaltator.medicalcloud.widget.TextViewWebFontIcon;
import com.zaltator.medicalcloud.widget.VoiceSendingView;

import com.zaltator.medicalcloud.camera.callback.CameraCallback;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.listener.OnPopupItemClickListener;
import com.zaltator.medicalcloud.listener.UploadListener;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.CameraFileUtils;
import com.zaltator.medicalcloud.util.DataCache;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.DensityUtil;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.KeyboardUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.PermissionUtils3;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.util.voice.VoiceTextUtils;
import com.zaltator.medicalcloud.media.util.MediaDurationUtils;
import com.zaltator.medicalcloud.video.bean.VideoInfo2;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.AfterPermissionGranted;
import com.lzy.okserver.upload.UploadTask;
import com.lzy.okserver.upload.CancelableUploadTask;
import com.lzy.okgo.model.Progress;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;

/**
 * 快速活迹 活迹录入
 */
public class ForumAddActivityOld2 extends BaseActivity implements View.OnFocusChangeListener, View.OnTouchListener {

	/**
	 * Values returned by getCurrentMode; NO_MODE means nothing is attached yet. FORUM_TYPE_VIDEO
	 * is the forum type sent with video posts, and PAGE_TYPE_EDIT is compared with the pageType
	 * read from the launching intent.
	 */
	public final static int				NO_MODE				= -1;
	public final static int				MODE_IMAGES			= 0;
	public final static int				MODE_VIDEO			= 1;
	public final static int				MODE_CASE			= 2;
	public final static int				FORUM_TYPE_VIDEO	= 3;
	public final static int				PAGE_TYPE_EDIT		= 4;
	@Bind(R.id.bottom_layout)
	public LinearLayout						llBottomLayout;

	@Bind(R.id.importCase)
	public TextViewWebFontIcon				tvImportCase;

	@Bind(R.id.icon_camera)
	public TextViewWebFontIcon				tvOpenCamera;

	@Bind(R.id.addPhoto)
	public TextViewWebFontIcon				tvAddPhoto;

	@Bind(R.id.case_info)
	public TextView							tvCaseInfo;
	@Bind(R.id.case_info_des)
	public TextView							tvCaseInfo_des;
	@Bind(R.id.case_info_con)
	public TextView							tvCaseInfo_con;

	@Bind(R.id.gridView)
	public GridView							mGridView;

	@Bind(R.id.content_input)
	public EditText							etDescription;

	@Bind(R.id.forum_title)
	public EditText							forumTitle;

	/**
	 * Checked against imageUrls.size() when publishing or previewing image and case posts.
	 */
	public int								maxMediaCount		= 9;
	/**
	 * Any positive value puts the page in MODE_CASE, which outranks video and images in
	 * getCurrentMode; zero means no case is attached.
	 */
	public int								caseMedicalId;
	public static final int					MSG_UPLOAD_DONE		= 0x65;						// 视频上传成功
	/**
	 * Request codes matched in onActivityResult; the photo picker, photo preview and case
	 * selection use literal codes there instead of constants.
	 */
	public static final int					REQUEST_PUBLISH		= 102;
	public static final int					REQUEST_FORUM_CATEGORY		= 103;						// 选择活迹类型
	public static final int					REQUEST_CIRCLE_SELECT	= 101;

	public static final int					REQUEST_CAMERA		= 2000;

	public static final int					REQUEST_VIDEO_SELECT	= 2001;

	/**
	 * Zero means no circle was chosen; setForumGroup keeps this in step with currentForumGroup.
	 */
	public int								forumGroupId		= 0;											// 选择的论坛组ID
	public VForumGroup						currentForumGroup;

	/**
	 * Applied once by initView through setKeyboardMode and then changed only by the keyboard and
	 * mic icons.
	 */
	public boolean							keyboardMode		= true;	// 键盘的输入模式
	public String							patientInfo			= "";
	public String							checkDescriptionText = "";
	public String							checkConclusionText = "";

	/**
	 * Backs mediaAdapter, which reads the field on every call, so each change must be followed by
	 * notifyDataSetChanged or setAdapter; restoreSavedBean replaces the list object itself.
	 */
	public ArrayList<String>				imageUrls			= new ArrayList<>();
	/**
	 * Saved in onSaveInstanceState so the REQUEST_CAMERA result can still find the photo if the
	 * activity is recreated while the camera app is in front.
	 */
	public Uri cameraImageUri;	// 照相的地址
	/**
	 * Set only by onFocusChange when a field gains focus; voice results and the delete button act
	 * on this field.
	 */
	public EditText							focusedEditText;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case R.id.action_clear_all:
			clearAll();
			break;
		case R.id.action_edit:
			// Publishing and previewing both require a category to be chosen first; clearing does
			// not.
			if (selectedCategory != null) {
				showSendTopicChoiceDialog();
			} else {
				BaseApplication.showToast(R.string.please_set_the_type_first);
			}

			break;
		case R.id.action_preview:
			if (selectedCategory != null) {
				previewForum();
			} else {
				BaseApplication.showToast(R.string.please_set_the_type_first);
			}
			break;

		}
		return true;
	}

	private void showSendTopicChoiceDialog() {
		// Offers direct publishing or a preview first; the preview page reports back under
		// REQUEST_PUBLISH, and an OK result there publishes.
		DialogUtils.getChoiceDialog(ForumAddActivityOld2.this, R.string.warm_prompt, R.string.publish_topic, true, R.string.direct_publish,
					  new DialogInterface.OnClickListener() {
						  @Override
						  public void onClick(DialogInterface dialog, int which) {
							  publishForum();
						  }
					  },
					  R.string.preview_topic, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						previewForum();
					}
				}).show();
	}


	/**
	 * 保存活迹草稿
	 */
	private void saveDraft() {
		// Only the current mode's media is written into the new bean, so a restored draft never
		// mixes modes; title and description are stored in every mode.
		ForumAddSaveBean data = new ForumAddSaveBean();
		int mode = getCurrentMode();

		if (mode == MODE_CASE) {
			data.setSelectCase(true);
			data.setCaseID(caseMedicalId);
		} else if (mode == MODE_VIDEO) {
			// A video whose file has disappeared is not stored, so the draft keeps only its text.
			if (new File(videoPath).exists()) {
				MediaDurationUtils.getDuration(videoPath);
				// The stored length and duration are what restoreSavedBean compares against the
				// file later to decide whether the video is unchanged.
				data.setFileInfo(videoFileInfo);
				data.setVideoPath(videoPath);
			}
		} else {
			data.setmImageURLList(imageUrls);
		}

		String description = etDescription.getText().toString().trim();
		String title = forumTitle.getText().toString().trim();
		data.setForumDescription(description);
		data.setTitle(title);
		// The same key is read by restoreSavedBean and removed by clearSavedBean; each save
		// overwrites the previous draft.
		DataCache.save("ForumAddSaveBean", data);
	}


	/**
	 * 如果有需要的话，保存草稿
	 */
	private void saveDraftIfNeeded() {
		if (pageType != PAGE_TYPE_EDIT) {
			// 不是编辑活迹（有可能是从草稿箱进入的编辑界面）的时候才需要保存草稿
			saveDraft();
		}
	}


	/**
	 * 导入病例的点击事件
	 */
	private void onImportCaseClicked() {
		// After the user confirms, images and video are cleared and the method calls itself; the
		// mode is then NO_MODE, so the second pass goes straight to openCaseSelect. Cancelling
		// leaves the media untouched.
		final int currentMode = getCurrentMode();
		// 根据当前的编辑状态确定是否允许添加病例
		if (currentMode == MODE_IMAGES || currentMode == MODE_VIDEO) {
			DialogUtils.getConfirmDialog(ForumAddActivityOld2.this, R.string.cant_importe_case_after_added_pictures,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							clearImageList();
							clearVideo();
							onImportCaseClicked();
						}
					}, null).setTitle(R.string.warm_prompt).setCancelable(false).show();
		} else {
			openCaseSelect();
		}
	}


	/**
	 * 短视频的选择页面
	 */
	private void openVideoSelect() {
		Bundle bundle = new Bundle();
		// The duration limit read from the launching intent is passed on so the picker can apply
		// it.
		bundle.putInt("forum_video_time_limit", videoTimeLimit);
		bundle.putInt("page_type_key", 502);
		PageNavigator.showSimpleBackForResult(this, REQUEST_VIDEO_SELECT, bundle, SimpleBackPage.VIDEO_SELECT.getValue());
	}

	/**
	 * 选择图片
	 */
	private void selectPhotos() {
		// Same confirm-then-retry pattern as onImportCaseClicked: resetCaseAndMedia drops the
		// case, clearVideo drops the video, and the recursive call then finds no conflicting mode.
		int currentMode = getCurrentMode();
		// 根据当前的编辑状态确定是否允许添加图片
		if (currentMode == MODE_CASE || currentMode == MODE_VIDEO) {
			DialogUtils.getConfirmDialog(ForumAddActivityOld2.this, R.string.cant_added_pictures_after_importe_case,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							resetCaseAndMedia();
							clearVideo();
							selectPhotos();
						}
					}, null).setTitle(R.string.warm_prompt).setCancelable(false).show();
		} else {
			// Cleared so that, when the permission callback runs this flow again, it opens the
			// photo picker and not the camera.
			cameraPending = false;
			goToPhotoPickActivityWithPermissions();
		}
	}


	/**
	 * 打开摄像头去录制短视频
	 */
	private void openVideoCamera() {
		// Returns without opening the camera when the permission check fails.
		if (!PermissionUtils3.checkRecordVideoPermission(this)) {
			return;
		}
		Intent intent = new Intent(this, JCameraActivity.class);
		intent.putExtra("video_time", videoTimeLimit);
		intent.putExtra("camera_type", 259);
		// The camera screen is started with startActivity, not for a result, so its result comes
		// back through this callback, which is handed over in a static field. Type 2 carries an
		// Intent, and only its video path is used, going through onVideoSelected like a picked
		// video; type 1 carries a photo path as the object's string.
		CameraCallback cameraCallback = new CameraCallback() {
			@Override
			public void onResult(Object object, int mResultType) {
				if (mResultType == 2) {
					Intent mIntent = (Intent) object;
					String imgPath = mIntent.getStringExtra("camera_image_path");
					final String videoPath = mIntent.getStringExtra("camera_video_path");
					int image_width = mIntent.getIntExtra("image_width", 0);
					int image_height = mIntent.getIntExtra("image_height", 0);
					long video_time = mIntent.getLongExtra("video_time", 0L);
					LogUtils2.i("------------", "CameraActivity onSuccess  videoPath=   " + videoPath);
					LogUtils2.i("------------", "CameraActivity onSuccess   imgPath=  " + imgPath);
					onVideoSelected(videoPath);
				} else if (mResultType == 1) {
					final String cameraURL = object.toString();
					final int currentMode = getCurrentMode();
					// A captured photo joins the image list only after the user agrees to drop a
					// case or video already attached.
					if (currentMode == MODE_CASE || currentMode == MODE_VIDEO) {
						DialogUtils.getConfirmDialog(ForumAddActivityOld2.this,
								R.string.cant_added_pictures_after_importe_case,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										resetCaseAndMedia();
										clearVideo();
										imageUrls.add(cameraURL);
										mediaAdapter.notifyDataSetChanged();
										updateModeColors();
									}
								}, null).setTitle(R.string.warm_prompt).setCancelable(false).show();

					} else {
						imageUrls.add(cameraURL);
						mediaAdapter.notifyDataSetChanged();
						updateModeColors();
					}
				}
			}

			@Override
			public void onError(String err, int mResultType, String isSave) {

			}
		};
		// Set before the activity starts so the camera screen can find the callback when it
		// delivers its result.
		JCameraActivity.resultCallback = cameraCallback;
		this.startActivity(intent);
	}


	private void publishVideo() {
		// Title must have at least 4 characters after trimming, the same rule publishForum
		// applies.
		if (TextUtils.isEmpty(forumTitle.getText().toString()) ||
										 forumTitle.getText().toString().trim().length() < 4) {
			BaseApplication.showToast(R.string.title_word_limit);
			return;
		}

		if (TextUtils.isEmpty(videoPath)) {
			BaseApplication.showToast(R.string.failed_to_get_video);
			return;
		}

		File mVideoFile = new File(videoPath);
		if (!mVideoFile.exists()) {	// 文件不存在，返回
			BaseApplication.showToast(R.string.failed_to_get_video);
			return;
		}

		// -1 means no limit. The check is in whole seconds with 3 seconds of slack: with a 15 s
		// limit, 18500 ms becomes 18 and passes (18 > 18 is false), while 19000 ms becomes 19 and
		// is refused.
		if (videoTimeLimit != -1) {
			long duration = MediaDurationUtils.getDuration(videoPath);
			LogUtils2.i(TAG, "视频时长duration  " + duration / 1000);
			if (duration / 1000 > videoTimeLimit + 3) {
				BaseApplication.showToast(R.string.chat_video_duration_too_long);
				return;
			}
		}

		// Compares against the length and duration recorded when the video was chosen, so a file
		// changed on disk since then is refused instead of uploaded.
		if (videoFileInfo.getFileLength() != mVideoFile.length() ||
			videoFileInfo.getVideoDuration() != MediaDurationUtils.getDuration(videoPath)) {
			BaseApplication.showToast(R.string.failed_to_get_video);
			return;
		}

		String title = forumTitle.getText().toString().trim();
		String description = etDescription.getText().toString().trim();
		Forum forum = new Forum(forumGroupId, title, description);

		forum.setForumType(FORUM_TYPE_VIDEO);
		forum.setShowOnSquare(cbSendSquare.isChecked());

		if (selectedCategory != null) {
			forum.setForumCategory(selectedCategory.getCategoryName());
		}

		UploadForumInfo uploadForumInfo = new UploadForumInfo();
		uploadForumInfo.setForum(forum);
		uploadForumInfo.videoPath = videoPath;
		// Created once and reused, so a retry runs under the same tag as the first attempt.
		if (uploadTag == null) {
			uploadTag = DateUtils.getTimeTag();
		}
		uploadForumInfo.uploadTag = uploadTag;

		// Any earlier task for this page has its listener unregistered under the shared tag and is
		// paused before being replaced, so only the new listener reacts to progress.
		if (uploadRequest != null) {
			UploadTask previousTask = uploadRequest;
			previousTask.unRegister(uploadTag);
			uploadRequest.pause();
		}
		uploadRequest = new CancelableUploadTask(uploadTag);
		ForumUploadCallback taskListener = new ForumUploadCallback(uploadTag, uploadRequest);
		// The listener is registered before start so it is in place for the task's first callback.
		uploadRequest.extra1(new UploadExtraInfo(1002, AppContext.getInstance().getUserId()))
					 .extra2(uploadForumInfo)
					 .register(taskListener)
					 .start();
	}

	/**
	 * Created on the activity's thread, so onPublishSuccess runs there even when the upload
	 * finishes elsewhere. MSG_REFRESH_VOICE re-posts itself every 50 ms, sending a delete event to
	 * the focused field while the delete button is held; onTouch removes it on release.
	 */
	public Handler	mHandler	= new Handler() {

			@Override
			public void handleMessage(Message msg) {
				final int msgId = msg.what;
				switch (msgId) {
					case MSG_UPLOAD_DONE:
						onPublishSuccess();
						break;
					case MSG_REFRESH_VOICE:
						LogUtils2.d(TAG, "handleMessage");
						sendBackspaceUp();
						// Removing pending copies first keeps a single repeat loop running even if
						// the message was queued more than once.
						mHandler.removeMessages(MSG_REFRESH_VOICE);
						mHandler.sendEmptyMessageDelayed(MSG_REFRESH_VOICE, 50);
						break;
					default:
						break;
				}
			}
		};

	/**
	 * A non-empty value means MODE_VIDEO unless a case is set; updateVideoPreview sets it and
	 * nulls it when the file is missing.
	 */
	public String	videoPath;						// 视频的路径
	public CancelableUploadTask uploadRequest;
	public String uploadTag;

	/**
	 * Holds the file length and duration captured when the video was chosen; publishVideo and the
	 * draft both rely on them.
	 */
	public UploadFileInfo videoFileInfo = new UploadFileInfo();
	public AlertDialog progressDialog;
	/**
	 * Seconds, read from the launching intent in initView; -1 means no limit.
	 */
	public int videoTimeLimit = -1;	// 对视频进行限制


	/**
	 * Listener for one upload task. It owns that upload's progress dialog and keeps the task so
	 * the dialog's cancel button can cancel it.
	 */
	public class ForumUploadCallback extends com.lzy.okserver.upload.UploadListener<UploadForumInfo> {

		public CancelableUploadTask uploadRequest;
		public ProgressDialog loadingDialog;

		public ForumUploadCallback(Object object, CancelableUploadTask uploadRequest) {
			super(object);
			this.uploadRequest = uploadRequest;
		}

		@Override
		public void onStart(Progress progress) {
			// An earlier dialog from this listener is closed first so a restarted task does not
			// stack two dialogs.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}

			loadingDialog = DialogUtils.getProgressDialog(ForumAddActivityOld2.this, BaseApplication.getResString(R.string.uploading),
										  false);

			loadingDialog.setButton(Dialog.BUTTON_NEGATIVE, BaseApplication.getResString(R.string.cancel),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialogInterface, int i) {
											LogUtils2.d(TAG, "取消 发表超人圈 ");
											if (uploadRequest != null) {
												uploadRequest.cancel();
											}
										}
									});
			loadingDialog.show();
		}

		@Override
		public void onProgress(Progress progress) {
			// The sizes stay long, so videos of 2 GB or more still give the right ratio.
			long currentSize = progress.currentSize;
			long totalSize = progress.totalSize;

			// progress.url is used here only as a marker of which file is uploading. For the
			// video, 3 MB of 12 MB gives 0.25, which percentFormat renders as 25.00% in an English
			// locale.
			if ("2".equals(progress.url)) { // 上传视频
				LogUtils2.d(TAG, "上传视频  currentSize1=" + currentSize + "    totalSize1=" + totalSize);
				String strProgress = "0%";
				// Both sizes must be positive, so an unknown total shows 0% instead of dividing by
				// zero.
				if (currentSize > 0 && totalSize > 0) {
					float result = (float) currentSize / totalSize;
					strProgress = percentFormat.format(result);
				}
				loadingDialog.setMessage(BaseApplication.getResString(R.string.uploading) + strProgress);
			} else if ("1".equals(progress.url)) {	// 上传封面
				LogUtils2.d(TAG, "上传封面  currentSize1=" + currentSize + "    totalSize1=" + totalSize);
				loadingDialog.setMessage(BaseApplication.getResString(R.string.uploading));
			}
		}

		@Override
		public void onError(Progress progress) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}

			// extra3 carries the server's error response; when it is empty the dialog is just
			// closed with no message.
			String errInfo = (String) progress.extra3;
			if (!TextUtils.isEmpty(errInfo)) {
				if (ResponseHelper.isTokenInvalid(errInfo)) {
					if (!isActivityDestroyed()) {
						AccountUtil.handleTokenInvalid((Context) ForumAddActivityOld2.this, errInfo);
					}
				} else {
					BaseApplication.showToastMessage(ResponseHelper.getMessage(errInfo));
				}
			}
		}

		@Override
		public void onRemove(Progress progress) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public void onFinish(UploadForumInfo uploadForumInfo, Progress progress) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}

			// Completion is posted to the handler instead of calling onPublishSuccess directly.
			if (mHandler != null) {
				mHandler.sendEmptyMessage(MSG_UPLOAD_DONE);
			}
		}
	}


	/**
	 * Built in onCreate with at least two fraction digits; it must exist before any progress
	 * callback uses it.
	 */
	public NumberFormat	percentFormat;

	/**
	 * 重置病例和图片
	 */
	private void resetCaseAndMedia() {
		// Images are cleared every time, but the case fields and their views are reset only when a
		// case was attached; the video is not touched, so callers pair this with clearVideo.
		imageUrls.clear();

		if (caseMedicalId != 0) {
			caseMedicalId = 0;

			patientInfo = "";
			tvCaseInfo.setText("");
			tvCaseInfo.setVisibility(View.GONE);

			checkDescriptionText = "";
			tvCaseInfo_des.setText("");
			tvCaseInfo_des.setVisibility(View.GONE);

			checkConclusionText = "";
			tvCaseInfo_con.setText("");
			tvCaseInfo_con.setVisibility(View.GONE);
		}

		mediaAdapter.notifyDataSetChanged();

		// 更新各按钮的颜色
		updateModeColors();
	}


	/**
	 * 清除草稿箱，输入等
	 */
	private void clearAll() {
		// Empties both text fields and every kind of media, leaving the page in NO_MODE; the saved
		// draft is not removed.
		etDescription.setText("");
		forumTitle.setText("");
		resetCaseAndMedia();
		clearVideo();
	}


	/**
	 * Set to red in onCreate and used for icons whose action conflicts with the current mode.
	 */
	public int	errorColor;

	/**
	 * 清除所有的图片
	 */
	private void clearImageList() {
		imageUrls.clear();
		mediaAdapter.notifyDataSetChanged();

		// 更新各按钮的颜色
		updateModeColors();
	}

	/**
	 * 清除视频
	 */
	private void clearVideo() {
		// A null path hides the video area and clears videoPath, which takes the page out of
		// MODE_VIDEO.
		updateVideoPreview((String) null);
		// 更新各按钮的颜色
		updateModeColors();
	}


	/**
	 * Icons whose action would conflict with the current mode get errorColor, and the rest are
	 * passed true with no colour. The camera icon stays normal in image and video modes because
	 * its result can be either a photo or a video.
	 */
	private void updateModeColors() {
		final int currentMode = getCurrentMode();
		LogUtils2.i("--------","currentMode=" + currentMode);
		if (currentMode == MODE_CASE) {
			tvAddPhoto.setWebFontTextColor(false, errorColor);
			tvOpenCamera.setWebFontTextColor(false, errorColor);
			tvImportCase.setWebFontTextColor(true, 0);
		} else if (currentMode == MODE_VIDEO) {
			tvOpenCamera.setWebFontTextColor(true, 0);
			tvImportCase.setWebFontTextColor(false, errorColor);
			tvAddPhoto.setWebFontTextColor(false, errorColor);
		} else if (currentMode == MODE_IMAGES) {
			tvImportCase.setWebFontTextColor(false, errorColor);
			tvOpenCamera.setWebFontTextColor(true, 0);
			tvAddPhoto.setWebFontTextColor(true, 0);
		} else {
			tvImportCase.setWebFontTextColor(true, 0);
			tvOpenCamera.setWebFontTextColor(true, 0);
			tvAddPhoto.setWebFontTextColor(true, 0);
		}

	}


	/**
	 * 根据病例、视频、图片的状态得到当前的编辑模式
	 */
	private int getCurrentMode() {
		// Order decides the mode: a case outranks video, and video outranks images. A loaded case
		// also fills imageUrls with its files, so case id 12 with 3 images still counts as
		// MODE_CASE.
		if (caseMedicalId > 0) {
			LogUtils2.i("--------", "caseID=" + caseMedicalId);
			return MODE_CASE;
		}

		if (!TextUtils.isEmpty(videoPath)) {
			LogUtils2.i("--------", "mVideoPath=" + videoPath);
			return MODE_VIDEO;
		}

		if (imageUrls.size() > 0) {
			LogUtils2.i("--------", "mImageURLList=" + imageUrls.size());
			return MODE_IMAGES;
		}

		return NO_MODE;
	}


	/**
	 * Sends one delete key-down to the focused field; nothing happens when no field has had focus
	 * yet.
	 */
	private void sendBackspaceDown() {
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
			if (focusedEditText != null) {
				focusedEditText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
			}
	}

	/**
	 * Called by the MSG_REFRESH_VOICE loop every 50 ms while the delete button is held.
	 */
	private void sendBackspaceUp() {
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_DEL);
			if (focusedEditText != null) {
				focusedEditText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
			}
	}


	public int gridItemSize;
	public int gridSpacing;

	/**
	 * Three columns with spacing subtracted twice on each side: a 1080 px screen with 14 px
	 * spacing gives (1080 - 28 - 28) / 3 = 341 px items.
	 */
	public void initGridSize() {
		Resources res = getResources();
		gridSpacing = res.getDimensionPixelSize(R.dimen.padding_7);
		int totalWidth = AppContext.screenWidthPx;
		gridItemSize = (totalWidth - 2 * gridSpacing - 2 * gridSpacing) / 3;
	}


	/**
	 * Reads imageUrls on every call; getItem returns null, so callers use the position to index
	 * imageUrls directly.
	 */
	public BaseAdapter		mediaAdapter	= new BaseAdapter() {

													class ViewHolder {
														public RelativeLayout itemView;
														public String path		= "";
													}

													@Override
													public int getCount() {
														return imageUrls.size();
													}

													@Override
													public Object getItem(int position) {
														return null;
													}

													@Override
													public long getItemId(int position) {
														return position;
													}

													@Override
													public View getView(final int position, View convertView, ViewGroup parent) {
														ViewHolder holder = null;
														if (convertView == null) {
															holder = new ViewHolder();
															holder.itemView = (RelativeLayout) mInflater.inflate(R.layout.photo_make_editor, parent, false);
															holder.itemView.setTag(holder);
															// Each new cell gets the square size computed in
															// initGridSize; recycled cells keep theirs.
															ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(gridItemSize, gridItemSize);
															holder.itemView.setLayoutParams(layoutParams);
														} else {
															holder = (ViewHolder) convertView.getTag();
														}

														holder.itemView.setVisibility(View.VISIBLE);
														holder.path = imageUrls.get(position);
														ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.photo);
														// For the type value the code treats as video, a
														// thumbnail is loaded, with a bundled drawable used
														// when no thumbnail path comes back.
														if (FileTypeUtils.getFileType(holder.path) == 2) {
															String videoResource = FileTypeUtils.getVideoThumbnail(holder.path);
															if(videoResource.equals("")){
																Drawable drawable =  ContextCompat.getDrawable(ForumAddActivityOld2.this, R.drawable.movieclip);
																imageView.setImageDrawable(drawable);
															}else{
																ImageLoader.loadVideoThumb(ForumAddActivityOld2.this,videoResource, imageView,iconSizePx, iconSizePx);
															}

														} else {
															ImageLoader.loadImage(ForumAddActivityOld2.this,holder.path, imageView,iconSizePx, iconSizePx);
														}

														// The listener captures this call's position;
														// notifyDataSetChanged after the removal rebinds
														// every cell, so positions are fresh for the next
														// tap. Colours are refreshed only when the list
														// empties outside case mode.
														holder.itemView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
															@Override
															public void onClick(View v) {
																imageUrls.remove(position);
																// 根据图片列表的状态判断是否还处于病例模式
																// 如果处于病例模式，则不用刷新颜色
																if (caseMedicalId == 0 && imageUrls.size() == 0) {
																	updateModeColors();
																}
																notifyDataSetChanged();
															}
														});
														return holder.itemView;
													}
												};


	public int iconSizePx;

	/**
	 * Accepts a path only if the file exists, and records the file's length and duration at that
	 * moment for the checks in publishVideo and the draft.
	 */
	private void updateVideoPreview(String dataString) {
		resetVideoState();
		if (TextUtils.isEmpty(dataString)) {	// 为空，隐藏视频选择
			ly_video_local.setVisibility(View.GONE);
			videoPath = dataString;
		} else {
			// 非空，判断视频是否存在
			videoPath = dataString;
			File videoFile = new File(videoPath);
			// A missing file leaves videoPath null and the area hidden, so the page falls out of
			// video mode.
			if (!videoFile.exists()) {
				videoPath = null;
				ly_video_local.setVisibility(View.GONE);
				return;
			}

			videoFileInfo.setFileLength(videoFile.length());
			videoFileInfo.setVideoDuration(MediaDurationUtils.getDuration(dataString));

			// 显示视频选择的部分
			ly_video_local.setVisibility(View.VISIBLE);
			ImageLoader.loadVideoCover(ForumAddActivityOld2.this, new File(videoPath), imageVideoCover);
		}
	}

	@Bind(R.id.ly_video_local)
	public ViewGroup		ly_video_local;

	@Bind(R.id.imageSingle)
	public ImageView		imageVideoCover;

	@OnClick(R.id.video_delete)
	public void onVideoDelete() {
		// Only a confirmed delete clears the video; cancelling keeps it.
		DialogUtils.getConfirmDialog(this, R.string.whether_to_delete_the_video, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				clearVideo();
			}
		},null).show();
	}


	private void resetVideoState() {
	}


	public boolean	cameraPending	= false;


	/**
	 * Annotated with the same code that is used when requesting, so EasyPermissions calls this
	 * method again once both permissions are granted; cameraPending then decides which screen
	 * opens.
	 */
	@AfterPermissionGranted(123)
	private void goToPhotoPickActivityWithPermissions() {
		String[] permissions = { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA" };
		if (EasyPermissions.hasPermissions((Context) this, permissions)) {
			if (cameraPending) {
				openCamera();
			} else {
				openPhotoPick();
			}
		} else {
			EasyPermissions.requestPermissions(this,
							   getResources().getString(R.string.permissions_request_exstorge_camera),
							   123, permissions);
		}
	}


	public final int	typeImage	= 0;
	public final int	typeVideo	= 1;
	/**
	 * Read from the intent in initView; PAGE_TYPE_EDIT turns off draft saving and restoring and
	 * the exit confirmation.
	 */
	public int			pageType;
	@Bind(R.id.rl_keyboard)
	public RelativeLayout		rl_keyboard;

	@Bind(R.id.rl_mic)
	public RelativeLayout		rl_mic;

	@Bind(R.id.icon_keyboard)
	public TextViewWebFontIcon		webFontKeyboard;

	@Bind(R.id.icon_mic)
	public TextViewWebFontIcon		webFontMic;

	@Bind(R.id.mic_panel)
	public LinearLayout		mic_panel;

	@Bind(R.id.voice_panel)
	public TextView			voicePanel;

	@Bind(R.id.voice_sending)
	public VoiceSendingView	mVoiceSendingView;
	public static final int	MSG_REFRESH_VOICE	= 100;
	public SpeechRecognizer	speechRecognizer;

	/**
	 * Press-and-hold on the voice panel: down starts dictation, and up or cancel stops it. Returns
	 * false so the views still handle the event themselves, which lets the delete button's
	 * long-click fire.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			if (v.getId() == R.id.voice_panel) {
				voicePanel.setText(getResources().getString(R.string.chat_release_send));
				beginVoiceInput();
			} else if (v.getId() == R.id.btn_del) {
				sendBackspaceDown();
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (v.getId() == R.id.voice_panel) {
				voicePanel.setText(getResources().getString(R.string.chat_press_talk));
				stopVoiceInput();
			} else if (v.getId() == R.id.btn_del) {
				// Releasing the delete button stops the repeat loop and sends a key-up to end the
				// key press.
				mHandler.removeMessages(MSG_REFRESH_VOICE);
				KeyEvent event1 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
				if (focusedEditText != null) {
					focusedEditText.onKeyUp(KeyEvent.KEYCODE_DEL, event1);
				}
			}
		}

		return false;
	}

	// --------------------------------------语音听写 -----------↓---------------------------------------------------------------
	public RecognizerListener recognizerListener = new RecognizerListener() {
		@Override
		public void onVolumeChanged(int i, byte[] bytes) {

		}

		@Override
		public void onBeginOfSpeech() {

		}

		@Override
		public void onEndOfSpeech() {

		}

		// Every result goes in at the cursor. After the final result (flag true) listening
		// restarts while the recording view is visible, so one press can span several sessions.
		@Override
		public void onResult(RecognizerResult recognizerResult, boolean b) {
			insertVoiceResult(recognizerResult);
			if (!b) {
				return;
			}

			// 仍处于录音状态时继续听写
			if (mVoiceSendingView.getVisibility() == View.VISIBLE) {
				if (speechRecognizer != null) {
					speechRecognizer.startListening(this);
				}
			}
		}

		@Override
		public void onError(SpeechError speechError) {
			speechError.getPlainDescription(true);
		}

		@Override
		public void onEvent(int i, int i1, int i2, Bundle bundle) {

		}
	};
	/**
	 * The recognizer's init result code is ignored.
	 */
	public InitListener				initListener	= new InitListener() {

			@Override
			public void onInit(int code) {

			}
		};


	/**
	 * With no focused field, the title is asked to take focus. If it does, onFocusChange sets
	 * focusedEditText before the second check, and only then is text inserted.
	 */
	private void insertVoiceResult(RecognizerResult results) {
		if (focusedEditText == null) {
			forumTitle.requestFocus();
		}

		if (focusedEditText == null) {
			return;
		}
		// Text goes in at the selection start, so a selection is kept and the dictated words land
		// in front of it.
		int cursor = focusedEditText.getSelectionStart();
		String voiceResult = results.getResultString();
		voiceResult = VoiceTextUtils.parseIatResult(voiceResult);
		focusedEditText.getText().insert(cursor, voiceResult);
		LogUtils2.d(TAG, "语音获取的结果 voiceResult=" + voiceResult);
	}


	/**
	 * Null-checked because it runs from lifecycle and focus callbacks that can come before the
	 * views or the recognizer exist; stopVoiceInput below assumes both exist.
	 */
	public void stopVoiceInputSafely() {
		if (mVoiceSendingView != null) {
			mVoiceSendingView.release();
			mVoiceSendingView.setVisibility(View.GONE);
		}

		if (speechRecognizer != null && speechRecognizer.isListening()) {
			speechRecognizer.stopListening();
		}
	}


	public void stopVoiceInput() {
		mVoiceSendingView.release();
		mVoiceSendingView.setVisibility(View.GONE);
		if (speechRecognizer.isListening()) {
			speechRecognizer.stopListening();
		}
	}


	/**
	 * Annotated with request code 0, the code used in the request, so EasyPermissions runs this
	 * again after the microphone permission is granted.
	 */
	@AfterPermissionGranted(0)
	private void beginVoiceInput() {
		final String[] permissions = new String[] { "android.permission.RECORD_AUDIO" };
		if (EasyPermissions.hasPermissions((Context) this, permissions)) {
			startVoiceListening();
		} else {
			EasyPermissions
					.requestPermissions(this, getResources().getString(R.string.permissions_request_recode_audio), 0, permissions);
		}
	}


	/**
	 * The recording view is shown before listening starts; onResult checks that view's visibility
	 * to decide whether to start another session.
	 */
	public void startVoiceListening() {
		mVoiceSendingView.setVisibility(View.VISIBLE);
		mVoiceSendingView.showRecording();
		if (null != speechRecognizer) {
			speechRecognizer.startListening(recognizerListener);
		}
	}


	private void hideVoiceTips() {
		mVoiceSendingView.hideTips();
	}
	// --------------------------------------语音听写 -----------↑---------------------------------------------------------------


	private void initSpeechRecognizer() {
		// Created once from initView and destroyed in onDestroy.
		speechRecognizer = SpeechRecognizer.createRecognizer(ForumAddActivityOld2.this, initListener);
		speechRecognizer.setParameter("domain", "iat");
		speechRecognizer.setParameter("language", "zh_cn");
		speechRecognizer.setParameter("accent", "mandarin ");
		speechRecognizer.setParameter("asr_ptt", "false");

		hideVoiceTips();
	}


	/**
	 * Two steps: addForum creates the post with the case's text, then addForumFiles attaches files
	 * by the ids taken from imageUrls. The page finishes only after the second call succeeds, or
	 * at once when there are no files.
	 */
	private void publishCaseForum(String title, String description) {
		if (imageUrls.size() > maxMediaCount) {
			DialogUtils.getMessageDialog(this, getResources().getString(R.string.forum_media_cannot_over9)).show();
			return;
		}

		Forum forum = new Forum(forumGroupId, title, description, caseMedicalId, patientInfo, checkDescriptionText, checkConclusionText);
		forum.setShowOnSquare(cbSendSquare.isChecked());
		if (selectedCategory != null) {
			forum.setForumCategory(selectedCategory.getCategoryName());
		}

		ApiClient.addForum(forum, new ApiCallbackAdapter() {
			@Override
			public void onSuccess(String responseString) {
				if (!ResponseHelper.isError(responseString)) {
					int forumId = ResponseHelper.getResultId(responseString);
					if (forumId <= 0) {
						BaseApplication.showToast(R.string.publish_fail);
					} else {
						// Every URL adds an entry, with 0 for local paths or URLs without an id,
						// so the list is empty only when imageUrls is empty.
						List<Integer> caseIds = new ArrayList<>();
						for (String imageURL : imageUrls) {
							final int caseId = parseCaseIdFromUrl(imageURL);
							caseIds.add(caseId);
						}

						if (caseIds.size() > 0) {
							ApiClient.addForumFiles(forumId, caseIds, new ResponseCallback() {
								@Override
								public void onResponse(String response) {
									if (!ResponseHelper.isError(response)) {
										clearSavedBean();
										BaseApplication.showToast(R.string.publish_success);
										ForumAddActivityOld2.this.setResult(Activity.RESULT_OK, ForumAddActivityOld2.this.getIntent());
										ForumAddActivityOld2.this.finish();
									} else {
										BaseApplication.showToast(R.string.publish_fail);
									}
								}
							});
						} else {
							clearSavedBean();
							BaseApplication.showToast(R.string.publish_success);
							ForumAddActivityOld2.this.setResult(Activity.RESULT_OK);
							ForumAddActivityOld2.this.finish();
						}
					}
				} else {
					if (ResponseHelper.isTokenInvalid(responseString)) {
						if (!isActivityDestroyed()) {
							AccountUtil.handleTokenInvalid((Context) ForumAddActivityOld2.this, responseString);
						}
					} else {
						BaseApplication.showToastMessage(ResponseHelper.getMessage(responseString));
					}
				}
			}
		});
	}


	private void clearSavedBean() {
		// Edit pages never saved a draft, so there is none to remove.
		if (pageType != PAGE_TYPE_EDIT) {
			DataCache.remove("ForumAddSaveBean");
		}
	}


	/**
	 * Returns the integer after the last "?id=", so ".../file?id=57" gives 57; empty strings,
	 * local paths and URLs without the key give 0.
	 */
	private int parseCaseIdFromUrl(String imageURL) {
		if (imageURL.isEmpty()) {
			return 0;
		}

		if (FileTypeUtils.isLocalPath(imageURL)) {
			return 0;
		}

		final String keyName = "?id=";
		int caseIdPrefixPos = imageURL.lastIndexOf(keyName);
		if (caseIdPrefixPos == -1) {
			return 0;
		}

		return Integer.parseInt(imageURL.substring(caseIdPrefixPos + keyName.length(), imageURL.length()));
	}


	/**
	 * Picked paths are appended after the existing images and the case id is cleared; an empty
	 * list changes nothing.
	 */
	private void onActivityResult1000(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			caseMedicalId = 0;
			final ArrayList<String> imageURLListTemp = data.getStringArrayListExtra("IMAGE_URL_LIST");
			LogUtils2.d(TAG, "imageURLListTemp 1=" + imageURLListTemp);
			if (imageURLListTemp.size() != 0) {
				for (String temp : imageURLListTemp) {
					imageUrls.add(temp);
				}

				mediaAdapter.notifyDataSetChanged();

				updateModeColors();
			}
		}
	}


	/**
	 * Routes each request code to its handler; the superclass is called afterwards for every code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils2.i("--------", "requestCode=" + requestCode + "   resultCode=" + resultCode);
		if (requestCode == 1000) {
			onActivityResult1000(resultCode, data);
		} else if (requestCode == REQUEST_CAMERA) {
			if (resultCode == Activity.RESULT_OK) {
				// Uses the Uri stored before the camera launched, restored after a recreation,
				// because the capture intent's result carries no path.
				if (cameraImageUri != null) {
					ImageInfo imageInfo = new ImageInfo(cameraImageUri.toString());
					caseMedicalId = 0;
					imageUrls.add(imageInfo.path);
					mediaAdapter.notifyDataSetChanged();
					updateModeColors();
				}
			}

		} else if (requestCode == 1001) {	// 图片预览的结果
			onActivityResult1001(resultCode, data);
		} else if (requestCode == 3000) {
			onActivityResult3000(resultCode, data);
		} else if (requestCode == REQUEST_CIRCLE_SELECT) {
			onActivityResult101(resultCode, data);
		} else if (requestCode == REQUEST_PUBLISH) {
			onActivityResult102(resultCode, data);
		} else if (requestCode == REQUEST_VIDEO_SELECT) {
			onActivityResult2001(resultCode, data);
		} else if (requestCode == REQUEST_FORUM_CATEGORY) {
			onActivityResult103(resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	private void onActivityResult103(int resultCode, Intent data) {
		// A null category leaves the previous selection in place.
		if(resultCode == Activity.RESULT_OK) {
			ForumCategory forumCategory = (ForumCategory) data.getSerializableExtra("forum_type");
			setForumCategory(forumCategory);
		}
	}

	/**
	 * 视频选择 结果
	 */
	private void onActivityResult2001(int resultCode, Intent data) {
		// A missing video_info extra is ignored.
		if (resultCode == Activity.RESULT_OK) {
			VideoInfo2 videoInfo = (VideoInfo2) data.getSerializableExtra("video_info");
			if (videoInfo != null) {
				final String videoPath = videoInfo.getPath();
				onVideoSelected(videoPath);
			}
		}
	}

	private void onVideoSelected(final String videoPath) {
		// A case or images already attached need confirmation; once confirmed they are cleared
		// before the video is applied.
		int currentMode = getCurrentMode();
		if (currentMode == MODE_CASE || currentMode == MODE_IMAGES) {
			DialogUtils.getConfirmDialog(ForumAddActivityOld2.this, R.string.cant_added_video_after_importe_case,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							resetCaseAndMedia();
							clearImageList();
							applyVideoPath(videoPath);
						}
					}, null).setTitle(R.string.warm_prompt).setCancelable(false).show();
		} else {
			applyVideoPath(videoPath);
		}
	}


	/**
	 * Colours are refreshed after the preview because updateVideoPreview may have rejected the
	 * path and left the page without a video.
	 */
	private void applyVideoPath(final String videoPath) {
		updateVideoPreview(videoPath);
		updateModeColors();
	}


	private void onActivityResult102(int resultCode, Intent data) {
		// The preview page returns OK when the user chose to publish from there.
		if (resultCode == Activity.RESULT_OK) {
			publishForum();
		}
	}


	/**
	 * The title must be at least 4 characters after trimming: "  abc " trims to 3 and is refused.
	 * The mode then picks the route, and in image or empty mode a post with no images goes down
	 * the text-only path.
	 */
	private void publishForum() {
		if (TextUtils.isEmpty(forumTitle.getText().toString()) ||
				forumTitle.getText().toString().trim().length() < 4) {
			BaseApplication.showToastMessage(getString(R.string.title_word_limit));
			return;
		}

		final String title = forumTitle.getText().toString().trim();
		final String description = etDescription.getText().toString().trim();
		final int currentMode = getCurrentMode();
		if (currentMode == MODE_CASE) {
			publishCaseForum(title, description);
		} else if (currentMode == MODE_VIDEO) {
			publishVideo();
		} else {
			if (imageUrls.size() > maxMediaCount) {
				DialogUtils.getMessageDialog(this, getResources().getString(R.string.forum_media_cannot_over9)).show();
				return;
			}

			Forum forum = new Forum(forumGroupId, title, description, 0);
			forum.setShowOnSquare(cbSendSquare.isChecked());
			if (selectedCategory != null) {
				forum.setForumCategory(selectedCategory.getCategoryName());
			}

			if(imageUrls.size() == 0) {
				publishTextForum(description, forum);
			} else {
				publishImageForum(forum);
			}
		}
	}


	/**
	 * 发表带图片的活迹：先保存活迹，再上传图片
	 */
	private void publishImageForum(Forum forum) {
		LogUtils2.d(TAG, "ForumAddActivity 保存有图片的超人圈  saveImgForum");
		progressDialog = DialogUtils.getDialogBuilder(this).setMessage(R.string.photo_uploading).setCancelable(false).create();
		progressDialog.show();
		ApiClient.addForum(forum, new ApiCallbackAdapter() {
			@Override
			public void onSuccess(String responseString) {
				if (!ResponseHelper.isError(responseString)) {
					int forumId = ResponseHelper.getResultId(responseString);
					if (forumId <= 0) {
						dismissProgressDialog();
						BaseApplication.showToast(R.string.publish_fail);
					} else {
						LogUtils2.d("----StringHttpCallbackCoverError", "ForumAddActivity 开始  uploadImagesByType");
						AccountUtil.uploadImagesByType(ForumAddActivityOld2.this, imageUrls, 5, forumId, new UploadListener() {
							@Override
							public void onUploadError(String error) {
								if (!isActivityDestroyed()) {
									LogUtils2.d("----StringHttpCallbackCoverError", "onFinish OnUploadError=" + error);
									DialogUtils.getSingleButtonDialog(ForumAddActivityOld2.this,
											error + BaseApplication.getResString(R.string.upload_img_failed),
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													// The post already exists at this point, so
													// acknowledging the upload error still finishes the
													// page as a success.
													onUploadSuccess();
												}
											}).setTitle("提示").setCancelable(false).create().show();
								}
							}

							@Override
							public void onUploadCancel() {
								dismissProgressDialog();
							}

							@Override
							public void onUploadFinish() {
								dismissProgressDialog();
							}

							@Override
							public void onUploadSuccess() {
								onPublishSuccess();
							}
						});
					}
				} else {
					dismissProgressDialog();
					if (ResponseHelper.isTokenInvalid(responseString)) {
						if (!isActivityDestroyed()) {
							AccountUtil.handleTokenInvalid((Context) ForumAddActivityOld2.this, responseString);
						}
					} else {
						BaseApplication.showToastMessage(ResponseHelper.getMessage(responseString));
					}
				}
			}

			@Override
			public void onFailure(String code, String message) {
				super.onFailure(code, message);
				dismissProgressDialog();
			}

			@Override
			public void onError(String message) {
				super.onError(message);
				dismissProgressDialog();
			}
		});
	}


	/**
	 * 发表只有文字的活迹
	 */
	private void publishTextForum(String description, final Forum forum) {
		// A text-only post needs a non-empty description and goes out only after a confirmation
		// dialog.
		if (description != null && !description.isEmpty()) {
			DialogUtils.getTitledConfirmDialog(ForumAddActivityOld2.this, 0, getString(R.string.platform_super),
					getString(R.string.only_word_forum), false, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ApiClient.addForum(forum, new ApiCallbackAdapter() {
								@Override
								public void onSuccess(String responseString) {
									if (!ResponseHelper.isError(responseString)) {
										if (ResponseHelper.getResultId(responseString) <= 0) {
											BaseApplication.showToast(R.string.publish_fail);
										} else {
											clearSavedBean();
											BaseApplication.showToast(R.string.publish_success);
											ForumAddActivityOld2.this.setResult(Activity.RESULT_OK);
											ForumAddActivityOld2.this.finish();
										}
									} else if (ResponseHelper.isTokenInvalid(responseString)) {
										if (!isActivityDestroyed()) {
											AccountUtil.handleTokenInvalid((Context) ForumAddActivityOld2.this, responseString);
										}
									} else {
										BaseApplication.showToastMessage(ResponseHelper.getMessage(responseString));
									}
								}
							});
						}
					}, null).show();
			return;
		}
		BaseApplication.showToastShort(R.string.description_can_not_empty);
	}


	/**
	 * Safe to call when no dialog was ever created or it is already closed.
	 */
	private void dismissProgressDialog() {
		Dialog dialog = progressDialog;
		if (dialog != null && dialog.isShowing()) {
			progressDialog.dismiss();
		}
	}


	/**
	 * The result is set and the page finished only while the activity is alive; the draft is
	 * removed and the toast is shown either way.
	 */
	private void onPublishSuccess() {
		clearSavedBean();
		resetVideoState();
		BaseApplication.showToastMessage(BaseApplication.getResString(R.string.publish_forum_success));
		if (!isActivityDestroyed()) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}


	/**
	 * Confirming saves a draft outside edit mode before finishing; cancelling stays on the page.
	 */
	private void confirmExit() {
		DialogUtils.getTitledConfirmDialog(ForumAddActivityOld2.this, 0, getString(R.string.platform_super), getString(R.string.cancel_this_edit),
					  false, new DialogInterface.OnClickListener() {
					  @Override
					  public void onClick(DialogInterface dialog, int which) {
						  saveDraftIfNeeded();
						  finish();
					  }
				  }, null).show();
	}


	@Override
	public void onBackPressed() {
		// Edit pages close directly, without the confirmation or a draft.
		if (pageType != PAGE_TYPE_EDIT) {
			confirmExit();
		} else {
			finish();
		}
	}


	private void setForumCategory(ForumCategory forumCategory) {

		// A null category is ignored and the previous choice kept.
		if (forumCategory != null) {
			this.selectedCategory = forumCategory;
			tv_slelec_forum_type.setText(forumCategory.getCategoryName());
		}
	}

	private void openCaseSelect() {
		Intent intent = new Intent(this, SimpleBackActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("case_select_mode_headerview", true);
		intent.putExtra("BUNDLE_KEY_ARGS", bundle);
		intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.CASE_SELECT.getValue());
		// The result arrives under request code 3000 and is handled by onActivityResult3000.
		startActivityForResult(intent, 3000);
	}



	private void openPhotoPick() {
		Intent intent = new Intent(this, PhotoPickActivity.class);
		// The picker may return only the remaining slots: with 4 images it is allowed 5, and with
		// 9 a toast is shown instead of opening it.
		if (9 - imageUrls.size() == 0) {
			BaseApplication.showToast(R.string.forum_media_cannot_over9);
			return;
		}
		intent.putExtra("CODE_FOR_PHOTOPICK_DATE", (9 - imageUrls.size()));
		startActivityForResult(intent, 1000);
	}

	public void openCamera() {
		PackageManager packageManager = getPackageManager();
		// Both the camera feature and an app that handles the capture intent are needed; either
		// missing gives the same error toast.
		if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// cameraImageUri (a file Uri) is read back by the REQUEST_CAMERA result; the camera
			// writes to the same file through a provider Uri.
			File imageFile = CameraFileUtils.createImageFile();
			cameraImageUri = CameraFileUtils.getFileUri(imageFile);
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, CameraFileUtils.getOutputUri(takePictureIntent, imageFile));
			if (takePictureIntent.resolveActivity(packageManager) != null) {
				startActivityForResult(takePictureIntent, REQUEST_CAMERA);
			} else {
				BaseApplication.showToastMessage(getString(R.string.open_camera_error));
			}
		} else {
			BaseApplication.showToastMessage(getString(R.string.open_camera_error));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.activity_edit_image, menu);
		return true;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These are set before super.onCreate so they are ready for anything the base class runs
		// during its own onCreate.
		initGridSize();
		errorColor = Color.RED;
		percentFormat = NumberFormat.getPercentInstance();
		// Progress reads such as 25.00% rely on at least two fraction digits.
		percentFormat.setMinimumFractionDigits(2);
		super.onCreate(savedInstanceState);
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Paired with onRestoreInstanceState so a pending camera result can still be matched after
		// recreation.
		outState.putParcelable("cameraImageUri", cameraImageUri);
	}


	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
	}

	@OnClick({ R.id.forum_type,R.id.icon_camera, R.id.importCase, R.id.selecte_circle, R.id.icon_keyboard, R.id.icon_mic, R.id.icon_keyboard_open, R.id.addPhoto})
	@Override
	public void onClick(View v) {
		// One handler for every bound click view, told apart by id.
		switch (v.getId()) {
			case R.id.forum_type:
				// 跳转到活迹类型页面
				openForumTypeListPage();
				break;
			case R.id.selecte_circle:
				Bundle bundle = new Bundle();
				bundle.putInt("BUNDLE_KEY_CATALOG", 6);
				bundle.putInt("page_type_key", 1);
				PageNavigator.showSimpleBackForResult(this, REQUEST_CIRCLE_SELECT, bundle, SimpleBackPage.MY_CIRCLES.getValue());
				break;
			case R.id.icon_camera:
				// 打开摄像头录像
				KeyboardUtils.hideSoftInput(forumTitle);
				KeyboardUtils.hideSoftInput(etDescription);
				openVideoCamera();
				break;
			case R.id.importCase:
				onImportCaseClicked();
				break;
			case R.id.addPhoto:
				// 打开照片选择
				KeyboardUtils.hideSoftInput(forumTitle);
				KeyboardUtils.hideSoftInput(etDescription);
				DialogUtils.getPopupMenu(ForumAddActivityOld2.this, BaseApplication.getResStringArray(R.array.menu_forum_add_photo_video),
						3001, new OnPopupItemClickListener() {
							@Override
							public void onItemClick(int position) {
								// Position 0 is the photo picker and position 1 the video picker.
								if (position == 0) {
									selectPhotos();
								} else if (position == 1) {
									openVideoSelect();
								}
							}
						}).showPopup();
				break;
			case R.id.icon_keyboard_open:
			case R.id.icon_keyboard:
				// Both keyboard icons switch to typing; the mic icon switches to dictation.
				toggleInputMode(true);
				break;
			case R.id.icon_mic:
				toggleInputMode(false);
				break;
		}
	}

	private void openForumTypeListPage() {
		PageNavigator.showSimpleBackForResult((Activity) this, REQUEST_FORUM_CATEGORY, (Bundle) null, SimpleBackPage.FORUM_CATEGORY.getValue());
	}



	private void toggleInputMode(boolean useKeyboardMode) {
		// Passes isClicked true, so the title takes focus when no field has had focus yet.
		setKeyboardMode(useKeyboardMode, true);
	}


	@Override
	public void onPause() {
		// Dictation is stopped on both pause and resume, so a session never outlives or survives a
		// trip away from the screen.
		stopVoiceInputSafely();
		super.onPause();
	}


	@Override
	public void onResume() {
		super.onResume();
		stopVoiceInputSafely();
	}


	@Override
	public void onDestroy() {
		// Frees the recognizer created in initSpeechRecognizer.
		if (speechRecognizer != null) {
			speechRecognizer.destroy();
		}
		super.onDestroy();
	}


	/**
	 * Keyboard mode hides the mic panel and shows the mic toggle, while voice mode blocks the soft
	 * keyboard on both fields and shows the mic panel. Focus is requested before the show or hide
	 * step because onFocusChange sets focusedEditText synchronously, which the next check relies
	 * on.
	 */
	private void setKeyboardMode(boolean useKeyboard, boolean isClicked) {
		stopVoiceInputSafely();

		keyboardMode = useKeyboard;
		if (useKeyboard) {
			mic_panel.setVisibility(View.GONE);
			rl_mic.setVisibility(View.VISIBLE);
			KeyboardUtils.enableSoftInput(ForumAddActivityOld2.this, etDescription);
			KeyboardUtils.enableSoftInput(ForumAddActivityOld2.this, forumTitle);
			webFontKeyboard.setWebFontTextColor(false, ContextCompat.getColor(this, R.color.app_colorAccent_dark));
			webFontMic.setWebFontTextColor(true, 0);
			if (focusedEditText == null && isClicked) {
				forumTitle.requestFocus();
			}

			if (focusedEditText != null) {
				KeyboardUtils.showSoftInput(focusedEditText);
			}
		} else {
			KeyboardUtils.disableSoftInput(ForumAddActivityOld2.this, etDescription);
			KeyboardUtils.disableSoftInput(ForumAddActivityOld2.this, forumTitle);
			webFontKeyboard.setWebFontTextColor(true, 0);
			webFontMic.setWebFontTextColor(false, ContextCompat.getColor(this, R.color.app_colorAccent_dark));
			if (focusedEditText == null && isClicked) {
				forumTitle.requestFocus();
			}

			if (focusedEditText != null) {
				KeyboardUtils.hideSoftInput(focusedEditText);
			}

			mic_panel.setVisibility(View.VISIBLE);
			rl_mic.setVisibility(View.GONE);
		}
	}

	@Bind(R.id.selecte_square)
	public LinearLayout	selecte_square;	// 选择广场的按钮

	@Bind(R.id.tv_slelec_forum_type)
	public TextView		tv_slelec_forum_type;	// 选择活迹类型显示的TextView
	@Bind(R.id.cb_send_square)
	public Switch			cbSendSquare;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus is ignored, so focusedEditText keeps pointing at the last field that had
		// focus.
		if (!hasFocus) {
			return;
		}

		// Tapping into a field ends any dictation in progress.
		stopVoiceInputSafely();

		switch (v.getId()) {
			case R.id.content_input:
				focusedEditText = etDescription;
				LogUtils2.d(TAG, "标题的主题和描述的editextview的焦点变化监听 hasFocus=" + hasFocus);
				break;
			case R.id.forum_title:
				focusedEditText = forumTitle;
				LogUtils2.d(TAG, "标题的主题和描述的editextview的焦点变化监听 hasFocus=" + hasFocus);
				break;
		}
	}

	@Bind(R.id.tv_slelec_circle)
	public TextView	tvSlelecCircle;

	public ForumCategory selectedCategory;

	/**
	 * With a circle, the square switch is left for the user to set; without one, it is forced on
	 * and locked, so the post goes to the square.
	 */
	private void setForumGroup(VForumGroup data) {
		this.currentForumGroup = data;
		if (currentForumGroup != null) {
			String circleName = currentForumGroup.getGroupName();
			tvSlelecCircle.setText(circleName);
			forumGroupId = currentForumGroup.getForumGroupID();

			cbSendSquare.setClickable(true);
			selecte_square.setClickable(false);
		} else {
			tvSlelecCircle.setText(getString(R.string.send_to_circle));
			forumGroupId = 0;
			cbSendSquare.setChecked(true);
			cbSendSquare.setClickable(false);
			selecte_square.setClickable(true);
		}

	}

	private void onActivityResult101(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// A null circle resets the page to no circle through setForumGroup.
			final VForumGroup groupInfo = (VForumGroup) data.getSerializableExtra("circle_info");
			setForumGroup(groupInfo);
		}
	}


	/**
	 * Removes every occurrence of each deleted URL, and i-- keeps the index on the element that
	 * shifted down. Deleting b from [a, b, b, c] removes index 1, steps back, then removes the new
	 * index 1, leaving [a, c].
	 */
	private void onActivityResult1001(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			final ArrayList<String> imageUrlsTemp = data.getStringArrayListExtra("DELETE_IMAGE_URL_LIST");
			LogUtils2.d(TAG, "imageURLListDel 2=" + imageUrlsTemp);

			for (String tempURL : imageUrlsTemp) {
				for (int i = 0; i < imageUrls.size(); i++) {
					String listURL = imageUrls.get(i);
					if (listURL.equals(tempURL)) {
						imageUrls.remove(i);
						i--;
					}
				}
			}

			// Setting the adapter again refreshes the grid after the removals.
			mGridView.setAdapter(mediaAdapter);
			if (imageUrls.size() == 0) {
				updateModeColors();
			}
		}
	}


	private void onActivityResult3000(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			@SuppressWarnings("unchecked")
			final ArrayList<BasicCaseInfo> resultCaseList = (ArrayList<BasicCaseInfo>) data.getSerializableExtra("Case_Medical_BASIC");
			// Only a single selected case is loaded and an empty result clears the case; a list
			// with more than one case is ignored.
			if (resultCaseList != null && resultCaseList.size() == 1) {
				BasicCaseInfo info = resultCaseList.get(0);
				caseMedicalId = info.getCaseMedical().getCaseMedicalID();

				if (caseMedicalId != 0) {
					loadCaseMedical(caseMedicalId);
				}
			} else if (resultCaseList != null && resultCaseList.size() == 0) {
				resetCaseAndMedia();
			}
		}
	}


	/**
	 * Builds a local post object with the current author and contents for the preview page.
	 * Publishing from there comes back as REQUEST_PUBLISH.
	 */
	private void previewForum() {
		VForum previewVForum = new VForum();
		WholeForumInfo wholeForumInfo = new WholeForumInfo();

		final String description = etDescription.getText().toString().trim();

		final int currentMode = getCurrentMode();
		LogUtils2.i("----------","对其进行预览  短视频 currentMode  "+ currentMode);

		if (currentMode == MODE_CASE) {
			// Case and image previews apply the same media limit as publishing; video previews
			// skip it.
			if (imageUrls.size() > maxMediaCount) {
				DialogUtils.getMessageDialog(this, getResources().getString(R.string.forum_media_cannot_over9)).show();
				return;
			}

			previewVForum.setCaseMedicalID(caseMedicalId);
			previewVForum.setConclusionInfo(this.checkConclusionText);
			previewVForum.setPatientInfo(patientInfo);
			previewVForum.setDescriptionInfo(checkDescriptionText);
		} else if (currentMode == MODE_VIDEO) {
			previewVForum.setVideoUrl(videoPath);
			previewVForum.setCaseMedicalID(0);
			previewVForum.setForumType(FORUM_TYPE_VIDEO);
			LogUtils2.i("----------","对其进行预览  短视频 getForumType  "+ previewVForum.getForumType());
		} else {
			if (imageUrls.size() > maxMediaCount) {
				DialogUtils.getMessageDialog(this, getResources().getString(R.string.forum_media_cannot_over9)).show();
				return;
			}

			// 对图文混合的帖子进行预览
			if (imageUrls.size() == 0 && (description == null || description.isEmpty())) {
				BaseApplication.showToastShort(R.string.description_can_not_empty);
				return;
			}

			previewVForum.setCaseMedicalID(0);

		}

		wholeForumInfo.setCollected(false);

		// The image list is passed in every mode, so a case preview shows the case's files too.
		wholeForumInfo.setFilesURL(imageUrls);

		previewVForum.setNickname(AppContext.getInstance().getNickname());
		previewVForum.setAvatar(AppContext.getInstance().getAvatar());
		previewVForum.setCreateUserID(AppContext.getInstance().getUserId());
		previewVForum.setForumID(forumGroupId);
		previewVForum.setCustomTitle(forumTitle.getText().toString().trim());
		previewVForum.setCustomDescription(description);
		previewVForum.setCreateTime(DateUtils.getCurrentTime());

		wholeForumInfo.setForumLikers(new ArrayList<>());
		wholeForumInfo.setForumComments(new ArrayList<>());
		wholeForumInfo.setForum(previewVForum);

		PageNavigator.showForumPreview(this, wholeForumInfo, REQUEST_PUBLISH);
	}


	@Override
	public void initData() {
		// The circle comes from the launching intent; with one set, posting to the square starts
		// switched off.
		VForumGroup forumGroup = (VForumGroup) getIntent().getSerializableExtra("current_forum_group_info");
		setForumGroup(forumGroup);
		if (currentForumGroup != null) {
			cbSendSquare.setChecked(false);

		}

		// Edit pages do not read the draft.
		if(pageType != PAGE_TYPE_EDIT) {	// 不是编辑界面，获取保存的数据
			restoreSavedBean();
		}
	}


	/**
	 * Restores in the same order of precedence saveDraft used: case, then video, then images. A
	 * saved video is reused only if the file exists and, when file info was saved, its length and
	 * duration still match; a draft without file info is accepted as long as the file exists.
	 */
	private void restoreSavedBean() {
		ForumAddSaveBean bean = (ForumAddSaveBean) DataCache.read("ForumAddSaveBean");
		if (bean != null) {
			String videoPath = bean.getVideoPath();
			if(bean.getCaseID() > 0) {	// 设置case选中
				caseMedicalId = bean.getCaseID();
				loadCaseMedical(caseMedicalId);
			} else if (!TextUtils.isEmpty(videoPath)) {
				// 判断视频是否存在，以及视频是否完整
				File videoFile = new File(videoPath);
				boolean isValid = false;
				if (videoFile.exists()) {
					// 获取稿箱中的视频的信息
					UploadFileInfo fileInfo = bean.getFileInfo();
					if (fileInfo != null) {
						LogUtils2.i(TAG, "  ----原来的视频-----Length----=" + fileInfo.getFileLength() + "   " + videoFile.length());
						LogUtils2.i(TAG, "  ----原来的视频-----duration----=" + fileInfo.getVideoDuration() + "   " + MediaDurationUtils.getDuration(videoPath));
						isValid = fileInfo.getFileLength() == videoFile.length();
						if (isValid) {
							// 判断文件的时长是否一致
							isValid = fileInfo.getVideoDuration() == MediaDurationUtils.getDuration(videoPath);
						}
					} else {
						isValid = true;
					}
				}

				if (isValid) {
					updateVideoPreview(bean.getVideoPath());
					updateModeColors();
				}
			} else {
				// 非图片选择模式需要考虑到如果图片，不可编辑。
				imageUrls = bean.getmImageURLList();
				mediaAdapter.notifyDataSetChanged();
				updateModeColors();
			}

			// 初始化输入框
			if (!TextUtils.isEmpty(bean.getForumDescription())) {
				// Text fields are restored in every mode, but only when they were non-empty.
				etDescription.setText(bean.getForumDescription());
			}

			if (!TextUtils.isEmpty(bean.getTitle())) {
				forumTitle.setText(bean.getTitle());
			}
		}
	}


	@Override
	public void initView() {
		setActionBarTitle(R.string.public_add_forum);

		// Must be read before the video picker or camera can be opened, since both pass it on.
		videoTimeLimit = getIntent().getIntExtra("forum_video_time_limit", -1);

		etDescription.setOnFocusChangeListener(this);
		forumTitle.setOnFocusChangeListener(this);

		// Grid images are loaded at 96dp, converted to pixels for this screen.
		iconSizePx = DensityUtil.dp2px(96.0F, this);	// 96dp 转为像素
		mGridView.setAdapter(mediaAdapter);
		mGridView.setVerticalSpacing(gridSpacing);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openPhotoDetail(position);
			}
		});

		// 获取页面类型
		pageType = getIntent().getIntExtra("page_type_key", -1);
		caseMedicalId = getIntent().getIntExtra("HAS_SELECTED_CASE", 0);

		final int currentMode = getCurrentMode();
		if(currentMode == MODE_CASE) {	// 根据模式，显示case信息
			loadCaseMedical(caseMedicalId);
			llBottomLayout.setVisibility(View.GONE);
		}

		// 语音按键事件
		voicePanel.setOnTouchListener(this);
		// 删除键盘长按事件
		findViewById(R.id.btn_del).setOnTouchListener(this);
		// Returning false leaves the touch events to onTouch; the long press starts the repeat
		// loop that onTouch stops on release.
		findViewById(R.id.btn_del).setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				LogUtils2.d(TAG, "----------onLongClick");
				mHandler.sendEmptyMessage(MSG_REFRESH_VOICE);
				return false;
			}
		});

		initSpeechRecognizer();
		// isClicked is false so opening the page does not move focus to the title.
		setKeyboardMode(keyboardMode,false);

		selecte_square.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 转发到超人广场
				BaseApplication.showToast(R.string.forum_add_selecte_square);
			}
		});

		Resources res = getResources();
		int marginSize = res.getDimensionPixelSize(R.dimen.page_margin_12dp);
		int width = AppContext.screenWidthPx - marginSize * 2;
		// The video cover is half the content width: a 1080 px screen with 36 px margins gives
		// 1008 px wide and 504 px tall.
		imageVideoCover.getLayoutParams().height = (int) (width * 0.5f);
	}

	/**
	 * The loading indicator is hidden in both onFinish and onSuccess. The callback returns early
	 * if the views are gone or the activity is destroyed, and otherwise replaces imageUrls with
	 * the case's files.
	 */
	private void loadCaseMedical(int caseMedicalID) {
		PageNavigator.showLoading(getSupportFragmentManager(),"GetCaseMedicalByID");
		ApiClient.getCaseMedicalByID(caseMedicalID, new ApiCallbackAdapter() {
			@Override
			public void onFinish() {
				super.onFinish();
				PageNavigator.hideLoading();
			}

			@Override
			public void onSuccess(String result) {
				PageNavigator.hideLoading();
				if (tvCaseInfo == null) {
					return;
				}
				if (isActivityDestroyed()) {
					return;
				}
				WholeCaseInfo caseInfo = JsonParser.fromJson(result, WholeCaseInfo.class);
				if (caseInfo != null) {
					CaseMedical caseMedical = caseInfo.getCaseMedical();
					if (caseMedical != null) {

						CheckConclusion checkConclusion = caseInfo.getCheckConclusion();

						patientInfo = caseMedical.toDislayStrHideBasicInfo();
						// A case without a check conclusion leaves both texts null, and their
						// views are hidden below.
						checkDescriptionText = checkConclusion != null ? checkConclusion.getDescription() : null;
						checkConclusionText = checkConclusion != null ? checkConclusion.getConclusion() : null;
						if (patientInfo == null || patientInfo.trim().isEmpty()) {
							// 如果获取到的病例基本信息为空，则不显示：基本信息
							tvCaseInfo.setVisibility(View.GONE);
						} else {
							patientInfo = patientInfo.trim();

							// 显示：基本信息
							tvCaseInfo.setText(
									BaseApplication.getResString(R.string.patient_info_title_patient_info) + "\n" + patientInfo);
							tvCaseInfo.setVisibility(View.VISIBLE);
						}
						if (checkDescriptionText == null || checkDescriptionText.trim().isEmpty()) {
							// 如果获取到的检查描述为空，则不显示：检查描述
							tvCaseInfo_des.setVisibility(View.GONE);
						} else {
							checkDescriptionText = checkDescriptionText.trim();

							// 显示：检查描述
							tvCaseInfo_des.setText(
									BaseApplication.getResString(R.string.patient_info_title_check_description) + "\n" + checkDescriptionText);
							tvCaseInfo_des.setVisibility(View.VISIBLE);
						}
						if (checkConclusionText == null || checkConclusionText.trim().isEmpty()) {
							// 如果获取到的检查结论为空，则不显示：检查结论
							tvCaseInfo_con.setVisibility(View.GONE);
						} else {
							checkConclusionText = checkConclusionText.trim();

							// 显示：检查结论
							tvCaseInfo_con.setText(
									BaseApplication.getResString(R.string.patient_info_title_check_conclusion) + "\n" + checkConclusionText);
							tvCaseInfo_con.setVisibility(View.VISIBLE);
						}
					} else {
						tvCaseInfo.setVisibility(View.GONE);
						tvCaseInfo_des.setVisibility(View.GONE);
						tvCaseInfo_con.setVisibility(View.GONE);
					}


					imageUrls.clear();
					imageUrls.addAll(caseInfo.getFilesURL());

					// Setting the adapter again makes the grid show the case's files.
					mGridView.setAdapter(mediaAdapter);
				}

				updateModeColors();
			}
		});
	}

	// 根据给定的位置进行图片预览
	private void openPhotoDetail(int position) {
		// The detail page only marks deletions and returns them, and onActivityResult1001 removes
		// those URLs from the list.
		Intent photoDetailIntent = new Intent(this, PhotoDetailActivity.class);
		photoDetailIntent.putStringArrayListExtra("IMAGE_URL_LIST", imageUrls);
		photoDetailIntent.putExtra("CURRENT_IMAGE_POSITION", position);
		photoDetailIntent.putExtra("IS_SHOW_ACTION_BAR", true);
		photoDetailIntent.putExtra("IS_SHOW_SAVE_IMAGE_BUTTON", false);
		photoDetailIntent.putExtra("IS_FAKE_DELETE_PHOTO", true);
		startActivityForResult(photoDetailIntent, 1001);
	}



	@Override
	public int getLayoutId() {
		return R.layout.activity_add_forum;
	}

	@Override
	public boolean hasToolbar() {
		return true;
	}
}
