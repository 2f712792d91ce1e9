/*
 * Groups one auction car's transfer-deposit details: its auction number, its brand and series
 * names, an integer status and a list of CWUserTransferDepositListItem entries.
 */
package com.beldetor.business.entity.user;

import java.util.List;

public class CWUserTransferDepositList {
    /**
     * status is a bare int, and its values are not defined in this class.
     */
    private int status;
    /**
     * May be null if never set, or empty, so callers that iterate it need to handle both cases.
     */
    private List<CWUserTransferDepositListItem> detailList;
    private String auctionCarNo;
    private String brandName;
    private String seriesName;

    public CWUserTransferDepositList() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<CWUserTransferDepositListItem> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<CWUserTransferDepositListItem> detailList) {
        this.detailList = detailList;
    }

    public String getAuctionCarNo() {
        return auctionCarNo;
    }

    public void setAuctionCarNo(String auctionCarNo) {
        this.auctionCarNo = auctionCarNo;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }
}
