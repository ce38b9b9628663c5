/*
 * Pairs a schema's column definitions with its data rows. SchemaResponse fills both lists, and
 * AppStateCache saves the whole object as part of the cached state.
 */
package com.telvebex.zhushou.model.chart;

import java.util.ArrayList;

public class SchemaList {
	private ArrayList<SchemaField> arrFields;
	private ArrayList<SchemaRow> arrRows;
	
	public ArrayList<SchemaField> getArrFields() {
		return arrFields;
	}
	
	public void setArrFields(ArrayList<SchemaField> arrFields) {
		this.arrFields = arrFields;
	}
	
	public ArrayList<SchemaRow> getArrRows() {
		return arrRows;
	}
	
	public void setArrRows(ArrayList<SchemaRow> arrRows) {
		this.arrRows = arrRows;
	}
}
