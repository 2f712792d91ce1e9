/*
 * Holds one user's authentication status code, and a new instance reads 0 until setAuthStatus is
 * called.
 */
package com.beldetor.business.entity.user;

import java.io.Serializable;

public class UserAuthModel implements Serializable{
	private int authStatus;// 0 表示 还没有申请认证记录 1，待审核，2，已认证，3认证失败

	public int getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(int authStatus) {
		this.authStatus = authStatus;
	}
	
}
