/*
 * Groups a car's photos into six category lists: certificates, the car itself, and exterior,
 * interior, structural and other inspections. Each entry reuses the CWASDetailCarKeyValue row
 * type. Every list is null until it is set, so callers must check for null before iterating.
 */
package com.beldetor.business.entity.auction;

import com.aliyun.auiappserver.model.CWListType;

import java.io.Serializable;
import java.util.List;

/**
 * Description 车辆详情 车辆图片类
 */
public class CWASDetailCarPhotos extends CWListType implements Serializable	{

	/**
	 * Uses the key/value row type for image entries, so the meaning of item1 and item2 here comes
	 * from whoever fills the list.
	 */
	private List<CWASDetailCarKeyValue> certificateImg;//证照
	private List<CWASDetailCarKeyValue> carImg;//车辆
	private List<CWASDetailCarKeyValue> wgJianCeImg;//外观检测
	private List<CWASDetailCarKeyValue> nsJianCeImg;//内饰检测
	private List<CWASDetailCarKeyValue> gjJianCeImg;//构件检测
	/**
	 * The other-inspection list is filled and read independently of the five lists above; nothing
	 * here merges them.
	 */
	private List<CWASDetailCarKeyValue> qtJianCeImg;//其他检测
	
	public List<CWASDetailCarKeyValue> getCertificateImg() {
		return certificateImg;
	}
	public void setCertificateImg(List<CWASDetailCarKeyValue> certificateImg) {
		this.certificateImg = certificateImg;
	}
	public List<CWASDetailCarKeyValue> getCarImg() {
		return carImg;
	}
	public void setCarImg(List<CWASDetailCarKeyValue> carImg) {
		this.carImg = carImg;
	}
	public List<CWASDetailCarKeyValue> getWgJianCeImg() {
		return wgJianCeImg;
	}
	public void setWgJianCeImg(List<CWASDetailCarKeyValue> wgJianCeImg) {
		this.wgJianCeImg = wgJianCeImg;
	}
	public List<CWASDetailCarKeyValue> getNsJianCeImg() {
		return nsJianCeImg;
	}
	public void setNsJianCeImg(List<CWASDetailCarKeyValue> nsJianCeImg) {
		this.nsJianCeImg = nsJianCeImg;
	}
	public List<CWASDetailCarKeyValue> getGjJianCeImg() {
		return gjJianCeImg;
	}
	public void setGjJianCeImg(List<CWASDetailCarKeyValue> gjJianCeImg) {
		this.gjJianCeImg = gjJianCeImg;
	}
	public List<CWASDetailCarKeyValue> getQtJianCeImg() {
		return qtJianCeImg;
	}
	public void setQtJianCeImg(List<CWASDetailCarKeyValue> qtJianCeImg) {
		this.qtJianCeImg = qtJianCeImg;
	}
	
	
}
