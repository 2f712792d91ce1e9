/*
 * Carries a dealer's bank details for an update as a mutable bean; the setters store values
 * unchanged, with no checks.
 */
package com.beldetor.business.dto.user;

public class DealerBankInfoUpdateParam {
	/**
	 * dealerID is a primitive int, so an unset dealerID reads as 0, while the String fields below
	 * stay null.
	 */
	private int dealerID;
	private String bankNo;
	private String bankKhName;
	private String bankName;
	/**
	 * codeKey is passed through as given; nothing in this class reads or checks it.
	 */
	private String codeKey;

	public int getDealerID() {
		return dealerID;
	}

	public void setDealerID(int dealerID) {
		this.dealerID = dealerID;
	}

	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public String getBankKhName() {
		return bankKhName;
	}

	public void setBankKhName(String bankKhName) {
		this.bankKhName = bankKhName;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCodeKey() {
		return codeKey;
	}

	public void setCodeKey(String codeKey) {
		this.codeKey = codeKey;
	}
}
