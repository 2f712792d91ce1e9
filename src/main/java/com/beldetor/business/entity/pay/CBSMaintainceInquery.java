/*
 * Wraps a single string field; an instance made with the no-argument constructor holds null until
 * setOrderMobilePublicReport is called.
 */
package com.beldetor.business.entity.pay;

public class CBSMaintainceInquery {
    private String orderMobilePublicReport;

    public CBSMaintainceInquery() {
    }

    public String getOrderMobilePublicReport() {
        return orderMobilePublicReport;
    }

    public void setOrderMobilePublicReport(String orderMobilePublicReport) {
        this.orderMobilePublicReport = orderMobilePublicReport;
    }
}
