/*
 * Serializable detail item with start and expiry times, an amount, a phone number and a report URL
 * as strings, plus an int status.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

public class CWDealerDealGetDetailCkWYItem implements Serializable {
    /**
     * The times are strings, so ordering or comparing startTime and expiryTime needs parsing by
     * the caller.
     */
    private String startTime;
    private String expiryTime;
    private String amount;
    private String tel;
    private String reportUrl;
    /**
     * The only int field here; it defaults to 0 when never set, and the class cannot tell that
     * apart from a status of 0 set on purpose.
     */
    private int status;

    public CWDealerDealGetDetailCkWYItem() {
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
