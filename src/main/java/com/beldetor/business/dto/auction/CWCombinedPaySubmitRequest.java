/*
 * Gathers the inputs for submitting a combined payment on one auction vehicle: an app id, the
 * vehicle, a card ticket by number and by dealer ticket id, and int codes for insurance, payment
 * channel and fee type. Each field is set independently, and nothing here checks payType against
 * carChargePayType.
 */
package com.beldetor.business.dto.auction;

/**
 * CWCombinedPaySubmitRequest
 *
 */
public class CWCombinedPaySubmitRequest {
	/**
	 * APPID
	 */
    private String appid;
    /**
	 * 车辆ID
	 */
    private int auctionItemID;
    /**
     * 卡票编号
     */
    private String cardTicketNo;
    /**
     * 经销商卡券ID
     */
    private int dealerCardTicketID;
    /**
     * 	是否车况无忧险：1:是；2:否
     */
    private int isCkwyx;
    /**
     * 支付方式：1:线上；2:线下
     */
    private int payType;
    /**
     * 	车况收费 线上支付方式【1:微信支付；2:支付宝支付；3:翼支付；4:优惠抵扣；5:组合支付(标识：微信+优惠；支付+优惠；组合+优惠)】；线下支付方式【6:微信线下转账；7:支付宝线下转账；8:银行支付转账；9:平台礼券；10:组合支付(标识：线下+平台礼券)】
     */
    private int carChargePayType;
    /**
     * 	微海汇卡服参数：1:买卡车况+车况收费；2:卖卡车况+运费；3:微海汇卡手续费
     */
    private int paymentType;
    
	public int getDealerCardTicketID() {
		return dealerCardTicketID;
	}
	public void setDealerCardTicketID(int dealerCardTicketID) {
		this.dealerCardTicketID = dealerCardTicketID;
	}
	/**
	 * The yes/no flag is an int code rather than a boolean, so the 0 of an unset field stays
	 * distinct from both listed values.
	 */
	public int getIsCkwyx() {
		return isCkwyx;
	}
	public void setIsCkwyx(int isCkwyx) {
		this.isCkwyx = isCkwyx;
	}
	public int getPayType() {
		return payType;
	}
	public void setPayType(int payType) {
		this.payType = payType;
	}
	/**
	 * An unset field reads 0, which lies outside both the online range 1 to 5 and the offline
	 * range 6 to 10 listed on the field.
	 */
	public int getCarChargePayType() {
		return carChargePayType;
	}
	public void setCarChargePayType(int carChargePayType) {
		this.carChargePayType = carChargePayType;
	}
	public int getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public int getAuctionItemID() {
		return auctionItemID;
	}
	public void setAuctionItemID(int auctionItemID) {
		this.auctionItemID = auctionItemID;
	}
	public String getCardTicketNo() {
		return cardTicketNo;
	}
	public void setCardTicketNo(String cardTicketNo) {
		this.cardTicketNo = cardTicketNo;
	}
}
