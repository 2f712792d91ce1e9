/*
 * Holds the member ID and the amount for creating an order; amount is text, so a value like
 * "12.50" passes through unparsed and unchecked.
 */
package com.beldetor.business.dto.pay;

public class AliPayPointTrechargeCreateOrderRequest {
    private String memberShipID;
    private String amount;

    public AliPayPointTrechargeCreateOrderRequest() {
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
}
