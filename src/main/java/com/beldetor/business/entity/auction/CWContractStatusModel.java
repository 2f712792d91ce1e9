/*
 * Associates a contract status code with a session id and an item id through plain getters and
 * setters.
 */
package com.beldetor.business.entity.auction;

public class CWContractStatusModel {
    private int auctionSessionID;
    /**
     * Any int is accepted; all three fields read 0 until set.
     */
    private int contractStatus;
    private int auctionItemID;

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public int getContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(int contractStatus) {
        this.contractStatus = contractStatus;
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }
}
