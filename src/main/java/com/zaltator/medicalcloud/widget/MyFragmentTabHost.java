/*
 * A FragmentTabHost that can refuse one tab: when the tag given to setNoTabChangedTag is selected,
 * it switches back to the last accepted tag instead of changing fragments.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentTabHost;

public class MyFragmentTabHost extends FragmentTabHost {
	public String mCurrentTag;
	public String mNoTabChangedTag;

	public MyFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onTabChanged(String tag) {
		// A null mNoTabChangedTag never matches, so every tab switches normally.
		if (tag.equals(mNoTabChangedTag)) {
			setCurrentTabByTag(mCurrentTag);
		} else {
			super.onTabChanged(tag);
			mCurrentTag = tag;
		}
	}
    /**
     * @param noTabChangedTag
     *            the noTabChangedTag to set
     */
    public void setNoTabChangedTag(String noTabChangedTag) {
        mNoTabChangedTag = noTabChangedTag;
    }
}
