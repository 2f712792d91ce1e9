/*
 * Carries car list query filters: a source type, city IDs, brand and series names, price,
 * registration-year and mileage ranges, car type names, review grades, fuel types and plate
 * provinces. Unlike IndexRedGetCarListRequest, brand and series are given as name lists rather
 * than single int IDs. Every list starts null, and each setter keeps the reference it is passed.
 */
package com.beldetor.business.dto.home;

import com.beldetor.business.dto.common.CWBetweenFloatRequest;

import java.util.List;

public class IndexRedGetCarListV2Request {

    /**
     * 资源获取方式:0车源；1捡漏
     * */
    public int soureType;

	/**
	 * 城市ID
	 * */
	private List<Integer> cityIDList;
	/**
	 * 品牌
	 * */
	private List<String> brandNameList;
	/**
	 * 车系
	 * */
	private List<String> seriesNameList;

	//价格区间
	private List<CWBetweenFloatRequest> betweenPriceList;

	//上牌年限
	private List<CWBetweenFloatRequest> betweenCarYearList;

	//行驶里程
	private List<CWBetweenFloatRequest> betweenKmList;

	//车型
	private List<String> carTypeNameList;

	//评估等级
	private List<String> reviewGradeList;

	/**
	 * 燃油类型(0全部 1为汽油 2为柴油 3为新能源 4为油电混合 5为天然气 6 氢能源 7 插电式混合动力)
	 * */
	private List<Integer> fuelTypeList;

	//车牌省份简称
	private List<String> plateList;

	public List<String> getPlateList() {
		return plateList;
	}

	public void setPlateList(List<String> plateList) {
		this.plateList = plateList;
	}

	public List<Integer> getCityIDList() {
		return cityIDList;
	}

	public void setCityIDList(List<Integer> cityIDList) {
		this.cityIDList = cityIDList;
	}

	public int getSoureType() {
		return soureType;
	}

	public void setSoureType(int soureType) {
		this.soureType = soureType;
	}

	public List<String> getBrandNameList() {
		return brandNameList;
	}

	public void setBrandNameList(List<String> brandNameList) {
		this.brandNameList = brandNameList;
	}

	public List<String> getSeriesNameList() {
		return seriesNameList;
	}

	public void setSeriesNameList(List<String> seriesNameList) {
		this.seriesNameList = seriesNameList;
	}

	public List<CWBetweenFloatRequest> getBetweenPriceList() {
		return betweenPriceList;
	}

	public void setBetweenPriceList(List<CWBetweenFloatRequest> betweenPriceList) {
		this.betweenPriceList = betweenPriceList;
	}

	public List<CWBetweenFloatRequest> getBetweenCarYearList() {
		return betweenCarYearList;
	}

	public void setBetweenCarYearList(List<CWBetweenFloatRequest> betweenCarYearList) {
		this.betweenCarYearList = betweenCarYearList;
	}

	public List<CWBetweenFloatRequest> getBetweenKmList() {
		return betweenKmList;
	}

	public void setBetweenKmList(List<CWBetweenFloatRequest> betweenKmList) {
		this.betweenKmList = betweenKmList;
	}

	public List<String> getCarTypeNameList() {
		return carTypeNameList;
	}

	public void setCarTypeNameList(List<String> carTypeNameList) {
		this.carTypeNameList = carTypeNameList;
	}

	public List<String> getReviewGradeList() {
		return reviewGradeList;
	}

	public void setReviewGradeList(List<String> reviewGradeList) {
		this.reviewGradeList = reviewGradeList;
	}

	public List<Integer> getFuelTypeList() {
		return fuelTypeList;
	}

	public void setFuelTypeList(List<Integer> fuelTypeList) {
		this.fuelTypeList = fuelTypeList;
	}
}
