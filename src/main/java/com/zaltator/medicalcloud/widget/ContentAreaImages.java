/*
 * Binds the image and video thumbnails of one list item's view: a tall single image when there is
 * one URL, otherwise a grid of up to three rows of three cells. setData caps the URL list at
 * itemImagesMaxCount and shows a total-count badge when it truncates, then setImageUrl chooses
 * which rows are visible, gets display URLs from FileTypeUtils and loads each cell through
 * ImageLoader, with a play icon on videos. Each shown view gets an ImageTag holding the whole list
 * and its index, which click handlers such as ClickSmallImage read. initView resolves all views
 * and sizes once, from the constructor.
 */
package com.zaltator.medicalcloud.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.BasicForumInfo;

import com.zaltator.medicalcloud.ui.image.ImageTags.ImageTag;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面多张图片共用布局 
 *
 */
public class ContentAreaImages {
	/**
	 * Derived in initView as 1.5 times the grid cell edge; for example, cells of 200 px give a
	 * single image 300 px tall.
	 */
	public int singleImageHeight;
	public int singleImageWidth;
	/**
	 * Edge length in pixels of each square grid cell.
	 */
	public int otherImageHeithAndWidth;
	public View mConvertView;
	public View imageLayout0;// 图片容器0
	public View imageLayout1;// 图片容器1
	public View imageLayout2;// 图片容器2
	public ImageView imageSingle;// 单张图片、需要显示播放图标
	public ImageView imageSingleBtn;// 视频播放图标
	public View.OnClickListener onclickImage;// 图片点击监听
	/**
	 * Cell ids, matched by position with the play-button ids below: cell i uses
	 * itemImagesPlayBtns[i].
	 */
	public static final int[] itemImages = { R.id.image0, R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5, R.id.image6,
			R.id.image7, R.id.image8 };
	public static final int[] itemImagesPlayBtns = { R.id.image0_btn, R.id.image1_btn, R.id.image2_btn, R.id.image3_btn, R.id.image4_btn,
			R.id.image5_btn, R.id.image6_btn, R.id.image7_btn, R.id.image8_btn };
	/**
	 * Defaults to nine. A larger value still shows at most nine cells, because setImageUrl clamps
	 * to images.length.
	 */
	public int itemImagesMaxCount = itemImages.length;
	public ImageView[] images = new ImageView[itemImages.length];
	public ImageView[] imagePlayBtns = new ImageView[itemImages.length];

	public ContentAreaImages(View convertView, View.OnClickListener onclickImage, int otherImageHeithAndWidth, int singleImageWidth) {
		initView(convertView, onclickImage, otherImageHeithAndWidth, singleImageWidth);
	}

	public ContentAreaImages(View convertView, View.OnClickListener onclickImage, int otherImageHeithAndWidth, int singleImageWidth,
			int itemImagesMaxCount) {
		setImagesMaxCount(itemImagesMaxCount);
		initView(convertView, onclickImage, otherImageHeithAndWidth, singleImageWidth);
	}
	
	/**
	 * For example, with a maximum of 9 and 12 URLs, the first 9 are shown and the badge reads
	 * "12". A null list is treated as empty, which hides every image view.
	 */
	public void setData(BasicForumInfo basicForumInfo) {
		List<String> data = basicForumInfo.getForumFilesURL();
		List<String> imageUrlList;
		if (data != null) {
			if (data.size() > itemImagesMaxCount) {// 超过最大数量时只显示最大数量的图片
				imageUrlList = data.subList(0, itemImagesMaxCount);
				mConvertView.findViewById(R.id.image2_more).setVisibility(View.VISIBLE);
				TextView tvImageCounts = (TextView) mConvertView.findViewById(R.id.image2_counts);
				tvImageCounts.setText(String.valueOf(data.size()));
			} else {
				mConvertView.findViewById(R.id.image2_more).setVisibility(View.GONE);
				imageUrlList = data;
			}
		} else {
			mConvertView.findViewById(R.id.image2_more).setVisibility(View.GONE);
			imageUrlList = new ArrayList<String>();// 防止空指针
		}
		// 设置图片
		setImageUrl(imageUrlList);
	}

	/**
	 * When true, the single-image case shows a thumbnail with a play icon and disables clicks on
	 * it.
	 */
	public boolean isSingleImageForVideoShare;

	public void setSingleImageForVideoShare(boolean isSingleImageForVideoShare) {
		this.isSingleImageForVideoShare = isSingleImageForVideoShare;
	}
	
