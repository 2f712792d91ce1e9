/*
 * Holds one car tile in a session's car exhibition hall, namely its id and cover image path. It is
 * a serializable bean whose accessors only store and return values.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 
 * Title:CWSessionCarHallSessionModel
 * Description:车展厅车辆列表
 *
 */
public class CWSessionCarHallSessionModel implements Serializable {

	/*车辆ID*/
	private int auctionItemID;

	/*车辆封面图片*/
	private String primaryImgPath;

	public int getAuctionItemID() {
		return auctionItemID;
	}

	public void setAuctionItemID(int auctionItemID) {
		this.auctionItemID = auctionItemID;
	}

	public String getPrimaryImgPath() {
		return primaryImgPath;
	}

	public void setPrimaryImgPath(String primaryImgPath) {
		this.primaryImgPath = primaryImgPath;
	}

}
