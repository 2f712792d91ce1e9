package com.beldetor.business.dto.auction;

public class ReceiveCardTicketRequest {

    public ReceiveCardTicketRequest() {
    }
}
