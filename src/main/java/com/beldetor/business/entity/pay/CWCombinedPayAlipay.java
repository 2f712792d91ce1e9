/*
 * Two-field result holder: an int success code that is 0 until set, and an order string that is
 * null until set; it only stores them.
 */
package com.beldetor.business.entity.pay;

public class CWCombinedPayAlipay {
    private int success;
    private String orderStr;

    public CWCombinedPayAlipay() {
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
