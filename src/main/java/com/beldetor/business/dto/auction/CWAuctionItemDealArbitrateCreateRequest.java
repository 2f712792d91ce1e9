/*
 * Pairs an auction item ID with a list of CWArbitrateDetailModel entries, each holding a category
 * name, content and image URLs.
 */
package com.beldetor.business.dto.auction;

import java.util.List;

public class CWAuctionItemDealArbitrateCreateRequest {
    private int auctionItemID;
    /**
     * Null until set; the setter keeps the given list reference, so an empty list and a null list
     * stay distinct.
     */
    private List<CWArbitrateDetailModel> arbitrateDetailModelList;

    public CWAuctionItemDealArbitrateCreateRequest() {
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public List<CWArbitrateDetailModel> getArbitrateDetailModelList() {
        return arbitrateDetailModelList;
    }

    public void setArbitrateDetailModelList(List<CWArbitrateDetailModel> arbitrateDetailModelList) {
        this.arbitrateDetailModelList = arbitrateDetailModelList;
    }
}
