/*
 * Holds the data for the session exhibition hall's home page. It covers the night-market session
 * block (show flag, car count, images, title, time text), the tag and time filter options, the
 * session list, and the current time as a formatted string. The class is a bean whose accessors
 * only store and return values, and its lists are kept by reference.
 */
package com.beldetor.business.entity.auction;

import java.util.List;

/**
 * 
 * Title:CWSessionHallGetListModel
 * Description:专场车展厅首页
 *
 */
public class CWSessionHallGetListModel {

	/*是否展示夜市专场 1是 0 否  */
	private int isShowYey;

	/*夜市专场车辆数                                                */
	private int yeyCarNum;

	/*夜市专场图片                                                */
	private List<String> yeyCarImgList;

	/*夜市专场长标题                                                */
	private String yeyTitle;

	/*夜市专场时间文案（1周一 9:00 - 周一 23:00）                                                */
	private String yeyTime;

	/*标签筛选数据                                                */
	private List<CWSessionHallTagFilterModel> tagFilterList;

	/*时间筛选数据                                                */
	private List<CWSessionHallTimeFilterModel> timeFilterList;

	/*专场列表                                                */
	private List<CWSessionHallSessionModel> sessionList;

	/*当前时间格式（yyyy-MM-dd HH:mm:ss）                                                */
	private String nowTime;

	/**
	 * 1 shows the night-market session block and 0 hides it. The yey* fields keep their values
	 * whichever way this flag is set.
	 */
	public int getIsShowYey() {
		return isShowYey;
	}

	public void setIsShowYey(int isShowYey) {
		this.isShowYey = isShowYey;
	}

	/**
	 * The night-market car count is not computed from yeyCarImgList.size(), so the two can differ.
	 */
	public int getYeyCarNum() {
		return yeyCarNum;
	}

	public void setYeyCarNum(int yeyCarNum) {
		this.yeyCarNum = yeyCarNum;
	}

	public String getYeyTitle() {
		return yeyTitle;
	}

	public void setYeyTitle(String yeyTitle) {
		this.yeyTitle = yeyTitle;
	}

	/**
	 * The time text is free-form, in the shape shown in the field comment. It is never parsed
	 * here.
	 */
	public String getYeyTime() {
		return yeyTime;
	}

	public void setYeyTime(String yeyTime) {
		this.yeyTime = yeyTime;
	}

	public List<CWSessionHallTagFilterModel> getTagFilterList() {
		return tagFilterList;
	}

	public void setTagFilterList(List<CWSessionHallTagFilterModel> tagFilterList) {
		this.tagFilterList = tagFilterList;
	}

	public List<CWSessionHallTimeFilterModel> getTimeFilterList() {
		return timeFilterList;
	}

	public void setTimeFilterList(List<CWSessionHallTimeFilterModel> timeFilterList) {
		this.timeFilterList = timeFilterList;
	}

	public List<CWSessionHallSessionModel> getSessionList() {
		return sessionList;
	}

	public void setSessionList(List<CWSessionHallSessionModel> sessionList) {
		this.sessionList = sessionList;
	}

	/**
	 * The current time is carried as a String in the yyyy-MM-dd HH:mm:ss pattern given in the
	 * field comment. Nothing here formats or validates it.
	 */
	public String getNowTime() {
		return nowTime;
	}

	public void setNowTime(String nowTime) {
		this.nowTime = nowTime;
	}

	/**
	 * The image list holds plain String paths and is returned by reference. It is null until set.
	 */
	public List<String> getYeyCarImgList() {
		return yeyCarImgList;
	}

	public void setYeyCarImgList(List<String> yeyCarImgList) {
		this.yeyCarImgList = yeyCarImgList;
	}
}
