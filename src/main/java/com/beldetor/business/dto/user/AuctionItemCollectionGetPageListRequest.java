package com.beldetor.business.dto.user;

public class AuctionItemCollectionGetPageListRequest {
    private int status;

    public AuctionItemCollectionGetPageListRequest() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
