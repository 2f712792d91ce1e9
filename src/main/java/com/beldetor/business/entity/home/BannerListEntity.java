/*
 * Holds one banner entry with plain accessors: an ID, a local path, a target string and an
 * attached value of any type.
 */
package com.beldetor.business.entity.home;

import java.io.Serializable;

public class BannerListEntity implements Serializable {

    private String localPath;

    /**
     * Typed as Object; Java serialization of the entity fails with NotSerializableException if the
     * stored value is not serializable.
     */
    private Object object;
    private String bannerID;
    private String toHref;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getBannerID() {
        return bannerID;
    }

    public void setBannerID(String bannerID) {
        this.bannerID = bannerID;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getToHref() {
        return toHref;
    }

    public void setToHref(String toHref) {
        this.toHref = toHref;
    }
}
