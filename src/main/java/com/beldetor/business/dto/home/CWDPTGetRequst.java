/*
 * Carries the dealerPersonalTailorID for a get request, the same shape as CWDPTDelRequst; it reads
 * 0 until set.
 */
package com.beldetor.business.dto.home;

public class CWDPTGetRequst {
    private int dealerPersonalTailorID;

    public CWDPTGetRequst() {
    }

    public int getDealerPersonalTailorID() {
        return dealerPersonalTailorID;
    }

    public void setDealerPersonalTailorID(int dealerPersonalTailorID) {
        this.dealerPersonalTailorID = dealerPersonalTailorID;
    }
}
