/*
 * Carries an existing order number with the app ID and pay type used to fetch its order string,
 * plus optional card ticket and service price numbers, the member ID and the orderSorce field. All
 * seven fields are Strings with no defaults, so any left unset is null.
 */
package com.beldetor.business.dto.pay;

public class WXUnionOrderStrByOrderNoRequest {
    private String orderNo;
    private String appid;
    private String payType;
    private String cardTicketNo;
    /**
     * Named servicePriceNO with a capital NO, as in OrderResultByOrderNoRequest, so its accessors
     * are getServicePriceNO and setServicePriceNO.
     */
    private String servicePriceNO;
    private String memberShipID;
    private String orderSorce;

    public WXUnionOrderStrByOrderNoRequest() {
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public String getCardTicketNo() {
        return cardTicketNo;
    }

    public void setCardTicketNo(String cardTicketNo) {
        this.cardTicketNo = cardTicketNo;
    }

    public String getServicePriceNO() {
        return servicePriceNO;
    }

    public void setServicePriceNO(String servicePriceNO) {
        this.servicePriceNO = servicePriceNO;
    }

    public String getMemberShipID() {
        return memberShipID;
    }

    public void setMemberShipID(String memberShipID) {
        this.memberShipID = memberShipID;
    }

    public String getOrderSorce() {
        return orderSorce;
    }

    public void setOrderSorce(String orderSorce) {
        this.orderSorce = orderSorce;
    }
}
