/*
 * Wraps one deal confirmation id, rather than a vehicle id, for a detail lookup; an unset id reads
 * 0.
 */
package com.beldetor.business.dto.auction;

/**
 * CWDealConfirmHtGetDeatilRequest
 *
 */
public class CWDealConfirmHtGetDeatilRequest {
	/**
	 * 成交确认id
	 */
    private int dealConfirmID;

	public int getDealConfirmID() {
		return dealConfirmID;
	}

	public void setDealConfirmID(int dealConfirmID) {
		this.dealConfirmID = dealConfirmID;
	}
    
}
