/*
 * Describes one row of a list and extends CWListType, so it fits wherever that type is expected.
 * Its fields fall into groups for a completed deal, a refund, and the car and session involved.
 * There are also client-side additions: a list of card text lines and localSubType. All accessors
 * only read or overwrite their field.
 */
package com.beldetor.business.entity.user;

import com.aliyun.auiappserver.model.CWListType;

import java.util.List;

public class CWUserTransferDepositListV2 extends CWListType {

    /**
     * 交易成功字段
     */
    private double amount;
    /**
     * Times are kept as Strings with no parsing here; sorting or comparing them by time needs
     * parsing by the caller.
     */
    private String completeTime;
    /**
     * 退款或已退款字段
     */
    private String returnTime;
    private double returnedAmount;
    /**
     * 车辆字段
     */
    private String auctionCarNo;
    /**
     * 车型名称
     */
    private String carName;
    /**
     * 专场名称
     */
    private String sessionName;
    private double wgAmount;

    // 本地添加
    private List<String> cardInfoList;
    /**
     * Int code, 0 until set; its values are defined by the code that sets and reads it.
     */
    private int localSubType;

    public int getLocalSubType() {
        return localSubType;
    }

    public void setLocalSubType(int localSubType) {
        this.localSubType = localSubType;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public String getAuctionCarNo() {
        return auctionCarNo;
    }

    public void setAuctionCarNo(String auctionCarNo) {
        this.auctionCarNo = auctionCarNo;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public double getWgAmount() {
        return wgAmount;
    }

    public void setWgAmount(double wgAmount) {
        this.wgAmount = wgAmount;
    }

    public double getReturnedAmount() {
        return returnedAmount;
    }

    public void setReturnedAmount(double returnedAmount) {
        this.returnedAmount = returnedAmount;
    }

    public List<String> getCardInfoList() {
        return cardInfoList;
    }

    /**
     * Stores the list reference as given, so later changes to that list show through
     * getCardInfoList; null is accepted and returned as is.
     */
    public void setCardInfoList(List<String> cardInfoList) {
        this.cardInfoList = cardInfoList;
    }
}
