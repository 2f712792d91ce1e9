/*
 * A three-column row for the basic info and transfer formalities list. Each of columns A, B and C
 * has a label and a value, and each label has its own colour ID. Separator and last-child flags
 * let the list decide which dividers to draw around the row.
 */
package com.beldetor.business.entity.auction;

import com.aliyun.auiappserver.model.CWListType;

import java.io.Serializable;

/**
 * Description 基础车辆详情 基本信息类
 */
public class CWASDetailJiChuShouXuKeyValue extends CWListType implements Serializable{

	/**
	 * In each column, the field ending in 1 is the one with a matching colour ID, and the field
	 * ending in 2 is its paired text.
	 */
	private String itemA1;
	private String itemA2;
	private String itemB1;
	private String itemB2;
	private String itemC1;
	private String itemC2;
	/**
	 * Colour IDs default to 0, which Android treats as no resource, so any column whose colour is
	 * never set has no valid colour ID.
	 */
	private int itemA1ColorId;
	private int itemB1ColorId;
	private int itemC1ColorId;
	/**
	 * Defaults to 0 until setType is called; 3 is the only value the field comment gives.
	 */
	private int type;	//类型 3为基础信息，过户手续
	/**
	 * Defaults to true, so each row draws its top divider unless a caller turns it off.
	 */
	private boolean showTopSplit = true;
	private boolean isLastChild;

	public int getItemA1ColorId() {
		return itemA1ColorId;
	}

	public void setItemA1ColorId(int itemA1ColorId) {
		this.itemA1ColorId = itemA1ColorId;
	}

	public int getItemB1ColorId() {
		return itemB1ColorId;
	}

	public void setItemB1ColorId(int itemB1ColorId) {
		this.itemB1ColorId = itemB1ColorId;
	}

	public int getItemC1ColorId() {
		return itemC1ColorId;
	}

	public void setItemC1ColorId(int itemC1ColorId) {
		this.itemC1ColorId = itemC1ColorId;
	}

	public String getItemA1() {
		return itemA1;
	}

	public void setItemA1(String itemA1) {
		this.itemA1 = itemA1;
	}

	public String getItemA2() {
		return itemA2;
	}

	public void setItemA2(String itemA2) {
		this.itemA2 = itemA2;
	}

	public String getItemB1() {
		return itemB1;
	}

	public void setItemB1(String itemB1) {
		this.itemB1 = itemB1;
	}

	public String getItemB2() {
		return itemB2;
	}

	public void setItemB2(String itemB2) {
		this.itemB2 = itemB2;
	}

	public String getItemC1() {
		return itemC1;
	}

	public void setItemC1(String itemC1) {
		this.itemC1 = itemC1;
	}

	public String getItemC2() {
		return itemC2;
	}

	public void setItemC2(String itemC2) {
		this.itemC2 = itemC2;
	}

	public boolean isShowTopSplit() {
		return showTopSplit;
	}

	public void setShowTopSplit(boolean showTopSplit) {
		this.showTopSplit = showTopSplit;
	}

	public boolean isLastChild() {
		return isLastChild;
	}

	/**
	 * Returns the same field as isLastChild; the two getters always agree.
	 */
	public boolean getLastChild() {
		return isLastChild;
	}

	public void setLastChild(boolean lastChild) {
		isLastChild = lastChild;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
