/*
 * Extends CWListType with one series choice: an id, a name, a brand id and brand name, a group
 * name and group id, and an int type.
 */
package com.beldetor.business.entity.common;

import com.aliyun.auiappserver.model.CWListType;

public class CWCarSeriesChoice extends CWListType {
    private String name;
    private String groupName;
    private int id;
    private int brandId;
    private int groupId;
    private int type;
    private String brandName;

    public CWCarSeriesChoice() {
    }

    /**
     * Fills only brandId, groupName and brandName; id, groupId and type read 0 and name reads
     * null.
     */
    public CWCarSeriesChoice(int brandId, String groupName, String brandName) {
        this.brandId = brandId;
        this.groupName = groupName;
        this.brandName = brandName;
    }

    /**
     * Sets every field except type, which stays 0 until setType is called.
     */
    public CWCarSeriesChoice(int id, String name, int brandId, String groupName, int groupId, String brandName) {
        this.id = id;
        this.name = name;
        this.brandId = brandId;
        this.groupName = groupName;
        this.groupId = groupId;
        this.brandName = brandName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * getBranName and setBranName read and write the same brandName field as getBrandName and
     * setBrandName, so a value set through either pair is returned by both.
     */
    public String getBranName() {
        return brandName;
    }

    public void setBranName(String branName) {
        this.brandName = branName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
