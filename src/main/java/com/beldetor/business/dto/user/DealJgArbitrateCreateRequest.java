/*
 * Carries an int operation type and an auction item ID.
 */
package com.beldetor.business.dto.user;

public class DealJgArbitrateCreateRequest {
    /**
     * Both fields read 0 when unset, and no range is enforced on operateType.
     */
    private int operateType;
    private int auctionItemID;

    public DealJgArbitrateCreateRequest() {
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }
}
