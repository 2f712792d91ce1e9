/*
 * Carries one record of detail report figures as a plain mutable bean: four double amounts, one
 * int visibility value, and text fields for names, phone numbers and a remark. Each getter returns
 * exactly what its setter last stored, with no checks or conversion. A new instance starts with
 * every double and int at 0 and every String at null.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 交易管理查询详细 报表信息实体
 */
public class CWDealerDealGetDetailZbMsgItem implements Serializable{

    /**
     * The amounts are binary doubles, so sums of decimal prices can drift: 0.1 + 0.2 gives
     * 0.30000000000000004, which matters when these values are added or compared for equality.
     */
    private double curPrice;
    public double getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(double curPrice) {
        this.curPrice = curPrice;
    }

    private double commission;
    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    private double curAscAmount;
    public double getCurAscAmount() {
        return curAscAmount;
    }

    public void setCurAscAmount(double curAscAmount) {
        this.curAscAmount = curAscAmount;
    }

    private double xxPmscAmount;
    public double getXxPmscAmount() {
        return xxPmscAmount;
    }

    public void setXxPmscAmount(double xxPmscAmount) {
        this.xxPmscAmount = xxPmscAmount;
    }

    private String institutionName;
    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    /**
     * This is kept as an int, not a boolean, and the setter accepts any value, not just 0 and 1.
     */
    private int isShow;
    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    private String institutionTel;
    public String getInstitutionTel() {
        return institutionTel;
    }

    public void setInstitutionTel(String institutionTel) {
        this.institutionTel = institutionTel;
    }

    private String beldetorTel;
    public String getBeldetorTel() {
        return beldetorTel;
    }

    public void setBeldetorTel(String beldetorTel) {
        this.beldetorTel = beldetorTel;
    }

    private String buChongRemark;
    public String getBuChongRemark() {
        return buChongRemark;
    }

    public void setBuChongRemark(String buChongRemark) {
        this.buChongRemark = buChongRemark;
    }

}
