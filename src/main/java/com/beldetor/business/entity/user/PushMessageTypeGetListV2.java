/*
 * Groups push message type items into two lists, zyList and cyList, each of which is null until
 * its setter runs.
 */
package com.beldetor.business.entity.user;

import java.io.Serializable;
import java.util.List;

public class PushMessageTypeGetListV2 implements Serializable {

	/**
	 * The getters return the stored list itself, so edits a caller makes to it change this object.
	 */
	private List<PushMessageTypeGetListV2Item> zyList;
	private List<PushMessageTypeGetListV2Item> cyList;
	
	public List<PushMessageTypeGetListV2Item> getZyList() {
		return zyList;
	}
	public void setZyList(List<PushMessageTypeGetListV2Item> zyList) {
		this.zyList = zyList;
	}
	public List<PushMessageTypeGetListV2Item> getCyList() {
		return cyList;
	}
	public void setCyList(List<PushMessageTypeGetListV2Item> cyList) {
		this.cyList = cyList;
	}
}
