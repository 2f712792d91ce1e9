/*
 * A single-field list item that carries one fare increase amount for the car details screen.
 */
package com.beldetor.business.entity.auction;

import com.aliyun.auiappserver.model.CWListType;

/**
 * Description 车辆详情 费用类
 */
public class CWASDetailAmount extends CWListType{
	
	private double fareIncreaseAmount;
	
	public CWASDetailAmount() {
		super();
	}

	/**
	 * Sets the amount at construction; the no-argument constructor leaves it at 0.0.
	 */
	public CWASDetailAmount(double fareIncreaseAmount) {
		super();
		this.fareIncreaseAmount = fareIncreaseAmount;
	}

	public double getFareIncreaseAmount() {
		return fareIncreaseAmount;
	}

	public void setFareIncreaseAmount(double fareIncreaseAmount) {
		this.fareIncreaseAmount = fareIncreaseAmount;
	}
	
	
}
