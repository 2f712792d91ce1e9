/*
 * Wraps a single int ID for a detail lookup; because it is primitive, it reads as 0 when never
 * set.
 */
package com.beldetor.business.dto.user;

public class DealerPersonalTailorCarGetDetailRequest {
	private int dealerPersonalTailorID;

	public int getDealerPersonalTailorID() {
		return dealerPersonalTailorID;
	}

	public void setDealerPersonalTailorID(int dealerPersonalTailorID) {
		this.dealerPersonalTailorID = dealerPersonalTailorID;
	}
}
