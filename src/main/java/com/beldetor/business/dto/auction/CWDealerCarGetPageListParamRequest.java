/*
 * Filter bean with a dealer ID, a request source and a status as ints, plus a keyword string.
 */
package com.beldetor.business.dto.auction;

public class CWDealerCarGetPageListParamRequest {
    private int dealerID;
    /**
     * requestSource and status both read 0 when unset, so a 0 sent on purpose and a missing value
     * look the same here.
     */
    private int requestSource;
    private int status;
    /**
     * Null until set, with no trimming or length limit.
     */
    private String keyWord;

    public CWDealerCarGetPageListParamRequest() {
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public int getRequestSource() {
        return requestSource;
    }

    public void setRequestSource(int requestSource) {
        this.requestSource = requestSource;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
