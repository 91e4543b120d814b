/*
 * Shows a swipeable, full-screen gallery of image URLs passed in the launching Intent. The user
 * can save the visible image to the photo directory or delete it, and the deleted URLs go back as
 * the activity result. initView copies the Intent extras into fields, then builds a pager whose
 * adapter reads imageUrls on every call, so removing an entry and calling notifyDataSetChanged
 * refreshes the pages. Saving checks permissions first, then either copies a local file or
 * downloads a remote one; both paths end in showSaveResult. An orientation listener, enabled in
 * onResume and disabled in onPause, rotates the screen and hides the controls in landscape.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.ui.fragment.ImageAdapterFragment;
import com.zaltator.medicalcloud.widget.HackyViewPager;

import com.zaltator.medicalcloud.AppConstants;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.net.HttpManager;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.helper.LogBuilder;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;
import androidx.fragment.app.FragmentManager;

/**
 * 查看并保存图片、删除图片
 */
public class PhotoDetailActivity extends BaseActivity
{

	public static final int PERMISSION_REQUEST_CODE = 121;
	@Bind(R.id.tv_page_text)
	public TextView tvPageText;

	@Bind(R.id.iv_save_photo)
	public ImageView ivSavePhoto;

	@Bind(R.id.iv_del)
	public ImageView ivDel;

	@Bind(R.id.iv_back)
	public ImageView ivBack;

	public HackyViewPager viewPager;
	public PhotoPagerAdapter pagerAdapter;
	/**
	 * initView replaces this list with the Intent extra; the adapter, page counter and delete
	 * handler all read this one list.
	 */
	public ArrayList<String> imageUrls = new ArrayList<>();
	/**
	 * Collects every URL removed by the delete dialog, whether the delete is fake or real;
	 * onBackPressed returns the list under DELETE_IMAGE_URL_LIST.
	 */
	public ArrayList<String> deletedImageUrls = new ArrayList<>();
	/**
	 * Index of the image that saving acts on; it is set from the Intent and updated in
	 * onPageSelected.
	 */
	public int currentPosition = 0;
	public boolean isLocalResource = false;// 标志所查看的图片是否是本地图片
	public boolean showActionBar; // 是否显示删除按钮
	public boolean isFakeDelete;// 表示删除是否是假删除，即只在界面上删除，不通过接口请求操作数据库删除
	public boolean showSaveButton;// 是否显示保存按钮
	public boolean isFirstShow = true;
	public OrientationEventListener orientationListener;

