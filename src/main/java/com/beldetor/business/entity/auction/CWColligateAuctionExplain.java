/*
 * Bundles one item id with its list of CWColligateAuctionExplainContent entries through plain
 * accessors.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;
import java.util.List;

/**
 * 迷你拍车辆拍卖说明信息
 */

public class CWColligateAuctionExplain implements Serializable {

    private int auctionItemID; // 迷你拍主键
    /**
     * Stored and returned as the same reference and null until set, so an empty list and a missing
     * list differ.
     */
    private List<CWColligateAuctionExplainContent> contentList; // 拍卖说明内容列表

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public List<CWColligateAuctionExplainContent> getContentList() {
        return contentList;
    }

    public void setContentList(List<CWColligateAuctionExplainContent> contentList) {
        this.contentList = contentList;
    }
}
