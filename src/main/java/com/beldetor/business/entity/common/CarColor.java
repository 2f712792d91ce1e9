/*
 * Maps a colour row of the CarColor table through xUtils annotations, storing a name and a numeric
 * id beside the table's generated key.
 */
package com.beldetor.business.entity.common;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CarColor")
public class CarColor {
    @Column(name = "_id", isId = true, autoGen = true)
    private int _id;
    @Column(name = "name")
    private String name;
    /**
     * Stored in column "id", distinct from the generated _id key; nothing here enforces that it is
     * unique.
     */
    @Column(name = "id")
    private int id;

    public CarColor() {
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
