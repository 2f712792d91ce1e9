/*
 * Holds one sample car shown on an institution's featured-car list entry, namely its auction item
 * id and default image path. It is a serializable bean with plain accessors.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 
 * Title:CWInstitutionOutstandingListCarModel
 * Description:机构优车示例车辆列表
 *
 */
public class CWInstitutionOutstandingListCarModel implements Serializable {

	/**
	 * The car id is a primitive int, so an unfilled entry reports 0 instead of null.
	 */
	private int auctionItemID;

	/*   车辆默认图片                                              */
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
