/*
 * Bean pairing an int top with a keyword name, neither of which is checked.
 */
package com.beldetor.business.dto.auction;

public class AssociateKeywordGetListParamRequest {
    /**
     * Stays 0 if never set; negative values are stored as given.
     */
    private int top;
    private String keywordName;

    public AssociateKeywordGetListParamRequest() {
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getKeywordName() {
        return keywordName;
    }

    public void setKeywordName(String keywordName) {
        this.keywordName = keywordName;
    }
}
