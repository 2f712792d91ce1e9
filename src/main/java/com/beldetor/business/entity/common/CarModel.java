/*
 * Maps a car model row of the CarModel table through xUtils annotations and is Serializable. Each
 * model links to its series by seriesId and carries a group name and a year. Two constructors
 * cover the two ways it is filled: one keyed by series and group, the other by year.
 */
package com.beldetor.business.entity.common;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CarModel")
public class CarModel implements Serializable {
    @Column(name = "groupName")
    private String groupName;
    @Column(name = "seriesId")
    private int seriesId;
    /**
     * Generated primary key of the local table, separate from the id column that holds the model's
     * own identifier.
     */
    @Column(name = "_id", isId = true, autoGen = true)
    private int _id;
    @Column(name = "id")
    private int id;
    @Column(name = "year")
    private int year;
    @Column(name = "name")
    private String name;

    public CarModel() {
    }

    /**
     * Leaves year at 0, so code reading year from an object built this way sees 0.
     */
    public CarModel(int id, String name, int seriesId, String groupName) {
        this.id = id;
        this.name = name;
        this.seriesId = seriesId;
        this.groupName = groupName;
    }

    /**
     * Leaves seriesId at 0 and groupName null, so a model built this way is not tied to any series
     * until setSeriesId is called.
     */
    public CarModel(int id, String name, int year) {
        this.id = id;
        this.name = name;
        this.year = year;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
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

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
