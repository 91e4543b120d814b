/*
 * Holds two image views and a check box for one grid cell, with no logic of its own.
 */
package com.zaltator.medicalcloud.bean;

import android.widget.CheckBox;
import android.widget.ImageView;

/**
 * 与GridView中显示的图片，CheckBox对应
 */
public class GridViewHolder{
	public ImageView iconFore;
	public ImageView icon;
	public CheckBox check;
}
