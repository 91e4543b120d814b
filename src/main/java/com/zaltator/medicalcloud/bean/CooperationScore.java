/*
 * Holds a score as an int together with the cooperation and replier IDs it belongs to; nothing
 * here limits the score's range.
 */
package com.zaltator.medicalcloud.bean;

public class CooperationScore {
	public int Score;
	public int CooperationID;
	public int ReplierID;

	public int getScore() {
		return Score;
	}

	public void setScore(int score) {
		Score = score;
	}

	public int getCooperationID() {
		return CooperationID;
	}

	public void setCooperationID(int cooperationID) {
		CooperationID = cooperationID;
	}

	public int getReplierID() {
		return ReplierID;
	}

	public void setReplierID(int replierID) {
		ReplierID = replierID;
	}
}
