/*
 * Maps a vehicle type row of the CarType table through xUtils annotations, pairing a display name
 * with a key string beside the generated _id.
 */
package com.beldetor.business.entity.common;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CarType")
public class CarType {
    @Column(name = "_id", isId = true, autoGen = true)
    private int _id;
    @Column(name = "name")
    private String name;
    /**
     * Stored under the column name "key" as given in the annotation; the value is a plain string
     * with no format or uniqueness check here.
     */
    @Column(name = "key")
    private String key;

    public CarType() {
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
