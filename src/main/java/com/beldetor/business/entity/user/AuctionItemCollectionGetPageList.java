/*
 * Holds one row of a paged listing. Remark, amount, returnedAmount, realPoundageAmount, tradeNo
 * and completeTime are strings, and there are int codes for deposit type, status and click type,
 * plus the auction item and session IDs. Amounts stay as text, so any comparison, such as amount
 * against returnedAmount, needs parsing first, which this class does not do.
 */
package com.beldetor.business.entity.user;

public class AuctionItemCollectionGetPageList {
    private String remark;
    private String amount;
    private String returnedAmount;
    private String realPoundageAmount;
    private String tradeNo;
    private String completeTime;
    /**
     * This class maps none of these codes to meanings; each defaults to 0, so an unset code reads
     * the same as an explicit 0.
     */
    private int depositType;
    private int status;
    private int clickType;
    /**
     * The item and session IDs are stored side by side, with no check that they match each other.
     */
    private int auctionItemID;
    private int auctionSessionID;

    public AuctionItemCollectionGetPageList() {
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getReturnedAmount() {
        return returnedAmount;
    }

    public void setReturnedAmount(String returnedAmount) {
        this.returnedAmount = returnedAmount;
    }

    public String getRealPoundageAmount() {
        return realPoundageAmount;
    }

    public void setRealPoundageAmount(String realPoundageAmount) {
        this.realPoundageAmount = realPoundageAmount;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public int getDepositType() {
        return depositType;
    }

    public void setDepositType(int depositType) {
        this.depositType = depositType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }
}
