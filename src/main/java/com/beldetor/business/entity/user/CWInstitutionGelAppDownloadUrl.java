package com.beldetor.business.entity.user;

import com.beldetor.business.entity.common.InstitutionAppDownloadUrl;

// Answer of api/User/InstitutionGelAppDownloadUrl: the same fields as the common download-url answer.
public class CWInstitutionGelAppDownloadUrl extends InstitutionAppDownloadUrl {

    public CWInstitutionGelAppDownloadUrl() {
    }
}
