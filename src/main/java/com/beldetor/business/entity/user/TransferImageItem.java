/*
 * Describes one image entry with four strings: a remark, a local path, a picture type and a config
 * key.
 */
package com.beldetor.business.entity.user;

public class TransferImageItem {
    private String remark;
    private String localPath;
    /**
     * pictureType and configKey below are free strings. Nothing here restricts them to a fixed set
     * of values.
     */
    private String pictureType;
    private String configKey;

    public TransferImageItem() {
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }
}
