/*
 * Serializable shortcut item holding a name, an int type code, a URL string, an image string and
 * jbType. It extends CWListType, inherits that type's members, and adds no logic.
 */
package com.beldetor.business.entity.common;

import com.aliyun.auiappserver.model.CWListType;

import java.io.Serializable;

public class CWIndexShortcutModel extends CWListType implements Serializable{
	private String shortcutName;
	private int shortcutType;
	private String shortcuUrl;
	private String shortcuImg;
	/**
	 * Any int is accepted; values other than the two listed are not rejected here.
	 */
	private int jbType;//0普通专场 1竞价专场
	
	public int getShortcutType() {
		return shortcutType;
	}
	public void setShortcutType(int shortcutType) {
		this.shortcutType = shortcutType;
	}
	public String getShortcutName() {
		return shortcutName;
	}
	public void setShortcutName(String shortcutName) {
		this.shortcutName = shortcutName;
	}
	public String getShortcuUrl() {
		return shortcuUrl;
	}
	public void setShortcuUrl(String shortcuUrl) {
		this.shortcuUrl = shortcuUrl;
	}
	public String getShortcuImg() {
		return shortcuImg;
	}
	public void setShortcuImg(String shortcuImg) {
		this.shortcuImg = shortcuImg;
	}
	public int getJbType() {
		return jbType;
	}
	public void setJbType(int jbType) {
		this.jbType = jbType;
	}
}
