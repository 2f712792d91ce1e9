/*
 * A serializable holder for one upload-list entry: a state code, a file name, a local path and a
 * remote URL. All of them are filled through setters after the no-argument constructor.
 */
package com.beldetor.business.view.uploadfileview;

import java.io.Serializable;

/**
 * 上传文件项：state 1 未上传（本地图片），2 正在上传，3 已上传（远程图片），4 上传失败，5 添加按钮
 */
public class UploadFile implements Serializable {
    /**
     * Starts at 0, which is none of the listed states until it is set.
     */
    private int state;
    private String fileName;
    private String localFilePath;
    private String url;

    public UploadFile() {
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
