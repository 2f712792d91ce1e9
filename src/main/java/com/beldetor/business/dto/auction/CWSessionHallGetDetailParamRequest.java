/*
 * Wraps one auction session id for a session hall detail request; an unset id reads 0.
 */
package com.beldetor.business.dto.auction;

/**
 * CWSessionHallGetDetailParamRequest
 *
 */
public class CWSessionHallGetDetailParamRequest {
	private int auctionSessionID;

	public int getAuctionSessionID() {
		return auctionSessionID;
	}

	public void setAuctionSessionID(int auctionSessionID) {
		this.auctionSessionID = auctionSessionID;
	}
}
