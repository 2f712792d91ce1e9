/*
 * Wraps one dealerID; as a primitive int it reads as 0 when never set.
 */
package com.beldetor.business.dto.user;

public class DealerCertificationApplyRequest {
	private int dealerID;

	public int getDealerID() {
		return dealerID;
	}

	public void setDealerID(int dealerID) {
		this.dealerID = dealerID;
	}
}
