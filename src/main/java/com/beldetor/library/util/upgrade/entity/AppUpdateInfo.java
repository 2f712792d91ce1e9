/*
 * Plain data holder for the result of an app update check. It holds version and build strings, a
 * change log, download and install URLs, a dialog type, two int flags and two nested notice
 * objects. Each is exposed through a getter and setter pair with no validation, so unset fields
 * stay null or zero.
 */
package com.beldetor.library.util.upgrade.entity;

public class AppUpdateInfo {
	private String version;
	private String build;
	private String changeLog;
	private String downLoadUrl;
	/**
	 * This field and isUpdate are ints rather than booleans, so they read zero when never set;
	 * what other values mean is left to callers.
	 */
	private int isForcedUpdate;
	private int isUpdate;
	private String installUrl;
	private String dialogType;
	private AppSiteNotice noticeResult;
	private AppTransferNotice transferResult;

	public AppTransferNotice getTransferResult() {
		return transferResult;
	}

	public void setTransferResult(AppTransferNotice transferResult) {
		this.transferResult = transferResult;
	}

	public String getDialogType() {
		return dialogType;
	}
	public void setDialogType(String dialogType) {
		this.dialogType = dialogType;
	}

	public AppSiteNotice getNoticeResult() {
		return noticeResult;
	}

	public void setNoticeResult(AppSiteNotice noticeResult) {
		this.noticeResult = noticeResult;
	}
	public int getIsUpdate() {
		return isUpdate;
	}
	public void setIsUpdate(int isUpdate) {
		this.isUpdate = isUpdate;
	}
	public int getIsForcedUpdate() {
		return isForcedUpdate;
	}
	public void setIsForcedUpdate(int isForcedUpdate) {
		this.isForcedUpdate = isForcedUpdate;
	}
	public String getInstallUrl() {
		return installUrl;
	}
	public void setInstallUrl(String installUrl) {
		this.installUrl = installUrl;
	}
	public String getDownLoadUrl() {
		return downLoadUrl;
	}
	public void setDownLoadUrl(String downLoadUrl) {
		this.downLoadUrl = downLoadUrl;
	}
	public String getChangeLog() {
		return changeLog;
	}
	public void setChangeLog(String changeLog) {
		this.changeLog = changeLog;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getBuild() {
		return build;
	}
	public void setBuild(String build) {
		this.build = build;
	}
}
