/*
 * City entry on top of CWListType with a name, an int code, a referred string and an auction car
 * count.
 */
package com.beldetor.business.entity.auction;

import com.aliyun.auiappserver.model.CWListType;

public class CWCityALLByAuctionPlace extends CWListType {
    private String name;
    private int code;
    private String referred;
    /**
     * Set only through its setter, since neither constructor assigns it.
     */
    private int auctionCarCount;

    public CWCityALLByAuctionPlace() {
    }

    /**
     * Sets only code, name and referred, so auctionCarCount stays 0 until setAuctionCarCount runs;
     * note that the argument order, with code first, differs from the field order.
     */
    public CWCityALLByAuctionPlace(int code, String name, String referred) {
        this.code = code;
        this.name = name;
        this.referred = referred;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getReferred() {
        return referred;
    }

    public void setReferred(String referred) {
        this.referred = referred;
    }

    public int getAuctionCarCount() {
        return auctionCarCount;
    }

    public void setAuctionCarCount(int auctionCarCount) {
        this.auctionCarCount = auctionCarCount;
    }
}
