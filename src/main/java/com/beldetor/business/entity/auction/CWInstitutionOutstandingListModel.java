/*
 * Holds one institution entry in the featured-car list, on top of CWListType. The entry gives the
 * institution's identity and logo, its online car count, its cumulative session count, the cars
 * added this week, and a list of sample cars.
 */
package com.beldetor.business.entity.auction;

import com.aliyun.auiappserver.model.CWListType;

import java.util.List;

/**
 * 
 * Title:CWInstitutionOutstandingListModel
 * Description:机构优车列表
 *
 */
public class CWInstitutionOutstandingListModel extends CWListType {

	/*            机构名称                                     */
	private String institutionName;

	/*            机构id                            */
	private int institutionID;

	/*           机构logo                             */
	private String siteLogo;

	/*           线上车辆数                              */
	private int carSum;

	/*           累计拍卖专场数                          */
	private int sessionSum;

	/*           本周新增车辆数                          */
	private int addCarCount;

	/*     示例车辆集合                       */
	private List<CWInstitutionOutstandingListCarModel> carList;

	public String getInstitutionName() {
		return institutionName;
	}

	public void setInstitutionName(String institutionName) {
		this.institutionName = institutionName;
	}

	public int getInstitutionID() {
		return institutionID;
	}

	public void setInstitutionID(int institutionID) {
		this.institutionID = institutionID;
	}

	public String getSiteLogo() {
		return siteLogo;
	}

	public void setSiteLogo(String siteLogo) {
		this.siteLogo = siteLogo;
	}

	/**
	 * The online car count is stored on its own and is not taken from carList.size(). The sample
	 * list may hold fewer cars than this number.
	 */
	public int getCarSum() {
		return carSum;
	}

	public void setCarSum(int carSum) {
		this.carSum = carSum;
	}

	public int getSessionSum() {
		return sessionSum;
	}

	public void setSessionSum(int sessionSum) {
		this.sessionSum = sessionSum;
	}

	/**
	 * The count of cars added this week is set directly, and nothing here computes it from dates.
	 */
	public int getAddCarCount() {
		return addCarCount;
	}

	public void setAddCarCount(int addCarCount) {
		this.addCarCount = addCarCount;
	}

	/**
	 * The sample car list is returned and stored by reference without copying. It is null until
	 * set.
	 */
	public List<CWInstitutionOutstandingListCarModel> getCarList() {
		return carList;
	}

	public void setCarList(List<CWInstitutionOutstandingListCarModel> carList) {
		this.carList = carList;
	}

}
