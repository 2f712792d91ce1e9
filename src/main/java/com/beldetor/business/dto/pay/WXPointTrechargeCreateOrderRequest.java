/*
 * Holds what a point recharge order needs: member ID, amount, app ID and pay type, all as strings
 * passed through without parsing.
 */
package com.beldetor.business.dto.pay;

public class WXPointTrechargeCreateOrderRequest {
    private String memberShipID;
    /**
     * Text, not a number: a value such as "50" is neither parsed nor range-checked here.
     */
    private String amount;
    private String appid;
    private String payType;

    public WXPointTrechargeCreateOrderRequest() {
    }

    public String getMemberShipID() {
        return memberShipID;
    }

    public void setMemberShipID(String memberShipID) {
        this.memberShipID = memberShipID;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
