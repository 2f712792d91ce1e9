/*
 * Carries a dealer ID and a keyword string for a focus-history car query.
 */
package com.beldetor.business.dto.user;

public class CWFocusHistoryCarRequest {
    /**
     * An unset dealer ID reads as 0, and an unset keyword reads as null.
     */
    private int dealerID;
    private String keyWord;

    public CWFocusHistoryCarRequest() {
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
