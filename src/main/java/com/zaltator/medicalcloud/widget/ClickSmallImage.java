/*
 * Click handler that opens PhotoDetailActivity for the ImageTag stored on the clicked view,
 * passing the tag's URL list, start position and action-bar flag as intent extras.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zaltator.medicalcloud.ui.activity.PhotoDetailActivity;

import com.zaltator.medicalcloud.ui.image.ImageTags.ImageTag;

import java.util.ArrayList;

public class ClickSmallImage implements View.OnClickListener {

	public Fragment mFragment;

	public ClickSmallImage(Fragment fragment) {
		super();
		this.mFragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// The clicked view must carry an ImageTag as its tag, as ContentAreaImages sets; any other
		// tag makes this cast throw.
		ImageTag imageTag = (ImageTag) v.getTag();
		
		Intent intent = new Intent(mFragment.getContext(), PhotoDetailActivity.class);
		// putStringArrayListExtra requires an ArrayList, so the tag's list is copied into one.
		intent.putStringArrayListExtra("IMAGE_URL_LIST", new ArrayList<String>(imageTag.imageUrls));
		intent.putExtra("CURRENT_IMAGE_POSITION", imageTag.position);// 默认点击那张显示那张
		intent.putExtra("IS_SHOW_ACTION_BAR", imageTag.showActionBar);// 是否显示工具条
		mFragment.getContext().startActivity(intent);
	}
}
