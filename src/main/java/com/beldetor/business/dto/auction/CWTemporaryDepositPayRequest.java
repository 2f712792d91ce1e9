/*
 * Collects the vehicle, dealer, app id, card ticket number, auction session and source type for a
 * temporary deposit payment. Strings stay null and ints stay 0 until set, and the class neither
 * validates nor derives any value.
 */
package com.beldetor.business.dto.auction;

/**
 * CWTemporaryDepositPayRequest
 *
 */
public class CWTemporaryDepositPayRequest {
	/**
	 * 车辆ID
	 */
	private int auctionItemID;
	/**
	 * 经销商ID
	 */
	private int dealerID;
	/**
	 * appid
	 */
	private String appid;
	/**
	 * 卡票编号
	 */
	private String cardTicketNo;
	
	/**
	 * The session id is kept apart from the vehicle id, so nothing in this class ties the vehicle
	 * to this session.
	 */
	private int auctionSessionID;
	
	/**
	 * 来源类型
	 */
	private int sourceType;
	
	
	public int getAuctionItemID() {
		return auctionItemID;
	}
	public void setAuctionItemID(int auctionItemID) {
		this.auctionItemID = auctionItemID;
	}
	public int getDealerID() {
		return dealerID;
	}
	public void setDealerID(int dealerID) {
		this.dealerID = dealerID;
	}
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getCardTicketNo() {
		return cardTicketNo;
	}
	public void setCardTicketNo(String cardTicketNo) {
		this.cardTicketNo = cardTicketNo;
	}
	public int getAuctionSessionID() {
		return auctionSessionID;
	}
	public void setAuctionSessionID(int auctionSessionID) {
		this.auctionSessionID = auctionSessionID;
	}
	public int getSourceType() {
		return sourceType;
	}
	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}
	
}
