/*
 * Carries a dealer's deposit account for display: a total, the purchase deposit with its frozen,
 * available and pending parts, transfer and other balances, int switches, bank details, a contact
 * string and refund prompt text. Compared with CWUserDealerDeposit in the same package, it uses
 * double amounts, has no VIP fields and implements Serializable. Every accessor reads or
 * overwrites one field, so no amount is worked out from another inside the class.
 */
package com.beldetor.business.entity.user;

import java.io.Serializable;

/**
 * 描述：对应该车商的保证金管理
 */
public class CWUserDealerDepositV2 implements Serializable {
    /**
     * 账户总余额
     */
    private double depositTotal;
    /**
     * 购买车辆保证金的总余额
     */
    private double depositBuy;
    /**
     * 购买车辆，已冻结的
     */
    private double depositBuyFreeze;
    /**
     * 购买车辆，可用余额
     */
    private double depositBuyBalance;
    /**
     * 购买车辆，申请中的
     */
    private double depositBuyApplyFor;
    /**
     * All fields are primitives or Strings, so default Java serialization covers the whole object;
     * adding a field of a non-serializable type would make writing it fail with
     * NotSerializableException.
     */
    private double depositBuyAll;
    /**
     * 转让车辆的保证金余额
     */
    private double depositTransfer;
    /**
     * 是否开启线上缴纳保证金，1开启，0关闭
     */
    private int isOnLinePayDeposit;
    /**
     * 是否是转让车商
     */
    private int isKuaJiGouDeposit;
    /**
     * 是否是管家，管家的话开启出售车辆的保证金管理
     */
    private int isGhbzjDeposit;
    /**
     * 是否显示银行信息
     */
    private int isShowBank;
    private String bankName;
    /**
     * 开户行
     */
    private String bankKhName;
    private String bankNo;
    /**
     * 有关保证金说明，后台编辑好，app只需要展示与平台的联系方式即可
     */
    private String institutionTel;
    /**
     * 余额提现申请合规弹窗
     */
    private String refundCue;

    /**
     * Null until set, so code that shows the prompt needs to handle null.
     */
    public String getRefundCue() {
        return refundCue;
    }

    public void setRefundCue(String refundCue) {
        this.refundCue = refundCue;
    }

    public double getDepositTotal() {
        return depositTotal;
    }

    /**
     * A double keeps about 15 to 16 significant digits, so cent amounts stay distinct far past
     * where float merges them. Even so, 0.1 + 0.2 gives 0.30000000000000004, so round before
     * display or equality checks.
     */
    public void setDepositTotal(double depositTotal) {
        this.depositTotal = depositTotal;
    }

    public double getDepositBuy() {
        return depositBuy;
    }

    public void setDepositBuy(double depositBuy) {
        this.depositBuy = depositBuy;
    }

    public double getDepositBuyFreeze() {
        return depositBuyFreeze;
    }

    /**
     * Stored independently: depositBuyFreeze + depositBuyBalance + depositBuyApplyFor is never
     * checked against depositBuy.
     */
    public void setDepositBuyFreeze(double depositBuyFreeze) {
        this.depositBuyFreeze = depositBuyFreeze;
    }

    public double getDepositBuyBalance() {
        return depositBuyBalance;
    }

    public void setDepositBuyBalance(double depositBuyBalance) {
        this.depositBuyBalance = depositBuyBalance;
    }

    public double getDepositBuyApplyFor() {
        return depositBuyApplyFor;
    }

    public void setDepositBuyApplyFor(double depositBuyApplyFor) {
        this.depositBuyApplyFor = depositBuyApplyFor;
    }

    public double getDepositBuyAll() {
        return depositBuyAll;
    }

    public void setDepositBuyAll(double depositBuyAll) {
        this.depositBuyAll = depositBuyAll;
    }

    public double getDepositTransfer() {
        return depositTransfer;
    }

    public void setDepositTransfer(double depositTransfer) {
        this.depositTransfer = depositTransfer;
    }

    public int getIsOnLinePayDeposit() {
        return isOnLinePayDeposit;
    }

    public void setIsOnLinePayDeposit(int isOnLinePayDeposit) {
        this.isOnLinePayDeposit = isOnLinePayDeposit;
    }

    public int getIsKuaJiGouDeposit() {
        return isKuaJiGouDeposit;
    }

    public void setIsKuaJiGouDeposit(int isKuaJiGouDeposit) {
        this.isKuaJiGouDeposit = isKuaJiGouDeposit;
    }

    public int getIsGhbzjDeposit() {
        return isGhbzjDeposit;
    }

    public void setIsGhbzjDeposit(int isGhbzjDeposit) {
        this.isGhbzjDeposit = isGhbzjDeposit;
    }

    /**
     * Plain int; a 0 here does not blank bankName, bankKhName or bankNo.
     */
    public int getIsShowBank() {
        return isShowBank;
    }

    public void setIsShowBank(int isShowBank) {
        this.isShowBank = isShowBank;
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

    public String getInstitutionTel() {
        return institutionTel;
    }

    public void setInstitutionTel(String institutionTel) {
        this.institutionTel = institutionTel;
    }
}
