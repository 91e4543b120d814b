/*
 * Opens the same photo viewer as its parent, but puts a fixed base string in front of every URL
 * and does nothing when the tag has no URLs.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zaltator.medicalcloud.ui.activity.PhotoDetailActivity;

import com.zaltator.medicalcloud.ui.image.ImageTags.ImageTag;

import java.util.ArrayList;
import java.util.List;

public class ClickSmallImageForLiveChat extends ClickSmallImage {

	public ClickSmallImageForLiveChat(Fragment fragment) {
		super(fragment);
	}

	@Override
	public void onClick(View v) {
		ImageTag imageTag = (ImageTag) v.getTag();
		Intent intent = new Intent(mFragment.getContext(), PhotoDetailActivity.class);
		List<String> originImageUrls = imageTag.imageUrls;
		// With a null or empty list no activity is started, so clicking such a view does nothing.
		if (originImageUrls == null || originImageUrls.size() == 0) {
			return;
		}
		
		String IMAGE_URL_LIST_BASE = "http://files.example";
		List<String> imageUrlList = new ArrayList<String>();
		// Each URL is joined directly to the base with no separator. For example, "a.jpg" becomes
		// the base followed immediately by "a.jpg".
		for (String originImageUrl : originImageUrls) {
			imageUrlList.add(IMAGE_URL_LIST_BASE + originImageUrl);
		}

		// This copies into an ArrayList again because putStringArrayListExtra only accepts that
		// type.
		intent.putStringArrayListExtra("IMAGE_URL_LIST", new ArrayList<String>(imageUrlList));

		intent.putExtra("CURRENT_IMAGE_POSITION", imageTag.position);// 默认点击那张显示那张
		intent.putExtra("IS_SHOW_ACTION_BAR", imageTag.showActionBar);// 是否显示工具条
		mFragment.getContext().startActivity(intent);
	}
}
