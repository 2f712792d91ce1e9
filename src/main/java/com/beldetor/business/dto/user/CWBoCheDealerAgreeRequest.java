/*
 * Wraps a single int flag, isReadXy, which reads as 0 when it is never set.
 */
package com.beldetor.business.dto.user;

public class CWBoCheDealerAgreeRequest {
	private int isReadXy;

	public int getIsReadXy() {
		return isReadXy;
	}

	public void setIsReadXy(int isReadXy) {
		this.isReadXy = isReadXy;
	}
}
