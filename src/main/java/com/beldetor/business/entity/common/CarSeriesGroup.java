/*
 * Groups a list of CarSeries under one brand and group, carrying the brand name beside the brand
 * id. It has no table mapping of its own and no logic beyond getters and setters.
 */
package com.beldetor.business.entity.common;

import java.util.List;

public class CarSeriesGroup {
    /**
     * The list is held by reference as passed in, so later changes to the caller's list show
     * through getValues; it is null unless a constructor or setter supplies one.
     */
    private List<CarSeries> values;
    private int brandId;
    private String brandName;
    private int groupId;
    private String groupName;

    public CarSeriesGroup() {
    }

    /**
     * Leaves groupId at 0, so callers relying on groupId must set it separately with setGroupId.
     */
    public CarSeriesGroup(int brandId, String groupName, List<CarSeries> values, String brandName) {
        this.brandId = brandId;
        this.groupName = groupName;
        this.values = values;
        this.brandName = brandName;
    }

    public List<CarSeries> getValues() {
        return values;
    }

    public void setValues(List<CarSeries> values) {
        this.values = values;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
