/*
 * Holds the vehicle, the user, the address to go to after authentication succeeds and the deal
 * confirmation id for creating a signing contract, each behind a getter and setter.
 */
package com.beldetor.business.dto.auction;

public class CWCreateSignContractRequest {
	/**
	 * 车辆ID
	 */
	private int auctionItemID;
	/**
	 * 用户ID
	 */
	private int userID;
	/**
	 * 认证成功跳转地址
	 */
	private String redirectUrl;

	/**
	 * 成交确认ID
	 */
	private Integer dealConfirmID;

	/**
	 * This field is Integer rather than int, so an unset deal confirmation reads null, not 0, and
	 * callers can tell an absent id from zero.
	 */
	public Integer getDealConfirmID() {
		return dealConfirmID;
	}

	public void setDealConfirmID(Integer dealConfirmID) {
		this.dealConfirmID = dealConfirmID;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public int getUserID() {
		return userID;
	}
	public void setUserID(int userID) {
		this.userID = userID;
	}
	public int getAuctionItemID() {
		return auctionItemID;
	}
	public void setAuctionItemID(int auctionItemID) {
		this.auctionItemID = auctionItemID;
	}
	
}
