/*
 * Maps a row of the SubIdList table through xUtils annotations, pairing a string subId with a name
 * beside the generated _id key.
 */
package com.beldetor.business.entity.common;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "SubIdList")
public class SubIdList {
    @Column(name = "_id", isId = true, autoGen = true)
    private int _id;
    /**
     * Held as a string, unlike the int _id key; nothing here checks its format or uniqueness.
     */
    @Column(name = "subId")
    private String subId;
    @Column(name = "name")
    private String name;

    public SubIdList() {
    }

    /**
     * Fills subId and name; _id keeps its default 0 until assigned.
     */
    public SubIdList(String subId, String name) {
        this.subId = subId;
        this.name = name;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
