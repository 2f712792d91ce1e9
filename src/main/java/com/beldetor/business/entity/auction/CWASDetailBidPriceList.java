/*
 * Combines a page of CWASDetailBidPriceListItem rows with two int counters stored beside the list.
 * Nothing ties the counters to the list size, so they need not equal pageList.size().
 */
package com.beldetor.business.entity.auction;

import java.util.List;

public class CWASDetailBidPriceList {
    /**
     * Null until setPageList is called, and the getter hands back the stored list itself.
     */
    private List<CWASDetailBidPriceListItem> pageList;
    private int bidDealerCount;//报名人数
    private int bidTotalCount;//竞价次数

    public CWASDetailBidPriceList() {
    }

    public List<CWASDetailBidPriceListItem> getPageList() {
        return pageList;
    }

    public void setPageList(List<CWASDetailBidPriceListItem> pageList) {
        this.pageList = pageList;
    }

    public int getBidDealerCount() {
        return bidDealerCount;
    }

    public void setBidDealerCount(int bidDealerCount) {
        this.bidDealerCount = bidDealerCount;
    }

    public int getBidTotalCount() {
        return bidTotalCount;
    }

    public void setBidTotalCount(int bidTotalCount) {
        this.bidTotalCount = bidTotalCount;
    }
}
