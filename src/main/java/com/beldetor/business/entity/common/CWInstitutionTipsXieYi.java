/*
 * Plain bean pairing a name with a url string; it does no validation, so either field stays null
 * until its setter is called.
 */
package com.beldetor.business.entity.common;

public class CWInstitutionTipsXieYi {
    private String name;
    private String url;

    public CWInstitutionTipsXieYi() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
