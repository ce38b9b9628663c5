/*
 * Parses the server's menu list reply into MenuItem2 objects. parseReturnList, an override of
 * ServerResult, walks every Row element under ReturnList/Data, copies the row's attributes into a
 * new item and appends it. getMenuList returns that list, creating an empty one if parsing never
 * ran.
 */
package com.telvebex.zhushou.model.chart;

import com.telvebex.core.protocol.ServerResult;
import com.telvebex.core.util.StringUtil;
import com.telvebex.core.util.XmlReader;
import com.telvebex.zhushou.R;
import com.telvebex.zhushou.ZhushouApplication;

import java.util.ArrayList;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MenuListResponse extends ServerResult {
	private ArrayList<MenuItem2> menuList;
	
	public ArrayList<MenuItem2> getMenuList() {
		if(menuList == null) menuList = new ArrayList<MenuItem2>();
		return menuList;
	}

	@Override
	public void parseReturnList(XmlReader xmlReader) {
		// Starts a fresh list so that a second parse replaces earlier results instead of adding to
		// them.
		menuList = new ArrayList<MenuItem2>();
		
		NodeList nodeList = xmlReader.getNodeList("/ServerResult/ReturnList/Data/Row");
		for(int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE)
			{
				NamedNodeMap map = node.getAttributes();
				MenuItem2 menuItem = new MenuItem2();
				
				menuItem.setMenuID(XmlReader.getValueFromMap(map, "MenuID"));
				menuItem.setMenuName(XmlReader.getValueFromMap(map, "MenuName"));
				menuItem.setMenuHint(XmlReader.getValueFromMap(map, "MenuHint"));
				menuItem.setNeedDate(XmlReader.getValueFromMap(map, "NeedDate"));
				menuItem.setStoreNoList(XmlReader.getValueFromMap(map, "StoreNoList"));
				menuItem.setStoreNameList(XmlReader.getValueFromMap(map, "StoreNameList"));
				menuItem.setCommandStr(XmlReader.getValueFromMap(map, "CommandStr"));
				
				// Rows with no store names get one localized store name and an empty number list.
				// MenuItem2.getArrStoreNo then produces one matching empty number.
				if(StringUtil.isEmptyString(menuItem.getStoreNameList())) {
					menuItem.setStoreNameList(ZhushouApplication.getInstance().getString(R.string.store_crrent_name));
					menuItem.setStoreNoList(StringUtil.emptyString());
				}
				
				menuList.add(menuItem);
			}
		}
	}
}
