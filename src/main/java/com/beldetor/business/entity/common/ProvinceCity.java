/*
 * Plain in-memory bean for one province: its code, name, a count, a selection flag and the list of
 * its City objects. It has no table mapping; the list is held as passed and is null until
 * setCityList supplies one.
 */
package com.beldetor.business.entity.common;

import java.util.List;

public class ProvinceCity {
    /**
     * Province-level selection flag; it is not linked to the check flags of the cities in
     * cityList.
     */
    private boolean check;
    private int provinceCode;
    private String provinceName;
    /**
     * Plain int set through setCount; nothing here derives it from cityList, so it can differ from
     * cityList.size().
     */
    private int count;
    private List<City> cityList;

    public ProvinceCity() {
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }
}
