/*
 * Holds the session, vehicle and institution ids for an auction explanation request as plain ints.
 * Each is read and written through its own getter and setter with no checks, and a field never set
 * reads back as 0.
 */
package com.beldetor.business.dto.auction;

/**
 * 综合竞拍说明
 *
 */
public class CWColligateAuctionExplainRequest {
	/**
	 * 会话ID
	 */
	private int auctionSessionID;

	/**
	 * 车辆ID
	 */
	private int auctionItemID;
	/**
	 * 机构ID
	 */
	private int institutionID;
	
	public int getAuctionSessionID() {
		return auctionSessionID;
	}
	public void setAuctionSessionID(int auctionSessionID) {
		this.auctionSessionID = auctionSessionID;
	}
	public int getAuctionItemID() {
		return auctionItemID;
	}
	public void setAuctionItemID(int auctionItemID) {
		this.auctionItemID = auctionItemID;
	}
	public int getInstitutionID() {
		return institutionID;
	}
	public void setInstitutionID(int institutionID) {
		this.institutionID = institutionID;
	}
}
