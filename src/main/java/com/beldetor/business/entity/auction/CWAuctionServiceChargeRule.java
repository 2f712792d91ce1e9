/*
 * Serializable service charge rule made of one message string plus a list of
 * CWAuctionServiceChargeRuleChild entries.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;
import java.util.List;

public class CWAuctionServiceChargeRule implements Serializable {
    private String serviceChargeMsg;
    /**
     * Serializing this object also serializes the list, so the list's runtime type and each child
     * in it must be serializable, or writeObject throws NotSerializableException.
     */
    private List<CWAuctionServiceChargeRuleChild> serviceChargeList;

    public CWAuctionServiceChargeRule() {
    }

    public String getServiceChargeMsg() {
        return serviceChargeMsg;
    }

    public void setServiceChargeMsg(String serviceChargeMsg) {
        this.serviceChargeMsg = serviceChargeMsg;
    }

    public List<CWAuctionServiceChargeRuleChild> getServiceChargeList() {
        return serviceChargeList;
    }

    public void setServiceChargeList(List<CWAuctionServiceChargeRuleChild> serviceChargeList) {
        this.serviceChargeList = serviceChargeList;
    }
}
