/*
 * Maps a keyword row to the xUtils table hot_car_keyword, with keywordName and carKeywordID as
 * columns.
 */
package com.beldetor.business.entity.auction;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "hot_car_keyword")
public class HotCarKeyword {
    @Column(name = "keywordName")
    private String keywordName;
    @Column(name = "carKeywordID")
    private int carKeywordID;
    /**
     * id is the table key with autoGen true, so xUtils assigns it on insert; it is separate from
     * carKeywordID, and a new object reads id 0 until it is saved.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;

    public HotCarKeyword() {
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
