/*
 * Holds one consumption record: a product name, an amount and a creation date kept as text.
 */
package com.beldetor.business.entity.pay;

public class ConsumeRecordsMode {
    private String productName;
    /**
     * Stored as a double defaulting to 0.0, so unlike the string amounts in the other pay holders
     * it can be used in arithmetic without parsing.
     */
    private double orderAmount;
    private String createDate;

    public ConsumeRecordsMode() {
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
