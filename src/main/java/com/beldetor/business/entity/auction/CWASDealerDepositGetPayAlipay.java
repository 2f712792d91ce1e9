/*
 * Holds three deposit figures: the amount due, the deposit held and the shortfall.
 */
package com.beldetor.business.entity.auction;

public class CWASDealerDepositGetPayAlipay {

	private double amount;//应缴定金额
	private double dealerDeposit;//我的定金余额
	/**
	 * Set on its own; nothing here computes it as amount minus dealerDeposit, so the three values
	 * only agree if the caller keeps them in step.
	 */
	private double balance;//还差定金额
	
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public double getDealerDeposit() {
		return dealerDeposit;
	}
	public void setDealerDeposit(double dealerDeposit) {
		this.dealerDeposit = dealerDeposit;
	}
	public double getBalance() {
		return balance;
	}
	public void setBalance(double balance) {
		this.balance = balance;
	}
	
	
}
