/*
 * Holds a single contract URL string, which is null until setContractUrl is called.
 */
package com.beldetor.business.entity.user;

public class SignContractModel {
    private String contractUrl;

    public SignContractModel() {
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public void setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
    }
}
