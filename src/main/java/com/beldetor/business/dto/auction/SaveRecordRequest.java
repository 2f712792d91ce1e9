/*
 * Record input for an agreement: agreement type, business ID, version number and two int flags,
 * isAgree and isRead.
 */
package com.beldetor.business.dto.auction;

public class SaveRecordRequest {
    private int agreementType;
    private String businessID;
    /**
     * Stored verbatim as text and null until set.
     */
    private String versionNo;
    /**
     * Both flags are ints that read 0 until set; they are independent, so nothing stops isAgree
     * from being set while isRead stays 0.
     */
    private int isAgree;
    private int isRead;

    public SaveRecordRequest() {
    }

    public int getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(int agreementType) {
        this.agreementType = agreementType;
    }

    public String getBusinessID() {
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public int getIsAgree() {
        return isAgree;
    }

    public void setIsAgree(int isAgree) {
        this.isAgree = isAgree;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
