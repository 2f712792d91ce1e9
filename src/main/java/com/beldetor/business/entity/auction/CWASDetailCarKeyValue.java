/*
 * A label/value row for the car details list. It carries two texts, a type code, colour resource
 * IDs and separator flags. The colour fields default to entries from the app's R.color, and
 * showTopSplit starts true, so a row built with the two-string constructor already has usable
 * styling.
 */
package com.beldetor.business.entity.auction;

import com.beldetor.business.R;
import com.aliyun.auiappserver.model.CWListType;

import java.io.Serializable;

/**
 * Description 车辆详情 基本信息类
 */
public class CWASDetailCarKeyValue extends CWListType implements Serializable	{
	
	private String item1;
	private String item2;
	/**
	 * Neither constructor sets this, so it stays 0, which is neither 1 nor 2, until setType is
	 * called.
	 */
	private int type;	//类型 1为车辆信息， 2为基础信息
	/**
	 * Holds an R.color resource ID, not an ARGB value, so it has to be resolved through Android
	 * Resources before it can be drawn; the same holds for itemColor and itemBgColor.
	 */
	private int item2Color = R.color.c_999999;
	private int itemColor = R.color.title_nav;	//文本
	/**
	 * An int that defaults to 0; no method here reads it beyond the plain getter.
	 */
	private int item3;		//预留拨打电话按钮

	/**
	 * Defaults to true, so each row shows its top separator unless a caller turns it off.
	 */
	private boolean showTopSplit = true;
	private boolean isLastChild;
	private int itemBgColor = R.color.pure_white;

	public int getItem3() {
		return item3;
	}

	public void setItem3(int item3) {
		this.item3 = item3;
	}

	public int getItemBgColor() {
		return itemBgColor;
	}

	public void setItemBgColor(int itemBgColor) {
		this.itemBgColor = itemBgColor;
	}

	public boolean isShowTopSplit() {
		return showTopSplit;
	}

	/**
	 * Returns the same field as isShowTopSplit, which gives two getter names for one value.
	 */
	public boolean getShowTopSplit() {
		return showTopSplit;
	}

	public void setShowTopSplit(boolean showTopSplit) {
		this.showTopSplit = showTopSplit;
	}

	public boolean isLastChild() {
		return isLastChild;
	}

	public void setLastChild(boolean lastChild) {
		isLastChild = lastChild;
	}

	public CWASDetailCarKeyValue() {
		super();
	}

	public CWASDetailCarKeyValue(String item1, String item2) {
		super();
		this.item1 = item1;
		this.item2 = item2;
	}
	
	public String getItem1() {
		return item1;
	}
	public void setItem1(String item1) {
		this.item1 = item1;
	}
	public String getItem2() {
		return item2;
	}
	public void setItem2(String item2) {
		this.item2 = item2;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

	public int getItem2Color() {
		return item2Color;
	}

	public void setItem2Color(int item2Color) {
		this.item2Color = item2Color;
	}

	public int getItemColor() {
		return itemColor;
	}

	public void setItemColor(int itemColor) {
		this.itemColor = itemColor;
	}
}
