/*
 * A Serializable card-ticket record for one session. It pairs the session's name, explanation, sid
 * and activity flag with the card ticket's template ID, amount, discount type and remark. Access
 * goes only through plain getters and setters.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or removing a field changes the derived ID and older
 * serialized forms will fail to deserialize.
 */
public class SessionCardTicket implements Serializable {
    private String sessionName;
    private String sessionExplain;
    private int sid;
    private int isActivity;
    private int cardTicketTemplateID;
    /**
     * Boxed, so it can be null. Unboxing a null amount into a double throws NullPointerException.
     */
    private Double cardTicketAmount;
    /**
     * A boxed code that may be null, so callers must check for null before comparing it against
     * the numeric kinds.
     */
    private Integer discountType; //数字:金额 百分比
    private String cardTicketRemark;

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionExplain() {
        return sessionExplain;
    }

    public void setSessionExplain(String sessionExplain) {
        this.sessionExplain = sessionExplain;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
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
}
