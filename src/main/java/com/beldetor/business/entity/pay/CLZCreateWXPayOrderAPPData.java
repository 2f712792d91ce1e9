/*
 * Holds an order-creation result: a result text, an order number and a paid flag. orderIsPay
 * starts false and changes only through its setter, and its accessor follows the boolean is-prefix
 * form as isOrderIsPay.
 */
package com.beldetor.business.entity.pay;

public class CLZCreateWXPayOrderAPPData {
    private String result;
    private String orderNo;
    private boolean orderIsPay;

    public CLZCreateWXPayOrderAPPData() {
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public boolean isOrderIsPay() {
        return orderIsPay;
    }

    public void setOrderIsPay(boolean orderIsPay) {
        this.orderIsPay = orderIsPay;
    }
}
