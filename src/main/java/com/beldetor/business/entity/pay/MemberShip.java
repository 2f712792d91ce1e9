/*
 * Holds a member's numeric ID with a current point balance and a service price, both kept as
 * strings. Nothing is parsed, so comparing the balance with the price needs a numeric conversion
 * first.
 */
package com.beldetor.business.entity.pay;

public class MemberShip {
    private String currentPoint;
    private String servicePrice;
    private int memberID;

    public MemberShip() {
    }

    public String getCurrentPoint() {
        return currentPoint;
    }

    public void setCurrentPoint(String currentPoint) {
        this.currentPoint = currentPoint;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public int getMemberID() {
        return memberID;
    }

    public void setMemberID(int memberID) {
        this.memberID = memberID;
    }
}
