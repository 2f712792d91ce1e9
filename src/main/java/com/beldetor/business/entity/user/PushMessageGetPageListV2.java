/*
 * Describes one push message in a paged list: its ID, send time, body text, read flag, jump link
 * and title, built on the CWListType base class. Fields are set and read one at a time, and no
 * method formats or derives any of them.
 */
package com.beldetor.business.entity.user;

import com.aliyun.auiappserver.model.CWListType;

public class PushMessageGetPageListV2 extends CWListType {

	/**
	 * Has the same value, 1, as ITEM_NOTIFICATION in PushMessageTypeGetListV2Item. The two
	 * constants are declared separately and nothing links them.
	 */
	public final static int ITEM_NOTIFICATION = 1;//正常通知类型
	
	private int pushMessageID;
	private String pushTime;
	private String longMessage;
	private int isReaded;
	private String goUrl;

	private String typeTitle;// 拉取消息标题 (类型为时间戳转标准日期格式)
	
	public int getPushMessageID() {
		return pushMessageID;
	}
	public void setPushMessageID(int pushMessageID) {
		this.pushMessageID = pushMessageID;
	}
	public String getPushTime() {
		return pushTime;
	}
	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}
	public String getLongMessage() {
		return longMessage;
	}
	public void setLongMessage(String longMessage) {
		this.longMessage = longMessage;
	}
	public int getIsReaded() {
		return isReaded;
	}
	public void setIsReaded(int isReaded) {
		this.isReaded = isReaded;
	}
	public String getGoUrl() {
		return goUrl;
	}
	public void setGoUrl(String goUrl) {
		this.goUrl = goUrl;
	}
	public String getTypeTitle() {
		return typeTitle;
	}
	public void setTypeTitle(String typeTitle) {
		this.typeTitle = typeTitle;
	}
}
