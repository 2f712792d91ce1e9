/*
 * Carries one optional keyword string for a browsing-history car query; it stays null until
 * setKeyWord is called.
 */
package com.beldetor.business.dto.user;

public class CWBrowsingHistoryCarRequest {
    private String keyWord;

    public CWBrowsingHistoryCarRequest() {
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
