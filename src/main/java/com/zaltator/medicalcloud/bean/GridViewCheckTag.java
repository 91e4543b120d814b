/*
 * Pairs a view with an image path that starts as an empty string rather than null.
 */
package com.zaltator.medicalcloud.bean;

import android.view.View;

/**
 * 网格展示图片时使用的标签 CheckBox的背景
 */
public class GridViewCheckTag {
	public View iconFore;
	public String path = "";

	public  GridViewCheckTag(View iconFore) {
		this.iconFore = iconFore;
	}
}
