package com.beldetor.business.entity.common;

import java.io.Serializable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CWCarBrand")
public class CWCarBrand implements Serializable {
    @Column(name = "id")
    private int id;
    @Column(name = "groupName")
    private String groupName;
    /**
     * _id is the table key that xUtils generates on insert, while id is an ordinary column whose
     * value comes from the caller.
     */
    @Column(name = "_id", isId = true, autoGen = true)
    private int _id;
    @Column(name = "imgUrl")
    private String imgUrl;
    @Column(name = "name")
    private String name;

    public CWCarBrand() {
    }

    /**
     * Leaves imgUrl null and _id 0; for example, new CWCarBrand(5, "A", "B") has id 5, name A and
     * group B, with no image until setImgUrl is called.
     */
    public CWCarBrand(int id, String name, String groupName) {
        this.id = id;
        this.name = name;
        this.groupName = groupName;
    }

    /**
     * Works like the three-argument form, except that groupName also stays null.
     */
    public CWCarBrand(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
