/*
 * Carries the amounts and switches for one combined payment on an auction item: deposits, fees,
 * scAmount, payAmount, the item and session IDs, and several int flags. It is a plain bean with no
 * logic, and unlike the auction entities above it does not implement Serializable.
 */
package com.beldetor.business.entity.auction;

/**
 * 获得微信支付支付金额信息
 */
public class CWGetCombinedPayDetail {

    /**
     * isShowAliPay and combinedPayType are ints that default to 0, and the class accepts any value
     * for them.
     */
    private int isShowAliPay;
    public int getIsShowAliPay() {
        return isShowAliPay;
    }

    public void setIsShowAliPay(int isShowAliPay) {
        this.isShowAliPay = isShowAliPay;
    }

    /**
     * 是否提 0：不提  1：提
     */
    private int isTiCheCode;

    public int getIsTiCheCode() {
        return isTiCheCode;
    }

    public void setIsTiCheCode(int isTiCheCode) {
        this.isTiCheCode = isTiCheCode;
    }

    /**
     * 是 否 快 捷 购 0： 否 1： 是
     */
    private int isKjg;

    public int getIsKjg() {
        return isKjg;
    }

    public void setIsKjg(int isKjg) {
        this.isKjg = isKjg;
    }

    /**
     * jmTransferDeposit and transferDeposit are two distinct fields, so setting one leaves the
     * other unchanged.
     */
    private double jmTransferDeposit;

    public double getJmTransferDeposit() {
        return jmTransferDeposit;
    }

    public void setJmTransferDeposit(double jmTransferDeposit) {
        this.jmTransferDeposit = jmTransferDeposit;
    }

    /**
     * 当前拍卖会ID
     */
    private int auctionSessionID;

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    /**
     * 多种支付方式
     */
    private int combinedPayType;

    public int getCombinedPayType() {
        return combinedPayType;
    }

    public void setCombinedPayType(int combinedPayType) {
        this.combinedPayType = combinedPayType;
    }

	/**
	 * auctionItemID defaults to 0, the same as an unset auctionSessionID, so 0 cannot separate a
	 * missing ID from a stored one.
	 */
	private int auctionItemID;

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    /**
     * 保证金转低价金额
     */
    private double scAmount;


    public double getScAmount() {
        return scAmount;
    }

    public void setScAmount(double scAmount) {
        this.scAmount = scAmount;
    }
    /**
     * 过户服务费
     */
    private double transferFee;
    public double getTransferFee() {
        return transferFee;
    }

    public void setTransferFee(double transferFee) {
        this.transferFee = transferFee;
    }
    /**
     * 平台服务金额
     */
    private double transferShAmount;

    public double getTransferShAmount() {
        return transferShAmount;
    }

    public void setTransferShAmount(double transferShAmount) {
        this.transferShAmount = transferShAmount;
    }
    /**
     * 支付保证金
     */
    private double depositAmount;

    public double getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(double depositAmount) {
        this.depositAmount = depositAmount;
    }

    /**
     * payAmount is not computed from the fields above. With depositAmount set to 500.0 and
     * transferFee to 200.0, payAmount still reads 0.0 until setPayAmount is called, so a caller
     * that changes any amount must also set payAmount if the two are meant to agree.
     */
    private double payAmount;

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    private double transferDeposit;
    public double getTransferDeposit() {
        return transferDeposit;
    }

    public void setTransferDeposit(double transferDeposit) {
        this.transferDeposit = transferDeposit;
    }

}
