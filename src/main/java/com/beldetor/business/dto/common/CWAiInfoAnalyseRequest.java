/*
 * Holds one search keyword string, read and written through a single getter and setter.
 */
package com.beldetor.business.dto.common;

/**
 * 多个车源数据分析并生成一个对象
 * */
public class CWAiInfoAnalyseRequest {
	/**
	 * 搜索关键字
	 * */
	private String aiKeyWord;

	public String getAiKeyWord() {
		return aiKeyWord;
	}

	public void setAiKeyWord(String aiKeyWord) {
		this.aiKeyWord = aiKeyWord;
	}
}
