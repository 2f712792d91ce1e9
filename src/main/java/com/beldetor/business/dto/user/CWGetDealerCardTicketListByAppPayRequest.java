/*
 * Paging and filter input for a card ticket list: a page size and number, a ticket type string and
 * an optional auction session ID.
 */
package com.beldetor.business.dto.user;

public class CWGetDealerCardTicketListByAppPayRequest {
    /**
     * pageSize and auctionSessionID are boxed Integers that stay null when not supplied, whereas
     * the primitive pageNo reads 0. Readers must check them for null before unboxing, because
     * unboxing null throws a NullPointerException.
     */
    private Integer pageSize;
    private int pageNo;
    private String cardTicketType;
    private Integer auctionSessionID;

    public CWGetDealerCardTicketListByAppPayRequest() {
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getCardTicketType() {
        return cardTicketType;
    }

    public void setCardTicketType(String cardTicketType) {
        this.cardTicketType = cardTicketType;
    }

    public Integer getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(Integer auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }
}
