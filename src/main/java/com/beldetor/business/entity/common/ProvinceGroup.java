/*
 * Maps a province row of the ProvinceGroup table through xUtils annotations, with a string id and
 * a name, and carries an unmapped list of Citys for in-memory use.
 */
package com.beldetor.business.entity.common;

import java.util.List;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "ProvinceGroup")
public class ProvinceGroup {
    @Column(name = "_id", isId = true, autoGen = true)
    private int _id;
    private List<Citys> values;
    /**
     * String identifier in column "id", separate from the int _id key generated by the table.
     */
    @Column(name = "id")
    private String id;
    @Column(name = "name")
    private String name;

    public ProvinceGroup() {
    }

    /**
     * Sets id, name and the list reference as passed; _id stays 0 until assigned.
     */
    public ProvinceGroup(String id, String name, List<Citys> values) {
        this.id = id;
        this.name = name;
        this.values = values;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public List<Citys> getValues() {
        return values;
    }

    public void setValues(List<Citys> values) {
        this.values = values;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
