/*
 * Carries a deal confirmation's key and its contract-signed flag as a plain bean; both are ints
 * that read 0 until set.
 */
package com.beldetor.business.entity.auction;

public class CWDealConfirmV2Model {

    /** 成交确认单主键 */
    private int dealConfirmId;
    /** 是否签署了合同(电子签章)(如果已签合同才显示按钮'查看合同',值为1) */
    private int isDealConfirmHTSign;

    /**
     * 0 when unset, indistinguishable from a stored id of 0.
     */
    public int getDealConfirmId() {
        return dealConfirmId;
    }

    public void setDealConfirmId(int dealConfirmId) {
        this.dealConfirmId = dealConfirmId;
    }

    public int getIsDealConfirmHTSign() {
        return isDealConfirmHTSign;
    }

    public void setIsDealConfirmHTSign(int isDealConfirmHTSign) {
        this.isDealConfirmHTSign = isDealConfirmHTSign;
    }
}
