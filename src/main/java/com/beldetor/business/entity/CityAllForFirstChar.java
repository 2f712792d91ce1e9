/*
 * Groups two city lists for one screen: a hot-city list of CitySelectModel entries and a list of
 * CityAllList groups, both null until their setters run.
 */
package com.beldetor.business.entity;

import java.util.List;

public class CityAllForFirstChar {
    private List<CitySelectModel> hotCityList;
    private List<CityAllList> allCityList;

    public CityAllForFirstChar() {
    }

    public List<CitySelectModel> getHotCityList() {
        return hotCityList;
    }

    public void setHotCityList(List<CitySelectModel> hotCityList) {
        this.hotCityList = hotCityList;
    }

    public List<CityAllList> getAllCityList() {
        return allCityList;
    }

    public void setAllCityList(List<CityAllList> allCityList) {
        this.allCityList = allCityList;
    }
}
