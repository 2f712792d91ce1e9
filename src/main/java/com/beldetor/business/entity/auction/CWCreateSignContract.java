/*
 * Serializable reply pairing a short contract URL with a result string. Both are stored as given,
 * so an empty or null URL passes straight through to whoever reads it.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

public class CWCreateSignContract implements Serializable {
    private String shortContractUrl;
    private String result;

    public CWCreateSignContract() {
    }

    public String getShortContractUrl() {
        return shortContractUrl;
    }

    public void setShortContractUrl(String shortContractUrl) {
        this.shortContractUrl = shortContractUrl;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
