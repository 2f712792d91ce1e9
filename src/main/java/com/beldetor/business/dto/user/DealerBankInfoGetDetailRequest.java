/*
 * Wraps the single dealerID for a detail lookup; as a primitive int it reads as 0 when never set.
 */
package com.beldetor.business.dto.user;

public class DealerBankInfoGetDetailRequest {
	private int dealerID;

	public int getDealerID() {
		return dealerID;
	}

	public void setDealerID(int dealerID) {
		this.dealerID = dealerID;
	}
}
