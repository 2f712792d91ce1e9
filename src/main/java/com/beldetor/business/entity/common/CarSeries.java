/*
 * Maps a car series row of the CarSeries table through xUtils annotations and is Serializable. A
 * series belongs to a brand by brandId and to a group by groupId and groupName, and CarSeriesGroup
 * collects series into lists. Three constructors fill different subsets of fields, so which fields
 * are set depends on how an object was made.
 */
package com.beldetor.business.entity.common;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CarSeries")
public class CarSeries implements Serializable {
    /**
     * Generated primary key, separate from the id column that carries the series' own identifier.
     */
    @Column(name = "_id", isId = true, autoGen = true)
    private int _id;
    @Column(name = "id")
    private int id;
    @Column(name = "groupId")
    private int groupId;
    @Column(name = "groupName")
    private String groupName;
    @Column(name = "brandId")
    private int brandId;
    @Column(name = "name")
    private String name;
    private String catalogID;

    public CarSeries() {
    }

    /**
     * Sets brandId and groupName but leaves groupId at 0 and catalogID null.
     */
    public CarSeries(int id, String name, int brandId, String groupName) {
        this.id = id;
        this.name = name;
        this.brandId = brandId;
        this.groupName = groupName;
    }

    /**
     * Sets catalogID but leaves brandId and groupId at 0 and groupName null; catalogID does not
     * survive a save and reload because it is not a column.
     */
    public CarSeries(int id, String name, String catalogID) {
        this.id = id;
        this.name = name;
        this.catalogID = catalogID;
    }

    /**
     * Fills only id and name, leaving every other field at its default value.
     */
    public CarSeries(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCatalogID() {
        return catalogID;
    }

    public void setCatalogID(String catalogID) {
        this.catalogID = catalogID;
    }
}
