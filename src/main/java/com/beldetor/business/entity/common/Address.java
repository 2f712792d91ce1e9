/*
 * Maps a row of the xUtils table Address, holding a parent id, a type string, an id and a name;
 * parentId is a plain int, and the code itself sets up no link between rows.
 */
package com.beldetor.business.entity.common;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "Address")
public class Address {
    @Column(name = "_id", isId = true, autoGen = true)
    private int _id;
    @Column(name = "parentId")
    private int parentId;
    @Column(name = "type")
    private String type;
    @Column(name = "id")
    private int id;
    @Column(name = "name")
    private String name;

    public Address() {
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
