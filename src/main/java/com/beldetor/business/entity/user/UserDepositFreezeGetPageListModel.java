/*
 * Describes one deposit freeze entry in a paged list, built on the CWListType base class. It holds
 * the auction car number, car and session names, amount, freeze and unfreeze times, freeze type
 * and auction type as codes with matching name strings, and a sub-type. Each field is set and read
 * on its own, with no validation or lookup.
 */
package com.beldetor.business.entity.user;

import com.aliyun.auiappserver.model.CWListType;

public class UserDepositFreezeGetPageListModel extends CWListType {
	private String auctionCarNo;
	private String carName;
	private String sessionName;
	/**
	 * This is a double, so the amount carries binary floating-point rounding.
	 */
	private double amount;
	/**
	 * The times are Strings, so any formatting happens before they are set. An unfreezeTime that
	 * is never set stays null.
	 */
	private String freezeTime;
	private String unfreezeTime;
	/**
	 * Code and name fields are stored separately. Nothing here keeps freezeType in step with
	 * freezeTypeName, or auctionType in step with auctionTypeName.
	 */
	private int freezeType;
	private String freezeTypeName;
	private int auctionType;// 保证金类型 1,车辆保证金，2交易罚金
	private int localSubType;// AC场批拍类型 1,批拍 2 直拍
	
    private String auctionTypeName;
	public int getLocalSubType() {
		return localSubType;
	}

	public void setLocalSubType(int localSubType) {
		this.localSubType = localSubType;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getFreezeTime() {
		return freezeTime;
	}

	public void setFreezeTime(String freezeTime) {
		this.freezeTime = freezeTime;
	}

	public String getUnfreezeTime() {
		return unfreezeTime;
	}

	public void setUnfreezeTime(String unfreezeTime) {
		this.unfreezeTime = unfreezeTime;
	}

	public int getFreezeType() {
		return freezeType;
	}

	public void setFreezeType(int freezeType) {
		this.freezeType = freezeType;
	}

	public String getFreezeTypeName() {
		return freezeTypeName;
	}

	public void setFreezeTypeName(String freezeTypeName) {
		this.freezeTypeName = freezeTypeName;
	}

	public String getAuctionCarNo() {
		return auctionCarNo;
	}

	public void setAuctionCarNo(String auctionCarNo) {
		this.auctionCarNo = auctionCarNo;
	}

	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public String getSessionName() {
		return sessionName;
	}

	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	public int getAuctionType() {
		return auctionType;
	}

	public void setAuctionType(int auctionType) {
		this.auctionType = auctionType;
	}

    public String getAuctionTypeName() {
        return auctionTypeName;
    }

    public void setAuctionTypeName(String auctionTypeName) {
        this.auctionTypeName = auctionTypeName;
    }
}
