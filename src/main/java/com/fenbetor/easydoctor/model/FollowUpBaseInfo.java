/*
 * Holds the header of one follow-up visit: its id, the patient, how the follow-up is done and what
 * type it is, the doctor and institution names, and the patient's management status. Like the
 * other follow-up parts here, it is a serializable bean with only the implicit constructor and
 * String fields filled by setters.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;

/**
 * 随访基本信息
 */
public class FollowUpBaseInfo implements Serializable {

	/**
	 * The same followUpId field name appears in FollowUpDrugUse and PatientFollowUp, as a String
	 * in each.
	 */
	private String followUpId;	// 随访ID
	private String patientId;
	private String patientName;	// 患者姓名
	private String mode;	// 随访方式
	private String type;	// 随访类型
	private String typeCode;	// 随访类型编码
	private String doctorName;	// 随访医生
	private String hospitalName;	// 随访机构
	private String status;	// 管理状态
	/**
	 * statusCode is the text "1" (managed) or "0" (not managed); status holds the label and is set
	 * independently.
	 */
	private String statusCode;	// 管理状态编码 1：已管，0：未管

	public String getFollowUpId() {
		return followUpId;
	}

	public void setFollowUpId(String followUpId) {
		this.followUpId = followUpId;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
}