	/**
	 * Row choice: 2 to 3 URLs show row 0, 4 to 6 show rows 0 and 1, and 7 or more show all three.
	 * For example, 5 URLs show two rows, with cells 0 to 4 visible and 5 to 8 hidden.
	 */
	private void setImageUrl(List<String> imageUrlList) {
		int showImagesCount = imageUrlList.size();
		if (showImagesCount == 0) {
			imageSingleBtn.setVisibility(View.GONE);
			imageSingle.setVisibility(View.GONE);
			imageLayout0.setVisibility(View.GONE);
			imageLayout1.setVisibility(View.GONE);
			imageLayout2.setVisibility(View.GONE);
		} else if (showImagesCount == 1) {
			imageSingle.setVisibility(View.VISIBLE);
			imageLayout0.setVisibility(View.GONE);
			imageLayout1.setVisibility(View.GONE);
			imageLayout2.setVisibility(View.GONE);
		} else {
			// 多张图片时隐藏单张图片
			imageSingleBtn.setVisibility(View.GONE);
			imageSingle.setVisibility(View.GONE);
			
			if (showImagesCount <= 3) {
				imageLayout0.setVisibility(View.VISIBLE);
				imageLayout1.setVisibility(View.GONE);
				imageLayout2.setVisibility(View.GONE);
			} else if (showImagesCount > 3 && showImagesCount <= 6) {
				imageLayout0.setVisibility(View.VISIBLE);
				imageLayout1.setVisibility(View.VISIBLE);
				imageLayout2.setVisibility(View.GONE);
			} else {
				imageLayout0.setVisibility(View.VISIBLE);
				imageLayout1.setVisibility(View.VISIBLE);
				imageLayout2.setVisibility(View.VISIBLE);
			}
		}

		
		
		// Both the single and the grid sizes go to FileTypeUtils, which returns the display URLs
		// used below.
		int imageSingleHeight = singleImageHeight;// 图片高度
		int imageSingleWidth = singleImageWidth;// 图片宽度
		int imageOtherHeightAndWidth = otherImageHeithAndWidth;

		// The code reads newList at the same index as imageUrlList, so the two lists must line up
		// entry for entry.
		List<String> newList = FileTypeUtils.getDisplayUrls(imageUrlList, true, imageSingleHeight, imageSingleWidth, imageOtherHeightAndWidth, imageOtherHeightAndWidth);
		if(showImagesCount == 0) {
			return;
		} else if (showImagesCount == 1) {
			// With a null or empty result the single image is bound with an empty file name.
			if(newList == null || newList.size() == 0){
				displayImageSingle(imageUrlList, "");
			}else{
				displayImageSingle(imageUrlList, newList.get(0));
			}
		} else {
			// The clamp keeps the index inside the nine-cell arrays even when the max count is set
			// higher.
			int count = Math.min(showImagesCount, images.length);

			// 初始都是不显示的，在下面进行显示
			for (ImageView iv : images) {
				iv.setVisibility(View.GONE);
			}

			for (ImageView ivPlay : imagePlayBtns) {
				ivPlay.setVisibility(View.GONE);
			}

			for (int index = 0; index < count; index++) {
				displayImage(images[index], imagePlayBtns[index], imageUrlList, newList, index);
			}
		}
	}

	/**
	 * The tag holds the full list and this cell's index, so one shared click listener can tell
	 * which cell was tapped.
	 */
	private void displayImage(ImageView iv, ImageView ivPlay, List<String> imageUrlList, List<String> newList, int index) {
		displayImage(iv, ivPlay, imageUrlList.get(index), newList.get(index));

		iv.setVisibility(View.VISIBLE);
		iv.setTag(new ImageTag(imageUrlList, index, false));
	}

