/*
 * Holds filters for a past deal car list: string ids, a keyword, a city id list and an int series
 * id.
 */
package com.beldetor.business.dto.auction;

import java.util.List;

public class HistoryDealGetCarListParamRequest {
	private String aiInfoID;
	/**
	 * The setter stores the caller's list itself, so later changes to that list show through the
	 * getter.
	 */
	private List<Integer> cityIDList;
	private String keyWord;
	/**
	 * The keyword and brand ids are Strings here, while the series id is an int.
	 */
	private String carKeywordID;
	private String brandID;
	private int seriesID;
	public String getAiInfoID() {
		return aiInfoID;
	}
	public void setAiInfoID(String aiInfoID) {
		this.aiInfoID = aiInfoID;
	}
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
	public String getCarKeywordID() {
		return carKeywordID;
	}
	public void setCarKeywordID(String carKeywordID) {
		this.carKeywordID = carKeywordID;
	}
	public String getBrandID() {
		return brandID;
	}
	public void setBrandID(String brandID) {
		this.brandID = brandID;
	}
	public int getSeriesID() {
		return seriesID;
	}
	public void setSeriesID(int seriesID) {
		this.seriesID = seriesID;
	}
}
