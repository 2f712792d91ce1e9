/*
 * Describes the transfer card inside a deal detail as a serializable bean: a show flag, a status
 * name shown as text and a list of key-value rows. Serialization succeeds only if the list and its
 * elements are serializable.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;
import java.util.List;

/**
 * 交易详情 - 过户卡片
 */
public class CWDealerDealGetDetailTransferItem implements Serializable {
    /** 是否显示 0: 不显示，1: 显示  */
    private int isShow;
    /** 过户状态名称 例如:保证金已退回;待退保证金;保证金退款中;保证金退款失败;待支付保证金;保证金支付中;保证金支付失败*/
    private String transferStatusName;
    /** 展示信息列表  */
    private List<CWDealerDealGetDetailKeyValue> infoList;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    /**
     * Free text; the example names in the field note are neither checked nor enumerated here.
     */
    public String getTransferStatusName() {
        return transferStatusName;
    }

    public void setTransferStatusName(String transferStatusName) {
        this.transferStatusName = transferStatusName;
    }

    /**
     * Returns the stored list by reference; null until set.
     */
    public List<CWDealerDealGetDetailKeyValue> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<CWDealerDealGetDetailKeyValue> infoList) {
        this.infoList = infoList;
    }

}
