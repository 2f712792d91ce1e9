package com.beldetor.business.entity.common;

import com.aliyun.auiappserver.model.CWListType;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CWCarPlateAddressChild")
public class CWCarPlateAddressChild extends CWListType implements Serializable{
	
	@Column(name = "_id", isId=true,autoGen=true)
    private int _id;//_id为主键并自增长
	
	@Column(name="provinceShort")
    private String provinceShort;//省份简写
	
	@Column(name="provinceID")
    private int provinceID;//省份ID
	
	@Column(name="cityName")
    private String cityName;//城市名称
	
	@Column(name="cityID")
    private Integer cityID;//城市ID
	
	private boolean selected;
	
	/**
	 * Two item kind codes. Nothing in this class reads them.
	 */
	public static final int ITEM_CONTENT = 1;
    public static final int ITEM_SPLIT = 2;

    public CWCarPlateAddressChild(){
    	super();
    }
    
    /**
     * _id stays 0 so autoGen assigns it on insert. A null provinceID is unboxed into the int field
     * and throws NullPointerException.
     */
    public CWCarPlateAddressChild(String provinceShort, Integer provinceID, String cityName, Integer cityID,boolean isSelect) {        
        this.provinceShort = provinceShort;
        this.provinceID = provinceID;
        this.cityName = cityName;
        this.cityID = cityID;
        this.selected = isSelect;
    }
    
    public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getProvinceShort() {
		return provinceShort;
	}

	public void setProvinceShort(String provinceShort) {
		this.provinceShort = provinceShort;
	}

	public int getProvinceID() {
		return provinceID;
	}

	public void setProvinceID(int provinceID) {
		this.provinceID = provinceID;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public Integer getCityID() {
		return cityID;
	}

	public void setCityID(Integer cityID) {
		this.cityID = cityID;
	}

	/**
	 * Overrides CWListType's selection state with this row's own flag, the one that is not saved.
	 */
	@Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }
}
