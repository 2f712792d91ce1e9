/*
 * Carries the auction item ID with a helper's name, mobile number and two ID card strings,
 * helpCarIDCardZ and helpCarIDCardF; every field except the item ID is a String.
 */
package com.beldetor.business.dto.user;

public class CWAuctionItemDealHelpCarReqest {
    private String helpCarIDCardZ;
    private String helpCarIDCardF;
    private int auctionItemID;
    private String helpCarName;
    /**
     * Stored as a String, so a mobile number keeps leading zeros and any prefix exactly as sent;
     * no format is checked.
     */
    private String helpCarMobile;

    public CWAuctionItemDealHelpCarReqest() {
    }

    public String getHelpCarIDCardZ() {
        return helpCarIDCardZ;
    }

    public void setHelpCarIDCardZ(String helpCarIDCardZ) {
        this.helpCarIDCardZ = helpCarIDCardZ;
    }

    public String getHelpCarIDCardF() {
        return helpCarIDCardF;
    }

    public void setHelpCarIDCardF(String helpCarIDCardF) {
        this.helpCarIDCardF = helpCarIDCardF;
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public String getHelpCarName() {
        return helpCarName;
    }

    public void setHelpCarName(String helpCarName) {
        this.helpCarName = helpCarName;
    }

    public String getHelpCarMobile() {
        return helpCarMobile;
    }

    public void setHelpCarMobile(String helpCarMobile) {
        this.helpCarMobile = helpCarMobile;
    }
}
