/*
 * Mutable holder pairing a status name with a timer value, both plain strings with no parsing or
 * checking; unset fields stay null.
 */
package com.beldetor.business.entity.auction;

public class VehicleStatusTimer {
	/**
	 * 状态名称
	 */	
	private String statusName; 
	/**
	 * 定时器 单位小时分钟
	 */	
	private String timer; 
	
	public String getStatusName() {
		return statusName;
	}
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
	public String getTimer() {
		return timer;
	}
	public void setTimer(String timer) {
		this.timer = timer;
	}
}
