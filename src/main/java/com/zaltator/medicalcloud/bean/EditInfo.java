/*
 * Bundles two int IDs and a content string, all set by the only constructor; there is no
 * no-argument constructor.
 */
package com.zaltator.medicalcloud.bean;

public class EditInfo extends Entity {
	public int titleID;
	public int hintID;
	public String content;

	public EditInfo(int titleID, int hintID, String content) {
		// Assignment order does not matter; each parameter goes to its same-named field.
		this.content = content;
		this.hintID = hintID;
		this.titleID = titleID;
	}

	public int getTitleID() {
		return titleID;
	}

	public void setTitleID(int titleID) {
		this.titleID = titleID;
	}

	public int getHintID() {
		return hintID;
	}

	public void setHintID(int hintID) {
		this.hintID = hintID;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
