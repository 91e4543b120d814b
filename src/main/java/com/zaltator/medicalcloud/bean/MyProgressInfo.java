/*
 * Holds a current size and a total size as ints, which either constructor sets together; no ratio
 * is computed here.
 */
package com.zaltator.medicalcloud.bean;

public class MyProgressInfo {

	public int currentSize;
	public int totalSize;

	public int getCurrentSize() {
		return currentSize;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setCurrentSize(int currentSize) {
		this.currentSize = currentSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public MyProgressInfo(int currentSize, int totalSize) {
		super();
		this.currentSize = currentSize;
		this.totalSize = totalSize;
	}

	/**
	 * Each long is cast to int, which keeps only the low 32 bits: 2,147,483,647 stays as is, but
	 * 2,147,483,648 becomes -2,147,483,648.
	 */
	public MyProgressInfo(long currentSize, long totalSize) {
		super();
		this.currentSize = (int) currentSize;
		this.totalSize = (int) totalSize;
	}

	
	
}
