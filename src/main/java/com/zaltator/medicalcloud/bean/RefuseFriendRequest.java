/*
 * Carries the identifier, name and face URL of one friend request. The class declares only this
 * three-argument constructor, so every instance starts with all three values supplied, any of
 * which may be null.
 */
package com.zaltator.medicalcloud.bean;

public class RefuseFriendRequest extends Entity {

	public String Identifier;
	/**
	 * name and faceUrl are lower-case fields, while Identifier is capitalised, so field-based
	 * serialisation uses these exact mixed spellings.
	 */
	public String name;
	public String faceUrl;

	public String getFaceUrl() {
		return faceUrl;
	}

	public String getIdentifier() {
		return Identifier;
	}

	public String getName() {
		return name;
	}

	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}

	public void setIdentifier(String identifier) {
		Identifier = identifier;
	}

	public void setName(String name) {
		this.name = name;
	}

	public RefuseFriendRequest(String identifier, String name, String faceUrl) {
		super();
		Identifier = identifier;
		this.name = name;
		this.faceUrl = faceUrl;
	}

}
