/*
 * Carries a merchant ID, a VIN and a driving-picture result string as plain mutable fields, which
 * can be filled all at once through the three-argument constructor or one by one through setters.
 */
package com.beldetor.business.dto.common;

/**
 * 人车匹配-VIN码查询-校验是否查询过
 * 
 * */
public class CBSVinQueryValidateRequest {

	private String beldetorPersonMerchantID;
	
	private String vin;
	
	/**
	 * 验证图像结果数据
	 */
	private String drivingPic;
	
	
	/**
	 * Leaves all three fields null until the setters fill them.
	 */
	public CBSVinQueryValidateRequest() {
		super();
	}
	
	/**
	 * Stores the arguments exactly as given, with no checks, so null or empty values pass straight
	 * through.
	 */
	public CBSVinQueryValidateRequest(String beldetorPersonMerchantID, String vin, String drivingPic) {
		super();
		this.beldetorPersonMerchantID = beldetorPersonMerchantID;
		this.vin = vin;
		
		this.drivingPic = drivingPic;
	}
	
	public String getDrivingPic() {
		return drivingPic;
	}

	public void setDrivingPic(String drivingPic) {
		this.drivingPic = drivingPic;
	}

	public String getBeldetorPersonMerchantID() {
		return beldetorPersonMerchantID;
	}

	public void setBeldetorPersonMerchantID(String beldetorPersonMerchantID) {
		this.beldetorPersonMerchantID = beldetorPersonMerchantID;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}
	
	
	
	
}
