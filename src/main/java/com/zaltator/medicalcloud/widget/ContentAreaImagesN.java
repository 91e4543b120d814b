/*
 * Binds the images of one forum post into an inflated view that has one large single-image slot
 * and three rows of three square slots, nine in all. A caller builds it once per view, then calls
 * setDataNew, setData, setForumFile or setImageUrl. Each turns its input into a URL list and
 * passes it to the private setImageUrl, which can prefix a fixed host, picks the visible slot or
 * rows by count, asks FileTypeUtils for sized URLs and loads each slot through ImageLoader. The
 * display methods read file types from mForumFilesList by index to decide on play overlays. Click
 * listeners and preview tags depend on isImageClickable, which setImageClickable changes after
 * construction.
 */
package com.zaltator.medicalcloud.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.BasicForumInfo;
import com.zaltator.medicalcloud.bean.forum.ForumFile;

import com.zaltator.medicalcloud.ui.preview.ImagePreview;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** 
* 帖子的正文中包含的图片的最大值时9
* 在列表中，帖子的正文的图片的显示区域 
* 共3个区域，最多显示9张图片
*/
public class ContentAreaImagesN {
	/**
	 * Root view given to the constructor; setData and setDataNew look up the overflow marker and
	 * count label in it on every call.
	 */
	public View mConvertView;
	/**
	 * Files currently bound, in the same order as the URLs passed to setImageUrl; the display
	 * methods index it by slot position to read getFileType.
	 */
	public List<ForumFile> mForumFilesList;
    /**
     * The index in this array is the slot index used everywhere else, and its length fixes the
     * size of images and imagePlayBtns.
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
    /**
     * Play overlay ids, paired by index with itemImages.
     */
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
    public View imageLayout0;
    public View imageLayout1;
    public View imageLayout2;
    public ImageView imageSingle; //第一个图片控件单独设置
    public ImageView imageSingleBtn; //第一个图片控件单独设置
    /**
     * Size of the large single slot, passed both to getSizedUrls and to ImageLoader.
     */
    public int singleImageHeight;
    public int singleImageWidth;
    public ImageView[] images;
    public ImageView[] imagePlayBtns;
    public View.OnClickListener onclickImage;//监听图片点击
    /**
     * Truncation limit for setData and setDataNew only; the slot arrays always hold
     * itemImages.length views whatever this is set to.
     */
    public int itemImagesMaxCount = itemImages.length;
    /**
     * Side length in pixels of every square grid slot, taken from pxImageWidth.
     */
    public int  otherImageHeithAndWidth;
    public boolean isImageClickable = false;//小图片默认不监听点击事件
    /**
     * When true, setImageUrl prepends a fixed host prefix to every URL before sizing and loading,
     * so preview tags also carry the prefixed URLs.
     */
    public boolean isAddPrefix = true;
    
    /**
     * Creates the arrays before initView fills them by id lookup; the truncation limit keeps its
     * default of nine.
     */
    public ContentAreaImagesN(View view,View.OnClickListener onclickImage,int pxImageWidth,int myImageWidth) {
    	images = new ImageView[itemImages.length];
    	imagePlayBtns =new ImageView[itemImages.length];
    	mForumFilesList = new ArrayList<ForumFile>();
        initView(view,onclickImage,pxImageWidth,myImageWidth);
    }
    
    /** 设置显示的图片的个数最大值*/
    public ContentAreaImagesN(View view,View.OnClickListener onclickImage,int pxImageWidth,int myImageWidth,int imagesMaxCount) {
    	images = new ImageView[itemImages.length];
    	// Only the truncation limit changes; a value above nine is still capped at nine slots by
    	// maxLength in setImageUrl.
    	setImagesMaxCount(imagesMaxCount);
    	imagePlayBtns = new ImageView[itemImages.length];
    	mForumFilesList = new ArrayList<ForumFile>();
        initView(view,onclickImage,pxImageWidth,myImageWidth);
    }
    
    /** 图片是否可点击*/
    public void setImageClickable(boolean flag) {
    	// Must run after construction because it walks the images array filled by initView. The
    	// flag also decides later, in displayImageSingle and displayImage, whether a preview
    	// ImageInfo tag is set, so it should be set before data is bound.
    	isImageClickable = flag;
    	imageSingle.setOnClickListener(flag ? onclickImage : null);
    	imageSingle.setClickable(flag);
    	for (ImageView image : images) {
    		image.setOnClickListener(flag ? onclickImage : null);
    		image.setClickable(flag);
    	}
    }
    
