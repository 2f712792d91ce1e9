/*
 * Bundles the inputs for a car list query: a source type, city IDs, a keyword, a keyword ID, the
 * logged-in user and their institution, a list of institution IDs to exclude, and a single brand
 * ID and series ID. Each value is stored and returned exactly as given, with no checks or defaults
 * beyond Java's own.
 */
package com.beldetor.business.dto.home;

import java.util.List;

public class IndexRedGetCarListRequest {
	
    /**
     * 资源获取方式:0车源；1捡漏
     * */
    public int soureType;
    
    public int getSoureType() {
        return soureType;
    }

    public void setSoureType(int soureType) {
        this.soureType = soureType;
    }

    /**
     * 城市ID
     * */
    private List<Integer> cityIDList;
    
    /**
	 * 搜索关键字
	 * */
	private String keyWord;


	/**
	 * 大数据门店搜索关键字
	 * */
	private int carKeywordID;

	/**
	 * 当前用户登录id
	 * */
	private int loginUserID;

	/**
	 * 当前用户公司ID
	 * */
	private int dealerInstitutionID;

	/**
	 * 屏蔽经销商公司id
	 * */
	private List<Integer> blackInstitutionIDList;

	/**
	 * 品牌
	 * */
	private int brandID;
	/**
	 * 车系
	 * */
	private int seriesID;
	public List<Integer> getCityIDList() {
		return cityIDList;
	}
	public void setCityIDList(List<Integer> cityIDList) {
		this.cityIDList = cityIDList;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public int getCarKeywordID() {
		return carKeywordID;
	}

	public void setCarKeywordID(int carKeywordID) {
		this.carKeywordID = carKeywordID;
	}

	public int getLoginUserID() {
		return loginUserID;
	}

	public void setLoginUserID(int loginUserID) {
		this.loginUserID = loginUserID;
	}

	public int getDealerInstitutionID() {
		return dealerInstitutionID;
	}

	public void setDealerInstitutionID(int dealerInstitutionID) {
		this.dealerInstitutionID = dealerInstitutionID;
	}

	public List<Integer> getBlackInstitutionIDList() {
		return blackInstitutionIDList;
	}

	public void setBlackInstitutionIDList(List<Integer> blackInstitutionIDList) {
		this.blackInstitutionIDList = blackInstitutionIDList;
	}
	public int getBrandID() {
		return brandID;
	}
	public void setBrandID(int brandID) {
		this.brandID = brandID;
	}
	public int getSeriesID() {
		return seriesID;
	}
	public void setSeriesID(int seriesID) {
		this.seriesID = seriesID;
	}
}
