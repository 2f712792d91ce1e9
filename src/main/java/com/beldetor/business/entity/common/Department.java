/*
 * Maps a department row of the Department table through xUtils annotations, pairing a name with a
 * numeric fldId beside the generated _id key.
 */
package com.beldetor.business.entity.common;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Department")
public class Department {
    @Column(name = "_id", isId = true, autoGen = true)
    private int _id;
    @Column(name = "fldName")
    private String fldName;
    /**
     * Numeric identifier stored in its own column, separate from the generated _id; nothing here
     * checks that it is unique.
     */
    @Column(name = "fldId")
    private int fldId;

    public Department() {
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getFldName() {
        return fldName;
    }

    public void setFldName(String fldName) {
        this.fldName = fldName;
    }

    public int getFldId() {
        return fldId;
    }

    public void setFldId(int fldId) {
        this.fldId = fldId;
    }
}