    /**是否给图片地址添加前缀*/
    public void setAddPrefix(boolean flag) {
    	// Read on each setImageUrl call, so it only affects later binds.
    	isAddPrefix = flag;
    }

    /**
     * Every lookup is cast and used right away or later without a null check, so the layout must
     * contain imageSingle, imageSingle_btn and all nine image and button ids.
     */
    private void initView(View view,View.OnClickListener onclickImage,int pxImageWidth,int myImageWidth) {
        mConvertView = view;
        imageLayout0 = view.findViewById(R.id.imagesLayout0);
        imageLayout1 = view.findViewById(R.id.imagesLayout1);
        imageLayout2 = view.findViewById(R.id.imagesLayout2);
        
        imageSingle = (ImageView) view.findViewById(R.id.imageSingle);
        // The single slot is one and a half grid sides high: pxImageWidth 200 gives 300 pixels,
        // while its width comes separately from myImageWidth.
        singleImageHeight = (int)(pxImageWidth*1.5);
        singleImageWidth = myImageWidth;
        otherImageHeithAndWidth= pxImageWidth;
        imageSingle.getLayoutParams().height = singleImageHeight;
        imageSingleBtn = (ImageView) view.findViewById(R.id.imageSingle_btn);
        this.onclickImage = onclickImage;
        // isImageClickable is still its default false while the constructor runs, so no listener
        // is attached here. setImageClickable later attaches it and decides whether preview tags are set.
        imageSingle.setClickable(isImageClickable);
        if(isImageClickable)
        	imageSingle.setOnClickListener(onclickImage);
        imageSingle.setFocusable(false);
        
        for(int i = 0; i < images.length; i++) {
        	images[i] = (ImageView) view.findViewById(itemImages[i]);
        	images[i].setClickable(isImageClickable);
        	if(isImageClickable)
        		images[i].setOnClickListener(onclickImage);
        	images[i].setFocusable(false);
	        // Each grid slot becomes a pxImageWidth square by editing its existing layout params
	        // in place.
	        ViewGroup.LayoutParams layoutParams = images[i].getLayoutParams();
	        layoutParams.width = pxImageWidth;
	        layoutParams.height = pxImageWidth;
	        imagePlayBtns[i] = (ImageView) view.findViewById(itemImagesPlayBtns[i]);
        }
    }
    
    /** 设置显示的图片的个数最大值*/
	public void setImagesMaxCount(int imagesMaxCount){
		itemImagesMaxCount = imagesMaxCount;
	}
    
    @Deprecated
    public void setData(BasicForumInfo info) {
        // Works from plain URL strings and leaves mForumFilesList untouched, so the type checks in
        // the display methods read whatever an earlier call stored.
        List<String> forumFilesURL = info.getForumFilesURL();
        if (forumFilesURL != null) {
            // With more URLs than the limit, the count label shows the full size (12 URLs with
            // limit 9 shows 12) and only the first nine are passed on.
            if (forumFilesURL.size() > itemImagesMaxCount) {
                mConvertView.findViewById(R.id.image2_more).setVisibility(View.VISIBLE);
                TextView tvImagesLenth = (TextView) mConvertView.findViewById(R.id.image2_counts);
                tvImagesLenth.setText(String.valueOf(forumFilesURL.size()));
                forumFilesURL = forumFilesURL.subList(0, itemImagesMaxCount);
                
            } else {
                mConvertView.findViewById(R.id.image2_more).setVisibility(View.GONE);
            }
        } else {
            // A null list becomes empty, which hides every slot in setImageUrl.
            mConvertView.findViewById(R.id.image2_more).setVisibility(View.GONE);
            forumFilesURL = new ArrayList<String>();
        }
        setImageUrl(forumFilesURL);
    }
    
