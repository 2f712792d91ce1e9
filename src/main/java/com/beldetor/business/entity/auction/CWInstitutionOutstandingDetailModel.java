/*
 * Holds summary figures for one institution's featured-car detail: its name, id, logo, cumulative
 * session and car counts, live session count and subtitle. The class is a plain bean whose getters
 * and setters only store and return values. Unlike the sibling list models, it does not implement
 * Serializable.
 */
package com.beldetor.business.entity.auction;

/**
 * 
 * Title:CWInstitutionOutstandingDetailModel
 * Description:机构优车详情
 *
 */
public class CWInstitutionOutstandingDetailModel {

	/* 机构名称                                                */
	private String institutionName;

	/* 机构id                                                */
	private int institutionID;

	/* 机构logo                                                */
	private String siteLogo;

	/* 累计专场数                                                */
	private int sessionSum;

	/* 累计车辆数                                                */
	private int carSum;

	/* 在拍专场数                                                */
	private int ljSessionSum;

	/* 副标题                                                */
	private String subTitle;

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
	 * The cumulative session count and the live count in ljSessionSum are independent ints.
	 * Nothing enforces that one stays below the other.
	 */
	public int getSessionSum() {
		return sessionSum;
	}

	public void setSessionSum(int sessionSum) {
		this.sessionSum = sessionSum;
	}

	/**
	 * The cumulative car count is a primitive int and reads as 0 when never set.
	 */
	public int getCarSum() {
		return carSum;
	}

	public void setCarSum(int carSum) {
		this.carSum = carSum;
	}

	public int getLjSessionSum() {
		return ljSessionSum;
	}

	public void setLjSessionSum(int ljSessionSum) {
		this.ljSessionSum = ljSessionSum;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

}
