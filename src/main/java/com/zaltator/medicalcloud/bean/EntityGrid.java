/*
 * Pairs a page of rows with a Total set separately, so Total can exceed Rows.size() and is not
 * updated when Rows changes.
 */
package com.zaltator.medicalcloud.bean;

import java.io.Serializable;
import java.util.List;

public class EntityGrid<T extends Entity> implements Serializable {

	public List<T> Rows;
	public int Total;

	public List<T> getRows() {
		return Rows;
	}

	public void setRows(List<T> rows) {
		this.Rows = rows;
	}

	public int getTotal() {
		return Total;
	}

	public void setTotal(int total) {
		this.Total = total;
	}

}
