/*
 * Plain bean for the sign-in details kept in AppStateCache: a user id and password, the
 * dogNo/dogPwd pair, and a flag for using the online server. It has no logic and is saved as part
 * of the cached app state.
 */
package com.telvebex.zhushou.model.chart;

public class LoginAccount {
	private String userId;
	private String userPwd;
	private String dogNo;
	private String dogPwd;
	private boolean useOnlineServer;
	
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
	
	public boolean isUseOnlineServer() {
		return useOnlineServer;
	}
	
	public void setUseOnlineServer(boolean useOnlineServer) {
		this.useOnlineServer = useOnlineServer;
	}
}
