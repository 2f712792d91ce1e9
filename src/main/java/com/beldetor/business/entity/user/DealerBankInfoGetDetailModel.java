/*
 * Carries a dealer's bank card details: an int dealerID and three Strings. The inline notes mark
 * bankNo as required and bankKhName as needed with it, but this class enforces neither. Every
 * field is stored and returned as given, with the Strings null and dealerID 0 until set.
 */
package com.beldetor.business.entity.user;

public class DealerBankInfoGetDetailModel {
    private int dealerID;	//	int	使用者车商ID
    private String bankNo;	//	string	银行卡号(必填)
    private String bankKhName;	//	string	开户行(银行卡号为必填项)
    private String bankName;	//	string	银行名称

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
}
