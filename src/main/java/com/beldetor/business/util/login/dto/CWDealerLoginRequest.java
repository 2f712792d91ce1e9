/*
 * A plain holder for the fields of a dealer login request, with one getter and one setter per
 * field. toString prints every field except userInstitutionID, under the label CWDealerLogin.
 */
package com.beldetor.business.util.login.dto;

public class CWDealerLoginRequest {
	private String userLoginName;
	private String password;
	private int isQuickLogin;
	private String mobile;
	private int loginInstitutionID;
	/**
	 * Boxed, unlike loginInstitutionID, so it can stay null when never set, while the int fields
	 * isQuickLogin and loginInstitutionID default to 0.
	 */
	private Integer userInstitutionID;

	public String getUserLoginName() {
		return userLoginName;
	}
	public void setUserLoginName(String userLoginName) {
		this.userLoginName = userLoginName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public int getIsQuickLogin() {
		return isQuickLogin;
	}
	public void setIsQuickLogin(int isQuickLogin) {
		this.isQuickLogin = isQuickLogin;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public int getLoginInstitutionID() {
		return loginInstitutionID;
	}


	public Integer getUserInstitutionID() {
		return userInstitutionID;
	}

	public void setUserInstitutionID(Integer userInstitutionID) {
		this.userInstitutionID = userInstitutionID;
	}

	public void setLoginInstitutionID(int loginInstitutionID) {
		this.loginInstitutionID = loginInstitutionID;
	}
	/**
	 * userInstitutionID is not part of this text, so two requests that differ only in that field
	 * print the same.
	 */
	@Override
	public String toString() {
		return "CWDealerLogin{" +
				"userLoginName='" + userLoginName + '\'' +
				", password='" + password + '\'' +
				", isQuickLogin=" + isQuickLogin +
				", mobile='" + mobile + '\'' +
				", loginInstitutionID=" + loginInstitutionID +
				'}';
	}
}
