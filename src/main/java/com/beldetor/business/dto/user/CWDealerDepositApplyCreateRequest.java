/*
 * Collects the inputs of a deposit application as a mutable bean; each setter stores its argument
 * unchanged and each getter returns it, with no validation.
 */
package com.beldetor.business.dto.user;

import java.util.List;

public class CWDealerDepositApplyCreateRequest {
	//经销商Id
	private int dealerID;
	//线下支付方式
	private int offlinePayType;
	//图片集合
	private List<String> imgList;
	//金额
	private double amount;

	public void setDealerID(int dealerID) {
		this.dealerID = dealerID;
	}

	public void setOfflinePayType(int offlinePayType) {
		this.offlinePayType = offlinePayType;
	}

	/**
	 * The list is kept by reference, not copied, so later changes the caller makes to it show
	 * through getImgList; it stays null when never set.
	 */
	public void setImgList(List<String> imgList) {
		this.imgList = imgList;
	}

	public int getDealerID() {
		return dealerID;
	}

	public int getOfflinePayType() {
		return offlinePayType;
	}

	public List<String> getImgList() {
		return imgList;
	}

	/**
	 * amount is a primitive double, so it reads as 0.0 when never set.
	 */
	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}
}
