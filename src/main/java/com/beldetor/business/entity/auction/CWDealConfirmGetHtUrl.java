/*
 * Wraps a single sign URL string, null until setSignUrl stores one.
 */
package com.beldetor.business.entity.auction;

public class CWDealConfirmGetHtUrl {
    private String signUrl;

    public CWDealConfirmGetHtUrl() {
    }

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }
}
