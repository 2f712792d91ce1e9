/*
 * Describes one push message type row: its ID, name, unread count, first message time and title,
 * user type and sort order. It builds on the CWListType base class and is serializable. Two
 * constants tell a notification row apart from a split row.
 */
package com.beldetor.business.entity.user;

import com.aliyun.auiappserver.model.CWListType;

import java.io.Serializable;

public class PushMessageTypeGetListV2Item extends CWListType implements Serializable {

	/**
	 * Neither of these constants is assigned to any field of this class.
	 */
	public final static int ITEM_NOTIFICATION = 1;//正常通知类型
    public final static int ITEM_SPLIT = 2;//通知类型与具体消息分隔类型
	
	private int newPushMessageTypeID;
	private String pushMessageTypeName; 
	private int noReadedCount; //未读数量
	private String firstMessageTime;
	private String firstMessageTitle;
	/**
	 * This is an int, so an unset value reads 0, which matches neither 1 nor 2 in the note
	 * alongside.
	 */
	private int userType; // 用户类型 1：自营 2：传营
	/**
	 * Defaults to 0 when unset. This class does no ordering by it itself.
	 */
	private int sort;// 排序
	
	public int getNewPushMessageTypeID() {
		return newPushMessageTypeID;
	}
	public void setNewPushMessageTypeID(int newPushMessageTypeID) {
		this.newPushMessageTypeID = newPushMessageTypeID;
	}
	public String getPushMessageTypeName() {
		return pushMessageTypeName;
	}
	public void setPushMessageTypeName(String pushMessageTypeName) {
		this.pushMessageTypeName = pushMessageTypeName;
	}
	public int getNoReadedCount() {
		return noReadedCount;
	}
	public void setNoReadedCount(int noReadedCount) {
		this.noReadedCount = noReadedCount;
	}
	public String getFirstMessageTime() {
		return firstMessageTime;
	}
	public void setFirstMessageTime(String firstMessageTime) {
		this.firstMessageTime = firstMessageTime;
	}
	public String getFirstMessageTitle() {
		return firstMessageTitle;
	}
	public void setFirstMessageTitle(String firstMessageTitle) {
		this.firstMessageTitle = firstMessageTitle;
	}
	public int getUserType() {
		return userType;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
}
