/*
 * Wraps the single vehicle id used to create a deal confirmation; an unset id reads 0.
 */
package com.beldetor.business.dto.auction;

/**
 * CWDealConfirmCreateRequest
 *
 */
public class CWDealConfirmCreateRequest {
	/**
	 * 车辆ID
	 */
    private int auctionItemID;

	public int getAuctionItemID() {
		return auctionItemID;
	}

	public void setAuctionItemID(int auctionItemID) {
		this.auctionItemID = auctionItemID;
	}
}