	private void displayImageSingle(List<String> imageUrlList, String fileNames) {
		// In video-share mode the thumbnail path is prefixed with a fixed base string. The view is
		// not clickable, but the tag is still set.
		if (isSingleImageForVideoShare) {
			String IMAGE_URL_LIST_BASE = "http://files.example";
			String url = IMAGE_URL_LIST_BASE + FileTypeUtils.getThumbnailUrl(fileNames, singleImageHeight, singleImageWidth);
			ImageLoader.loadThumbnail(AppContext.getContext(), url, imageSingle, singleImageWidth, singleImageHeight);
			
			imageSingleBtn.setVisibility(View.VISIBLE);
			imageSingle.setTag(new ImageTag(imageUrlList, 0, false));
			// Clickability is set in both branches, because the same view may be bound in either
			// mode over time.
			imageSingle.setClickable(false);
			imageSingle.setLongClickable(false);
		} else {
			imageSingle.setClickable(true);
			imageSingle.setLongClickable(true);
			
			// item 显示下缩略图
			int fileType = FileTypeUtils.getFileType(fileNames);
			if (fileType == 2) {// 2 为视频类型
				// For video, the thumbnail comes from the original first URL through getPlayUrl,
				// not from the display name.
				String playUrl = FileTypeUtils.getPlayUrl(imageUrlList.get(0));
				String url = FileTypeUtils.getThumbnailUrl(playUrl, singleImageHeight, singleImageWidth);
				ImageLoader.loadThumbnail(AppContext.getContext(), url, imageSingle, singleImageWidth, singleImageHeight);
				imageSingleBtn.setVisibility(View.VISIBLE);
			} else {// 显示图片
				// For an image, the display URL from FileTypeUtils is loaded at the single-image
				// size, and any earlier play icon is hidden.
				ImageLoader.loadImage(AppContext.getContext(), fileNames, imageSingle, singleImageWidth, singleImageHeight);
				imageSingleBtn.setVisibility(View.GONE);
			}
			
			// The click listener is attached only in this branch, so in video-share mode taps do
			// nothing.
			imageSingle.setTag(new ImageTag(imageUrlList, 0, false));
			imageSingle.setOnClickListener(onclickImage);
		}
	}

	private void displayImage(ImageView imageViewShow, ImageView playBtnShow, String originUrl, String fileName) {
		// The play icon is reset to hidden first, so a video icon from an earlier binding does not
		// stay on an image.
		playBtnShow.setVisibility(View.GONE);
		int fileType = FileTypeUtils.getFileType(fileName);
		if (fileType == 2) {// 2 为视频类型
			String playUrl = FileTypeUtils.getPlayUrl(originUrl);
			String url = FileTypeUtils.getThumbnailUrl(playUrl, otherImageHeithAndWidth, otherImageHeithAndWidth);
			ImageLoader.loadThumbnail(AppContext.getContext(), url, imageViewShow, otherImageHeithAndWidth, otherImageHeithAndWidth);
			playBtnShow.setVisibility(View.VISIBLE);
		} else {// 显示图片
			ImageLoader.loadImage(AppContext.getContext(), fileName, imageViewShow, otherImageHeithAndWidth, otherImageHeithAndWidth);
		}
	}
	
	/**
	 * imageHeithAndWidth is the grid cell edge. Both the single-image height and all cell sizes
	 * are derived from it here, once.
	 */
	private void initView(View convertView, View.OnClickListener onclickImage, int imageHeithAndWidth, int singleImageWidth) {
		mConvertView = convertView;
		imageLayout0 = convertView.findViewById(R.id.imagesLayout0);
		imageLayout1 = convertView.findViewById(R.id.imagesLayout1);
		imageLayout2 = convertView.findViewById(R.id.imagesLayout2);
		imageSingle = (ImageView) convertView.findViewById(R.id.imageSingle);
		
		singleImageHeight = (int) (imageHeithAndWidth * 1.5);
		
		this.singleImageWidth = singleImageWidth;
		this.otherImageHeithAndWidth = imageHeithAndWidth;
		
		// Only the single image's height is fixed here; its width is left to the layout.
		imageSingle.getLayoutParams().height = singleImageHeight;
		
		imageSingleBtn = (ImageView) convertView.findViewById(R.id.imageSingle_btn);
				
		this.onclickImage = onclickImage;// 保证在initView初始化
		for (int i = 0; i < images.length; i++) {
			images[i] = (ImageView) convertView.findViewById(itemImages[i]);
			// Every cell shares one click listener, which tells the cells apart by their ImageTag.
			images[i].setOnClickListener(onclickImage);
			
			images[i].setFocusable(false);
			images[i].setLongClickable(true);
	
			// These layout params are changed in place, in pixels, which makes each cell square.
			ViewGroup.LayoutParams layoutParams = images[i].getLayoutParams();// 像素
			layoutParams.width = imageHeithAndWidth;
			layoutParams.height = imageHeithAndWidth;

			imagePlayBtns[i] = (ImageView) convertView.findViewById(itemImagesPlayBtns[i]);
		}
	}
	
	/**
	 * Wraps one URL in a list and binds it directly, skipping setData's max-count check and count
	 * badge.
	 */
	public void setImageUrl(String imageUrlTemp) {
		List<String> imageUrlList = new ArrayList<String>();
		imageUrlList.add(imageUrlTemp);
		setImageUrl(imageUrlList);
	}

	/**
	 * Affects only later setData calls; the view arrays stay nine entries long.
	 */
	public void setImagesMaxCount(int itemImagesMaxCount) {
		this.itemImagesMaxCount = itemImagesMaxCount;
	}
}
