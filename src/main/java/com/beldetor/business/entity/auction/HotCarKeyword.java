package com.beldetor.business.entity.auction;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "HotCarKeyword")
public class HotCarKeyword {
    @Column(name = "_id", isId = true, autoGen = true)
    private int _id;
    @Column(name = "keywordName")
    private String keywordName;
    @Column(name = "carKeywordID")
    private int carKeywordID;
    @Column(name = "id")
    private String id;

    public HotCarKeyword() {
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getKeywordName() {
        return keywordName;
    }

    public void setKeywordName(String keywordName) {
        this.keywordName = keywordName;
    }

    public int getCarKeywordID() {
        return carKeywordID;
    }

    public void setCarKeywordID(int carKeywordID) {
        this.carKeywordID = carKeywordID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