	// 用户点击删除按钮之后弹出确认框，确认后删除当前图片
	@OnClick(R.id.iv_del)
	public void IVDel()
	{
		// Read before the dialog opens, so that confirming removes the page that was showing when
		// delete was tapped.
		final int currentIndex = viewPager.getCurrentItem();
		DialogUtils.createDialog(this, 0, getString(R.string.photo),
				isFakeDelete ? getString(R.string.a_u_sure_not_select_photo) : getString(R.string.a_u_sure_delete_photo),
				false, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{

						// The entry leaves the local list before any server request, so it stays
						// removed even if the request then fails; the callbacks only show a toast.
						final String deletedUrl = imageUrls.remove(currentIndex);
						if (!isFakeDelete)
						{
							// The server id comes from the URL's id parameter, and only a positive
							// id leads to a delete request.
							final int photoId = DateUtils.parseInt(AccountUtil.getUrlParam(deletedUrl, "id"), 0);
							if (photoId > 0)
							{
								String from = getIntent().getStringExtra(
										"caseaddfragment_photo_from");
								// The launching screen's source extra chooses the endpoint that
								// deletes the image.
								if ("from_patient_image".equals(from))
								{
									ApiClient.deletePatientImage(photoId, new ResponseCallback()
									{
										@Override
										public void onResult(String response)
										{
											if (ResponseHelper.isFailure(response))
											{
												BaseApplication.showToast(R.string.delete_fail);
											} else
											{
												BaseApplication.showToast(R.string.delete_success);
											}
										}
									});
								} else if ("from_history_photo".equals(from))
								{
									ApiClient.deleteHistoryPhoto(photoId, new ResponseCallback()
									{
										@Override
										public void onResult(String response)
										{
											if (ResponseHelper.isFailure(response))
											{
												BaseApplication.showToast(R.string.delete_fail);
											} else
											{
												BaseApplication.showToast(R.string.delete_success);
											}
										}
									});
								} else if ("from_work_order".equals(from))
								{
								}
							}
						}
						deletedImageUrls.add(deletedUrl);

						// When the last image is removed, the screen closes and returns the
						// deleted list instead of showing an empty pager.
						if (imageUrls.isEmpty())
						{
							onBackPressed();
						} else
						{
							int index = viewPager.getCurrentItem();
							updatePageText(index);
							// Because getItemPosition returns POSITION_NONE, this makes the pager
							// rebuild its pages from the shortened list.
							pagerAdapter.notifyDataSetChanged();
						}
					}
				}, null).show();
	}

	@OnClick(R.id.iv_save_photo)
	public void clickSavePhoto()
	{
		savePhotoWithPermissions();
	}

	/**
	 * One image shows no counter; otherwise the 0-based index is shown 1-based, e.g. index 2 of 5
	 * images gives "3/5".
	 */
	private void updatePageText(int index)
	{
		if (imageUrls.size() == 1)
		{
			tvPageText.setText("");
		} else
		{
			tvPageText.setText((index + 1) + "/" + imageUrls.size());
		}
	}

	@AfterPermissionGranted(PERMISSION_REQUEST_CODE)
	private void savePhotoWithPermissions()
	{
		// If both permissions are already granted, the save runs at once; otherwise
		// EasyPermissions shows the rationale and asks, and a grant triggers this method again
		// through the annotation.
		String[] perms = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA };
		if (EasyPermissions.hasPermissions((Context) this, perms))
		{
			saveCurrentPhoto();
		} else
		{
			EasyPermissions.requestPermissions(this,
					getResources().getString(R.string.permissions_request_read_external_storage),
					PERMISSION_REQUEST_CODE, perms);
		}
	}

	/**
	 * 保存当前正在显示的图片
	 */
	private void saveCurrentPhoto()
	{
		// Saving needs mounted external storage; without it only a toast appears.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			String fileUrl = imageUrls.get(currentPosition);
			LogBuilder.build("-----image source path  ", fileUrl, TAG);
			// A local image is copied from disk; any other image is fetched over HTTP.
			if (isLocalResource)
			{
				saveToLocalGallery(fileUrl);
			} else
			{
				downloadPhoto(fileUrl);
			}
		} else
		{ // 没有SD卡
			Toast.makeText(this, R.string.gallery_save_file_not_have_external_storage,
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_photo_details;
	}

	@Override
	public boolean hasToolbar()
	{
		return false;
	}

	@Override
	public void onClick(View view)
	{
	}

	@Override
	public void initView()
	{
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏
		// 从上个界面获取数据
		imageUrls = getIntent().getStringArrayListExtra("IMAGE_URL_LIST");
		currentPosition = getIntent().getIntExtra("CURRENT_IMAGE_POSITION", 0);
		isFakeDelete = getIntent().getBooleanExtra("IS_FAKE_DELETE_PHOTO", false);
		showActionBar = getIntent().getBooleanExtra("IS_SHOW_ACTION_BAR", false);
		// The defaults differ: the save icon shows unless the extra turns it off, while the delete
		// icon shows only when IS_SHOW_ACTION_BAR is true.
		showSaveButton = getIntent().getBooleanExtra("IS_SHOW_SAVE_IMAGE_BUTTON", true);
		isLocalResource = getIntent().getBooleanExtra("is_local_resourse", false);

		// These helpers read showActionBar and showSaveButton, so they must run after the extras
		// are read.
		updateDeleteButtonVisibility();
		updateSaveButtonVisibility();

		initOrientationListener();
		enableOrientationListener();

		// The counter starts from the requested position; after that, onPageSelected keeps it
		// current.
		updatePageText(currentPosition);

		// 控件初始化
		viewPager = (HackyViewPager) findViewById(R.id.hvp_viewpager);
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Opens the pager on the image the caller asked for.
		viewPager.setCurrentItem(currentPosition);

		// 添加监听事件
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageSelected(int position)
			{
				updatePageText(position);
				// Keeping currentPosition equal to the visible page makes the save icon act on the
				// image the user sees.
				currentPosition = position;
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}
		});

	}

	@Override
	public void initData()
	{
		if (!showSaveButton)
		{
			ivSavePhoto.setVisibility(View.INVISIBLE);
			// With the save icon hidden, the page counter loses its left-parent alignment rule and
			// is placed by its other layout rules.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvPageText
					.getLayoutParams();
			int version = Build.VERSION.SDK_INT;
			layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
			tvPageText.setLayoutParams(layoutParams);
		}

	}

	/**
	 * Creates one ImageAdapterFragment per URL when the pager needs it; the count and the URLs are
	 * read live from imageUrls.
	 */
	public class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{

		public PhotoPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public int getCount()
		{
			return imageUrls.size();
		}

		@Override
		public Fragment getItem(int position)
		{
			ImageAdapterFragment fragment = new ImageAdapterFragment();
			fragment.setUrl(imageUrls.get(position)); // 使用自定义函数把数组中的每个元素设置到Fragment里面
			return fragment;
		}

		// 返回POSITION_NONE保证dataSetChanged时更新itemPage
		@Override
		public int getItemPosition(Object object)
		{
			return PagerAdapter.POSITION_NONE;
		}
	}

	private void updateDeleteButtonVisibility()
	{
		if (showActionBar)
		{
			ivDel.setVisibility(View.VISIBLE);
		} else
		{
			ivDel.setVisibility(View.INVISIBLE);
		}
	}

	private void updateSaveButtonVisibility()
	{
		if (showSaveButton)
		{
			ivSavePhoto.setVisibility(View.VISIBLE);
		} else
		{
			ivSavePhoto.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 显示或隐藏页码、返回、删除和保存控件
	 * 
	 * @param visible
	 *            true 显示，false隐藏
	 */
	private void setControlsVisible(boolean visible)
	{
		// Showing the controls restores the delete and save icons through the flag-based helpers,
		// so an icon turned off by its extra stays hidden.
		if (visible)
		{
			tvPageText.setVisibility(View.VISIBLE);
			ivBack.setVisibility(View.VISIBLE);
			updateDeleteButtonVisibility();
			updateSaveButtonVisibility();
		} else
		{
			tvPageText.setVisibility(View.INVISIBLE);
			ivBack.setVisibility(View.INVISIBLE);
			ivSavePhoto.setVisibility(View.INVISIBLE);
			ivDel.setVisibility(View.INVISIBLE);
		}
	}

	@OnClick(R.id.iv_back)
	public void IVBack()
	{
		onBackPressed();
	}

	private void initOrientationListener()
	{
		// SENSOR_DELAY_UI sets how often the sensor reports; no callbacks arrive until the
		// listener is enabled.
		orientationListener = new OrientationEventListener(getApplicationContext(),
				SensorManager.SENSOR_DELAY_UI)
		{

			// An angle strictly between 235 and 305 (e.g. 270) locks landscape and hides the
			// controls. An angle between 55 and 125 (e.g. 90) locks reverse landscape and hides
			// them. An angle of 336 to 358 or 0 to 24 locks portrait and shows them. Angles in the
			// gaps, such as 30 or 200, and -1 for an unknown orientation leave the current setting
			// as it is.
			@Override
			public void onOrientationChanged(int orientation)
			{
				// 根据设备的方向自动设置屏幕显示的方向
				if (orientation > 235 && orientation < 305)
				{ // 左
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					setControlsVisible(false);
				} else if (orientation > 55 && orientation < 125)
				{ // 右
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
					setControlsVisible(false);
				} else if ((orientation > 335 && orientation < 359)
						|| (orientation > -1 && orientation < 25))
				{ // 竖
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					setControlsVisible(true);
				}
			}
		};
	}

	private void enableOrientationListener()
	{
		if (orientationListener != null)
		{
			orientationListener.enable();
		}
	}

	private void disableOrientationListener()
	{
		if (orientationListener != null)
		{
			orientationListener.disable();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Sensor callbacks stop while the activity is paused; onResume enables them again.
		disableOrientationListener();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		enableOrientationListener();
	}

	/**
	 * Sends a one-item list, so the pager shows a single image with no counter and no delete icon
	 * but with the save icon. isLocalResource keeps its false default, so saving downloads the
	 * URL.
	 */
	public static void launchForSingleImage(Context context, String url)
	{
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(url);
		Intent intent = new Intent(context, PhotoDetailActivity.class);
		intent.putStringArrayListExtra("IMAGE_URL_LIST", imageUrls);
		intent.putExtra("CURRENT_IMAGE_POSITION", 0);
		intent.putExtra("IS_SHOW_ACTION_BAR", false);
		intent.putExtra("IS_SHOW_SAVE_IMAGE_BUTTON", true);
		context.startActivity(intent);
	}

	@Override
	public void onBackPressed()
	{
		// Every exit passes through here, including the back icon and deleting the last image. It
		// reports RESULT_OK with the deleted URLs, which may be an empty list.
		Intent result = new Intent();
		result.putStringArrayListExtra("DELETE_IMAGE_URL_LIST", deletedImageUrls);
		setResult(RESULT_OK, result);
		finish();
	}

	/**
	 * 保存本地图片到图库
	 */
	private void saveToLocalGallery(String filePath)
	{
		String desDir = AppConstants.PHOTO_DIRECTORY;
		File desFile = new File(desDir);
		if (!desFile.exists())
		{
			if (!desFile.mkdirs())
			{
				showSaveResult(false, null);
				return;
			}
		}
		File sourceFile = new File(filePath);
		// A path that is not an existing file is treated as a URL and downloaded instead.
		if (!sourceFile.exists())
		{
			downloadPhoto(filePath);
			return;
		}
		// The original name gets .jpg appended, e.g. photo.png becomes photo.png.jpg. Because the
		// name is fixed, a second save of the same file hits the exists check and shows a tip
		// instead of copying.
		String newPhotoName = sourceFile.getName() + ".jpg";
		File desPhotoFile = new File(desFile, newPhotoName);
		if (desPhotoFile.exists())
		{
			BaseApplication.showTip(R.string.save_exist);
			return;
		}
		try
		{
			if (desPhotoFile.createNewFile())
			{
				copyFile(sourceFile, desPhotoFile);
				// Matching lengths are the only sign that the copy finished, since copyFile prints
				// errors instead of throwing; a short copy is deleted.
				boolean copied = desPhotoFile.length() == sourceFile.length();
				if (!copied)
				{
					desPhotoFile.delete();
				}
				showSaveResult(copied, copied ? desPhotoFile : null);
			} else
			{
				showSaveResult(false, null);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			desPhotoFile.delete();
			showSaveResult(false, null);
		}

	}

	/**
	 * 保存网络上的图片到本地
	 */
	private void downloadPhoto(String url)
	{
		final String fileUrl = url;
		// The result may arrive off the main thread, which is why every outcome goes through
		// showSaveResult.
		HttpManager.getInstance().download(url, new Callback()
		{
			@Override
			public void onFailure(Call call, IOException e)
			{
				showSaveResult(false, null);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException
			{
				// A response that is not successful is closed unread and reported as a failure.
				if (!response.isSuccessful())
				{
					response.close();
					showSaveResult(false, null);
					return;
				}
				String postfix = FileTypeUtils.getExtension(fileUrl);
				String desDir = AppConstants.PHOTO_DIRECTORY;
				File desFile = new File(desDir);
				if (!desFile.exists())
				{
					if (!desFile.mkdirs())
					{ // 创建PHOTO_DIRECTORY失败
						showSaveResult(false, null);
						return;
					}
				}
				// The name joins the current time in milliseconds with the extension FileTypeUtils
				// takes from the URL, so repeated downloads do not overwrite each other.
				String newPhotoName = String.format("IMG_%s.%s", System.currentTimeMillis(),
						postfix);// 新图片的名字
				File desPhotoFile = new File(desFile, newPhotoName);

				// If writing fails, the sink is closed, the partial file is deleted and failure is
				// reported.
				BufferedSink sink = Okio.buffer(Okio.sink(desPhotoFile));
				try
				{
					sink.writeAll(response.body().source());
					sink.close();
				} catch (IOException e)
				{
					try
					{
						sink.close();
					} catch (IOException ignored)
					{
					}
					desPhotoFile.delete();
					showSaveResult(false, null);
					return;
				}
				showSaveResult(true, desPhotoFile);
			}

		});
	}

	public void copyFile(File src, File dst)
	{
		FileInputStream inChannel = null;
		FileOutputStream outChannel = null;
		FileChannel input = null;
		FileChannel output = null;
		try
		{
			inChannel = new FileInputStream(src);
			outChannel = new FileOutputStream(dst);
			input = inChannel.getChannel();
			output = outChannel.getChannel();
			// Asks to move input.size() bytes from offset 0; the caller's length check catches a
			// shorter transfer.
			input.transferTo(0, input.size(), output);
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				inChannel.close();
				input.close();
				outChannel.close();
				output.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 显示保存结果 <br>
	 * </br>注意图片保存在的路径 <b>{@link AppConstants#PHOTO_DIRECTORY}</b>
	 * 
	 * @param success
	 *            是否保存成功
	 * @param desPhotoFile
	 *            保存到目标的图片
	 */
	private void showSaveResult(final boolean success, final File desPhotoFile)
	{
		// Posting to the UI thread lets both the download callback and the copy path call this
		// method. On success the file goes to FileTypeUtils.notifyGallery; on failure a tip is
		// shown.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (success)
				{
					FileTypeUtils.notifyGallery(desPhotoFile, true);
				} else
				{
					BaseApplication.showTip(R.string.file_save_failed);
				}
			}
		});
	}

}
