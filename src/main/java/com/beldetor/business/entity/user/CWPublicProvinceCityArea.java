/*
 * Row type for the xUtils table CWPublicProvinceCityArea. _id is the generated key, and id and
 * name are stored columns. values holds nested CWPublicCityArea objects only in memory, because it
 * has no @Column annotation.
 */
package com.beldetor.business.entity.user;

import java.util.List;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CWPublicProvinceCityArea")
public class CWPublicProvinceCityArea {
    @Column(name = "_id", isId = true, autoGen = true)
    private int _id;
    @Column(name = "id")
    private String id;
    /**
     * Left null after loading from the table, since no column backs it.
     */
    private List<CWPublicCityArea> values;
    @Column(name = "name")
    private String name;

    public CWPublicProvinceCityArea() {
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<CWPublicCityArea> getValues() {
        return values;
    }

    public void setValues(List<CWPublicCityArea> values) {
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
