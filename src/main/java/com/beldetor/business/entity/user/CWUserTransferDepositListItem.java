/*
 * Holds one name/value pair for a list row plus four int positions. The positions form two
 * start/end pairs, one for the key and one for the value, and each is 0 until set.
 */
package com.beldetor.business.entity.user;

public class CWUserTransferDepositListItem {
    private String name;
    private String value;
    /**
     * 用于本地的鉴别，不与后台有数据交互
     */
    private int localSpanKeyStart;
    /**
     * Nothing checks that a start is at most its end or that a pair fits inside name or value; a
     * pair left unset reads as 0 and 0.
     */
    private int localSpanKeyEnd;
    private int localSpanValStart;
    private int localSpanValEnd;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getLocalSpanKeyStart() {
        return localSpanKeyStart;
    }

    public void setLocalSpanKeyStart(int localSpanKeyStart) {
        this.localSpanKeyStart = localSpanKeyStart;
    }

    public int getLocalSpanKeyEnd() {
        return localSpanKeyEnd;
    }

    public void setLocalSpanKeyEnd(int localSpanKeyEnd) {
        this.localSpanKeyEnd = localSpanKeyEnd;
    }

    public int getLocalSpanValStart() {
        return localSpanValStart;
    }

    public void setLocalSpanValStart(int localSpanValStart) {
        this.localSpanValStart = localSpanValStart;
    }

    public int getLocalSpanValEnd() {
        return localSpanValEnd;
    }

    public void setLocalSpanValEnd(int localSpanValEnd) {
        this.localSpanValEnd = localSpanValEnd;
    }
}
