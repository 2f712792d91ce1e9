/*
 * Holds the app id, the dealer, the payment channel code and the sVipCode for submitting a dealer
 * order payment. Each field passes through its getter and setter unchanged.
 */
package com.beldetor.business.dto.auction;

/**
 * CWDealerSVipOrderPaySubmitRequest
 *
 */
public class CWDealerSVipOrderPaySubmitRequest {
    
    /**
     * Stored as given, and null when never set.
     */
    private String appid;
    /**
     * 经销商ID
     */
    private int dealerID;
    /**
     * 	支付方式：1:微信支付(APP其他支付，公众号JSAPI支付);2:支付宝支付;3:银行转账支付；4:原路返回支付；5:线下其他支付(买卡车况+车况收费;卖卡车况+运费;卖卡车况+运费+翼支付)
     */
    private int paymentType;
    /**
     * 	S会员卡编码
     */
    private String sVipCode;
    
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public int getDealerID() {
		return dealerID;
	}
	public void setDealerID(int dealerID) {
		this.dealerID = dealerID;
	}
	public int getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}
	/**
	 * These accessors keep the field's lowercase s after get and set.
	 */
	public String getsVipCode() {
		return sVipCode;
	}
	public void setsVipCode(String sVipCode) {
		this.sVipCode = sVipCode;
	}
}
