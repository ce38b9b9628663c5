/*
 * Parses a server reply into a SchemaList. First, the Field elements under ReturnList/Schema
 * become SchemaField columns. Then each Data/Row element becomes a SchemaRow with one value per
 * column. The column order found in the first pass fixes the keys for every row, so the two loops
 * must run in this order.
 */
package com.telvebex.zhushou.model.chart;

import com.telvebex.core.protocol.ServerResult;
import com.telvebex.core.util.StringUtil;
import com.telvebex.core.util.XmlReader;
import com.telvebex.zhushou.model.enums.SubMenuType;

import java.util.ArrayList;
import java.util.Hashtable;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SchemaResponse extends ServerResult {
	private SchemaList schemaList;
	
	public SchemaList getSchemaList() {
		return schemaList;
	}

	/**
	 * "LT" gives Curve and "LP" gives Pie. Any other value, null included, gives List.
	 */
	public SubMenuType getSubMenuType() {
		if("LT".equals(this.getReturnValue()))
			return SubMenuType.Curve;
		else if("LP".equals(this.getReturnValue()))
			return SubMenuType.Pie;
		else
			return SubMenuType.List;
	}
	
	@Override
	public void parseReturnList(XmlReader xmlReader) {
		schemaList = new SchemaList();
		schemaList.setArrFields(new ArrayList<SchemaField>());
		schemaList.setArrRows(new ArrayList<SchemaRow>());
		
		// The same list object is handed to every row built below, so all rows share one key list.
		ArrayList<String> arrKeys = new ArrayList<String>();
		NodeList nodeList = xmlReader.getNodeList("/ServerResult/ReturnList/Schema/Field");
		for(int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE) {
				NamedNodeMap map = node.getAttributes();
				SchemaField schemaField = new SchemaField();
				
				schemaField.setFieldName(XmlReader.getValueFromMap(map, "FieldName"));
				schemaField.setFieldSize(StringUtil.parseToFloat(
						XmlReader.getValueFromMap(map, "FieldSize"), 0.0F));
				schemaField.setFieldType(XmlReader.getValueFromMap(map, "FieldType"));
				// Only the exact lowercase string "true" marks a key column. The attribute name
				// here is lowercase, unlike the others.
				schemaField.setKeyColumn(XmlReader.getValueFromMap(map, "keycolumn").equals("true"));
				schemaField.setDisplayLabel(XmlReader.getValueFromMap(map, "DisplayLabel"));
				// Parsed as an int with 0 as the default and then widened to float, so a
				// fractional width keeps no fraction.
				schemaField.setDisplayWidth(StringUtil.parseToInt(
						XmlReader.getValueFromMap(map, "DisplayWidth"), 0));
				schemaField.setAlignment(XmlReader.getValueFromMap(map, "Alignment"));
				schemaList.getArrFields().add(schemaField);
				arrKeys.add(schemaField.getFieldName());
			}
		}
		
		nodeList = xmlReader.getNodeList("/ServerResult/ReturnList/Data/Row");
		for(int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE) {
				NamedNodeMap map = node.getAttributes();
				SchemaRow row = new SchemaRow();
				row.setArrKeys(arrKeys);
				row.setArrValues(new ArrayList<String>());
				row.setDictKV(new Hashtable<String, String>());
				// Each column name is read as an attribute of the row, so arrValues lines up index
				// by index with arrKeys. isLine and isBlank in SchemaRow depend on that alignment.
				for(String key : arrKeys) {
					String value = XmlReader.getValueFromMap(map, key);
					row.getArrValues().add(value);
					row.getDictKV().put(key, value);
				}
				schemaList.getArrRows().add(row);
			}
		}
	}
}
