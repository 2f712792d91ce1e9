/*
 * Maps an institution row of the FilterInstitution table through xUtils annotations, storing an
 * institution name and numeric institution id beside the generated _id key.
 */
package com.beldetor.business.entity.common;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "FilterInstitution")
public class FilterInstitution {
    @Column(name = "_id", isId = true, autoGen = true)
    private int _id;
    @Column(name = "institutionName")
    private String institutionName;
    /**
     * The institution's own number, held in its own column and independent of _id, so lookups by
     * institution go through this field rather than the table key.
     */
    @Column(name = "institutionID")
    private int institutionID;

    public FilterInstitution() {
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }
}
