/*
 * Carries a dealer ID, a deposit type, a free-text remark and an amount for creating a withdrawal.
 */
package com.beldetor.business.dto.user;

public class DealerDepositWithdrawCreateRequest {
    private int dealerID;
    private int depositType;
    /**
     * remark stays null if it is not set.
     */
    private String remark;
    /**
     * The amount is a primitive double, so an omitted amount reads 0.0; this class does no sign or
     * range check.
     */
    private double amount;

    public DealerDepositWithdrawCreateRequest() {
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public int getDepositType() {
        return depositType;
    }

    public void setDepositType(int depositType) {
        this.depositType = depositType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
