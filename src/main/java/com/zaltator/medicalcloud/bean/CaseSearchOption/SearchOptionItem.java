/*
 * Groups a titled set of SearchOption choices for one filter section, with a mode saying whether
 * one or several may be picked.
 */
package com.zaltator.medicalcloud.bean.CaseSearchOption;

import java.io.Serializable;

public class SearchOptionItem implements Serializable {
	public static final int SINGLE_SELECT_MODE = 0;
	public static final int MULTIPLE_SELECT_MODE = 1;

	public String title;
	public int selectMode;
	public SearchOption[] options;

	/**
	 * selectMode is stored unchecked, so values other than the two constants pass through; the
	 * options array is kept by reference.
	 */
	public SearchOptionItem(String title, SearchOption[] options,
			int selectMode) {
		this.options = options;
		this.title = title;
		this.selectMode = selectMode;
	}

	/**
	 * Defaults to MULTIPLE_SELECT_MODE.
	 */
	public SearchOptionItem(String title, SearchOption[] options) {
		this.options = options;
		this.title = title;
		this.selectMode = MULTIPLE_SELECT_MODE;
	}

	public SearchOption[] getOptions() {
		return options;
	}

	public int getSelectMode() {
		return selectMode;
	}

	public String getTitle() {
		return title;
	}

	public void setOptions(SearchOption[] options) {
		this.options = options;
	}

	public void setSelectMode(int selectMode) {
		this.selectMode = selectMode;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
