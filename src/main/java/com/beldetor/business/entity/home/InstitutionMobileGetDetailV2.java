package com.beldetor.business.entity.home;

import java.util.List;

public class InstitutionMobileGetDetailV2 {
    private String siteTel;
    private String institutionTel;
    private List<Object> bannerList;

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

    public List<Object> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<Object> bannerList) {
        this.bannerList = bannerList;
    }
}
