/*
 * Maps a sub-region row of the CarRegionSub table through xUtils annotations, naming a sub-region
 * under a parent region id.
 */
package com.beldetor.business.entity.common;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CarRegionSub")
public class CarRegionSub {
    @Column(name = "_id", isId = true, autoGen = true)
    private int _id;
    /**
     * Parent link holding a value of the same string type as CarRegion.regionId, so all
     * sub-regions of one region share this value.
     */
    @Column(name = "regionId")
    private String regionId;
    /**
     * Display name of the sub-region; nothing here requires it to be unique within its region.
     */
    @Column(name = "subName")
    private String subName;

    public CarRegionSub() {
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }
}
