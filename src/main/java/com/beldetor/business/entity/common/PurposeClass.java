/*
 * Maps a purpose class row of the PurposeClass table through xUtils annotations, pairing a numeric
 * id with a pClassName beside the generated _id key.
 */
package com.beldetor.business.entity.common;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "PurposeClass")
public class PurposeClass {
    @Column(name = "_id", isId = true, autoGen = true)
    private int _id;
    /**
     * Own identifier in column "id", separate from the generated _id; nothing here checks it is
     * unique.
     */
    @Column(name = "id")
    private int id;
    @Column(name = "pClassName")
    private String pClassName;

    public PurposeClass() {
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

    /**
     * Accessors keep the lower-case p of the field name, giving getpClassName and setpClassName.
     */
    public String getpClassName() {
        return pClassName;
    }

    public void setpClassName(String pClassName) {
        this.pClassName = pClassName;
    }
}
