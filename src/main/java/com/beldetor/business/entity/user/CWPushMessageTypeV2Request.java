/*
 * Request carrier with one int dealerID, 0 until set and returned unchanged.
 */
package com.beldetor.business.entity.user;

public class CWPushMessageTypeV2Request {
    private int dealerID;

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }
}
