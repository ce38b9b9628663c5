/*
 * Describes one column of a schema reply. maxValue and totalValue are not filled by SchemaResponse
 * and must be set by callers. getFieldsType and getSchemaAlignment turn the raw type and alignment
 * strings into enum values for display code.
 */
package com.telvebex.zhushou.model.chart;

import com.telvebex.zhushou.model.enums.FieldType;
import com.telvebex.zhushou.model.enums.SchemaAlignment;

public class SchemaField {
	private String fieldName;
	private float fieldSize;
	private String fieldType;
	private boolean keyColumn;
	private String displayLabel;
	private float displayWidth;
	private String alignment;
	private int maxValue;
	private float totalValue;
	
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public float getFieldSize() {
		return fieldSize;
	}
	public void setFieldSize(float fieldSize) {
		this.fieldSize = fieldSize;
	}
	public String getFieldType() {
		return fieldType;
	}
	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}
	public boolean isKeyColumn() {
		return keyColumn;
	}
	public void setKeyColumn(boolean keyColumn) {
		this.keyColumn = keyColumn;
	}
	public String getDisplayLabel() {
		return displayLabel;
	}
	public void setDisplayLabel(String displayLabel) {
		this.displayLabel = displayLabel;
	}
	public float getDisplayWidth() {
		return displayWidth;
	}
	public void setDisplayWidth(float displayWidth) {
		this.displayWidth = displayWidth;
	}
	public String getAlignment() {
		return alignment;
	}
	public void setAlignment(String alignment) {
		this.alignment = alignment;
	}
	public int getMaxValue() {
		return maxValue;
	}
	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}
	public float getTotalValue() {
		return totalValue;
	}
	public void setTotalValue(float totalValue) {
		this.totalValue = totalValue;
	}
	
	/**
	 * Matching is exact and case-sensitive: "string" gives Text and "numeric" gives Number.
	 * Anything else, including null or "Numeric", gives Unknown.
	 */
	public FieldType getFieldsType() {
		if("string".equals(this.fieldType))
			return FieldType.Text;
		else if("numeric".equals(this.fieldType))
			return FieldType.Number;
		else
			return FieldType.Unknown;
	}
	
	/**
	 * Matching ignores case, so "right" and "RIGHT" both give Right. Any unrecognised text falls
	 * back to Left, the same result as "left".
	 */
	public SchemaAlignment getSchemaAlignment() {
		if(this.alignment.toUpperCase().equals("Left".toUpperCase()))
			return SchemaAlignment.Left;
		else if(this.alignment.toUpperCase().equals("Right".toUpperCase()))
			return SchemaAlignment.Right;
		else if(this.alignment.toUpperCase().equals("Center".toUpperCase()))
			return SchemaAlignment.Center;
		else
			return SchemaAlignment.Left;
	}
}
