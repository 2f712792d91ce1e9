/*
 * Carries the dealerPersonalTailorID for a delete request, the same single field as
 * CWDPTGetRequst, with 0 when unset.
 */
package com.beldetor.business.dto.home;

public class CWDPTDelRequst {
    private int dealerPersonalTailorID;

    public CWDPTDelRequst() {
    }

    public int getDealerPersonalTailorID() {
        return dealerPersonalTailorID;
    }

    public void setDealerPersonalTailorID(int dealerPersonalTailorID) {
        this.dealerPersonalTailorID = dealerPersonalTailorID;
    }
}
