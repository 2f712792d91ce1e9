/*
 * Holds the dealer and deposit details shown for one deal confirmation as a plain mutable bean,
 * with no logic beyond one getter and one setter per field. The int fields read 0 until set, while
 * dealerType is a boxed Integer and reads null, so a caller can tell "not set" apart from a real
 * type code only for that field.
 */
package com.beldetor.business.entity.auction;

/**
 * 获取成交确认单详情 Model
 */
public class CWDealConfirmGetDetailModel {

    /** 委拍ID  */
    private int auctionItemID;
    /** 营业执照 */
    private String businessLicence;
    /** 成交商个人姓名 */
    private String curDealerName;
    /** 成交商手机号 */
    private String curDealerMobile;
    /** 成交商身份证  */
    private String idNum;
    /** 成交商企业名称（营业执照里面的名称） */
    private String userTrueName;
    /** 保证金类型，0保证金，1大保，2总保，3免保证金 */
    private int daBaoPaiType;
    /** 成交商类型：2个人 3企业 */
    private Integer dealerType;

    /**
     * Returns null until setDealerType is called; per the field note only 2 and 3 have a meaning,
     * but any Integer is stored.
     */
    public Integer getDealerType() {
        return dealerType;
    }

    public void setDealerType(Integer dealerType) {
        this.dealerType = dealerType;
    }

    public String getCurDealerName() {
        return curDealerName;
    }

    public void setCurDealerName(String curDealerName) {
        this.curDealerName = curDealerName;
    }

    public String getCurDealerMobile() {
        return curDealerMobile;
    }

    public void setCurDealerMobile(String curDealerMobile) {
        this.curDealerMobile = curDealerMobile;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getBusinessLicence() {
        return businessLicence;
    }

    public void setBusinessLicence(String businessLicence) {
        this.businessLicence = businessLicence;
    }
    public String getUserTrueName() {
        return userTrueName;
    }

    public void setUserTrueName(String userTrueName) {
        this.userTrueName = userTrueName;
    }

    /**
     * Returned exactly as stored; the 0 to 3 codes in the field note are not checked, so an
     * out-of-range value passes through.
     */
    public int getDaBaoPaiType() {
        return daBaoPaiType;
    }

    public void setDaBaoPaiType(int daBaoPaiType) {
        this.daBaoPaiType = daBaoPaiType;
    }

    /**
     * Reads 0 if never set, which callers cannot distinguish from an explicit id of 0.
     */
    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

}
