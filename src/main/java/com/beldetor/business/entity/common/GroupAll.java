/*
 * Maps a group row of the GroupAll table through xUtils annotations, pairing a numeric groupID
 * with a name beside the generated _id key.
 */
package com.beldetor.business.entity.common;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "GroupAll")
public class GroupAll {
    @Column(name = "_id", isId = true, autoGen = true)
    private int _id;
    @Column(name = "groupID")
    private int groupID;
    @Column(name = "name")
    private String name;

    public GroupAll() {
    }

    /**
     * Fills groupID and name only; _id stays 0 on the new object, since it belongs to the
     * generated key column.
     */
    public GroupAll(int groupID, String name) {
        this.groupID = groupID;
        this.name = name;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
