/*
 * Holds the user, contract type, institution and redirect address for creating a user's signing
 * contract. Values pass through the getters and setters unchanged, and unset ints read 0.
 */
package com.beldetor.business.dto.auction;

public class CWCreateUserSignContractRequest {
	/**
	 * 用户ID
	 */
	private int userID;
	
	/**
	 * The class accepts any int here, including 0 when the field is never set.
	 */
	private int contractType;
	
	private int institutionID;
	/**
	 * 认证成功跳转地址
	 */
	private String redirectUrl;

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public int getContractType() {
		return contractType;
	}

	public void setContractType(int contractType) {
		this.contractType = contractType;
	}

	public int getInstitutionID() {
		return institutionID;
	}

	public void setInstitutionID(int institutionID) {
		this.institutionID = institutionID;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}
	
}
