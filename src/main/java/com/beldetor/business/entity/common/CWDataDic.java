/*
 * Maps one row of the CWDataDic table through xUtils annotations, pairing a stored value with its
 * dictionary category string, and nests the enum of known categories.
 */
package com.beldetor.business.entity.common;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CWDataDic")
public class CWDataDic {
    /**
     * Generated primary key column; as an int field it reads 0 until a value is assigned.
     */
    @Column(name = "_id", isId = true, autoGen = true)
    private int _id;
    @Column(name = "dataValue")
    private String dataValue;
    @Column(name = "dic")
    private String dic;

    public CWDataDic() {
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public String getDic() {
        return dic;
    }

    public void setDic(String dic) {
        this.dic = dic;
    }

    /**
     * 数据字典分类, getName() 为查询时的 category.
     */
    public enum CWDataDicType {
        CARTYPE,
        PAYFIXED;

        /**
         * Returns the constant's declared name unchanged, so CARTYPE yields "CARTYPE"; renaming a
         * constant changes the category string it produces.
         */
        public String getName() {
            return name();
        }
    }
}
