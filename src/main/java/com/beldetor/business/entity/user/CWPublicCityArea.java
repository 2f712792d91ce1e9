/*
 * Row type for the xUtils table CWPublicCityArea that also holds a list of areas in memory. The
 * annotated fields map to columns, and _id is the key the database generates on insert. values has
 * no @Column annotation, so xUtils neither stores nor loads it.
 */
package com.beldetor.business.entity.user;

import java.util.List;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CWPublicCityArea")
public class CWPublicCityArea {
    @Column(name = "_id", isId = true, autoGen = true)
    private int _id;
    /**
     * Stored as text, like id and name, while the area list is not stored at all.
     */
    @Column(name = "provinceId")
    private String provinceId;
    @Column(name = "id")
    private String id;
    /**
     * After a database read this list is still null and has to be filled separately.
     */
    private List<CWPublicArea> values;
    @Column(name = "name")
    private String name;

    public CWPublicCityArea() {
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<CWPublicArea> getValues() {
        return values;
    }

    public void setValues(List<CWPublicArea> values) {
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
