/*
 * Represents one laboratory test result for a patient: which test it is by code and name, the
 * measured value with its unit, and the reference range given by lower and upper limits.
 * Everything but the two timestamps is text, so comparing a result with its range requires parsing
 * all three values first.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 化验项目
 */
public class LabItem implements Serializable {

	private String patientId;
	private String labItemId;
	private String typeCode;	// 项目编码
	private String typeName;	// 项目名称
	private String value;	// 结果
	private String unit;	// 单位
	/**
	 * An in-range check parses value, lowerLimit and upperLimit as numbers. With value 7.2,
	 * lowerLimit 3.9 and upperLimit 6.1, 7.2 > 6.1 marks the result high. Comparing the strings
	 * directly is lexicographic, so "10" sorts before "9". Either limit can be null, since every
	 * field starts null in the empty constructor.
	 */
	private String lowerLimit;	// 参考下限
	private String upperLimit;	// 参考上限
	private Date updateDate;
	private Date createDate;

	public LabItem() {
	}

	public LabItem(String labItemId) {
		this.labItemId = labItemId;
	}

	public LabItem(String patientId, String labItemId, String typeCode, String typeName, String value, String unit, String lowerLimit, String upperLimit, Date updateDate, Date createDate) {
		this.patientId = patientId;
		this.labItemId = labItemId;
		this.typeCode = typeCode;
		this.typeName = typeName;
		this.value = value;
		this.unit = unit;
		this.lowerLimit = lowerLimit;
		this.upperLimit = upperLimit;
		this.updateDate = updateDate;
		this.createDate = createDate;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getLabItemId() {
		return labItemId;
	}

	public void setLabItemId(String labItemId) {
		this.labItemId = labItemId;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getLowerLimit() {
		return lowerLimit;
	}

	public void setLowerLimit(String lowerLimit) {
		this.lowerLimit = lowerLimit;
	}

	public String getUpperLimit() {
		return upperLimit;
	}

	public void setUpperLimit(String upperLimit) {
		this.upperLimit = upperLimit;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
