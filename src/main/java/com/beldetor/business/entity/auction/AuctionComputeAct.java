/*
 * Holds the fee calculation for a bid: a list of fee detail rows, a remark, the bidder's current
 * price, commission and poundage, and coupon data. It is Serializable, so serializing an instance
 * also requires every element of scList to be serializable.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;
import java.util.List;

public class AuctionComputeAct implements Serializable {
	
	/**
	 * A boxed Double, so it stays null until the client sets it, unlike myBuyPrice, which is a
	 * primitive and defaults to 0.0.
	 */
	private Double localMyBidPrice;//提交当前出价时由客户端传递的 我当前出价
	private List<AuctionComputeActModelMX> scList;//竞价费用明细表
	private  String computeActRemark;//费用备注
	/**
	 * Primitive doubles default to 0.0, so an unset fee cannot be told apart from a real zero fee.
	 */
	private double myCommission;//我当前佣金
	private double myPoundage;//我当前履约佣金
	private double myBuyPrice;//我当前出价
	
	/**
	 * An int flag, not a boolean, so any nonzero value the caller sets is kept as is.
	 */
	private int isShowCoupon;//是否显示优惠券提示
	/**
	 * Nullable, like localMyBidPrice; callers that unbox it through getCouponAmount into a double
	 * must check for null first.
	 */
	private Double couponAmount;//优惠券金额
	
	
	public List<AuctionComputeActModelMX> getScList() {
		return scList;
	}
	public void setScList(List<AuctionComputeActModelMX> scList) {
		this.scList = scList;
	}
	public String getComputeActRemark() {
		return computeActRemark;
	}
	public void setComputeActRemark(String computeActRemark) {
		this.computeActRemark = computeActRemark;
	}
	public double getMyCommission() {
		return myCommission;
	}
	public void setMyCommission(double myCommission) {
		this.myCommission = myCommission;
	}
	public double getMyPoundage() {
		return myPoundage;
	}
	public void setMyPoundage(double myPoundage) {
		this.myPoundage = myPoundage;
	}
	public double getMyBuyPrice() {
		return myBuyPrice;
	}
	public void setMyBuyPrice(double myBuyPrice) {
		this.myBuyPrice = myBuyPrice;
	}
	public int getIsShowCoupon() {
		return isShowCoupon;
	}
	public void setIsShowCoupon(int isShowCoupon) {
		this.isShowCoupon = isShowCoupon;
	}
	public Double getCouponAmount() {
		return couponAmount;
	}
	public void setCouponAmount(Double couponAmount) {
		this.couponAmount = couponAmount;
	}
	public Double getLocalMyBidPrice() {
		return localMyBidPrice;
	}
	public void setLocalMyBidPrice(Double localMyBidPrice) {
		this.localMyBidPrice = localMyBidPrice;
	}
	
	
	
	
	
}
