/*
 * Holds one patient's blood sugar reading as a plain mutable record. There are three constructors:
 * one with no arguments, one with only the id and one with every field. Each field has a getter
 * and a setter that read or replace it. No method parses, validates or converts anything: the
 * value, unit, day and time stay as the Strings given, and the two Date fields keep the objects
 * passed in. Instances can be serialized through java.io.Serializable.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 血糖
 */
public class BloodSugar implements Serializable {

	/**
	 * Links the reading to its patient; nothing here checks that it is set or matches an existing
	 * patient.
	 */
	private String patientId;
	private String bloodSugarId; 
	private String measureDay;//测量日
	private String measureDate;//测量时间
	private String monitorTime;//监测时面
	private String monitorTimeCode;//监测时面编码
	private String measureValue;//测量值
	private String unit;//单位
	private String complaintCode;	//主诉code
	private String complaintName;	//主诉name
	private String remark;	//备注
	/**
	 * The constructor and setter store the given Date object itself, so changing that Date later
	 * also changes this record.
	 */
	private Date updateDate;
	private Date createDate;

	public BloodSugar() {

	}

	/**
	 * Builds a record with only its id set; every other field stays null until a setter fills it.
	 */
	public BloodSugar(String bloodSugarId) {
		this.bloodSugarId = bloodSugarId;
	}

	/**
	 * Arguments follow the field order; eleven of them are Strings, so two swapped arguments still
	 * compile and land in the wrong fields without any error.
	 */
	public BloodSugar(String patientId, String bloodSugarId,
			String measureDay, String measureDate, String monitorTime, String monitorTimeCode,
			String measureValue, String unit, String complaintCode,String complaintName,
			String remark, Date updateDate, Date createDate) {
		this.patientId = patientId;
		this.bloodSugarId = bloodSugarId;
		this.measureDay = measureDay;
		this.measureDate = measureDate;
		this.monitorTime = monitorTime;
		this.monitorTimeCode = monitorTimeCode;
		this.measureValue = measureValue;
		this.unit = unit;
		this.complaintCode = complaintCode;
		this.complaintName = complaintName;
		this.remark = remark;
		this.updateDate = updateDate;
		this.createDate = createDate;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getBloodSugarId() {
		return bloodSugarId;
	}

	public void setBloodSugarId(String bloodSugarId) {
		this.bloodSugarId = bloodSugarId;
	}

	public String getMeasureDay() {
		return measureDay;
	}

	public void setMeasureDay(String measureDay) {
		this.measureDay = measureDay;
	}
	
	public String getMeasureDate() {
		return measureDate;
	}

	public void setMeasureDate(String measureDate) {
		this.measureDate = measureDate;
	}

	public String getMonitorTime() {
		return monitorTime;
	}

	public void setMonitorTime(String monitorTime) {
		this.monitorTime = monitorTime;
	}

	public String getMonitorTimeCode() {
		return monitorTimeCode;
	}

	public void setMonitorTimeCode(String monitorTimeCode) {
		this.monitorTimeCode = monitorTimeCode;
	}

	/**
	 * Returns the value exactly as stored; a caller needing a number must parse it and pair it
	 * with unit.
	 */
	public String getMeasureValue() {
		return measureValue;
	}

	public void setMeasureValue(String measureValue) {
		this.measureValue = measureValue;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getComplaintCode() {
		return complaintCode;
	}

	public void setComplaintCode(String complaintCode) {
		this.complaintCode = complaintCode;
	}

	public String getComplaintName() {
		return complaintName;
	}

	public void setComplaintName(String complaintName) {
		this.complaintName = complaintName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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
