/*
 * Carries an auction item ID and an institution ID.
 */
package com.beldetor.business.dto.user;

public class TransferImageGetRequest {
    /**
     * Both fields are primitive ints, so either one left unset arrives as 0 rather than null.
     */
    private int auctionItemID;
    private int institutionID;

    public TransferImageGetRequest() {
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }
}
