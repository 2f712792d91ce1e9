/*
 * Maps a province entry to the xUtils table CWCarPlateAddress, with a province short name, a
 * province id and a selected flag as columns. It also holds a list of CWCarPlateAddressChild
 * entries in memory.
 */
package com.beldetor.business.entity.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CWCarPlateAddress")
public class CWCarPlateAddress implements Serializable {
    @Column(name = "_id", isId = true, autoGen = true)
    private int _id;
    @Column(name = "provinceID")
    private int provinceID;
    private List<CWCarPlateAddressChild> addressChild;
    @Column(name = "provinceShort")
    private String provinceShort;
    /**
     * selected is a stored column, so the flag is saved with the row.
     */
    @Column(name = "selected")
    private boolean selected;

    public CWCarPlateAddress() {
    }

    /**
     * Leaves _id at 0 and addressChild null; the key is assigned when the row is inserted.
     */
    public CWCarPlateAddress(String provinceShort, int provinceID, boolean selected) {
        this.provinceShort = provinceShort;
        this.provinceID = provinceID;
        this.selected = selected;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(int provinceID) {
        this.provinceID = provinceID;
    }

    public List<CWCarPlateAddressChild> getAddressChild() {
        return addressChild;
    }

    public void setAddressChild(List<CWCarPlateAddressChild> addressChild) {
        this.addressChild = addressChild;
    }

    public String getProvinceShort() {
        return provinceShort;
    }

    public void setProvinceShort(String provinceShort) {
        this.provinceShort = provinceShort;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
