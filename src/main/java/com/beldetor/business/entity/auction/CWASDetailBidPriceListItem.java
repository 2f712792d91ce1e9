/*
 * One bid row whose price, time and dealer are all held as ready-made strings, so no number or
 * date parsing happens here and any text that is set is shown as it is.
 */
package com.beldetor.business.entity.auction;

public class CWASDetailBidPriceListItem {
    private String bidPriceName;
    private String bidTimeName;
    private String dealerName;

    public CWASDetailBidPriceListItem() {
    }

    public String getBidPriceName() {
        return bidPriceName;
    }

    public void setBidPriceName(String bidPriceName) {
        this.bidPriceName = bidPriceName;
    }

    public String getBidTimeName() {
        return bidTimeName;
    }

    public void setBidTimeName(String bidTimeName) {
        this.bidTimeName = bidTimeName;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }
}
