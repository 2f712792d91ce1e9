/*
 * Holds the result of a payment query: an int success code, a boolean error flag, an order string
 * and a message. The int code and the boolean flag are stored separately, and nothing here keeps
 * them consistent with each other.
 */
package com.beldetor.business.entity.pay;

public class CBSQueryByAliPay {
    private int success;
    private boolean error;
    private String orderStr;
    private String message;

    public CBSQueryByAliPay() {
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getOrderStr() {
        return orderStr;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
