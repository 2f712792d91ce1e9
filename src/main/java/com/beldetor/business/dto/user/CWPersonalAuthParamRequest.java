/*
 * Collects four strings for a personal authentication call: an account ID, a mobile number, an ID
 * number and a name.
 */
package com.beldetor.business.dto.user;

public class CWPersonalAuthParamRequest {
    /**
     * All four values are Strings with no format checks, so an account or ID number keeps any
     * leading zeros exactly as given.
     */
    private String accountId;
    private String mobileNo;
    private String idNo;
    private String name;

    public CWPersonalAuthParamRequest() {
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
