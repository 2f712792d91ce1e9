/*
 * Holds one row of a paged order list: local order number, brand name, VIN, creation date, amount
 * and status name, all as strings. Because every field is text, this class does no number or date
 * handling and returns each value exactly as it was set.
 */
package com.beldetor.business.entity.pay;

public class PayMentOrderPageList {
    private String localOrderNo;
    private String brandName;
    private String vin;
    private String createDate;
    private String orderAmount;
    /**
     * A display name for the status rather than a code, so this row has no numeric status to
     * branch on.
     */
    private String orderStatusName;

    public PayMentOrderPageList() {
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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }
}
