/*
 * Holds a success flag as an int, 0 by default, together with an order string; no boolean
 * conversion is done here, so callers compare the int themselves.
 */
package com.beldetor.business.entity.auction;

public class CWASTemporaryDepositAlipay {
    private int success;
    private String orderStr;

    public CWASTemporaryDepositAlipay() {
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getOrderStr() {
        return orderStr;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }
}
