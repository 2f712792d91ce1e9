/*
 * Collects deposit payment input: an appid, a deposit type, an amount, a dealer ID, an
 * isIncludeSVip int and an sVipCode string.
 */
package com.beldetor.business.dto.auction;

public class CWDealerDepositPayRequest {
    private String appid;
    private int depositType;
    /**
     * A double, so an amount such as 0.1 is held as its nearest binary value; the class does no
     * rounding or sign check.
     */
    private double amount;
    private int dealerID;
    private int isIncludeSVip;
    private String sVipCode;

    public CWDealerDepositPayRequest() {
    }

    public int getDepositType() {
        return depositType;
    }

    public void setDepositType(int depositType) {
        this.depositType = depositType;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public int getIsIncludeSVip() {
        return isIncludeSVip;
    }

    public void setIsIncludeSVip(int isIncludeSVip) {
        this.isIncludeSVip = isIncludeSVip;
    }

    /**
     * The accessors are named getsVipCode and setsVipCode, so bean introspection yields the
     * property name sVipCode, matching the field.
     */
    public String getsVipCode() {
        return sVipCode;
    }

    public void setsVipCode(String sVipCode) {
        this.sVipCode = sVipCode;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