    public void setDataNew(BasicForumInfo info) {
    	// Keeps mForumFilesList and the URL list in step, so index i in both refers to the same
    	// file.
    	List<String> urls = new ArrayList<String>();
        List<ForumFile> Files = info.getForumFileList();
        if (Files != null) {
            if (Files.size() > itemImagesMaxCount) {
            	// subList returns a view backed by the post's own list, not a copy.
            	mForumFilesList = Files.subList(0, itemImagesMaxCount);
                mConvertView.findViewById(R.id.image2_more).setVisibility(View.VISIBLE);
                TextView tvImagesLenth = (TextView) mConvertView.findViewById(R.id.image2_counts);
                tvImagesLenth.setText(String.valueOf(Files.size()));
            } else {
                mConvertView.findViewById(R.id.image2_more).setVisibility(View.GONE);
                if(Files!=null)
                	mForumFilesList = Files;
            }
        } else {
            mConvertView.findViewById(R.id.image2_more).setVisibility(View.GONE);
            mForumFilesList = new ArrayList<ForumFile>();
        }
        // Type 0 contributes getFileUrl; any other type contributes getFaceUrl.
        for (ForumFile file: mForumFilesList) {
        	if(file.getFileType()==0){//原图
        		urls.add(file.getFileUrl());
        	}else{
        		urls.add(file.getFaceUrl());
        	}
        }
        setImageUrl(urls);
    }
    
    public void setForumFile(ForumFile file) {
    	// Appends the file but shows only this one URL through the single-slot path;
    	// displayImageSingle reads element 0 of the list for its type check, which is this file
    	// only when the list was empty.
    	List<String> urls = new ArrayList<String>();
    	mForumFilesList.add(file);
		if(file.getFileType()==0){
			urls.add(file.getFileUrl());
		}else{
			urls.add(file.getFaceUrl());
		}
        setImageUrl(urls);
    }
    
    public void setImageUrl(String url) {
    	// A one-element list always takes the single-slot branch; mForumFilesList is not updated.
    	List<String> list = new ArrayList<String>();
    	list.add(url);
    	setImageUrl(list);
    }
    
