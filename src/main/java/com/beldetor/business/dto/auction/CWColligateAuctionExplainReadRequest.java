/*
 * Wraps a batch list of CWColligateAuctionExplainReadSubRequest entries. The list is null until
 * setReadList stores the caller's reference.
 */
package com.beldetor.business.dto.auction;

import java.util.List;

public class CWColligateAuctionExplainReadRequest {
    //  批量
    private List<CWColligateAuctionExplainReadSubRequest> ReadList;

    public List<CWColligateAuctionExplainReadSubRequest> getReadList() {
        return ReadList;
    }

    public void setReadList(List<CWColligateAuctionExplainReadSubRequest> readList) {
        ReadList = readList;
    }
}
