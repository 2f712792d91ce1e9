/*
 * Groups CWCarBrand items under a group name and an image base. initValues writes each brand's
 * image URL and group name from the group, so both group fields must be set before it is called.
 */
package com.beldetor.business.entity.common;

import java.util.List;

public class CWCarBrandGroup {
	private String groupName;
	private String imgUrl;
	private List<CWCarBrand> values;

	public CWCarBrandGroup() {
		super();
	}

	/**
	 * Leaves imgUrl null, so setImgUrl must be called before initValues when the list has items.
	 */
	public CWCarBrandGroup(String groupName, List<CWCarBrand> values) {
		super();
		this.groupName = groupName;
		this.values = values;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	
	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * Changes and returns the same list, and returns null for a null list. getImgUrl must be
	 * non-null when the list has items, or startsWith throws. A base starting with http, https
	 * included, is used as given, so base and id 7 give base/7.jpg. Any other value becomes a
	 * folder under the fixed host.
	 */
	public List<CWCarBrand> initValues() {
		if(values != null){
			for(CWCarBrand value : values){
				if(getImgUrl().startsWith("http")){
					value.setImgUrl(getImgUrl() + "/" + value.getId() + ".jpg");
				}else{
					value.setImgUrl("http://common.vendor.example/images/" + getImgUrl() + "/" + value.getId() + ".jpg");
				}				
				value.setGroupName(getGroupName());
			}
		}
		return values;
	}
	
	public List<CWCarBrand> getValues() {
		return values;
	}

	public void setValues(List<CWCarBrand> values) {
		this.values = values;
	} 
}
