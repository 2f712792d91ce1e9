/*
 * Carries a dealer ID and a new institution ID.
 */
package com.beldetor.business.dto.user;

public class UserDealerInstitutionRequest {
    private int dealerID;
    /**
     * Only the new institution is carried, and both ints default to 0 when unset.
     */
    private int newInstitutionID;

    public UserDealerInstitutionRequest() {
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public int getNewInstitutionID() {
        return newInstitutionID;
    }

    public void setNewInstitutionID(int newInstitutionID) {
        this.newInstitutionID = newInstitutionID;
    }
}
