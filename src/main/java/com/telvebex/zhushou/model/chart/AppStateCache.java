/*
 * Keeps app-wide UI and session state in memory and mirrors it to Android SharedPreferences as a
 * single fastjson string. Every setter stores its value and then rewrites the whole serialized
 * object, so changing one field saves all of them. tryToRestore reads that string back and copies
 * the stored values only into fields that are still null. Any field already filled through a
 * setter before the call keeps its in-memory value.
 */
package com.telvebex.zhushou.model.chart;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.alibaba.fastjson.JSON;
import com.telvebex.core.util.StringUtil;

public class AppStateCache {
	/**
	 * Null when the object is built with the no-argument constructor. Saving, removing and loading
	 * then all do nothing, so that instance lives only in memory.
	 */
	private Context context;
	/**
	 * loadFromPreferences reads storage only while it is empty.
	 */
	private String cachedJson;
	
	private int selectedBottomTabIndex;
	private LoginAccount loginAccount;
	private boolean updateLater;
	private MenuItem2 selectedMainMenu;
	private SearchInfo searchInfo;
	private SchemaList schemaList;
	
	public AppStateCache() {}
	
	public AppStateCache(Context context) {
		this.context = context;
	}
	
	public int getSelectedBottomTabIndex() {
		return selectedBottomTabIndex;
	}
	
	public void setSelectedBottomTabIndex(int selectedBottomTabIndex) {
		this.selectedBottomTabIndex = selectedBottomTabIndex;
		this.saveToPreferences();
	}
	
	public LoginAccount getLoginAccount() {
		return loginAccount;
	}
	
	public void setLoginAccount(LoginAccount loginAccount) {
		this.loginAccount = loginAccount;
		this.saveToPreferences();
	}
	
	public boolean isUpdateLater() {
		return updateLater;
	}
	
	public void setUpdateLater(boolean updateLater) {
		this.updateLater = updateLater;
		this.saveToPreferences();
	}
	
	public MenuItem2 getSelectedMainMenu() {
		return selectedMainMenu;
	}
	
	public void setSelectedMainMenu(MenuItem2 selectedMainMenu) {
		this.selectedMainMenu = selectedMainMenu;
		this.saveToPreferences();
	}

	public SearchInfo getSearchInfo() {
		return searchInfo;
	}

	public void setSearchInfo(SearchInfo searchInfo) {
		this.searchInfo = searchInfo;
		this.saveToPreferences();
	}
	
	public SchemaList getSchemaList() {
		return schemaList;
	}
	
	public void setSchemaList(SchemaList schemaList) {
		this.schemaList = schemaList;
		this.saveToPreferences();
	}
	
	/**
	 * Serializes this whole object with fastjson and writes it with apply(), which returns before
	 * the data reaches disk. Every setter calls this, so frequent changes rewrite the full string
	 * each time.
	 */
	private void saveToPreferences() {
		if(context != null) {
			SharedPreferences preferences = context.getSharedPreferences("kApplicationCache",
					Context.MODE_PRIVATE);
			Editor preferencesEditor = preferences.edit();
			preferencesEditor.putString("kApplicationCacheJson", JSON.toJSONString(this));
			preferencesEditor.apply();
		}
	}
	
	public void removeFromPreferences() {
		if(context != null) {
			SharedPreferences preferences = context.getSharedPreferences("kApplicationCache",
					Context.MODE_PRIVATE);
			Editor preferencesEditor = preferences.edit();
			preferencesEditor.remove("kApplicationCacheJson");
			preferencesEditor.apply();
		}
	}
	
	/**
	 * Only loginAccount, selectedMainMenu, searchInfo and schemaList are restored, and only where
	 * they are still null. selectedBottomTabIndex and updateLater keep their in-memory values.
	 * Fields are assigned directly rather than through setters, so restoring triggers no save.
	 */
	public void tryToRestore() {
		AppStateCache stored = this.loadFromPreferences();
		if(stored != null) {
			if(this.loginAccount == null)
				this.loginAccount = stored.getLoginAccount();
			if(this.selectedMainMenu == null)
				this.selectedMainMenu = stored.getSelectedMainMenu();
			if(this.searchInfo == null)
				this.searchInfo = stored.getSearchInfo();
			if(this.schemaList == null)
				this.schemaList = stored.getSchemaList();
		}
	}
	
	/**
	 * Returns an object parsed from the stored JSON. Returns null when there is no context or no
	 * stored string.
	 */
	private AppStateCache loadFromPreferences() {
		AppStateCache stored = null;
		// Once cachedJson holds a value, later calls on this instance return null without reading storage.
		if(context != null && StringUtil.isEmptyString(cachedJson)) {
			SharedPreferences preferences = context.getSharedPreferences("kApplicationCache",
					Context.MODE_PRIVATE);
			cachedJson = preferences.getString("kApplicationCacheJson", null);
			if(cachedJson != null) {
				stored = JSON.parseObject(cachedJson, AppStateCache.class);
			}
		}
		return stored;
	}
}
