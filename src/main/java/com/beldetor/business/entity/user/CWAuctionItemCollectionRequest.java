/*
 * Request parameters for a paged query: a numeric dealer ID, plus a page number and a page size
 * kept as strings.
 */
package com.beldetor.business.entity.user;

public class CWAuctionItemCollectionRequest {
    private int dealerID;
    /**
     * The paging values are strings, so nothing here checks that they are numeric or positive;
     * they are returned exactly as given.
     */
    private String pageNo;
    private String pageSize;

    public CWAuctionItemCollectionRequest() {
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
