/*
 * Wraps the single vehicle id for fetching deal confirmation detail, behind one getter and one
 * setter.
 */
package com.beldetor.business.dto.auction;

/**
 * CWDealConfirmGetDetailRequest
 *
 */
public class CWDealConfirmGetDetailRequest {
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
