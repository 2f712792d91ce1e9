/*
 * Wraps a single dealerVIPCustomID int, which reads 0 until set and is not validated.
 */
package com.beldetor.business.dto.auction;

public class CWDealerVIPCustomGetRequest {
    private int dealerVIPCustomID;

    public CWDealerVIPCustomGetRequest() {
    }

    public int getDealerVIPCustomID() {
        return dealerVIPCustomID;
    }

    public void setDealerVIPCustomID(int dealerVIPCustomID) {
        this.dealerVIPCustomID = dealerVIPCustomID;
    }
}
