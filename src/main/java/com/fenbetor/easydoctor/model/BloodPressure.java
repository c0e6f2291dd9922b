/*
 * Holds one blood pressure reading for a patient as plain fields; because it is Serializable, it
 * can be placed in a Bundle or an Intent extra.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 血压
 */
public class BloodPressure implements Serializable {

	private String patientId;
	private String bloodPressureId;
	private String measureDay;	// 测量日
	private String measureDate;	// 测量时间
	/**
	 * Pressures are kept as Strings, so nothing here parses or range-checks them.
	 */
	private String sbp;	// 收缩压
	private String dbp;	// 舒张压
	private String complaintName;	// 主诉
	/**
	 * The getters return the stored Date objects themselves, so changing one through a getter
	 * changes this record.
	 */
	private Date updateDate;
	private Date createDate;

	/**
	 * Leaves every field null.
	 */
	public BloodPressure() {
	}

	/**
	 * Sets only the id; all other fields stay null.
	 */
	public BloodPressure(String bloodPressureId) {
		this.bloodPressureId = bloodPressureId;
	}

	/**
	 * Arguments are assigned in this order, and since seven of them are Strings, swapping two of
	 * them still compiles without error.
	 */
	public BloodPressure(String patientId, String bloodPressureId, String measureDay, String measureDate, String sbp, String dbp, String complaintName, Date updateDate, Date createDate) {
		this.patientId = patientId;
		this.bloodPressureId = bloodPressureId;
		this.measureDay = measureDay;
		this.measureDate = measureDate;
		this.sbp = sbp;
		this.dbp = dbp;
		this.complaintName = complaintName;
		this.updateDate = updateDate;
		this.createDate = createDate;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getBloodPressureId() {
		return bloodPressureId;
	}

	public void setBloodPressureId(String bloodPressureId) {
		this.bloodPressureId = bloodPressureId;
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

	public String getSbp() {
		return sbp;
	}

	public void setSbp(String sbp) {
		this.sbp = sbp;
	}

	public String getDbp() {
		return dbp;
	}

	public void setDbp(String dbp) {
		this.dbp = dbp;
	}

	public String getComplaintName() {
		return complaintName;
	}

	public void setComplaintName(String complaintName) {
		this.complaintName = complaintName;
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
