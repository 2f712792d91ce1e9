/*
 * Holds two strings, yearAmount and numName; yearAmount is text rather than a number, so any
 * formatting in it is kept and no arithmetic is done here.
 */
package com.beldetor.business.entity.auction;

public class LatestDealCarYearList {
    private String yearAmount;
    private String numName;

    public LatestDealCarYearList() {
    }

    public String getYearAmount() {
        return yearAmount;
    }

    public void setYearAmount(String yearAmount) {
        this.yearAmount = yearAmount;
    }

    public String getNumName() {
        return numName;
    }

    public void setNumName(String numName) {
        this.numName = numName;
    }
}
