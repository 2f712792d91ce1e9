/*
 * Plain holder for an institution app's download address, the institution name and its logo
 * address; no logic, and unset fields are null.
 */
package com.beldetor.business.entity.common;

//获取机构App下载地址
public class InstitutionAppDownloadUrl {
    private String appDownloadUrl;//App下载地址
    private String institutionName;//租户名称
    private String logoUrl;//机构logo地址

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
