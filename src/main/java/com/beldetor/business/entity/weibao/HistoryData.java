/*
 * One order in a history list. It holds a local order number, a brand name and id, a VIN, an
 * engine value, creation and payment dates, an amount, and the order status in four fields. Every
 * value except brandID is a String, so dates and amounts are kept as received text and are never
 * parsed here.
 */
package com.beldetor.business.entity.weibao;

public class HistoryData {
    private String localOrderNo;
    private String brandName;
    /**
     * vin and engine are free text, with no length or character check.
     */
    private String vin;
    private String engine;
    private String createDate;
    private String payDate;
    /**
     * Being text, the amount must be parsed before sorting or summing. A plain string comparison
     * puts "100" before "20", because '1' sorts before '2'.
     */
    private String orderAmount;
    /**
     * orderStatus, orderStatusCode and their two name fields are set independently. Nothing here
     * keeps a code and its name in step.
     */
    private String orderStatus;
    private String orderStatusName;
    private String orderStatusCode;
    private String orderStatusCodeName;
    /**
     * The only numeric field. It defaults to 0 when never set, while brandName would then be null.
     */
    private int brandID;

    public HistoryData() {
    }

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getOrderStatusCode() {
        return orderStatusCode;
    }

    public void setOrderStatusCode(String orderStatusCode) {
        this.orderStatusCode = orderStatusCode;
    }

    public String getOrderStatusCodeName() {
        return orderStatusCodeName;
    }

    public void setOrderStatusCodeName(String orderStatusCodeName) {
        this.orderStatusCodeName = orderStatusCodeName;
    }

    public int getBrandID() {
        return brandID;
    }

    public void setBrandID(int brandID) {
        this.brandID = brandID;
    }
}
