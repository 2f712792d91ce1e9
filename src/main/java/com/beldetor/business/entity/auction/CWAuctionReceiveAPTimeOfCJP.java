/*
 * Pairs a Long with a list of CWAuctionReceiveAPTimeOfCJPItem entries; both read back null until
 * set.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;
import java.util.List;

public class CWAuctionReceiveAPTimeOfCJP implements Serializable {
    private Long cts;//生效日期
    /**
     * The same list reference is stored and returned, so callers share it.
     */
    private List<CWAuctionReceiveAPTimeOfCJPItem> cet;

    public Long getCts() {
        return cts;
    }

    public void setCts(Long cts) {
        this.cts = cts;
    }

    public List<CWAuctionReceiveAPTimeOfCJPItem> getCet() {
        return cet;
    }

    public void setCet(List<CWAuctionReceiveAPTimeOfCJPItem> cet) {
        this.cet = cet;
    }
}
