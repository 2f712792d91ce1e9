/*
 * Maps the DataType table through xUtils annotations with only the generated _id column, so a
 * stored row holds nothing but its key.
 */
package com.beldetor.business.entity.common;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "DataType")
public class DataType {
    @Column(name = "_id", isId = true, autoGen = true)
    private int _id;

    public DataType() {
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
