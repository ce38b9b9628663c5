/*
 * Holds the current search filter: a store number and name plus begin and end dates kept as
 * strings. AppStateCache saves it and restores it when no filter is set in memory.
 */
package com.telvebex.zhushou.model.chart;

public class SearchInfo {
	private String storeNo;
	private String storeName;
	private String beginDate;
	private String endDate;
	
	public String getStoreNo() {
		return storeNo;
	}
	
	public void setStoreNo(String storeNo) {
		this.storeNo = storeNo;
	}
	
	public String getStoreName() {
		return storeName;
	}
	
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	
	public String getBeginDate() {
		return beginDate;
	}
	
	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}
	
	public String getEndDate() {
		return endDate;
	}
	
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
