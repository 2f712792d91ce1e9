/*
 * Groups CarModel items of one series under a group name. setSeriesId stores the series ID and
 * copies the group name, the series ID and a year onto every model in values. Utils.formatCarYear
 * derives that year from the group name.
 */
package com.beldetor.business.entity.common;

import com.beldetor.library.util.Utils;

import java.util.List;

public class CarModelGroup {
	private String groupName;//车型年款
	private int seriesId;//车系Id
	private List<CarModel> values;//车型集合

	public CarModelGroup() {
		super();
	}

	/**
	 * Assigns the fields directly and, unlike setSeriesId, pushes nothing to the models.
	 */
	public CarModelGroup(int seriesId, String groupName, List<CarModel> values) {
		this.seriesId = seriesId;
		this.groupName = groupName;
		this.values = values;
	}

	public int getSeriesId() {
		return seriesId;
	}

	/**
	 * Copying to the models happens only here, so set values and groupName first; later calls to
	 * setValues or setGroupName do not reach the models. A null list is skipped.
	 */
	public void setSeriesId(int seriesId) {
		this.seriesId = seriesId;
		if(values != null){
			for(CarModel value: values){
				value.setGroupName(getGroupName());
				value.setSeriesId(getSeriesId());
				value.setYear(Utils.formatCarYear(getGroupName()));
			}
		}
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List<CarModel> getValues() {
		return values;
	}

	public void setValues(List<CarModel> values) {
		this.values = values;
	}

	@Override
	public String toString() {
		return "CarModelGroup{" +
				"groupName='" + groupName + '\'' +
				", values=" + values +
				", seriesId=" + seriesId +
				'}';
	}
}
