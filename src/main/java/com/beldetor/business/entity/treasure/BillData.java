/*
 * Holds one bill entry: a title, an amount and a creation date kept as text. The amount is a
 * double defaulting to 0.0, so it can be used in arithmetic directly.
 */
package com.beldetor.business.entity.treasure;

public class BillData {
    private String title;
    private double amount;
    private String createDate;

    public BillData() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
