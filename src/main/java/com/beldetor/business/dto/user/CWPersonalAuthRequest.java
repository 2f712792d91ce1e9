/*
 * Pairs the same app-info type used by CWPersonalAuthMsgRequest with a different param type; both
 * references stay null until set.
 */
package com.beldetor.business.dto.user;

public class CWPersonalAuthRequest {
	private CWPersonalAuthAppInfoRequest appInfo;
	private CWPersonalAuthParamRequest param;

	public CWPersonalAuthAppInfoRequest getAppInfo() {
		return appInfo;
	}

	public void setAppInfo(CWPersonalAuthAppInfoRequest appInfo) {
		this.appInfo = appInfo;
	}

	public CWPersonalAuthParamRequest getParam() {
		return param;
	}

	public void setParam(CWPersonalAuthParamRequest param) {
		this.param = param;
	}
}
