/*
 * Carries a dealer's deposit figures for display: float balances, int switches for online payment,
 * VIP deposit and bank display, plus bank and contact strings. Each getter returns its field and
 * each setter overwrites it. depositTotal is therefore stored as given rather than summed from the
 * other balances, and no flag clears the values it relates to.
 */
package com.beldetor.business.entity.user;

/**
 * 描述：对应该车商的保证金管理
 */
public class CWUserDealerDeposit {
    /**
     * 是否开启线上缴纳保证金，1开启，0关闭
     */
    private int isOnLinePayDeposit;
    /**
     * 车商的购买车辆保证金的总余额
     */
    private float depositTotal;
    /**
     * 车商一般竞拍车辆保证金的余额
     */
    private float depositBuy;
    /**
     * 车商vip车辆保证金的余额
     */
    private float depositBuyAll;
    /**
     * 是否是管家，管家的话开启出售车辆的保证金管理
     */
    private int isGhbzjDeposit;
    /**
     * 是否是转让车商
     */
    private int isKuaJiGouDeposit;
    /**
     * 转让车辆的保证金余额
     */
    private float depositTransfer;
    /**
     * Int flag beside depositVip; the class does not link the two, so depositVip holds whatever
     * was set regardless of this flag.
     */
    private int isDepositVip;
    /**
     * vip车辆的保证金余额
     */
    private float depositVip;
    /**
     * 有关保证金说明，后台编辑好，app只需要展示与平台的联系方式即可
     */
    private String institutionTel;
    /**
     * 是否显示银行信息
     */
    private int isShowBank;
    /**
     * The bank strings are null until set; isShowBank is a separate int, and a value of 0 does not
     * clear them here.
     */
    private String bankName;
    private String bankKhName;//开户行
    private String bankNo;
    /**
     * 1开启，0不开启
     * @return
     */
    public int getIsOnLinePayDeposit() {
        return isOnLinePayDeposit;
    }

    public void setIsOnLinePayDeposit(int isOnLinePayDeposit) {
        this.isOnLinePayDeposit = isOnLinePayDeposit;
    }

    public float getDepositTotal() {
        return depositTotal;
    }

    /**
     * Balances are float, which keeps about seven significant digits: from 131072 upward adjacent
     * floats are 1/64 apart, more than a cent, so setting 131072.01 reads back as 131072.015625.
     */
    public void setDepositTotal(float depositTotal) {
        this.depositTotal = depositTotal;
    }

    public float getDepositBuy() {
        return depositBuy;
    }

    public void setDepositBuy(float depositBuy) {
        this.depositBuy = depositBuy;
    }

    public float getDepositBuyAll() {
        return depositBuyAll;
    }

    public void setDepositBuyAll(float depositBuyAll) {
        this.depositBuyAll = depositBuyAll;
    }

    /**
     * The is* fields are plain ints; nothing limits them to the 1 and 0 described on some of them.
     */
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

    public float getDepositTransfer() {
        return depositTransfer;
    }

    public void setDepositTransfer(float depositTransfer) {
        this.depositTransfer = depositTransfer;
    }

    public float getDepositVip() {
        return depositVip;
    }

    public void setDepositVip(float depositVip) {
        this.depositVip = depositVip;
    }

    public int getIsDepositVip() {
        return isDepositVip;
    }

    public void setIsDepositVip(int isDepositVip) {
        this.isDepositVip = isDepositVip;
    }

    /**
     * 1：开启，0：关闭
     * @return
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
