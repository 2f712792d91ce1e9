/*
 * A city entry for a city picker that doubles as a local database row: fields marked with xUtils
 * @Column are stored in the CitySelectModel table, while isCheck and viewType are plain fields
 * kept only in memory. The class extends CWListType and is Serializable, so its state can also go
 * through Java serialization.
 */
package com.beldetor.business.entity;

import com.aliyun.auiappserver.model.CWListType;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 城市对象
 */
@Table(name = "CitySelectModel")
public class CitySelectModel extends CWListType implements Serializable {

    /**
     * 联动样式  1：GridView *  2：ListView 3：标题一（大众标题） 4：内容 5 城市组标题
     */
    public static final int FLAG_GRID = 1;
    /**
     * These constants are the values viewType is meant to take, as listed in the doc comment
     * above; setViewType accepts any int and does not check against them.
     */
    public static final int FLAG_LIST = 2;
    public static final int FLAG_TITLE2 = 3;
    public static final int ITEM_CONTENT = 4;
    public static final int ITEM_GROUP = 5;

    /**
     * Primary key generated by the database on insert, so a newly built object holds 0 here until
     * the row is saved.
     */
    @Column(name = "_id" , isId = true , autoGen = true )
    private int _id;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    @Column(name = "provinceName")
    private String provinceName;

    @Column(name = "code")
    private int code;

    @Column(name = "name")
    private String name;

    @Column(name = "referred")
    private String referred;

    @Column(name = "firstChar")
    private String firstChar;

    /**
     * Kept as an int column rather than a boolean, so any value other than 0 or 1 is stored as
     * given.
     */
    @Column(name = "isHotCity")
    private int isHotCity;//是否热门城市 0 不是 1 是

    private boolean isCheck;//是否选中

    private int viewType;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReferred() {
        return referred;
    }

    public void setReferred(String referred) {
        this.referred = referred;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public int getIsHotCity() {
        return isHotCity;
    }

    public void setIsHotCity(int isHotCity) {
        this.isHotCity = isHotCity;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
