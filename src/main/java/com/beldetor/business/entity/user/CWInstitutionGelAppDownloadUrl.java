package com.beldetor.business.entity.user;

public class CWInstitutionGelAppDownloadUrl {

    public CWInstitutionGelAppDownloadUrl() {
    }
}
