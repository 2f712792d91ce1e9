/*
 * Pairs a business ID and a business type, both strings that stay null until set.
 */
package com.beldetor.business.dto.auction;

public class SavePublicRecordRequest {
    private String businessID;
    /**
     * Free text rather than an int code; no allowed values are enforced.
     */
    private String businessType;

    public SavePublicRecordRequest() {
    }

    public String getBusinessID() {
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
}
