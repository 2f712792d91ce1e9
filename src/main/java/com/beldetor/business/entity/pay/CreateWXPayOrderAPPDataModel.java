/*
 * Holds the same three values as CLZCreateWXPayOrderAPPData, plus an order amount. The amount is a
 * string, so it keeps whatever text it was given and must be parsed before any arithmetic.
 * orderIsPay defaults to false.
 */
package com.beldetor.business.entity.pay;

public class CreateWXPayOrderAPPDataModel {
    private String result;
    private String orderNo;
    private String orderAmount;
    private boolean orderIsPay;

    public CreateWXPayOrderAPPDataModel() {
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

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public boolean isOrderIsPay() {
        return orderIsPay;
    }

    public void setOrderIsPay(boolean orderIsPay) {
        this.orderIsPay = orderIsPay;
    }
}
