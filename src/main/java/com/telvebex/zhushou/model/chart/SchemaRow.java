/*
 * Holds one data row as parallel key and value lists plus a key-to-value table. isLine and isBlank
 * inspect the SaleItem column to detect separator rows, and cellHeight picks the row height from
 * those checks.
 */
package com.telvebex.zhushou.model.chart;

import java.util.ArrayList;
import java.util.Dictionary;

public class SchemaRow {
	private ArrayList<String> arrKeys;
	private ArrayList<String> arrValues;
	private Dictionary<String,String> dictKV;
	
	public ArrayList<String> getArrKeys() {
		return arrKeys;
	}
	public void setArrKeys(ArrayList<String> arrKeys) {
		this.arrKeys = arrKeys;
	}
	public ArrayList<String> getArrValues() {
		return arrValues;
	}
	public void setArrValues(ArrayList<String> arrValues) {
		this.arrValues = arrValues;
	}
	public Dictionary<String, String> getDictKV() {
		return dictKV;
	}
	public void setDictKV(Dictionary<String, String> dictKV) {
		this.dictKV = dictKV;
	}
	
	public boolean isLine() {
		int saleItemIndex = this.arrKeys.indexOf("SaleItem");
		
		if(saleItemIndex != -1)
			return this.arrValues.get(saleItemIndex).equals("-");
		else
			return false;
	}
	
	public boolean isBlank() {
		int saleItemIndex = this.arrKeys.indexOf("SaleItem");
		
		if(saleItemIndex != -1)
			return this.arrValues.get(saleItemIndex).equals("|");
		else
			return false;
	}
	
	/**
	 * Example: SaleItem "-" gives 11 and "|" gives 25. Any other value, or no SaleItem column,
	 * gives 30.
	 */
	public float cellHeight() {
		if(this.isLine())
			return 11F;
		else if(this.isBlank())
			return 25F;
		else
			return 30F;
	}
}
