/*
 * Plain pair of store name and store number with no logic beyond getters and setters.
 */
package com.telvebex.zhushou.model.chart;

public class StoreInfo {
	private String storeName;
	private String storeNo;
	
	public String getStoreName() {
		return storeName;
	}
	
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	
	public String getStoreNo() {
		return storeNo;
	}
	
	public void setStoreNo(String storeNo) {
		this.storeNo = storeNo;
	}
}
