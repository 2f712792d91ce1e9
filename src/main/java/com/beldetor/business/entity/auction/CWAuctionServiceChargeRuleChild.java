/*
 * One item of a service charge rule built on CWListType, with an int type, a name, a message and a
 * list of message lines.
 */
package com.beldetor.business.entity.auction;

import com.aliyun.auiappserver.model.CWListType;
import java.util.List;

public class CWAuctionServiceChargeRuleChild extends CWListType {
    private int type;
    private String name;
    private String message;
    /**
     * Null until set and returned as the stored list, so callers must check for null and be aware
     * that their edits reach this object.
     */
    private List<String> jtMessage;

    public CWAuctionServiceChargeRuleChild() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
