/*
 * Screen where a live-session host writes a statement made of text plus up to nine pictures or
 * videos, or text linked to a case whose details and files are loaded from the server. Every
 * picture source (picker, detail-view deletions, grid delete buttons, case files) edits the shared
 * imageUrls list that photoAdapter draws. Submitting with a case publishes a Forum and then binds
 * file ids parsed from the URLs. Without a case, text alone goes through a confirm dialog to
 * SendConfirmListener, while text with images first sends a live chat and SendLiveChatCallback
 * then scales each image and starts one upload per file. Each ImageUploadCallback raises
 * pendingUploadCount and calls finishSend, which returns the result only once that count reaches
 * the number of scaled files.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import androidx.appcompat.app.AlertDialog;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.BaseImagesCheackActivity;
import com.zaltator.medicalcloud.bean.Case.BasicCaseInfo;
import com.zaltator.medicalcloud.bean.Case.CaseMedical;
import com.zaltator.medicalcloud.bean.Case.CheckConclusion;
import com.zaltator.medicalcloud.bean.Case.WholeCaseInfo;
import com.zaltator.medicalcloud.bean.ChatItemSendInfo;
import com.zaltator.medicalcloud.bean.ChatItemSendInfoResult;
import com.zaltator.medicalcloud.bean.ChatItemUploadFileResult;
import com.zaltator.medicalcloud.bean.Forum;
import com.zaltator.medicalcloud.bean.VForumGroup;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.net.callback.SimpleResponseCallback;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.DensityUtil;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.PhotoFileHelper;
import com.zaltator.medicalcloud.util.image.ImageLoader;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import androidx.core.content.ContextCompat;

public class LiveHostStatementAddActivity2 extends BaseImagesCheackActivity {
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_live_host_statment_add;
	}
	
	@Override
	public boolean isOptionsMenuEnabled() {
		return true;
	}
	
	/**
	 * Produces the scaled copy of each image that is uploaded on the image-send path.
	 */
	private PhotoFileHelper photoHelper = new PhotoFileHelper(this);
	private GridView photoGrid;
	
	//构建进度窗
	private AlertDialog progressDialog;
	/**
	 * Scaled files for the current image send; its size is the total that finishSend waits for.
	 */
	private ArrayList<File> cachedPhotoFiles = new ArrayList<>();
	/**
	 * Counts uploads that have ended, whether by success, failure or error; it is reset to 0 just
	 * before uploads start.
	 */
	private int pendingUploadCount;
	private EditText contentInput;
	@Bind(R.id.bottom_layout) LinearLayout llBottomLayout;
	@Bind(R.id.importCase) TextView tvImportCase;
	@Bind(R.id.addPhoto) TextView tvAddPhoto;
	@Bind(R.id.iconForeOne) ImageView ivIconForeOne;
	@Bind(R.id.iconForeTow) ImageView ivIconForeTow;
	@Bind(R.id.case_info) TextView tvCaseInfo;
	@Bind(R.id.case_info_des) TextView tvCaseInfo_des;
	@Bind(R.id.case_info_con) TextView tvCaseInfo_con;
	
	private boolean hasPhotos = false;
	private int photoSize;
	/**
	 * Upper bound checked when submitting on both paths, e.g. 10 selected images against 9 shows a
	 * dialog and sends nothing.
	 */
	private int maxPhotoCount = 9;
	/**
	 * Stays 0 unless forumGroup was set before initData runs.
	 */
	private int forumGroupId = 0;
	/**
	 * These three texts are filled by loadCaseInfo and passed into the Forum on the case-linked
	 * path.
	 */
	private String patientInfo = "";
	private String checkDescription = "";
	private String checkConclusion = "";
	/**
	 * A value above 0 selects the case-linked publishing path; picking photos resets it to 0.
	 */
	private int caseMedicalId;
	/**
	 * Local paths or server URLs, in grid order; ImageUploadCallback uses indices into this list
	 * to find the URL that belongs to each upload.
	 */
	private ArrayList<String> imageUrls = new ArrayList<>();
	public VForumGroup forumGroup;
	
	/**
	 * -1 means the intent carried no live id, and the image-send path refuses to run then.
	 */
	private int liveId = -1;
	
	
	@Override
	public void initData() {
		liveId = getIntent().getIntExtra("liveinid", -1);
		if(forumGroup != null){
			forumGroupId = forumGroup.getForumGroupID();
		}
	}
	
	
	@Override
	public void initView() {
		setTitleText((CharSequence) "主持人");
		photoGrid = (GridView)findViewById(R.id.gridView);
		contentInput = (EditText)findViewById(R.id.content_input);
		// Pixel size used as both width and height of every grid thumbnail.
		photoSize = DensityUtil.dp2px(96, this);
		
		//已选病例id
		caseMedicalId = getIntent().getIntExtra("HAS_SELECTED_CASE",0);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {//图片 item 点击事件
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				openPhotoDetail(i);
			}
		});
		//判断是否已经选择了病例
		if (caseMedicalId != 0){
			// A case chosen in advance hides the bottom layout, so the add-photo and import
			// controls are not offered.
			loadCaseInfo(caseMedicalId);
			llBottomLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Leaves only when the positive button is pressed; the null second listener means the
		// other choice just closes the dialog.
		DialogUtils.confirmBuilder(LiveHostStatementAddActivity2.this, 0,
				getString(R.string.case_tip_to_delete_forum_title),
				getString(R.string.cancel_this_edit), false, new DialogInterface
						.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						finish();
					}
				}, null).show();
	}
	
	@Override @OnClick({R.id.addPhoto, R.id.importCase})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.addPhoto:
				// Photo picking goes through the permission check first, never straight to the
				// picker.
				goToPhotoPickActivityWithPermissions();
				break;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// 加载菜单
		getMenuInflater().inflate(R.menu.activity_live_statement_add_msg, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
			case R.id.action_edit:
				submitStatement();
				break;
			case R.id.action_clear_all:
				// Clears the text and images but leaves caseMedicalId as it is, so a linked case
				// still selects the case-linked path.
				contentInput.setText("");
				imageUrls.clear();
				photoAdapter.notifyDataSetChanged();
				updatePhotoControls(false);
				break;
			default:
				break;
		}
		return true;
	}
	
	/**
	 * Chooses the publishing path from caseMedicalId and, when no case is linked, from whether
	 * there are any images.
	 */
	private void submitStatement() {
		String content = contentInput.getText().toString();
		
		if (caseMedicalId > 0) {//关联病例的发表
			if (imageUrls.size() > maxPhotoCount) {
				DialogUtils.messageBuilder(this, getResources()
						.getString(R.string.statment_images_cannot_over9)).show();
				return;
			}
			Forum forum = new Forum(forumGroupId, "", content, caseMedicalId, patientInfo, checkDescription, checkConclusion);
			ApiClient.publishForum(forum, new ResponseCallback<String>() {
				@Override
				public void onSuccess(String resp) {
					// An id of 0 or below is treated as a failed publish, and no files are bound.
					int id = ResponseHelper.parseId(resp);
					if (id <= 0) {
						BaseApplication.showToast(R.string.publish_fail);
						return;
					}
					
					//发表成功
					List<Integer> fileIds = new ArrayList<>();
					// Every URL adds an entry, with 0 for local paths or URLs without an id, so
					// fileIds is non-empty whenever imageUrls is, even if every id is 0.
					for (String url : imageUrls) {
						fileIds.add(parseImageId(url));
					}
					if (fileIds.size() > 0) {//能解析到文件id
						ApiClient.bindForumFiles(id, fileIds, new ResponseCallback<String>() {
							@Override
							public void onSuccess(String resp) {
								boolean code = ResponseHelper.isError(resp);
								if (!code) {//发表成功
									BaseApplication.showToast(R.string.publish_success);
									setResult(RESULT_OK, getIntent());
									finish();
								} else {//发表失败
									BaseApplication.showToast(R.string.publish_fail);
								}
							}
						});
					} else {//发表成功
						BaseApplication.showToast(R.string.publish_success);
						setResult(RESULT_OK);
						finish();
					}
				}
			});
		} else {//非关联病例的发表
			if (imageUrls.size() > maxPhotoCount) {
				DialogUtils.messageBuilder(this, getResources()
						.getString(R.string.statment_images_cannot_over9)).show();
				return;
			}
			
			Forum forum = new Forum(forumGroupId, "",
					content, 0);
			//检查图片和文字，只有文字才提示删除发言
			if (imageUrls.size() == 0) {
				if (content == null || content.isEmpty()){
					BaseApplication.showTip(R.string.statment_can_not_empty);
					return;
				}
				
				DialogUtils.confirmBuilder(this, 0,
						getString(R.string.case_tip_to_delete_forum_title),
						getString(R.string.only_word_forum), false,
						new SendConfirmListener(this, content),  null).show();
			} else {//发送简单的图文直播
				// Images are uploaded against a chat record of this live session, so a live id is
				// required first.
				if (liveId == -1) {
					BaseApplication.showMessage(getString(R.string.get_live_info_error));
					return;
				}
				// Not cancelable so the user waits for the uploads; SendLiveChatCallback dismisses
				// it, or makes it cancelable when scaling fails.
				progressDialog = DialogUtils.createBuilder(this)
						.setMessage("图片正在上传...").setCancelable(false).create();
				progressDialog.show();
				ChatItemSendInfo info = new ChatItemSendInfo();
				info.setLiveID(liveId);
				info.setChatContent(content);
				info.setType(1006);
				// Creates the chat record first; its record id from the response is what each
				// image upload is attached to.
				ApiClient.sendLiveChat(info, new SendLiveChatCallback(this, content));
			}
		}
	}
	
	/**
	 * Reads the numeric file id after the last "?id=" marker; e.g. a URL ending in "?id=42" gives
	 * pos + 4 pointing at "42" and returns 42. Empty text, local paths and URLs without the marker
	 * give 0, and a non-numeric tail makes Integer.parseInt throw NumberFormatException.
	 */
	private int parseImageId(String url) {
		if (url.isEmpty()){
			return 0;
		}
		if (FileTypeUtils.isLocalPath(url)) {//本地图片（未上传）
			return 0;
		}
		
		String flag = "?id=";
		int pos = url.lastIndexOf(flag);
		if (pos == -1) {//链接中没有文件id
			return 0;
		}
		pos += flag.length();
		String id = url.substring(pos, url.length());
		return Integer.parseInt(id);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Picker result: new items are appended to the existing ones, and caseMedicalId drops to 0
		// so the next submit uses the plain path.
		if (requestCode == 1000 && resultCode
				== RESULT_OK) {//选图完毕
			caseMedicalId = 0;
			ArrayList<String> picked = intent.getStringArrayListExtra("IMAGE_URL_LIST");
			if(picked.size() != 0) {
				for(String m : picked){
					imageUrls.add(m);
				}
				
				photoGrid.setAdapter(photoAdapter);
				updatePhotoControls(true);
			}
		}
		
		// Removes every occurrence of each deleted URL; the i-- re-checks the slot that the next
		// item shifts into, e.g. [a, a, b] minus a removes both a entries and leaves [b].
		if(requestCode == 1001 && resultCode == RESULT_OK){//删除图片回调
			ArrayList<String> imageList = intent.getStringArrayListExtra("DELETE_IMAGE_URL_LIST");
			for(String m : imageList) {
				for(int i = 0; i< imageUrls.size(); i++){
					if(imageUrls.get(i).equals(m)){
						imageUrls.remove(i);
						i--;
					}
				}
			}
			photoGrid.setAdapter(photoAdapter);
			// Controls return to the no-photo state only once the list is empty.
			if(imageUrls.size() == 0){
				updatePhotoControls(false);
			}
		}
		
		//选完病例回调
		if(requestCode == 3000 && resultCode == RESULT_OK){
			// Only a selection of exactly one case is used; empty or multiple selections are
			// ignored.
			ArrayList<BasicCaseInfo> basicCases =(ArrayList<BasicCaseInfo>) intent.getSerializableExtra("Case_Medical_BASIC");
			if (basicCases != null) {
				if(basicCases.size() == 1){
					CaseMedical caseMedical = basicCases.get(0).getCaseMedical();
					caseMedicalId = caseMedical.getCaseMedicalID();
					if (caseMedicalId != 0) {
						loadCaseInfo(caseMedicalId);
					}
				}
			}
		}
		
		// Called after the local handling, so the base class still receives every result.
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	private void openPhotoPicker() {
		Intent intent = new Intent(this, PhotoPickActivity.class);
		// The picker is told how many slots remain, e.g. 3 chosen images allow 6 more; with 9
		// chosen, a toast is shown and the picker does not open.
		if ((9 - imageUrls.size()) == 0) {
			BaseApplication.showToast(R.string.statment_images_cannot_over9);
			return;
		}
		intent.putExtra("CODE_FOR_PHOTOPICK_DATE", 9 - imageUrls.size());
		startActivityForResult(intent, 1000);
	}
	
	private void openPhotoDetail(int currentPos) {
		Intent intent = new Intent(this, PhotoDetailActivity.class);
		intent.putStringArrayListExtra("IMAGE_URL_LIST", imageUrls);
		intent.putExtra("CURRENT_IMAGE_POSITION", currentPos);
		intent.putExtra("IS_SHOW_ACTION_BAR", true);
		intent.putExtra("IS_SHOW_SAVE_IMAGE_BUTTON", false);
		intent.putExtra("IS_FAKE_DELETE_PHOTO", true);
		// Deletions made in the detail screen come back under request 1001 as
		// DELETE_IMAGE_URL_LIST.
		startActivityForResult(intent, 1001);
	}
	
	/**
	 * When request 123 is granted, EasyPermissions can run this annotated method again, so the
	 * picker opens without a second tap.
	 */
	@AfterPermissionGranted(123)
	private void goToPhotoPickActivityWithPermissions() {
		String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
				.permission.CAMERA};
		
		if (EasyPermissions.hasPermissions(this, permissions)) {
			openPhotoPicker();
		} else {
			EasyPermissions.requestPermissions(this, getResources()
					.getString(R.string.permissions_request_exstorge_camera), 123,
					permissions);
		}
	}
	
	/**
	 * Photo mode: the add button shows its continue text, importing a case is disabled while
	 * photos exist, and only the first icon can show.
	 */
	private void updatePhotoControls(boolean hasPhotos) {
		this.hasPhotos = hasPhotos;
		tvAddPhoto.setClickable(true);
		tvAddPhoto.setText(hasPhotos ? R.string.add_photo_continue : R.string
				.add_photo);
		ivIconForeTow.setVisibility(View.INVISIBLE);
		tvImportCase.setClickable(!hasPhotos);
		ivIconForeOne.setVisibility(hasPhotos ? View.VISIBLE : View.INVISIBLE);
	}
	
	/**
	 * Mirror of updatePhotoControls for an imported case: adding photos is disabled while a case
	 * is loaded, and only the second icon can show.
	 */
	private void updateImportControls(boolean hasImport) {
		tvImportCase.setClickable(true);
		tvImportCase.setText(hasImport ? R.string.import_case_continue : R.string
				.import_case);
		ivIconForeOne.setVisibility(View.INVISIBLE);
		tvAddPhoto.setClickable(!hasImport);
		ivIconForeTow.setVisibility(hasImport ? View.VISIBLE : View.INVISIBLE);
	}
	
	/**
	 * Grid adapter that reads imageUrls directly; getItem returns null, so callers rely on the
	 * position instead.
	 */
	private BaseAdapter photoAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return imageUrls.size();
		}
		
		@Override
		public Object getItem(int i) {
			return null;
		}
		
		@Override
		public long getItemId(int i) {
			return i;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup
				viewGroup) {
			PhotoItemHolder holder = null;
			
			// New rows are inflated with the inflater held by the base class, and the holder is
			// kept in the root's tag so recycled views can reuse it.
			if (convertView == null) {
				holder = new PhotoItemHolder();
				holder.root = (RelativeLayout)inflater.inflate(R.layout
						.photo_make_editor, viewGroup, false);
				holder.root.setTag(holder);
			} else {
				holder = (PhotoItemHolder)convertView.getTag();
			}
			
			holder.root.setVisibility(View.VISIBLE);
			holder.path = imageUrls.get(position);
			ImageView thumb = (ImageView)holder.root.findViewById(R.id.photo);
			// File type 2 is drawn as a video thumbnail; an empty thumbnail URL falls back to the
			// movie-clip drawable.
			if (FileTypeUtils.getFileType(holder.path) == 2) {//视频显示首帧图片
				String url = FileTypeUtils.getVideoThumbnail(holder.path);
				if(url.equals("")){
					thumb.setImageDrawable(ContextCompat.getDrawable(LiveHostStatementAddActivity2.this,
							R.drawable.movieclip));
				}else {
					ImageLoader.loadVideoThumb(LiveHostStatementAddActivity2.this,url, thumb, photoSize,
							photoSize);
				}
			} else {//图片显示本图
				ImageLoader.loadImage(LiveHostStatementAddActivity2.this, holder.path, thumb, photoSize,
						photoSize);
			}
			
			// The listener is set again on every bind so it captures the current position;
			// deleting refreshes the grid but leaves the photo controls unchanged.
			holder.root.findViewById(R.id.delete).setOnClickListener(new
					View.OnClickListener() {
						@Override
						public void onClick(View v) {
							imageUrls.remove(position);
							notifyDataSetChanged();
						}
					});
			
			return holder.root;
		}
		
		class PhotoItemHolder {
			RelativeLayout root;
			String path = "";
		}
	};
	
	/**
	 * Fetches the full case, fills the three case sections, each hidden when blank, and loads the
	 * case's files as the image list.
	 */
	private void loadCaseInfo(int caseID) {
		ApiClient.getWholeCase(caseID, new ResponseCallback<String>() {
			@Override
			public void onSuccess(String resp) {
				WholeCaseInfo caseInfo = JsonParser.fromJson(resp, WholeCaseInfo.class);
				boolean hasCases = false;
				if (caseInfo != null) {
					CaseMedical caseMedical = caseInfo.getCaseMedical();
					if(caseMedical != null){
						CheckConclusion conclusionInfo = caseInfo.getCheckConclusion();
						// Each text is trimmed before display, and the trimmed value is also what
						// the Forum later receives.
						patientInfo = caseMedical.toDislayStrHideBasicInfo();
						checkDescription = conclusionInfo != null ? conclusionInfo.getDescription() : "";
						checkConclusion = conclusionInfo != null ? conclusionInfo.getConclusion() : "";
						//病例描述
						if(patientInfo != null && !patientInfo.trim().isEmpty()){
							patientInfo = patientInfo.trim();
							tvCaseInfo.setText(BaseApplication.getResString(R.string.patient_info_title_patient_info) + "\n" + patientInfo);
							tvCaseInfo.setVisibility(View.VISIBLE);
						}else{
							tvCaseInfo.setVisibility(View.GONE);
						}
						//检查描述
						if(checkDescription != null && !checkDescription.trim().isEmpty()){
							checkDescription = checkDescription.trim();
							tvCaseInfo_des.setText(BaseApplication.getResString(R.string.patient_info_title_check_description) + "\n" + checkDescription);
							tvCaseInfo_des.setVisibility(View.VISIBLE);
						}else{
							tvCaseInfo_des.setVisibility(View.GONE);
						}
						//检查结论
						if(checkConclusion != null && !checkConclusion.trim().isEmpty()){
							checkConclusion = checkConclusion.trim();
							tvCaseInfo_con.setText(BaseApplication.getResString(R.string.patient_info_title_check_conclusion) + "\n" + checkConclusion);
							tvCaseInfo_con.setVisibility(View.VISIBLE);
						}else{
							tvCaseInfo_con.setVisibility(View.GONE);
						}
					} else {
						tvCaseInfo.setVisibility(View.GONE);
						tvCaseInfo_des.setVisibility(View.GONE);
						tvCaseInfo_con.setVisibility(View.GONE);
					}
					
					// Case files replace any images chosen earlier rather than adding to them.
					imageUrls.clear();
					imageUrls.addAll(caseInfo.getFilesURL());
					photoGrid.setAdapter(photoAdapter);
					hasCases = true;
				}
				
				// A response that parses to null leaves the import controls in their not-imported
				// state.
				updateImportControls(hasCases);
			}
		});
	}
	
	/**
	 * Static class holding an explicit activity reference; on confirm it sends the text as a chat
	 * of the same type as the image path, but with no uploads.
	 */
	static class SendConfirmListener implements DialogInterface.OnClickListener {
		private final LiveHostStatementAddActivity2 activity;
		private final String chatContent;
		
		SendConfirmListener(LiveHostStatementAddActivity2 activity, String
				chatContent) {
			this.activity = activity;
			this.chatContent = chatContent;
		}
		
		@Override public void onClick(DialogInterface dialog, int which) {
			ChatItemSendInfo info = new ChatItemSendInfo();
			info.setLiveID(activity.liveId);
			info.setChatContent(chatContent);
			info.setType(1006);
			ApiClient.sendLiveChat(info, new SendStatementCallback(this));
		}
	}
	
	/**
	 * On success returns the sent text and the parsed send result to the caller; on a server error
	 * it shows showSendError instead.
	 */
	static class SendStatementCallback extends SimpleResponseCallback<String> {
		private final SendConfirmListener listener;
		
		SendStatementCallback(SendConfirmListener listener) {
			this.listener = listener;
		}
		
		@Override public void onSuccess(String resp) {
			boolean isError = ResponseHelper.isError(resp);
			if (isError) {//服务器返回了系统错误
				listener.activity.showSendError(resp);
			} else {//返回发言成功
				Intent intent = new Intent();
				intent.putExtra("live_chat_presenter_send_text", listener.chatContent);
				intent.putExtra("live_chat_item_send_result", ResponseHelper.parseSendResult(resp));
				listener.activity.setResult(RESULT_OK, intent);
				listener.activity.finish();
			}
		}
	}
	
	/**
	 * Runs after the chat record exists: it scales the images, then starts one upload per scaled
	 * file, or finishes at once when none scaled.
	 */
	static class SendLiveChatCallback extends SimpleResponseCallback<String> {
		private final LiveHostStatementAddActivity2 activity;
		private final String sendText;
		
		SendLiveChatCallback(LiveHostStatementAddActivity2 activity, String sendText) {
			this.activity = activity;
			this.sendText = sendText;
		}
		
		@Override public void onSuccess(String resp) {
			boolean isError = ResponseHelper.isError(resp);
			if (isError) {//服务器返回了系统错误
				if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}
				activity.showSendError(resp);
			} else {//服务器返回正确，检查有无图片需要上传
				ChatItemSendInfoResult result = ResponseHelper.parseSendResult(resp);
				activity.setImageCount(activity.imageUrls.size());
				activity.cachedPhotoFiles.clear();
				// Holds the imageUrls index of each scaled file, so cachedPhotoFiles[i] maps back
				// to imageUrls[scaledIndexes[i]]; e.g. if the second of three images fails, the
				// files are [f0, f2] and the indexes are [0, 2].
				ArrayList<Integer> scaledIndexes = new ArrayList<>();
				for (int u = 0; u < activity.imageUrls.size(); u++) {
					String url = activity.imageUrls.get(u);
					try {
						File photoFile = null;
						photoFile = activity.photoHelper.scalePhoto(url);
						activity.cachedPhotoFiles.add(photoFile);
						scaledIndexes.add(u);
					} catch (Exception e) {//图片缩放错误，允许取消进度窗
						if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
							activity.progressDialog.setCancelable(true);
						}
						LogUtils2.log("----SendLiveChatContentCallback", "scal error");
						BaseApplication.showWarning(R.string.scal_photo_load_error);
					}
				}
				
				// Reset before any upload starts, because finishSend compares it with the number
				// of scaled files.
				activity.pendingUploadCount = 0;
				ArrayList<String> fileNameList = new ArrayList<>();
				
				//没有图片上传的情况
				if (activity.cachedPhotoFiles.size() == 0) {
					if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
						activity.progressDialog.dismiss();
					}
					
					activity.handleInvalidImages();
					activity.finishSend(sendText, fileNameList, result);
					return;
				}
				
				//有图片上传的情况
				for (int i = 0; i < activity.cachedPhotoFiles.size(); i++) {
					ApiClient.uploadChatFile(result.getLiveChatRecordsID(), activity.cachedPhotoFiles
							.get(i), new ImageUploadCallback(this, fileNameList, result, scaledIndexes.get(i)));
				}
			}
		}
		
		@Override
		public void onFailure(String resp, String returnCode) {
			// A transport-level failure ends the send with a hint message and no uploads.
			if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			BaseApplication.showMessage(activity.getString(R.string.sendMsgErrorHint));
		}
		
		@Override
		public void onError(String e) {
			if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			BaseApplication.showMessage(activity.getString(R.string.sendMsgErrorHint));
		}
	}
	
	//上传图片Callback
	static class ImageUploadCallback extends ResponseCallback<String> {
		/**
		 * Gives access to the activity and the sent text; index is the imageUrls position of the
		 * file being uploaded.
		 */
		private final LiveHostStatementAddActivity2.SendLiveChatCallback listener;
		private final ArrayList fileNameList;
		private final ChatItemSendInfoResult sendResult;
		private final int index;
		
		ImageUploadCallback(LiveHostStatementAddActivity2.SendLiveChatCallback listener,
							ArrayList<String> fileNameList, ChatItemSendInfoResult sendResult, int index) {
			this.listener = listener;
			this.fileNameList = fileNameList;
			this.sendResult = sendResult;
			this.index = index;
		}
		
		@Override
		public void onSuccess(String resp) {
			handleUploadResult(resp);
		}
		
		private void handleUploadResult(String resp) {
			// A null response adds nothing, but it still counts as a finished upload below.
			if (resp != null) {
				//判断图片是否合规
				boolean isError = ResponseHelper.isError(resp);
				if (isError) {//服务器返回了系统错误
					//将检查失败的图片记录下来
					listener.activity.addInvalidImage(listener.activity.imageUrls.get(index));
				} else {//上传成功，记录图片url
					ChatItemUploadFileResult chatItemUpload = ResponseHelper.parseUploadResult(resp);
					if (chatItemUpload != null) {
						if (!TextUtils.isEmpty(chatItemUpload.getUrl())) {
							fileNameList.add(chatItemUpload.getUrl());
						}
					}
				}
			}
			
			// Pre-increment, so the count already includes this upload; every outcome increments
			// once and calls finishSend, so the last callback to run completes the send.
			listener.activity.setUploadedCount(++listener.activity.pendingUploadCount);
			listener.activity.finishSend(listener.sendText, fileNameList, sendResult);
		}
		
		@Override
		public void onFailure(String code, String returnString) {
			// Failed uploads still count as finished, so the send completes without that image's
			// name.
			listener.activity.setUploadedCount(++listener.activity.pendingUploadCount);
			listener.activity.finishSend(listener.sendText, fileNameList, sendResult);
			BaseApplication.showToast(R.string.client_error);
		}
		
		@Override
		public void onError(String err) {
			listener.activity.setUploadedCount(++listener.activity.pendingUploadCount);
			listener.activity.finishSend(listener.sendText, fileNameList, sendResult);
			BaseApplication.showToast(R.string.server_error);
		}
	}
	
	/**
	 * Does nothing until every scaled file has reported back; e.g. with 3 files the first two
	 * calls return at once and the third proceeds.
	 */
	private void finishSend(String sendText, ArrayList<String> fileNameList, ChatItemSendInfoResult sendResult) {
		if (pendingUploadCount == cachedPhotoFiles.size()) {
			if(progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			handleInvalidImages();
			
			// If invalid-image notes were collected, a notice is shown and the screen closes only
			// after the user acknowledges it.
			if(invalidImageTip != null && invalidImageTip.length() >= 1){//说明有不合规内容
				invalidImageTip.append("可能含有涉及不符合相关法律法规和政策的内容，未予显示。");
				DialogInterface.OnClickListener listener = new  DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Emptied so the notice text does not build up across later sends.
						invalidImageTip.setLength(0);
						// Closes with the result only when no invalid images remain; otherwise the
						// screen stays open.
						if(!hasInvalidImages()){
							Intent intent = new Intent();
							intent.putExtra("live_chat_presenter_send_text", sendText);
							intent.putStringArrayListExtra("live_chat_presenter_send_images", fileNameList);
							intent.putExtra("live_chat_item_send_result", sendResult);
							setResult(RESULT_OK, intent);
							finish(); //完成该窗口；
						}
					}
				};
				DialogUtils.noticeBuilder(this,invalidImageTip.toString(), listener).setTitle("提示").show();
			}else {
				if (!hasInvalidImages()) {
					Intent intent = new Intent();
					intent.putExtra("live_chat_presenter_send_text", sendText);
					intent.putStringArrayListExtra("live_chat_presenter_send_images", fileNameList);
					intent.putExtra("live_chat_item_send_result", sendResult);
					setResult(RESULT_OK, intent);
					finish(); //完成该窗口；
				}
			}
		}
	}
	
	/**
	 * Error code 2003 shows the server message alone; any other code adds the end time formatted
	 * from the parsed send result.
	 */
	private void showSendError(String resp) {
		String serverMsg = ResponseHelper.getMessage(resp);
		int errorCode = ResponseHelper.getCode(resp);
		String details = "";//服务器返回的具体错误消息
		//判断是错误消息还是禁言消息
		if (errorCode == 2003) {
			DialogUtils.messageBuilder(this, serverMsg).setTitle("提示信息").create()
					.show();
		} else {
			details = serverMsg + "\n截止时间：" + DateUtils
					.formatDateTime(ResponseHelper.parseSendResult(resp).getForbidenEndTime());
			DialogUtils.messageBuilder(this,
					details).setTitle("提示信息").create()
					.show();
		}
	}
}
