package com.beldetor.business.dto.pay;

public class WXUnionOrderStrByOrderNoRequest {
    private String orderNo;
    private int appid;
    private String payType;
    private int cardTicketNo;
    private String servicePriceNO;

    public WXUnionOrderStrByOrderNoRequest() {
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getCardTicketNo() {
        return cardTicketNo;
    }

    public void setCardTicketNo(int cardTicketNo) {
        this.cardTicketNo = cardTicketNo;
    }

    public String getServicePriceNO() {
        return servicePriceNO;
    }

    public void setServicePriceNO(String servicePriceNO) {
        this.servicePriceNO = servicePriceNO;
    }
}
