/*
 * One row of a paged list of deposit trades. It extends CWListType and adds a remark, a numeric
 * amount, and a trade number, time and type.
 */
package com.beldetor.business.entity.user;

import com.aliyun.auiappserver.model.CWListType;

public class CWUserDealerDepositGetPageList extends CWListType {
    private String remark;
    /**
     * amount is a double, so a decimal amount may carry binary rounding. tradeTime and tradeType
     * stay as raw strings, with no parsing here.
     */
    private double amount;
    private String tradeNo;
    private String tradeTime;
    private String tradeType;

    public CWUserDealerDepositGetPageList() {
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

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