    private void setImageUrl(List<String> imageUrls) {
    	if(isAddPrefix){
    		List<String> imageAllUrls = new ArrayList<String>();
    		for (String url : imageUrls) {
    			url = "http://files.example"+ url ;
    			imageAllUrls.add(url);
    		}
    		imageUrls = imageAllUrls;
    	}
    	
        // Zero URLs hide the single slot, its play overlay and all three rows.
        if (imageUrls.size() == 0) {
        	imageSingleBtn.setVisibility(View.GONE);
            imageSingle.setVisibility(View.GONE);
            imageLayout0.setVisibility(View.GONE);
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
        } else if (imageUrls.size() == 1) {
            // The play overlay is left for displayImageSingle to set.
            imageSingle.setVisibility(View.VISIBLE);
            imageLayout0.setVisibility(View.GONE);
            imageLayout1.setVisibility(View.GONE);
            imageLayout2.setVisibility(View.GONE);
        } else {
        	// By count: 2 to 3 URLs show row 0, 4 to 6 show rows 0 and 1, 7 or more show all
        	// three; for example 5 URLs show two rows.
        	imageSingleBtn.setVisibility(View.GONE);
            imageSingle.setVisibility(View.GONE);
            if (imageUrls.size() <= 3) {
                imageLayout0.setVisibility(View.VISIBLE);
                imageLayout1.setVisibility(View.GONE);
                imageLayout2.setVisibility(View.GONE);
            } else if (imageUrls.size() > 3 && imageUrls.size() <= 6) {
                imageLayout0.setVisibility(View.VISIBLE);
                imageLayout1.setVisibility(View.VISIBLE);
                imageLayout2.setVisibility(View.GONE);
            } else {
                imageLayout0.setVisibility(View.VISIBLE);
                imageLayout1.setVisibility(View.VISIBLE);
                imageLayout2.setVisibility(View.VISIBLE);
            }
        }
        // The sized list is read by the same index as imageUrls, so it must hold one entry per
        // input URL.
        List<String> newImageUrls = FileTypeUtils.getSizedUrls(imageUrls, true, singleImageHeight, singleImageWidth
        		, otherImageHeithAndWidth, otherImageHeithAndWidth);
        if (imageUrls.size() == 0) {
            // do nothing
        } else if (imageUrls.size() == 1) {
            // A null or empty sized list falls back to an empty URL for the single slot.
            if(newImageUrls!=null&&newImageUrls.size()!=0)
        		displayImageSingle(imageUrls, newImageUrls.get(0));
        	else
        		displayImageSingle(imageUrls, "");
            
        } else {
            // At most nine slots are filled even when no truncation ran; 12 URLs with a raised
            // limit still fill nine.
            int maxLength = Math.min(imageUrls.size(), images.length);
            // Every slot and overlay is hidden first, so ones shown by an earlier bind of the same
            // view do not stay visible when fewer URLs arrive.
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
    
    /**
     * Used when the stored ForumFile type is 1: shows the overlay and loads the sized URL through
     * displayImage at grid size.
     */
    private void displayImageAndPlayBtn(ImageView imageSingle2, ImageView imageSingle_btn2, String url,String newurl) {
    	imageSingle_btn2.setVisibility(View.VISIBLE);
        ImageLoader.displayImage(AppContext.getContext(), newurl, imageSingle2,otherImageHeithAndWidth,otherImageHeithAndWidth);
	}
    
    private void displayImageSingle(List<String> imageUrls, String url) {
        // A stored type of 1 takes priority; otherwise displayImageSingleN decides from the sized
        // URL itself.
        if (mForumFilesList.size()>0&&mForumFilesList.get(0).getFileType()==1) {//视频文件
			ImageLoader.displayImage(AppContext.getContext(), url, imageSingle,singleImageWidth,singleImageHeight);
			imageSingleBtn.setVisibility(View.VISIBLE);
		}else{
			displayImageSingleN(imageUrls,url);
		}
        // The tag carries the whole URL list and index 0 for the click listener to read.
        if (isImageClickable) imageSingle.setTag(new ImagePreview.ImageInfo(imageUrls, 0,false));
    }
    
    private void displayImageSingleN(List<String> imageUrls, String url) {
       // When FileTypeUtils reports type 2 for the sized URL, the file name of the unsized URL is
       // resized (height before width) and loaded with displayVideo, and the overlay is shown;
       // anything else loads as an image with the overlay hidden.
       if(FileTypeUtils.getFileType(url) == 2){//视频文件
    	    String urlname = FileTypeUtils.getFileName(imageUrls.get(0));
            ImageLoader.displayVideo(AppContext.getContext(), FileTypeUtils.getSizedUrl(urlname, singleImageHeight, singleImageWidth)
            		, imageSingle, singleImageWidth, singleImageHeight);
            imageSingleBtn.setVisibility(View.VISIBLE);
       } else {//图片文件
    	    ImageLoader.displayImage(AppContext.getContext(), url, imageSingle,singleImageWidth,singleImageHeight);
    	    imageSingleBtn.setVisibility(View.GONE);
       }
    }

	private void displayImage(ImageView image, ImageView imagePlayBtn, List<String> imageUrls,List<String> newImageUrls, int i) {
		// Bounds-checked because mForumFilesList can be shorter than the URL list, for example
		// after setData, which does not fill it.
		if (mForumFilesList.size()>0&&i<mForumFilesList.size()&&mForumFilesList.get(i).getFileType()==1) {//视频文件
			displayImageAndPlayBtn(image,imagePlayBtn,imageUrls.get(i),newImageUrls.get(i));
		}else {
			displayImage(image, imagePlayBtn, imageUrls.get(i),newImageUrls.get(i));
		}
        image.setVisibility(View.VISIBLE);
		if(isImageClickable){
            image.setTag(new ImagePreview.ImageInfo(imageUrls, i,false));//当前图片
		}
		
	}

	private void displayImage(ImageView image,ImageView imagePlayBtn,String imageUrls,String newImageUrl) {
		// Same type-2 rule as the single slot, at the square grid size.
		if(FileTypeUtils.getFileType(newImageUrl) == 2){//视频文件
			String urlname = FileTypeUtils.getFileName(imageUrls);
			ImageLoader.displayVideo(AppContext.getContext(), FileTypeUtils.getSizedUrl(urlname, otherImageHeithAndWidth,otherImageHeithAndWidth)
	        		, image, otherImageHeithAndWidth, otherImageHeithAndWidth);
			imagePlayBtn.setVisibility(View.VISIBLE);
		} else {//图片文件
			imagePlayBtn.setVisibility(View.GONE);
			ImageLoader.displayImage(AppContext.getContext(), newImageUrl, image, otherImageHeithAndWidth,otherImageHeithAndWidth);
		}
	}
	
}
