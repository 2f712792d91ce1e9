package com.beldetor.business.dto.auction;

public class CWAuctionVehicleDetailRequest {
    private int auctionItemID;
    private String param;

    public CWAuctionVehicleDetailRequest() {
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
