/*
 * Carries the details of a dealer's deposit refund request: the amount as a double plus the bank
 * fields, each reached through a plain getter and setter with no validation. Unlike several
 * sibling models in this package, it does not implement Serializable.
 */
package com.beldetor.business.entity.user;

/**
 * @ClassName:DealerDepositRefundApplyDetailModel
 * @Description:经销商保证金退款申请服务器端实体
 */

public class DealerDepositRefundApplyDetailModel {
	private double depositBuy;
	/**
	 * This is an int flag, and no code here limits which values it can hold.
	 */
	private int isBank;
	private String bankName;
	private String bankKhName;
	private String bankNo;

	public double getDepositBuy() {
		return depositBuy;
	}

	public void setDepositBuy(double depositBuy) {
		this.depositBuy = depositBuy;
	}

	public int getIsBank() {
		return isBank;
	}

	public void setIsBank(int isBank) {
		this.isBank = isBank;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankKhName() {
		return bankKhName;
	}

	public void setBankKhName(String bankKhName) {
		this.bankKhName = bankKhName;
	}

	public String getBankNo() {
		return bankNo;
	}

	public void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

}
