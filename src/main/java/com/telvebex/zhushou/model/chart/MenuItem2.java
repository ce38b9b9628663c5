/*
 * Describes one menu entry read from a server reply, including a date flag, a command string and
 * two comma-separated store lists. getArrStoreName and getArrStoreNo split those lists into lists
 * that are built on first call and cached. getImageUrl derives the icon address from the menu id.
 */
package com.telvebex.zhushou.model.chart;

import com.telvebex.core.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MenuItem2 {
	private String menuID;
	private String menuName;
	private String menuHint;
	private String needDate;
	private String storeNoList;
	private String storeNameList;
	private String commandStr;
	private List<String> arrStoreName;
	private List<String> arrStoreNo;
	
	public String getMenuID() {
		return menuID;
	}
	
	public void setMenuID(String menuID) {
		this.menuID = menuID;
	}
	
	public String getMenuName() {
		return menuName;
	}
	
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
	
	public String getMenuHint() {
		return menuHint;
	}

	public void setMenuHint(String menuHint) {
		this.menuHint = menuHint;
	}
	
	public String getNeedDate() {
		return needDate;
	}

	public void setNeedDate(String needDate) {
		this.needDate = needDate;
	}

	public String getStoreNoList() {
		return storeNoList;
	}

	public void setStoreNoList(String storeNoList) {
		this.storeNoList = storeNoList;
	}

	public String getStoreNameList() {
		return storeNameList;
	}

	public void setStoreNameList(String storeNameList) {
		this.storeNameList = storeNameList;
	}

	public String getCommandStr() {
		return commandStr;
	}

	public void setCommandStr(String commandStr) {
		this.commandStr = commandStr;
	}
	
	/**
	 * Built once and then cached, so later changes to storeNameList are not reflected. A null or
	 * empty list yields an empty list, and "A,B" yields [A, B].
	 */
	public List<String> getArrStoreName() {
		if(arrStoreName == null) {
			arrStoreName = new ArrayList<String>();
			if(!StringUtil.isEmptyString(storeNameList)) {
				String[] splitArray = storeNameList.split(",");
				for(int i = 0; i < splitArray.length; i++) {
					arrStoreName.add(splitArray[i]);
				}
			}
		}
		return arrStoreName;
	}

	/**
	 * When storeNoList is empty but exactly one store name exists, a single empty number is added
	 * so both lists have the same length. MenuListResponse sets up exactly that case, giving one
	 * name and the number list [""].
	 */
	public List<String> getArrStoreNo() {
		if(arrStoreNo == null) {
			arrStoreNo = new ArrayList<String>();
			if(!StringUtil.isEmptyString(storeNoList)) {
				String[] splitArray = storeNoList.split(",");
				for(int i = 0; i < splitArray.length; i++) {
					arrStoreNo.add(splitArray[i]);
				}
			} else if(getArrStoreName().size() == 1) {
				arrStoreNo.add(StringUtil.emptyString());
			}
		}
		return arrStoreNo;
	}
	
	/**
	 * Example: serverUrl "base" with menuID "7" gives "base/menu7.png". No separator is added or
	 * trimmed beyond "/menu".
	 */
	public String getImageUrl(String serverUrl) {
		return serverUrl + "/menu" + this.menuID + ".png";
	}
	
	/**
	 * True only for the exact value "Y"; "y" or "N" give false.
	 */
	public boolean isNeedDate() {
		return needDate.equals("Y");
	}
}
