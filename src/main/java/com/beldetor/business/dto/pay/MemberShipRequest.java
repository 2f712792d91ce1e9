/*
 * Wraps one memberShipID; the one-argument constructor fills it directly, while the no-argument
 * one leaves it null for setter use.
 */
package com.beldetor.business.dto.pay;

public class MemberShipRequest {
    private String memberShipID;

    public MemberShipRequest() {
    }

    public MemberShipRequest(String memberShipID) {
        this.memberShipID = memberShipID;
    }

    public String getMemberShipID() {
        return memberShipID;
    }

    public void setMemberShipID(String memberShipID) {
        this.memberShipID = memberShipID;
    }
}
