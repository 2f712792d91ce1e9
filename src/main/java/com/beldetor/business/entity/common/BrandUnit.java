/*
 * Maps a row of the xUtils table BrandUnit, holding a sub-brand name and a sub-brand id.
 */
package com.beldetor.business.entity.common;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "BrandUnit")
public class BrandUnit {
    @Column(name = "_id", isId = true, autoGen = true)
    private int _id;
    @Column(name = "fldSubBrandName")
    private String fldSubBrandName;
    @Column(name = "fldSubBrandID")
    private String fldSubBrandID;

    public BrandUnit() {
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getFldSubBrandName() {
        return fldSubBrandName;
    }

    public void setFldSubBrandName(String fldSubBrandName) {
        this.fldSubBrandName = fldSubBrandName;
    }

    public String getFldSubBrandID() {
        return fldSubBrandID;
    }

    public void setFldSubBrandID(String fldSubBrandID) {
        this.fldSubBrandID = fldSubBrandID;
    }
}
