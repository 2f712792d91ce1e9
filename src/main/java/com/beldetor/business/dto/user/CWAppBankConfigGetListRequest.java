/*
 * Holds the filter inputs of a list query: a primitive bankType that reads as 0 when never set,
 * and a keywordName that stays null until it is assigned.
 */
package com.beldetor.business.dto.user;

public class CWAppBankConfigGetListRequest {
	private int bankType;
	private String keywordName;

	public int getBankType() {
		return bankType;
	}

	public void setBankType(int bankType) {
		this.bankType = bankType;
	}

	public String getKeywordName() {
		return keywordName;
	}

	public void setKeywordName(String keywordName) {
		this.keywordName = keywordName;
	}
}
