/*
 * Binds post images into a view with one wide single-image slot and five rows of two square slots,
 * nine grid slots in all. setData or setImagesDataFor passes a URL list to setImageUrl, which
 * picks the visible rows by count, asks FileTypeUtils for sized URLs and loads each slot through
 * ImageLoader. A fixed host prefix is added only at load time, so preview tags keep the unprefixed
 * list. Grid slots get the click listener in the constructor; the single slot gets it only once
 * something is shown in it. The displayVideo path and play overlays are chosen only from
 * FileTypeUtils reporting type 2 for a sized URL.
 */
package com.zaltator.medicalcloud.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.BasicForumInfo;

import com.zaltator.medicalcloud.ui.preview.ImagePreview;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ContentAreaImagesTwoColumn {
	/**
	 * Log tag for the width logged in the constructor.
	 */
	public final String TAG = "----ContentAreaImagesTwoColumn";

    /**
     * Slot index i shows imageUrls.get(i).
     */
    public static final int[] itemImages = {
        R.id.image0,
        R.id.image1,
        R.id.image2,
        R.id.image3,
        R.id.image4,
        R.id.image5,
        R.id.image6,
        R.id.image7,
        R.id.image8,
    };
    public static final int[] itemImagesPlayBtns = {
            R.id.image0_btn,
            R.id.image1_btn,
            R.id.image2_btn,
            R.id.image3_btn,
            R.id.image4_btn,
            R.id.image5_btn,
            R.id.image6_btn,
            R.id.image7_btn,
            R.id.image8_btn,
        };
    
    /**
     * Fixed at nine; also sizes images and imagePlayBtns.
     */
    public static final int itemImagesMaxCount = itemImages.length;

	public View imageLayout0;
    public View imageLayout1;
    public View imageLayout2;
    public View imageLayout3;
    public View imageLayout4;
    public ImageView imageSingle; //第一个图片控件单独设置
    /**
     * Set once in the constructor from pxImageWidth.
     */
    public final int singleImageWidth;
    public final int singleImageHeight;
    public final int otherImageHeithAndWidth;
    public ImageView imageSingleBtn; //第一个图片控件单独设置
    public ImageView[] images = new ImageView[itemImagesMaxCount];
    public ImageView[] imagePlayBtns = new ImageView[itemImagesMaxCount];
    public View.OnClickListener onclickImage;//监听图片点击

    /**
     * Each grid lookup is dereferenced at once, so the layout must contain imageSingle and all
     * nine image ids.
     */
    public ContentAreaImagesTwoColumn(View view,View.OnClickListener onclickImage,int pxImageWidth,int smallImageWidth) {
        imageLayout0 = view.findViewById(R.id.imagesLayout0);
        imageLayout1 = view.findViewById(R.id.imagesLayout1);
        imageLayout2 = view.findViewById(R.id.imagesLayout2);
        imageLayout3 = view.findViewById(R.id.imagesLayout3);
        imageLayout4 = view.findViewById(R.id.imagesLayout4);
        imageSingle = (ImageView) view.findViewById(R.id.imageSingle);
        LogUtils2.log(TAG, "pxImageWidth="+pxImageWidth);
        // The single slot spans two grid sides at 16:9: pxImageWidth 200 gives 400 wide and
        // 9*400/16 = 225 high, truncated to an int.
        singleImageWidth = 2*pxImageWidth;
        singleImageHeight = (int) (9*singleImageWidth/16.0);
        otherImageHeithAndWidth= pxImageWidth;
        imageSingle.getLayoutParams().height = singleImageHeight;
        imageSingle.getLayoutParams().width = singleImageWidth;
        imageSingleBtn = (ImageView) view.findViewById(R.id.imageSingle_btn);
        this.onclickImage = onclickImage;
        for(int i = 0; i < itemImagesMaxCount; i++) {
        	images[i] = (ImageView) view.findViewById(itemImages[i]);
        	// Grid slots always carry the listener and are long-clickable; the single slot gets
        	// its listener in displayImageSingle.
        	images[i].setOnClickListener(onclickImage);
        	images[i].setFocusable(false);
        	images[i].setLongClickable(true);
	        // Each slot becomes a pxImageWidth square by editing its existing layout params.
	        ViewGroup.LayoutParams layoutParams = images[i].getLayoutParams();
	        layoutParams.width = pxImageWidth;
	        layoutParams.height = pxImageWidth;
	        imagePlayBtns[i] = (ImageView) view.findViewById(itemImagesPlayBtns[i]);
        }
    }

    public void setData(BasicForumInfo info) {
        List<String> forumFilesURL = info.getForumFilesURL();
        // A null URL list becomes empty, which hides every slot.
        if (forumFilesURL == null) {
        	forumFilesURL = new ArrayList<String>();
        }
        setImageUrl(forumFilesURL);
    }
    
    /**
     * Hides the single slot and the five rows but leaves grid slots, overlays and imageSingleBtn
     * as they were; the next multi-image bind resets the grid slots.
     */
    public void setImagesAllHidden() {//设置所有的图片为隐藏
    	imageSingle.setVisibility(View.GONE);
        imageLayout0.setVisibility(View.GONE);
        imageLayout1.setVisibility(View.GONE);
        imageLayout2.setVisibility(View.GONE);
        imageLayout3.setVisibility(View.GONE);
        imageLayout4.setVisibility(View.GONE);
    }
    
    public void setImagesDataFor(List<String> imageUrls) {
        // Unlike setData, null is ignored and the view keeps what it showed before.
        if (imageUrls != null) {
        	setImageUrl(imageUrls);
        }
    }

    private void setImageUrl(List<String> imageUrls) {
        // Zero URLs hide the single slot and every row; its overlay is left unchanged.
        if (imageUrls.size() == 0) {
            imageSingle.setVisibility(View.GONE);
            imageLayout0.setVisibility(View.GONE);
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
            imageLayout3.setVisibility(View.GONE);
            imageLayout4.setVisibility(View.GONE);
        } else if (imageUrls.size() == 1) {
            imageSingle.setVisibility(View.VISIBLE);
            imageLayout0.setVisibility(View.GONE);
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
            imageLayout3.setVisibility(View.GONE);
            imageLayout4.setVisibility(View.GONE);
        } else {
            // Two slots per row: 2 URLs show row 0, 3 to 4 rows 0 and 1, 5 to 6 rows 0 to 2, 7 to
            // 8 rows 0 to 3, 9 or more all five; 7 URLs show four rows.
            imageSingle.setVisibility(View.GONE);
            if (imageUrls.size() <= 2) {
                imageLayout0.setVisibility(View.VISIBLE);
                imageLayout1.setVisibility(View.GONE);
                imageLayout2.setVisibility(View.GONE);
                imageLayout3.setVisibility(View.GONE);
                imageLayout4.setVisibility(View.GONE);
            } else if (imageUrls.size() > 2 && imageUrls.size() <= 4) {
                imageLayout0.setVisibility(View.VISIBLE);
                imageLayout1.setVisibility(View.VISIBLE);
                imageLayout2.setVisibility(View.GONE);
                imageLayout3.setVisibility(View.GONE);
                imageLayout4.setVisibility(View.GONE);
            } else if (imageUrls.size() > 4 && imageUrls.size() <= 6) {
                imageLayout0.setVisibility(View.VISIBLE);
                imageLayout1.setVisibility(View.VISIBLE);
                imageLayout2.setVisibility(View.VISIBLE);
                imageLayout3.setVisibility(View.GONE);
                imageLayout4.setVisibility(View.GONE);
            } else if (imageUrls.size() > 6 && imageUrls.size() <= 8) {
                imageLayout0.setVisibility(View.VISIBLE);
                imageLayout1.setVisibility(View.VISIBLE);
                imageLayout2.setVisibility(View.VISIBLE);
                imageLayout3.setVisibility(View.VISIBLE);
                imageLayout4.setVisibility(View.GONE);
            } else {
                imageLayout0.setVisibility(View.VISIBLE);
                imageLayout1.setVisibility(View.VISIBLE);
                imageLayout2.setVisibility(View.VISIBLE);
                imageLayout3.setVisibility(View.VISIBLE);
                imageLayout4.setVisibility(View.VISIBLE);
            }
        }
        // Read by index without a null check, so FileTypeUtils must return one entry per input
        // URL.
        List<String> newImageUrls = FileTypeUtils.getSizedUrls(imageUrls, true, singleImageHeight, singleImageWidth
        		, otherImageHeithAndWidth, otherImageHeithAndWidth);
        if (imageUrls.size() == 0) {
            // do nothing
        }else if (imageUrls.size() == 1) {
            displayImageSingle(imageUrls, newImageUrls.get(0));
        } else {
            // Never more than nine slots, since the list is not truncated here.
            int maxLength = Math.min(imageUrls.size(), images.length);
            // Hiding every slot and overlay first keeps views from an earlier, larger bind from
            // staying visible.
            for (ImageView image : images) {
                image.setVisibility(View.GONE);
            }
            for (ImageView imagePlayBtn : imagePlayBtns) {
                imagePlayBtn.setVisibility(View.GONE);
            }
            for (int i = 0; i < maxLength; i++) {
                displayImage(images[i], imagePlayBtns[i], imageUrls, newImageUrls,i);
            }
        }
    }
    
    private void displayImageSingle(List<String> imageUrls, String url) {
        // Hidden first and shown again only for type 2, so a reused view does not keep the overlay
        // from a previous bind.
        imageSingleBtn.setVisibility(View.GONE);
        if(FileTypeUtils.getFileType(url) == 2){//视频文件
    		String urlname = FileTypeUtils.getFileName(imageUrls.get(0));
            // The host prefix goes on the file name of the unsized URL before sizing; getSizedUrl
            // takes height then width, while displayVideo takes width then height.
            ImageLoader.displayVideo(AppContext.getContext(), FileTypeUtils.getSizedUrl("http://files.example"+urlname, singleImageHeight, singleImageWidth)
            		, imageSingle, singleImageWidth, singleImageHeight);
            imageSingleBtn.setVisibility(View.VISIBLE);
        } else {
        	ImageLoader.displayImage(AppContext.getContext(), "http://files.example" + url, imageSingle,singleImageWidth,singleImageHeight);
        }
        // The tag keeps the unprefixed list and index 0; the listener is attached only here, so
        // the single slot has none until it first shows something.
        imageSingle.setTag(new ImagePreview.ImageInfo(imageUrls, 0,false));
        imageSingle.setOnClickListener(onclickImage);
    }

	private void displayImage(ImageView image, ImageView imagePlayBtn, List<String> imageUrls,List<String> newImageUrls, int i) {
        displayImage(image, imagePlayBtn, imageUrls.get(i),newImageUrls.get(i));
        image.setVisibility(View.VISIBLE);
        // Always tagged, since grid slots always have the listener here.
        image.setTag(new ImagePreview.ImageInfo(imageUrls, i,false));
		
	}
	
	private void displayImage(ImageView image,ImageView imagePlayBtn,String imageUrls,String newImageUrl) {
        // Resets the overlays before choosing: type 2 for the sized URL loads the prefixed,
        // resized file name through displayVideo and shows the overlay; anything else loads the
        // prefixed sized URL as an image.
        imageSingleBtn.setVisibility(View.GONE);
        imagePlayBtn.setVisibility(View.GONE);
        if(FileTypeUtils.getFileType(newImageUrl) == 2){//视频文件
    		String urlname = FileTypeUtils.getFileName(imageUrls);
			ImageLoader.displayVideo(AppContext.getContext(), FileTypeUtils.getSizedUrl("http://files.example"+urlname, otherImageHeithAndWidth,otherImageHeithAndWidth)
	        		, image, otherImageHeithAndWidth, otherImageHeithAndWidth);
			imagePlayBtn.setVisibility(View.VISIBLE);
		} else {
			ImageLoader.displayImage(AppContext.getContext(), "http://files.example"+newImageUrl, image, otherImageHeithAndWidth,otherImageHeithAndWidth);
		}
	}

}
