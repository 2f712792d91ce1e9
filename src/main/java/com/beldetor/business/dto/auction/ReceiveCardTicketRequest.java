/*
 * Carries an auction session ID and a card ticket template ID, both held as strings.
 */
package com.beldetor.business.dto.auction;

public class ReceiveCardTicketRequest {
    /**
     * A String here, though other request types keep auctionSessionID as an int; nothing parses or
     * checks it.
     */
    private String auctionSessionID;
    private String cardTicketTemplateID;

    public ReceiveCardTicketRequest() {
    }

    public String getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(String auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public String getCardTicketTemplateID() {
        return cardTicketTemplateID;
    }

    public void setCardTicketTemplateID(String cardTicketTemplateID) {
        this.cardTicketTemplateID = cardTicketTemplateID;
    }
}
