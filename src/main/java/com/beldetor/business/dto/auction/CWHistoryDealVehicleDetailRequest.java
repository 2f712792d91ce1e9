/*
 * Holds a vehicle id and a source type for a past deal vehicle detail request; both are plain ints
 * that read 0 until set.
 */
package com.beldetor.business.dto.auction;

/**
 * CWHistoryDealVehicleDetailRequest
 *
 */
public class CWHistoryDealVehicleDetailRequest {
    private int auctionItemID;
    private int sourceType;

	public int getAuctionItemID() {
		return auctionItemID;
	}

	public void setAuctionItemID(int auctionItemID) {
		this.auctionItemID = auctionItemID;
	}

    public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}
    
}
