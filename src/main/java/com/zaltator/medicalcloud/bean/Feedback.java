/*
 * Holds a feedback text, a contact string and four picture strings in fixed slots.
 */
package com.zaltator.medicalcloud.bean;

/**
 * Feedback entity class.
 *
 */
public class Feedback extends Entity {
	public String FeedbackText;
	/**
	 * Contact is free text; no format is checked.
	 */
	public String ContactWay;
	/**
	 * The four picture slots are independent; nothing requires filling them in order, so an empty
	 * Picture1 does not mean the later ones are empty.
	 */
	public String Picture1;
	public String Picture2;
	public String Picture3;
	public String Picture4;

	public String getFeedbackText() {
		return FeedbackText;
	}

	public void setFeedbackText(String feedbackText) {
		FeedbackText = feedbackText;
	}

	public String getContactWay() {
		return ContactWay;
	}

	public void setContactWay(String contactWay) {
		ContactWay = contactWay;
	}

	public String getPicture1() {
		return Picture1;
	}

	public void setPicture1(String picture1) {
		Picture1 = picture1;
	}

	public String getPicture2() {
		return Picture2;
	}

	public void setPicture2(String picture2) {
		Picture2 = picture2;
	}

	public String getPicture3() {
		return Picture3;
	}

	public void setPicture3(String picture3) {
		Picture3 = picture3;
	}

	public String getPicture4() {
		return Picture4;
	}

	public void setPicture4(String picture4) {
		Picture4 = picture4;
	}
}
