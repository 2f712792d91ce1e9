/*
 * Carries the inputs for creating an order as a plain mutable bean. Each setter stores its
 * argument unchanged and each getter returns it, with no validation, conversion or shared state,
 * so the calling code decides which fields are required.
 */
package com.beldetor.business.dto.pay;

public class WBReportCreateOrderRequest {
	private String memberShipID;
	private String vin;
	private String licensePlate;
	private String engine;
	private String createUser;
	/**
	 * orderSorce and brandID are Integer wrappers, so they stay null when never set, and unboxing
	 * either to int while null throws a NullPointerException.
	 */
	private Integer orderSorce;
	private Integer brandID;
	private String brandName;
	private String servicePriceNo;
	private String middleagentId;
	private String drivingpic;
	/**
	 * sign is stored exactly as given, and nothing in this class computes or checks it.
	 */
	private String sign;
	/**
	 * servicePrice is held as a String rather than a number, so any arithmetic needs a parse by
	 * the caller, and that parse fails on null or non-numeric text.
	 */
	private String servicePrice;
	/**
	 * Unlike the wrapper fields, isLMP is a primitive int, so an unset value reads as 0 rather
	 * than null and cannot be told apart from an explicit 0.
	 */
	private int isLMP;
	private String serviceNoKey;

	public String getMemberShipID() {
		return memberShipID;
	}

	public void setMemberShipID(String memberShipID) {
		this.memberShipID = memberShipID;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getLicensePlate() {
		return licensePlate;
	}

	public void setLicensePlate(String licensePlate) {
		this.licensePlate = licensePlate;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public Integer getOrderSorce() {
		return orderSorce;
	}

	public void setOrderSorce(Integer orderSorce) {
		this.orderSorce = orderSorce;
	}

	public Integer getBrandID() {
		return brandID;
	}

	public void setBrandID(Integer brandID) {
		this.brandID = brandID;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getServicePriceNo() {
		return servicePriceNo;
	}

	public void setServicePriceNo(String servicePriceNo) {
		this.servicePriceNo = servicePriceNo;
	}

	public String getMiddleagentId() {
		return middleagentId;
	}

	public void setMiddleagentId(String middleagentId) {
		this.middleagentId = middleagentId;
	}

	public String getDrivingpic() {
		return drivingpic;
	}

	public void setDrivingpic(String drivingpic) {
		this.drivingpic = drivingpic;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getServicePrice() {
		return servicePrice;
	}

	public void setServicePrice(String servicePrice) {
		this.servicePrice = servicePrice;
	}

	public String getServiceNoKey() {
		return serviceNoKey;
	}

	public void setServiceNoKey(String serviceNoKey) {
		this.serviceNoKey = serviceNoKey;
	}

	public int getIsLMP() {
		return isLMP;
	}

	public void setIsLMP(int isLMP) {
		this.isLMP = isLMP;
	}
}
