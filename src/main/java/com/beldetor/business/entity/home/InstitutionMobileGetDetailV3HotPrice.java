/*
 * Serializable pair of int bounds, start and end, both 0 by default; nothing here checks that
 * start does not exceed end.
 */
package com.beldetor.business.entity.home;

public class InstitutionMobileGetDetailV3HotPrice implements java.io.Serializable {
    private int start;
    private int end;

    public InstitutionMobileGetDetailV3HotPrice() {
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
