/*
 * Describes the arbitration card inside a deal detail as a serializable bean: a show flag, a
 * status code, a remaining-time countdown, a cause, a type and a list of key-value rows.
 * Serialization succeeds only if the list held in infoList and its elements are serializable too.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;
import java.util.List;

/**
 * 交易详情 - 仲裁卡片
 */
public class CWDealerDealGetDetailArbitrateItem implements Serializable {
    /** 是否显示 0: 不显示，1: 显示  */
    private int isShow;
    /** 仲裁卡片状态 1 待仲裁，2 成交商申述待提交, 3 资源方申述待提交，4 待仲裁员仲裁，5 仲裁完成, -1: 申述已超时  */
    private int arbitrateCardStatus;
    /** 仲裁剩余时间 单位：秒 */
    private int surplusTimeSeconds;
    /** 仲裁原因  */
    private String arbitrateCause;
    /** 仲裁类型  */
    private int arbitrateType;
    /** 展示信息列表  */
    private List<CWDealerDealGetDetailKeyValue> infoList;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getArbitrateType() {
        return arbitrateType;
    }

    public void setArbitrateType(int arbitrateType) {
        this.arbitrateType = arbitrateType;
    }
    /**
     * Any int is accepted; -1 is the only negative code listed, and the default 0 is not among the
     * listed codes.
     */
    public int getArbitrateCardStatus() {
        return arbitrateCardStatus;
    }

    public void setArbitrateCardStatus(int arbitrateCardStatus) {
        this.arbitrateCardStatus = arbitrateCardStatus;
    }

    /**
     * Whole seconds as an int, so 90 means one minute thirty; nothing here keeps it from going
     * negative.
     */
    public int getSurplusTimeSeconds() {
        return surplusTimeSeconds;
    }

    public void setSurplusTimeSeconds(int surplusTimeSeconds) {
        this.surplusTimeSeconds = surplusTimeSeconds;
    }

    public String getArbitrateCause() {
        return arbitrateCause;
    }

    public void setArbitrateCause(String arbitrateCause) {
        this.arbitrateCause = arbitrateCause;
    }

    /**
     * Returns the stored list itself rather than a copy; null until set.
     */
    public List<CWDealerDealGetDetailKeyValue> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<CWDealerDealGetDetailKeyValue> infoList) {
        this.infoList = infoList;
    }

}
