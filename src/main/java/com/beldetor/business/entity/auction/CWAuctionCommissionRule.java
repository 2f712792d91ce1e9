/*
 * Extends CWListType with a commission rule made of an int type, a single message and a list of
 * message lines.
 */
package com.beldetor.business.entity.auction;

import com.aliyun.auiappserver.model.CWListType;
import java.util.List;

public class CWAuctionCommissionRule extends CWListType {
    private int commissionType;
    private String message;
    /**
     * Kept apart from message, this list is null until set, and the getter returns the stored list
     * rather than a copy.
     */
    private List<String> jtMessage;

    public CWAuctionCommissionRule() {
    }

    public int getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(int commissionType) {
        this.commissionType = commissionType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getJtMessage() {
        return jtMessage;
    }

    public void setJtMessage(List<String> jtMessage) {
        this.jtMessage = jtMessage;
    }
}
