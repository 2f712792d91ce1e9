/*
 * Holds a plain name and URL pair with getters and setters; both are null until set, and nothing
 * checks the URL's form.
 */
package com.beldetor.library.entity;

import java.io.Serializable;

/**
 * 机构协议(名称和地址)
 */
public class CWInstitutionSubPublicConfig implements Serializable {
    private String name;
    private String url;

    public CWInstitutionSubPublicConfig() {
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
