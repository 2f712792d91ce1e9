/*
 * Serializable holder pairing two phone numbers, kept as strings, with a list of banner entries.
 * The list getter and setter hand back and store the same list reference, so changes a caller
 * makes to that list show up in this object.
 */
package com.beldetor.business.entity.home;

import java.io.Serializable;
import java.util.List;

public class InstitutionMobileGetDetailV2 implements Serializable {
    private String siteTel;
    private String institutionTel;
    private List<BannerListEntity> bannerList;

    public InstitutionMobileGetDetailV2() {
    }

    public String getSiteTel() {
        return siteTel;
    }

    public void setSiteTel(String siteTel) {
        this.siteTel = siteTel;
    }

    public String getInstitutionTel() {
        return institutionTel;
    }

    public void setInstitutionTel(String institutionTel) {
        this.institutionTel = institutionTel;
    }

    public List<BannerListEntity> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListEntity> bannerList) {
        this.bannerList = bannerList;
    }
}
