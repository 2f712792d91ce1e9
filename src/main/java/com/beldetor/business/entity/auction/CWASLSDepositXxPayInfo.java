/*
 * Bundles an explanatory text, an amount, three bank-account strings and a payment remark with its
 * own explanation, through getters and setters that store each value unchanged.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

public class CWASLSDepositXxPayInfo implements Serializable {

    private String explain;
    /**
     * A double, so it reads 0.0 when unset, and fractional amounts are subject to binary rounding;
     * nothing here rounds or formats it.
     */
    private double amount;
    /**
     * Kept as a String, so leading zeros and long digit runs survive where a numeric type would
     * drop or overflow them.
     */
    private String bankNo;
    private String bankKhName;
    private String bankName;
    private String payRemark;
    private String payRemarkExplain;

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankKhName() {
        return bankKhName;
    }

    public void setBankKhName(String bankKhName) {
        this.bankKhName = bankKhName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getPayRemark() {
        return payRemark;
    }

    public void setPayRemark(String payRemark) {
        this.payRemark = payRemark;
    }

    public String getPayRemarkExplain() {
        return payRemarkExplain;
    }

    public void setPayRemarkExplain(String payRemarkExplain) {
        this.payRemarkExplain = payRemarkExplain;
    }
}
