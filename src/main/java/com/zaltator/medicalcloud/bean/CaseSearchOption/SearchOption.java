/*
 * Exposes a display name plus the field, value and operator that one search condition sends.
 */
package com.zaltator.medicalcloud.bean.CaseSearchOption;

public interface  SearchOption {

	public abstract String getName();

	public abstract String getField();

	public abstract String getValue();

	public abstract String getOp();

}
