/*
 * Holds one user's dictionary entry, typed by the two constants, with title, description and
 * diagnosis texts and three position ints.
 */
package com.zaltator.medicalcloud.bean;

public class CustomMedicalReportDictionary extends Entity {
	/**
	 * Only 0 and 1 are named, but setType stores any int without checking.
	 */
	public final static int TYPE_DESCRIPTION = 0;// 描述
	public final static int TYPE_DIAGNOSIS = 1;// 诊断
	public int ReportDictionaryID;
	public int UserID;
	public int Type;
	public String Title;
	/**
	 * Both texts are kept regardless of Type; nothing clears the one the type does not name.
	 */
	public String Description;
	public String Diagnosis;
	/**
	 * Index, BelongToIndex and BelongToLevel are stored as given; no code here relates them to
	 * each other or to other entries.
	 */
	public int Index;
	public int BelongToIndex;
	public int BelongToLevel;

	public int getReportDictionaryID() {
		return ReportDictionaryID;
	}

	public void setReportDictionaryID(int reportDictionaryID) {
		ReportDictionaryID = reportDictionaryID;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getDiagnosis() {
		return Diagnosis;
	}

	public void setDiagnosis(String diagnosis) {
		Diagnosis = diagnosis;
	}

	public int getIndex() {
		return Index;
	}

	public void setIndex(int index) {
		Index = index;
	}

	public int getBelongToIndex() {
		return BelongToIndex;
	}

	public void setBelongToIndex(int belongToIndex) {
		BelongToIndex = belongToIndex;
	}

	public int getBelongToLevel() {
		return BelongToLevel;
	}

	public void setBelongToLevel(int belongToLevel) {
		BelongToLevel = belongToLevel;
	}
}
