/*
 * Describes one dealer action on a vehicle: which vehicle and which dealer, the screen it came
 * from, whether it saves or cancels a favourite or a reminder, and a yes/no reminder flag. All
 * five are plain ints with getters and setters, and nothing checks them against each other.
 */
package com.beldetor.business.dto.auction;

/**
 * CWDealerCollectionFollowRequest
 *
 */
public class CWDealerCollectionFollowRequest {
	/**
	 * 车辆ID
	 */
    private int auctionItemID;
    /**
     * 	来源类型：1:待拍车辆；2:已成交车辆；3:预展预告；4:首页预展；5:搜索竞拍第二页首次进入；6:拍卖推荐区；7:会场详情竞拍车
     */
    private int sourceType;
    /**
     * 	请求类型 1保存收藏;2:保存提醒；3:取消收藏；4:取消提醒；
     */
    private int requestType;
    /**
     * 经销商ID
     */
    private int dealerID;
    /**
     * 	请求类型  是否提醒：1:是；2:否；
     */
    private int isPersistIn;
	public int getIsPersistIn() {
		return isPersistIn;
	}
	public void setIsPersistIn(int isPersistIn) {
		this.isPersistIn = isPersistIn;
	}
	public int getDealerID() {
		return dealerID;
	}
	public void setDealerID(int dealerID) {
		this.dealerID = dealerID;
	}
	public int getAuctionItemID() {
		return auctionItemID;
	}
	public void setAuctionItemID(int auctionItemID) {
		this.auctionItemID = auctionItemID;
	}
	/**
	 * An unset request type reads 0, which is outside every listed code.
	 */
	public int getRequestType() {
		return requestType;
	}
	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}
	public int getSourceType() {
		return sourceType;
	}
	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}
}
