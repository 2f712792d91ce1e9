/*
 * Wraps one int key for a lookup; because it is primitive, it reads as 0 when the caller never
 * sets it.
 */
package com.beldetor.business.dto.user;

public class CWDealPenaltyGetRequest {
	//拍卖流水Id
	private int auctionItemDealID;

	public int getAuctionItemDealID() {
		return auctionItemDealID;
	}

	public void setAuctionItemDealID(int auctionItemDealID) {
		this.auctionItemDealID = auctionItemDealID;
	}
}
