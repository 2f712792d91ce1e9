/*
 * Pairs an int agreement type with a version number string.
 */
package com.beldetor.business.dto.auction;

public class CWColligateAuctionExplainReadSubRequest {
    private int agreementType;
    /**
     * Kept as a String, so a value such as 1.10 is held verbatim rather than parsed to a number;
     * it is null until set.
     */
    private String versionNo;

    public CWColligateAuctionExplainReadSubRequest() {
    }

    public int getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(int agreementType) {
        this.agreementType = agreementType;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
