/*
 * Names a filter kind by an int code and carries display flags for that kind: editable, whether a
 * side bar is needed, and whether choices are check boxes. The codes CAR_BRAND through OTHER run
 * from 1 to 26 with no two alike. Both constructors accept any int without checking it against
 * these codes.
 */
package com.beldetor.business.entity.common;

import java.io.Serializable;

public class CWCommonFilterType implements Serializable{
	
	
	/**
	 * 车品牌
	 */
	public static int CAR_BRAND = 1;
	/**
	 * 排放
	 */
	public static int PAIFANG = 2;
	/**
	 * 车龄
	 */
	public static int CAR_YEAR = 3;
	/**
	 * 里程
	 */
	public static int LI_CHENG = 4;
	/**
	 * 预售价类型
	 */
	public static int SALE_PRICE = 5;
	/**
	 * 价格状态
	 */
	public static int PRICE_STATUS = 6;
	/**
	 * 库存状态
	 */
	public static int KUCUN_STATUS = 7;
	/**
	 * 库龄范围
	 */
	public static int LIBRARY_AGE = 8;
	/**
	 * 宝留价
	 */
	public static int BAOLIUJIA = 9;
	/**
	 * 起拍价
	 */
	public static int QIPAIJIA = 10;
	/**
	 * 拍卖状态
	 */
	public static int AUCTION_KUCUN_STATUS = 11;
	/**
	 * 热门城市
	 */
	public static int HOTCITY = 12;
	/**
	 * 我的城市
	 */
	public static int MYCITY = 13;
	/**
	 * 车系车型
	 */
	public static int CAR_MODEL = 14;
	/**
	 * 车牌
	 */
	public static int CAR_PLATE = 15;
	/**
	 * 级别
	 */
	public static int CAR_LEVEL = 16;
	/**
	 * 城市
	 */
	public static int CITY = 17;
	/**
	 * 城市+全国
	 */
	public static int CITY_ALL = 18;
	/**
	 * 品牌+全部品牌
	 */
	public static int CAR_BRAND_ALL = 19;
	/**
	 * 认证状态
	 */
	public static int CAR_CERTIFICATION = 20;
	/*
	* 机构细分类型
	* */
	public static int INSTITUTION = 21;

	/*
	 * 国别
	 * */
	public static int COUNTRY = 22;

	/**
	 * 通用品牌范围
	 */
	public static int CAR_BRAND_RANGE = 23;

	/*
	* 燃料类型
	* */
	public static int CAR_FUEL_TYPE = 24;

	/*
	 * 本地机构拍卖会
	 * */
	public static int INSTITUTION_BEN = 25;

	/*
	 * 其他通用筛选
	 * */
	public static int OTHER = 26;
	/**
	 * Holds one of the static codes above. equals is not overridden, so two instances with the
	 * same code are still distinct objects.
	 */
	private int type;
	private boolean canEdited;
	private boolean needSideBar;
	private boolean isCheckBox;

	/**
	 * Short form that sets needSideBar to false and leaves isCheckBox at its default false, so new
	 * CWCommonFilterType(CITY, true) matches the full form called with (CITY, true, false, false).
	 */
	public CWCommonFilterType(int type,boolean editable){
		this.type = type;
		this.canEdited = editable;
		this.needSideBar = false;
	}

	/**
	 * Full form that sets all four fields from its arguments.
	 */
	public CWCommonFilterType(int type,boolean editable,boolean needSideBar, boolean isCheckBox){
		this.type = type;
		this.canEdited = editable;
		this.needSideBar = needSideBar;
		this.isCheckBox = isCheckBox;
	}
	
	public boolean isCanEdited() {
		return canEdited;
	}

	public void setCanEdited(boolean canEdited) {
		this.canEdited = canEdited;
	}

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public boolean isNeedSideBar() {
		return needSideBar;
	}
	public void setNeedSideBar(boolean needSideBar) {
		this.needSideBar = needSideBar;
	}

	public boolean isCheckBox() {
		return isCheckBox;
	}

	public void setCheckBox(boolean checkBox) {
		isCheckBox = checkBox;
	}
}
