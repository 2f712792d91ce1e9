/*
 * Gathers a dealer's filter preferences into one mutable object: several name lists, plate
 * provinces, integer price, registration-year and mileage ranges, grades, emission standards,
 * countries and fuel types. It also holds a record ID, a dealer ID, an int flag and a note. Every
 * accessor stores or returns the field exactly as given. The two constructors differ only in
 * whether the list fields start as empty lists or as null.
 */
package com.beldetor.business.dto.home;

import com.beldetor.business.dto.common.CWBetweenIntRequest;
import com.beldetor.business.entity.auction.CWKeyValue;

import java.util.ArrayList;
import java.util.List;

public class CWDPTCreateOrUpdateRequest {
	//主键ID
	private int dealerPersonalTailorID;
	//经销商ID
	private int dealerID;
	//品牌
	private List<CWKeyValue> brandNameList;
	//车系
	private List<CWKeyValue> seriesNameList;
	//城市
	private List<CWKeyValue> cityNameList;
	//车牌省份简称
	private List<String> plateList;
	//价格区间
	private List<CWBetweenIntRequest> betweenPriceList;
	//上牌年限
	private List<CWBetweenIntRequest> betweenCarYearList;
	//行驶里程
	private List<CWBetweenIntRequest> betweenKmList;
	//评估等级
	private List<String> reviewGradeList;
	//排放标准
	private List<String> emissionStdList;
	//所在国别
	private List<String> countrySortList;
	//是否加入排班
	private int isBen;
	//备注
	private String title;
	//燃油类型
	private List<Integer> fuelTypeList;


	/**
	 * Creates every list field as a new empty ArrayList, so callers can add items to any getter
	 * result straight away. The isInit argument is never read, so true and false give the same
	 * result. dealerPersonalTailorID, dealerID and isBen stay 0, and title stays null.
	 */
	public CWDPTCreateOrUpdateRequest(boolean isInit) {
		super();
		this.cityNameList = new ArrayList<>();
		this.brandNameList = new ArrayList<>();
		this.seriesNameList = new ArrayList<>();
		this.plateList = new ArrayList<>();
		this.betweenPriceList = new ArrayList<>();
		this.betweenCarYearList = new ArrayList<>();
		this.betweenKmList = new ArrayList<>();
		this.reviewGradeList = new ArrayList<>();
		this.emissionStdList = new ArrayList<>();
		this.countrySortList = new ArrayList<>();
		this.fuelTypeList = new ArrayList<>();
	}
	
	/**
	 * Leaves every list field null, so a caller that adds to a list returned by a getter, for
	 * example getPlateList(), without first calling its setter gets a NullPointerException.
	 */
	public CWDPTCreateOrUpdateRequest() {
		super();
	}
	
	
    public List<String> getCountrySortList() {
        return countrySortList;
    }

    /**
     * Each setter keeps the caller's list reference rather than copying it, so later changes made
     * to that list show through this object.
     */
    public void setCountrySortList(List<String> countrySortList) {
        this.countrySortList = countrySortList;
    }


    public int getDealerID() {
		return dealerID;
	}
	public void setDealerID(int dealerID) {
		this.dealerID = dealerID;
	}
	public List<CWKeyValue> getCityNameList() {
		return cityNameList;
	}
	public void setCityNameList(List<CWKeyValue> cityNameList) {
		this.cityNameList = cityNameList;
	}
	public List<CWKeyValue> getBrandNameList() {
		return brandNameList;
	}
	public void setBrandNameList(List<CWKeyValue> brandNameList) {
		this.brandNameList = brandNameList;
	}
	public List<CWKeyValue> getSeriesNameList() {
		return seriesNameList;
	}
	public void setSeriesNameList(List<CWKeyValue> seriesNameList) {
		this.seriesNameList = seriesNameList;
	}
	public List<String> getPlateList() {
		return plateList;
	}
	public void setPlateList(List<String> plateList) {
		this.plateList = plateList;
	}
	public List<CWBetweenIntRequest> getBetweenPriceList() {
		return betweenPriceList;
	}
	public void setBetweenPriceList(List<CWBetweenIntRequest> betweenPriceList) {
		this.betweenPriceList = betweenPriceList;
	}
	public List<CWBetweenIntRequest> getBetweenCarYearList() {
		return betweenCarYearList;
	}
	public void setBetweenCarYearList(List<CWBetweenIntRequest> betweenCarYearList) {
		this.betweenCarYearList = betweenCarYearList;
	}
	public List<CWBetweenIntRequest> getBetweenKmList() {
		return betweenKmList;
	}
	public void setBetweenKmList(List<CWBetweenIntRequest> betweenKmList) {
		this.betweenKmList = betweenKmList;
	}
	public List<String> getReviewGradeList() {
		return reviewGradeList;
	}
	public void setReviewGradeList(List<String> reviewGradeList) {
		this.reviewGradeList = reviewGradeList;
	}
	public List<String> getEmissionStdList() {
		return emissionStdList;
	}
	public void setEmissionStdList(List<String> emissionStdList) {
		this.emissionStdList = emissionStdList;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getDealerPersonalTailorID() {
		return dealerPersonalTailorID;
	}
	public void setDealerPersonalTailorID(int dealerPersonalTailorID) {
		this.dealerPersonalTailorID = dealerPersonalTailorID;
	}

	public List<Integer> getFuelTypeList() {
		return fuelTypeList;
	}

	public void setFuelTypeList(List<Integer> fuelTypeList) {
		this.fuelTypeList = fuelTypeList;
	}

	public int getIsBen() {
		return isBen;
	}

	public void setIsBen(int isBen) {
		this.isBen = isBen;
	}

}
