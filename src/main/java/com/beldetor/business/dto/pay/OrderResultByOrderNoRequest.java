/*
 * Identifies an order result query by local order number, with an optional card ticket number and
 * service price number.
 */
package com.beldetor.business.dto.pay;

public class OrderResultByOrderNoRequest {
    private String localOrderNo;
    private String cardTicketNo;
    private String servicePriceNO;

    public OrderResultByOrderNoRequest() {
    }

    /**
     * Sets only localOrderNo; cardTicketNo and servicePriceNO stay null until their setters run,
     * so a caller needing them must set them after construction.
     */
    public OrderResultByOrderNoRequest(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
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
}
