/*
 * Carries four money amounts as doubles: service charge, transfer fee, deposit and pay amount.
 * Each is set on its own and none is derived from the others here, so payAmount is whatever was
 * stored, not a sum this class computes.
 */
package com.beldetor.business.entity.auction;

public class CWAuctionItemServiceCharge {
    private double scAmount;
    private double transferFee;
    private double depositAmount;
    private double payAmount;

    public CWAuctionItemServiceCharge() {
    }

    public double getScAmount() {
        return scAmount;
    }

    public void setScAmount(double scAmount) {
        this.scAmount = scAmount;
    }

    public double getTransferFee() {
        return transferFee;
    }

    public void setTransferFee(double transferFee) {
        this.transferFee = transferFee;
    }

    public double getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(double depositAmount) {
        this.depositAmount = depositAmount;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }
}
