/*
 * Carries the inputs of a wallet withdrawal as a mutable bean whose setters and getters pass
 * values through unchanged.
 */
package com.beldetor.business.dto.user;

public class CWDealerWalletWithdrawCreateRequest {
    //到账银行
    private String bankCode;
    //到账银行
    private String bankName;
    //开户行支行名称
    private String bankZhName;
    //到账账户
    private String bankNo;
    //经销商ID
    private Integer dealerID;
    //提现金额
    private Double amount;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankZhName() {
        return bankZhName;
    }

    public void setBankZhName(String bankZhName) {
        this.bankZhName = bankZhName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    /**
     * dealerID and amount use the Integer and Double wrappers, so they are null until set, and
     * unboxing them while null throws a NullPointerException.
     */
    public Integer getDealerID() {
        return dealerID;
    }

    public void setDealerID(Integer dealerID) {
        this.dealerID = dealerID;
    }

    /**
     * Returns the Double as stored; null here means no amount was ever set, which differs from an
     * explicit 0.0.
     */
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
}
