/*
 * Holds an institution ID, a push authority level, a source-from string and a list of city IDs for
 * a mobile detail request. Its toString prints only the institution ID and the city list.
 */
package com.beldetor.business.dto.home;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户机构菜单请求
 * 
 * */
public class InstitutionMobileGetDetailRequst {
	
	/**
	 * 机构ID
	 * */
	private String institutionID;
	
	/**
	 * 0表示销售 1表示经理
	 * */
	private int pushAuthority;
	
	/**
	 * 0表示native 1表示react
	 * */
	private String sourceFrom;
	
	private List<Integer> cityIDList;
	
	public String getSourceFrom() {
		return sourceFrom;
	}
	public void setSourceFrom(String sourceFrom) {
		this.sourceFrom = sourceFrom;
	}
	/**
	 * Accepts only an ArrayList but stores that same reference in the List field. The other fields
	 * stay null or 0.
	 */
	public InstitutionMobileGetDetailRequst(ArrayList<Integer> cityIDList) {
		super();
		this.cityIDList = cityIDList;
	}
	public InstitutionMobileGetDetailRequst() {
		super();
	}
	public int getPushAuthority() {
		return pushAuthority;
	}
	public void setPushAuthority(int pushAuthority) {
		this.pushAuthority = pushAuthority;
	}
	public String getInstitutionID() {
		return institutionID;
	}
	public void setInstitutionID(String institutionID) {
		this.institutionID = institutionID;
	}
	
	public List<Integer> getCityIDList() {
		return cityIDList;
	}
	public void setCityIDList(List<Integer> cityIDList) {
		this.cityIDList = cityIDList;
	}
	@Override
	public String toString() {
		// Leaves out pushAuthority and sourceFrom, and a null field prints as the word null.
		return "InstitutionMobileGetDetailRequst{institutionID=" + institutionID + ", cityIDList=" + cityIDList + "}";
	}
	
	
}
