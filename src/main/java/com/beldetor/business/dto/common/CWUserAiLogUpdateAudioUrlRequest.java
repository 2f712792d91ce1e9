/*
 * Pairs a user AI log ID with an audio URL string, both plain fields behind getters and setters.
 */
package com.beldetor.business.dto.common;

public class CWUserAiLogUpdateAudioUrlRequest {
	/**
	 * 用户操作日志ID
	 * */
	private int userAiLogID;

	/**
	 * 声音url
	 * */
	private String audioUrl;

	public int getUserAiLogID() {
		return userAiLogID;
	}

	public void setUserAiLogID(int userAiLogID) {
		this.userAiLogID = userAiLogID;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}
	
	
}
