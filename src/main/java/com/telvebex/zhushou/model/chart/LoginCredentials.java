/*
 * Plain bean with the same four sign-in strings as LoginAccount but without the online-server
 * flag. It only holds values and does no checks or conversion.
 */
package com.telvebex.zhushou.model.chart;

public class LoginCredentials {
	private String userId;
	private String userPwd;
	private String dogNo;
	private String dogPwd;
	
	public String getUserId() {
		return userId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public String getUserPwd() {
		return userPwd;
	}
	
	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}
	
	public String getDogNo() {
		return dogNo;
	}
	
	public void setDogNo(String dogNo) {
		this.dogNo = dogNo;
	}
	
	public String getDogPwd() {
		return dogPwd;
	}
	
	public void setDogPwd(String dogPwd) {
		this.dogPwd = dogPwd;
	}
}
