/*
 * Holds a status int and a keyword string; status reads 0 when never set and keyWord reads null.
 */
package com.beldetor.business.dto.auction;

public class CWDealerDealGetPageListRequest {
    private int status;
    private String keyWord;

    public CWDealerDealGetPageListRequest() {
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
