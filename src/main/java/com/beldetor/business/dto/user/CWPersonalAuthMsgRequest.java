/*
 * Pairs an app-info object with a message-code parameter object; both references are stored as
 * given and stay null until set.
 */
package com.beldetor.business.dto.user;

public class CWPersonalAuthMsgRequest {
	private CWPersonalAuthAppInfoRequest appInfo;
	private CWPersonalAuthMsgCodeRequest param;

	public CWPersonalAuthAppInfoRequest getAppInfo() {
		return appInfo;
	}

	public void setAppInfo(CWPersonalAuthAppInfoRequest appInfo) {
		this.appInfo = appInfo;
	}

	public CWPersonalAuthMsgCodeRequest getParam() {
		return param;
	}

	public void setParam(CWPersonalAuthMsgCodeRequest param) {
		this.param = param;
	}
}
