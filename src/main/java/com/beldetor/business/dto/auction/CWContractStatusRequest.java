/*
 * Carries a sign code, an order number and a user id for a contract status query through plain
 * getters and setters.
 */
package com.beldetor.business.dto.auction;

public class CWContractStatusRequest {
	private int tSignCode;
	private String thirdOrderNo;
	private int userID;
	
	/**
	 * These accessors keep the field's lowercase t after get and set.
	 */
	public int gettSignCode() {
		return tSignCode;
	}
	public void settSignCode(int tSignCode) {
		this.tSignCode = tSignCode;
	}
	public int getUserID() {
		return userID;
	}
	public void setUserID(int userID) {
		this.userID = userID;
	}
	public String getThirdOrderNo() {
		return thirdOrderNo;
	}
	public void setThirdOrderNo(String thirdOrderNo) {
		this.thirdOrderNo = thirdOrderNo;
	}
}
