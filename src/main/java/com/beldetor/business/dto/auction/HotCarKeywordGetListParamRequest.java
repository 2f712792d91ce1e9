/*
 * Holds one top count int, which is 0 until set and has no range check.
 */
package com.beldetor.business.dto.auction;

public class HotCarKeywordGetListParamRequest {
    private int top;

    public HotCarKeywordGetListParamRequest() {
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
