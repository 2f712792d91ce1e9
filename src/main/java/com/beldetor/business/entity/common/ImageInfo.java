/*
 * Serializable bean describing one image: a remote url, a display name, a local sdPath, whether it
 * is required, its position and its upload state. The upload state defaults to UPLOADED, so an
 * object built without setting it reads as already uploaded; code adding a new local image has to
 * change that state itself.
 */
package com.beldetor.business.entity.common;

import com.beldetor.business.constant.EnumConst.ImageUploadStatus;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    private String url;
    private String name;
    /**
     * Initialised before any constructor body runs, so all three constructors start with this
     * value.
     */
    private ImageUploadStatus uploadStatus = ImageUploadStatus.UPLOADED;
    private String sdPath;
    /**
     * Defaults to false; only the three-argument constructor or setNecessary changes it.
     */
    private boolean necessary;
    /**
     * Starts at 0 and is set only through setPosition; nothing here checks it against any list
     * size.
     */
    private int position;

    public ImageInfo() {
    }

    public ImageInfo(String url) {
        this.url = url;
    }

    public ImageInfo(String name, boolean necessary, String url) {
        this.name = name;
        this.necessary = necessary;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ImageUploadStatus getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(ImageUploadStatus uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getSdPath() {
        return sdPath;
    }

    public void setSdPath(String sdPath) {
        this.sdPath = sdPath;
    }

    public boolean isNecessary() {
        return necessary;
    }

    public void setNecessary(boolean necessary) {
        this.necessary = necessary;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
