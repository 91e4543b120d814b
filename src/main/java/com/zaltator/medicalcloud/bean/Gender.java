/*
 * Lists three genders, each with a fixed index and a display name read from the app's gender
 * string array at that index, plus static lookups by index.
 */
package com.zaltator.medicalcloud.bean;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;

import java.util.ArrayList;

public enum Gender {
	MALE(0), FEMALE(1), UNKNOWN(2);
	public int index;
	public String name;

	Gender(int index) {
		this.index = index;
		// genderList is initialized before this constructor body runs, and the array needs at
		// least three entries, or UNKNOWN's index 2 fails while the enum loads.
		this.name = genderList[index];
	}

	public final String[] genderList = AppContext.getInstance()
			.getResources().getStringArray(R.array.gender);

	public int getIndex() {
		return index;
	}

	public static String[] getGenderList() {
		ArrayList<String> list = new ArrayList<String>();
		for (Gender g : Gender.values()) {
			list.add(g.getName());
		}
		return list.toArray(new String[] {});
	}

	public String getName() {
		return name;
	}

	/**
	 * 根据index获取Gender定义的中文描述
	 * 
	 * @param index
	 * @return
	 */
	public static String getNameByIndex(int index) {
		Gender[] genders = Gender.values();
		for (Gender g : genders) {
			if (g.getIndex() == index) {
				return g.name;
			}
		}

		// An index such as 5 or -1 matches no constant and yields null.
		return null;
	}

	/**
	 * 判断index是否是男
	 * 
	 * @param index
	 * @return
	 */
	public static boolean isMale(int index) {
		return index == Gender.MALE.getIndex();
	}

	/**
	 * 判断index是否是女
	 * 
	 * @param index
	 * @return
	 */
	public static boolean isFemale(int index) {
		return index == Gender.FEMALE.getIndex();
	}

}
