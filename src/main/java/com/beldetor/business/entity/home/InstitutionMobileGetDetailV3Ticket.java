/*
 * Serializable record of one card ticket tied to an auction session and an institution. It holds a
 * name, amount, discount and use types, scope, remark, template ID and a string of institution
 * IDs. All accessors are plain pass-throughs with no checks or derived values.
 */
package com.beldetor.business.entity.home;

import java.io.Serializable;

public class InstitutionMobileGetDetailV3Ticket implements Serializable {

    private String cardTicketName;
    private int auctionSessionID;
    /**
     * Boxed Double, so it may be null; assigning the result of getCardTicketAmount to a primitive
     * double then throws NullPointerException.
     */
    private Double cardTicketAmount;
    /**
     * Discount type, use type, allow type and use scope are bare ints that default to 0; no set of
     * allowed values is enforced here.
     */
    private int discountType;
    private int cardTicketUseType;
    private int isAllowType;
    private int cardTicketTemplateID;

    public int getCardTicketTemplateID() {
        return cardTicketTemplateID;
    }

    public void setCardTicketTemplateID(int cardTicketTemplateID) {
        this.cardTicketTemplateID = cardTicketTemplateID;
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }

    /**
     * A single institution ID held alongside institutionIDArr; the two are set separately, and
     * nothing keeps them consistent.
     */
    private int institutionID;

    public String getCardTicketName() {
        return cardTicketName;
    }

    public void setCardTicketName(String cardTicketName) {
        this.cardTicketName = cardTicketName;
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public Double getCardTicketAmount() {
        return cardTicketAmount;
    }

    public void setCardTicketAmount(Double cardTicketAmount) {
        this.cardTicketAmount = cardTicketAmount;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public int getCardTicketUseType() {
        return cardTicketUseType;
    }

    public void setCardTicketUseType(int cardTicketUseType) {
        this.cardTicketUseType = cardTicketUseType;
    }

    public int getIsAllowType() {
        return isAllowType;
    }

    public void setIsAllowType(int isAllowType) {
        this.isAllowType = isAllowType;
    }

    public String getInstitutionIDArr() {
        return institutionIDArr;
    }

    public void setInstitutionIDArr(String institutionIDArr) {
        this.institutionIDArr = institutionIDArr;
    }

    public int getCardTicketUseScope() {
        return cardTicketUseScope;
    }

    public void setCardTicketUseScope(int cardTicketUseScope) {
        this.cardTicketUseScope = cardTicketUseScope;
    }

    public String getCardTicketRemark() {
        return cardTicketRemark;
    }

    public void setCardTicketRemark(String cardTicketRemark) {
        this.cardTicketRemark = cardTicketRemark;
    }

    private int cardTicketUseScope;
    /**
     * Stored as one string; this class does not split or parse it into individual IDs.
     */
    private String institutionIDArr;
    private String cardTicketRemark;
    /**
     * Session name is held as its own field, set independently of auctionSessionID.
     */
    private String sessionName;
    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

}
