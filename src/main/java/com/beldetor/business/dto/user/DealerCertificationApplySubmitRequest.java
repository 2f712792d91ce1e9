/*
 * Carries the details of a dealer certification submission as a Serializable bean covering
 * identity, business licence, location, dealer type and image data. Every value passes through its
 * setter and getter unchanged, with no validation or shared state.
 */
package com.beldetor.business.dto.user;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape;
 * adding, removing or retyping fields changes it, and earlier serialized instances then fail to
 * deserialize.
 */
public class DealerCertificationApplySubmitRequest implements Serializable {
	/**
	 * Unlike the other fields, this one is public, so it can be read or written directly as well
	 * as through its accessors.
	 */
	public int dealerCertificationApplyID;
	/**
	 * Every field is an int or a String, and none is transient, so default Java serialization
	 * writes all of them.
	 */
	private int dealerID;
	private String dealerName;
	/**
	 * 法人身份证号码
	 */
	private String idNum;
	/**
	 * The image fields are plain Strings; this class does not check their content or format, and
	 * each stays null until set.
	 */
	private String idImgZ;
	private String idImgF;
	private String idImgP;
	/**
	 * 法人姓名
	 */
	private String userTrueName;
	/**
	 * 营业执照号码
	 */
	private String businessLicence;
	private String businessLicenceImgZ;
	private String businessLicenceImgF;
	/**
	 * provinceID, cityID and dealerType are primitive ints, so unset values read as 0 rather than
	 * null.
	 */
	private int provinceID;
	private int cityID;
	private String address;
	private int dealerType;
	//经销商照片
	private String shopImg;
	private String standingOrderImg;

	public String getShopImg() {
		return shopImg;
	}

	public void setShopImg(String shopImg) {
		this.shopImg = shopImg;
	}

	public int getDealerCertificationApplyID() {
		return dealerCertificationApplyID;
	}

	public void setDealerCertificationApplyID(int dealerCertificationApplyID) {
		this.dealerCertificationApplyID = dealerCertificationApplyID;
	}

	public int getDealerID() {
		return dealerID;
	}

	public void setDealerID(int dealerID) {
		this.dealerID = dealerID;
	}

	public String getDealerName() {
		return dealerName;
	}

	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}

	public String getBusinessLicence() {
		return businessLicence;
	}

	public void setBusinessLicence(String businessLicence) {
		this.businessLicence = businessLicence;
	}

	public int getCityID() {
		return cityID;
	}

	public void setCityID(int cityID) {
		this.cityID = cityID;
	}

	public int getProvinceID() {
		return provinceID;
	}

	public void setProvinceID(int provinceID) {
		this.provinceID = provinceID;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getUserTrueName() {
		return userTrueName;
	}

	public void setUserTrueName(String userTrueName) {
		this.userTrueName = userTrueName;
	}

	public String getIdNum() {
		return idNum;
	}

	public void setIdNum(String idNum) {
		this.idNum = idNum;
	}

	public int getDealerType() {
		return dealerType;
	}

	public void setDealerType(int dealerType) {
		this.dealerType = dealerType;
	}

	public String getBusinessLicenceImgZ() {
		return businessLicenceImgZ;
	}

	public void setBusinessLicenceImgZ(String businessLicenceImgZ) {
		this.businessLicenceImgZ = businessLicenceImgZ;
	}

	public String getBusinessLicenceImgF() {
		return businessLicenceImgF;
	}

	public void setBusinessLicenceImgF(String businessLicenceImgF) {
		this.businessLicenceImgF = businessLicenceImgF;
	}

	public String getIdImgZ() {
		return idImgZ;
	}

	public void setIdImgZ(String idImgZ) {
		this.idImgZ = idImgZ;
	}

	public String getIdImgF() {
		return idImgF;
	}

	public void setIdImgF(String idImgF) {
		this.idImgF = idImgF;
	}

	public String getIdImgP() {
		return idImgP;
	}

	public void setIdImgP(String idImgP) {
		this.idImgP = idImgP;
	}

	public String getStandingOrderImg() {
		return standingOrderImg;
	}

	public void setStandingOrderImg(String standingOrderImg) {
		this.standingOrderImg = standingOrderImg;
	}
}
