/*
 * Holds filters for a latest deal car list: a year amount string, a city id list, and int ids for
 * keyword, brand and series, each behind a plain getter and setter.
 */
package com.beldetor.business.dto.auction;

import java.util.List;

public class LatestDealCarListRequest {
    private String yearAmount;
    private List<Integer> cityID;
    private int carKeywordID;
    private int brandID;
    private int seriesID;
	/**
	 * Returns the same list instance that was given to the setter, not a copy.
	 */
	public List<Integer> getCityID() {
		return cityID;
	}
	public void setCityID(List<Integer> cityID) {
		this.cityID = cityID;
	}
	public int getCarKeywordID() {
		return carKeywordID;
	}
	public void setCarKeywordID(int carKeywordID) {
		this.carKeywordID = carKeywordID;
	}
	public String getYearAmount() {
		return yearAmount;
	}
	public void setYearAmount(String yearAmount) {
		this.yearAmount = yearAmount;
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
