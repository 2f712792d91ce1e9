/*
 * Pairs an order string with a result string, both null until set, and does no parsing, so callers
 * read and interpret each value themselves.
 */
package com.beldetor.business.entity.auction;

public class CWASDealerDepositAlipay {
    private String orderStr;
    private String result;

    public CWASDealerDepositAlipay() {
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getOrderStr() {
        return orderStr;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }
}
