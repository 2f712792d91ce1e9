/*
 * Holds a session's card-ticket offer together with session display data. The card-ticket fields
 * are the template ID, amount, discount type and remark, and the session fields are name,
 * explanation, activity flag, room, jgLogo and wxUrl. All access goes through plain getters and
 * setters with no checks. Unlike SessionCardTicket, it is not Serializable and adds roomID, jgLogo
 * and wxUrl.
 */
package com.beldetor.business.entity.auction;

public class CaCheSessionModel {
    private int cardTicketTemplateID;
    private int auctionSessionID;
    /**
     * Boxed, so it is null when no amount was supplied. Assigning it to a double unboxes it and
     * throws NullPointerException on null.
     */
    private Double cardTicketAmount;
    /**
     * Boxed, so it can be null as well as either numeric kind. Code that switches on it must
     * handle null before unboxing.
     */
    private Integer discountType; //数字:金额 百分比
    private String cardTicketRemark;
    /**
     * A primitive int that defaults to 0, so "not set" cannot be told apart from an explicit 0.
     */
    private int isActivity;
    private String sessionExplain;
    private String sessionName;
    /**
     * Boxed, unlike auctionSessionID, so a missing room stays null instead of turning into 0.
     */
    private Integer roomID;
    private String jgLogo;
    private String wxUrl;


    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getWxUrl() {
        return wxUrl;
    }

    public void setWxUrl(String wxUrl) {
        this.wxUrl = wxUrl;
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public int getCardTicketTemplateID() {
        return cardTicketTemplateID;
    }

    public void setCardTicketTemplateID(int cardTicketTemplateID) {
        this.cardTicketTemplateID = cardTicketTemplateID;
    }

    public Double getCardTicketAmount() {
        return cardTicketAmount;
    }

    public void setCardTicketAmount(Double cardTicketAmount) {
        this.cardTicketAmount = cardTicketAmount;
    }

    public Integer getDiscountType() {
        return discountType;
    }

    public void setDiscountType(Integer discountType) {
        this.discountType = discountType;
    }

    public String getCardTicketRemark() {
        return cardTicketRemark;
    }

    public void setCardTicketRemark(String cardTicketRemark) {
        this.cardTicketRemark = cardTicketRemark;
    }

    public int getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    public String getSessionExplain() {
        return sessionExplain;
    }

    public void setSessionExplain(String sessionExplain) {
        this.sessionExplain = sessionExplain;
    }

    public Integer getRoomID() {
        return roomID;
    }

    public void setRoomID(Integer roomID) {
        this.roomID = roomID;
    }

    public String getJgLogo() {
        return jgLogo;
    }

    public void setJgLogo(String jgLogo) {
        this.jgLogo = jgLogo;
    }
}
