/*
 * Maps one province group of cities to the xUtils table CityAllList, storing the id, province name
 * and select count as columns while the child city list lives only in memory.
 */
package com.beldetor.business.entity;

import java.util.List;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CityAllList")
public class CityAllList {
    @Column(name = "_id", isId = true, autoGen = true)
    private int _id;
    @Column(name = "provinceName")
    private String provinceName;
    private List<CitySelectModel> childCityList;
    @Column(name = "selectCount")
    private int selectCount;

    public CityAllList() {
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public List<CitySelectModel> getChildCityList() {
        return childCityList;
    }

    public void setChildCityList(List<CitySelectModel> childCityList) {
        this.childCityList = childCityList;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }
}
