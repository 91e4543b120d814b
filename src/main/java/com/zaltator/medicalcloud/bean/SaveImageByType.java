/*
 * Describes one saved image: its ID, a Type code, a SerialNum, a URL, a server path, and a width
 * and height. Each accessor reads or writes one field unchanged. The int fields read 0 until set,
 * so a width or height of 0 cannot be told apart from a value that was never filled.
 */
package com.zaltator.medicalcloud.bean;

public class SaveImageByType extends Entity{
	public int ID;
	public int Type;
	public int SerialNum;
	public String URL;
	public String ServerPath;
	public int Width;
	public int Height;
	
	public int getHeight() {
		return Height;
	}
	public int getID() {
		return ID;
	}
	public int getSerialNum() {
		return SerialNum;
	}
	public String getServerPath() {
		return ServerPath;
	}
	public int getType() {
		return Type;
	}
	public String getURL() {
		return URL;
	}
	public int getWidth() {
		return Width;
	}
	public void setHeight(int height) {
		Height = height;
	}
	public void setID(int id) {
		ID = id;
	}
	public void setSerialNum(int serialNum) {
		SerialNum = serialNum;
	}
	public void setServerPath(String serverPath) {
		ServerPath = serverPath;
	}
	public void setType(int type) {
		Type = type;
	}
	public void setURL(String url) {
		URL = url;
	}
	public void setWidth(int width) {
		Width = width;
	}
	
	
	
}
