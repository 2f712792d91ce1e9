/*
 * Holds a keyword id and a city id list for a latest deal year list; the list is kept by
 * reference.
 */
package com.beldetor.business.dto.auction;

import java.util.List;

public class LatestDealCarYearListRequest {
	private int carKeywordID;
	private List<Integer> cityID;
	public int getCarKeywordID() {
		return carKeywordID;
	}
	public void setCarKeywordID(int carKeywordID) {
		this.carKeywordID = carKeywordID;
	}
	public List<Integer> getCityID() {
		return cityID;
	}
	public void setCityID(List<Integer> cityID) {
		this.cityID = cityID;
	}
}
