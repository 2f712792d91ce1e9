/*
 * Serializable holder for one bottom icon entry: an int type, a name, and the two image strings
 * icoImg and icoCheckImg, each stored as set.
 */
package com.beldetor.business.entity.home;

import java.io.Serializable;

public class BottomSideIco implements Serializable {
	
	/**
	 * Defaults to 0 until setIcoType is called; any int is accepted.
	 */
	private int icoType;
	private String name;
	private String icoImg;
	private String icoCheckImg;
	public int getIcoType() {
		return icoType;
	}
	public void setIcoType(int icoType) {
		this.icoType = icoType;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIcoImg() {
		return icoImg;
	}
	public void setIcoImg(String icoImg) {
		this.icoImg = icoImg;
	}
	public String getIcoCheckImg() {
		return icoCheckImg;
	}
	public void setIcoCheckImg(String icoCheckImg) {
		this.icoCheckImg = icoCheckImg;
	}

}
