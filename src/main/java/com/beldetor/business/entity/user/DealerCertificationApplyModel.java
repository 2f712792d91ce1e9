/*
 * Holds one dealer certification application as a plain serializable bean: the dealer's identity
 * and location, licence and ID values, image and contract references, review status and remark,
 * and the state of the upgrade button. Every field is set and read through its own getter and
 * setter. No method derives one field from another or checks a value, so any agreement between,
 * for example, provinceID and provinceName is up to the code that fills the bean. A nested
 * UserAuthModel carries the auth status alongside the application.
 */
package com.beldetor.business.entity.user;

import java.io.Serializable;

/**
 * Implements Serializable. Its one nested object, UserAuthModel, implements it too, so an instance
 * with authModelInfo set can still be written by Java serialization.
 */
public class DealerCertificationApplyModel implements Serializable{

	/**
	 * This field is public and also has accessors. Callers may read or assign it directly, and
	 * since the getter and setter use the same field, both routes see the same value.
	 */
	public int dealerCertificationApplyID;
	private int dealerID;
	
	private String dealerName;
	private String businessLicence;
	/**
	 * The int IDs default to 0 when never set. Nothing here checks cityID against provinceID or
	 * against cityName.
	 */
	private int cityID;
	private int provinceID;
	private String address;
	private String userTrueName;
	private String idNum;
	private int dealerType;
	private String businessLicenceImgZ;
	private String businessLicenceImgF;
	private String idImgZ;
	private String idImgF;
	private String idImgP;
	private String standingOrderImg;
	private String contractUrlPdf;
	/**
	 * The status is kept as free text, unlike the int codes elsewhere in this class, and no method
	 * here validates or maps it.
	 */
	private String applyStatus;
	private String applyRemark;
	private String provinceName;
	private String cityName;
	/**
	 * This is a boxed Integer, so it is null until set. Unboxing it into an int while it is null
	 * throws NullPointerException.
	 */
	private Integer applyAuthType;// 1 身份认证，2 线下签约认证
	
	/**
	 * Holds a reference, not a copy. getAuthModelInfo returns the same UserAuthModel, so changing
	 * its authStatus through the getter changes what this application reports.
	 */
	private UserAuthModel authModelInfo;
	
	private String shopImg;
	
	/**
	 * The button label and its flag are set separately, and nothing here keeps the text in step
	 * with isShowBtnUpgradeCompany.
	 */
	private String showBtnUpgradeCompanyText;
	/**
	 * This field is public like dealerCertificationApplyID. A bean that never had it set reports
	 * 0, not 1, so the upgrade condition noted alongside does not hold by default.
	 */
	public int isShowBtnUpgradeCompany;// 1 可服务商认证申请审核，成功后可升级
	/**
	 * Defaults to 0, so an instance built without calling setUpgradeCompanyStatus never reads as
	 * the 1 that marks a review in progress.
	 */
	private int upgradeCompanyStatus;// 1 代表正在审核
	
	public int getUpgradeCompanyStatus() {
        return upgradeCompanyStatus;
    }

    public void setUpgradeCompanyStatus(int upgradeCompanyStatus) {
        this.upgradeCompanyStatus = upgradeCompanyStatus;
    }

	public int getIsShowBtnUpgradeCompany() {
        return isShowBtnUpgradeCompany;
    }

    public void setIsShowBtnUpgradeCompany(int isShowBtnUpgradeCompany) {
        this.isShowBtnUpgradeCompany = isShowBtnUpgradeCompany;
    }

    public String getShowBtnUpgradeCompanyText() {
        return showBtnUpgradeCompanyText;
    }

    public void setShowBtnUpgradeCompanyText(String showBtnUpgradeCompanyText) {
        this.showBtnUpgradeCompanyText = showBtnUpgradeCompanyText;
    }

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
	
	public Integer getApplyAuthType() {
        return applyAuthType;
    }

    public void setApplyAuthType(Integer applyAuthType) {
        this.applyAuthType = applyAuthType;
    }

    public UserAuthModel getAuthModelInfo() {
        return authModelInfo;
    }

    public void setAuthModelInfo(UserAuthModel authModelInfo) {
        this.authModelInfo = authModelInfo;
    }

    public String getContractUrlPdf() {
        return contractUrlPdf;
    }

    public void setContractUrlPdf(String contractUrlPdf) {
        this.contractUrlPdf = contractUrlPdf;
    }

    public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}

	public String getApplyRemark() {
		return applyRemark;
	}

	public void setApplyRemark(String applyRemark) {
		this.applyRemark = applyRemark;
	}

	/**
	 * The setters for the dealer and document fields come first, followed by their getters. Each
	 * one assigns or returns its field with no check, so null or empty strings are stored exactly
	 * as given.
	 */
	public void setDealerID(int dealerID) {
		this.dealerID = dealerID;
	}

	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}

	public void setBusinessLicence(String businessLicence) {
		this.businessLicence = businessLicence;
	}

	public void setCityID(int cityID) {
		this.cityID = cityID;
	}

	public void setProvinceID(int provinceID) {
		this.provinceID = provinceID;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setUserTrueName(String userTrueName) {
		this.userTrueName = userTrueName;
	}

	public void setIdNum(String idNum) {
		this.idNum = idNum;
	}

	public void setDealerType(int dealerType) {
		this.dealerType = dealerType;
	}

	public void setBusinessLicenceImgZ(String businessLicenceImgZ) {
		this.businessLicenceImgZ = businessLicenceImgZ;
	}

	public void setBusinessLicenceImgF(String businessLicenceImgF) {
		this.businessLicenceImgF = businessLicenceImgF;
	}

	public void setIdImgZ(String idImgZ) {
		this.idImgZ = idImgZ;
	}

	public void setIdImgF(String idImgF) {
		this.idImgF = idImgF;
	}

	public void setIdImgP(String idImgP) {
		this.idImgP = idImgP;
	}

	public void setStandingOrderImg(String standingOrderImg) {
		this.standingOrderImg = standingOrderImg;
	}

	public int getDealerID() {
		return dealerID;
	}

	public String getDealerName() {
		return dealerName;
	}

	public String getBusinessLicence() {
		return businessLicence;
	}

	public int getCityID() {
		return cityID;
	}

	public int getProvinceID() {
		return provinceID;
	}

	public String getAddress() {
		return address;
	}

	public String getUserTrueName() {
		return userTrueName;
	}

	public String getIdNum() {
		return idNum;
	}

	public int getDealerType() {
		return dealerType;
	}

	public String getBusinessLicenceImgZ() {
		return businessLicenceImgZ;
	}

	public String getBusinessLicenceImgF() {
		return businessLicenceImgF;
	}

	public String getIdImgZ() {
		return idImgZ;
	}

	public String getIdImgF() {
		return idImgF;
	}

	public String getIdImgP() {
		return idImgP;
	}

	public String getStandingOrderImg() {
		return standingOrderImg;
	}
}
