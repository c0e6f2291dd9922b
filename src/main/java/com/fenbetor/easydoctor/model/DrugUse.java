/*
 * Holds one patient's medication entry as a plain mutable record. It has the monitoring time name
 * and code, the day and time of use, a drug detail text, a complaint code and name, a description
 * and a remark. Three constructors create it, and each field has a getter and a setter. All values
 * except the two Date stamps are Strings stored exactly as given, with no parsing or validation.
 * Instances can be serialized through java.io.Serializable.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 用药
 */
public class DrugUse implements Serializable {

	private String patientId;
	private String drugUseId;
	private String monitorTime;//监测时面
	/**
	 * Kept apart from monitorTime; setting one does not update the other, so callers must set both
	 * to keep the name and code matching.
	 */
	private String monitorTimeCode;//监测时面编码
	/**
	 * useDay and useDate are separate Strings; nothing here keeps them consistent with each other.
	 */
	private String useDay;//用药日
	private String useDate;//用药时间
	private String drugDetail;//用药详情
	private String complaintCode;	//主诉code
	private String complaintName;	//主诉name
	private String desc;//描述
	private String remark;//备注
	private Date updateDate;
	private Date createDate;

	public DrugUse() {

	}

	/**
	 * Builds a record with only its id set; all other fields stay null.
	 */
	public DrugUse(String drugUseId) {
		this.drugUseId = drugUseId;
	}

	/**
	 * Arguments follow the field order; eleven are Strings, so swapped positions, such as desc and
	 * remark, compile and store each in the other's field.
	 */
	public DrugUse(String patientId, String drugUseId,
			String monitorTime, String monitorTimeCode, String useDay,
			String useDate, String drugDetail, String complaintCode,String complaintName,
			String desc,String remark, Date updateDate, Date createDate) {
		this.patientId = patientId;
		this.drugUseId = drugUseId;
		this.monitorTime = monitorTime;
		this.monitorTimeCode = monitorTimeCode;
		this.useDay = useDay;
		this.useDate = useDate;
		this.drugDetail = drugDetail;
		this.complaintCode = complaintCode;
		this.complaintName = complaintName;
		this.desc = desc;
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

	public String getDrugUseId() {
		return drugUseId;
	}

	public void setDrugUseId(String drugUseId) {
		this.drugUseId = drugUseId;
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

	public String getUseDay() {
		return useDay;
	}

	public void setUseDay(String useDay) {
		this.useDay = useDay;
	}

	public String getUseDate() {
		return useDate;
	}

	public void setUseDate(String useDate) {
		this.useDate = useDate;
	}

	public String getDrugDetail() {
		return drugDetail;
	}

	public void setDrugDetail(String drugDetail) {
		this.drugDetail = drugDetail;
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

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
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

	/**
	 * The setter stores the Date object itself, so later changes to it also change this record.
	 */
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
