/*
 * Wraps one service type code; an unset value reads 0, outside the listed codes.
 */
package com.beldetor.business.dto.auction;

/**
 * CWInstitutionOutstandingListRequest
 *
 */
public class CWInstitutionOutstandingListRequest {
	/**
	 * 征信服务类型：1:微信贷款；2:库存融资
	 */
    private int stype;

	public int getStype() {
		return stype;
	}

	public void setStype(int stype) {
		this.stype = stype;
	}
    
}
