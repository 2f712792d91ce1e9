/*
 * Plain bean for an app update check. It has six string fields, all null until set, and each
 * getter and setter keeps the field's name exactly, underscores included, for example getFir_type
 * and setPgyer_app_key. Nothing is validated or defaulted, so a field left unset stays null.
 */
package com.beldetor.business.util.upgrade.request;

/**
 * 版本更新查询请求
 */
public class AppUpdateRequest {

    private String build;
    private String channel;
    private String fir_type;
    private String fir_packageName;
    private String version;
    private String pgyer_app_key;

    public AppUpdateRequest() {
    }

    public String getBuild() {
        return build;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getFir_type() {
        return fir_type;
    }

    public void setFir_type(String fir_type) {
        this.fir_type = fir_type;
    }

    public String getFir_packageName() {
        return fir_packageName;
    }

    public void setFir_packageName(String fir_packageName) {
        this.fir_packageName = fir_packageName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPgyer_app_key() {
        return pgyer_app_key;
    }

    public void setPgyer_app_key(String pgyer_app_key) {
        this.pgyer_app_key = pgyer_app_key;
    }
}
