/*
 * Holds a result string and three more strings, khName, brankName and brankNo, each stored and
 * returned as given.
 */
package com.beldetor.business.entity.auction;

public class GhBankInfoModel {
    private String result;
    private String khName;
    private String brankName;
    /**
     * brankNo is a String, so leading zeros and long digit runs are kept exactly as they were
     * given.
     */
    private String brankNo;

    public GhBankInfoModel() {
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getKhName() {
        return khName;
    }

    public void setKhName(String khName) {
        this.khName = khName;
    }

    public String getBrankName() {
        return brankName;
    }

    public void setBrankName(String brankName) {
        this.brankName = brankName;
    }

    public String getBrankNo() {
        return brankNo;
    }

    public void setBrankNo(String brankNo) {
        this.brankNo = brankNo;
    }
}
