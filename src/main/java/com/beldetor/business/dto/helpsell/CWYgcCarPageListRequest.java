/*
 * Carries a keyword string and an int status for a paged car list query; keyWord is null and
 * status 0 until set.
 */
package com.beldetor.business.dto.helpsell;

public class CWYgcCarPageListRequest {
    private String keyWord;
    private int status;

    public CWYgcCarPageListRequest() {
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
