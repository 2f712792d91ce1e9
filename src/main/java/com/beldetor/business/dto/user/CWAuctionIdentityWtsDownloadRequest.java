/*
 * Carries the identity data for a download request: a download source type and dealer ID as ints,
 * then company name, business licence, the user's true name and ID number as strings.
 */
package com.beldetor.business.dto.user;

public class CWAuctionIdentityWtsDownloadRequest {
    private int dlSourceType;
    private int dealerID;
    private String companyName;
    private String businessLicence;
    private String userTrueName;
    /**
     * idNum is kept as a String, so leading zeros or a trailing letter survive unchanged; no
     * format check happens here.
     */
    private String idNum;

    public CWAuctionIdentityWtsDownloadRequest() {
    }

    public int getDlSourceType() {
        return dlSourceType;
    }

    public void setDlSourceType(int dlSourceType) {
        this.dlSourceType = dlSourceType;
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBusinessLicence() {
        return businessLicence;
    }

    public void setBusinessLicence(String businessLicence) {
        this.businessLicence = businessLicence;
    }

    public String getUserTrueName() {
        return userTrueName;
    }

    public void setUserTrueName(String userTrueName) {
        this.userTrueName = userTrueName;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }
}
