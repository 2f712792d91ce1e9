/*
 * Carries one keyword string; it stays null until set and is never trimmed or checked.
 */
package com.beldetor.business.dto.auction;

public class CWAppInstitutionGetPageListRequest {
    private String keyWord;

    public CWAppInstitutionGetPageListRequest() {
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
