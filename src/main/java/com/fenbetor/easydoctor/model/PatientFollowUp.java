/*
 * Summarizes a patient's follow-up state for a doctor: a follow-up id and date, how many
 * follow-ups are finished, the assessment category, completion status and the next due date. It
 * links a patient and a doctor, by their string ids, to one follow-up. It can be built empty, from
 * the patient id, or with all ten fields.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 患者随访
 */
public class PatientFollowUp implements Serializable {

	private String patientId;
	private String followUpId;	// 随访ID
	private String doctorId;	// 医生ID
	private String patientName;	// 患者姓名
	private String followUpDate;	// 随访日期
	/**
	 * followCount is a count stored as text, e.g. "3". Incrementing it means Integer.parseInt,
	 * adding one and writing back "4"; a null or non-numeric value makes parseInt throw.
	 */
	private String followCount;	// 已完成随访次数
	private String categoryCode;	// 评价分类编码
	/**
	 * status is "0" for not finished and "1" for finished, as text; followUpDate and nextDate are
	 * text dates, and only updateDate is a Date.
	 */
	private String status;	// 状态 0：未完成，1：已完成
	private String nextDate;	// 下次随访日期
	private Date updateDate;

	public PatientFollowUp() {
	}

	public PatientFollowUp(String patientId) {
		this.patientId = patientId;
	}

	public PatientFollowUp(String patientId, String followUpId, String doctorId, String patientName, String followUpDate, String followCount, String categoryCode, String status, String nextDate, Date updateDate) {
		this.patientId = patientId;
		this.followUpId = followUpId;
		this.doctorId = doctorId;
		this.patientName = patientName;
		this.followUpDate = followUpDate;
		this.followCount = followCount;
		this.categoryCode = categoryCode;
		this.status = status;
		this.nextDate = nextDate;
		this.updateDate = updateDate;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getFollowUpId() {
		return followUpId;
	}

	public void setFollowUpId(String followUpId) {
		this.followUpId = followUpId;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getFollowUpDate() {
		return followUpDate;
	}

	public void setFollowUpDate(String followUpDate) {
		this.followUpDate = followUpDate;
	}

	public String getFollowCount() {
		return followCount;
	}

	public void setFollowCount(String followCount) {
		this.followCount = followCount;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getNextDate() {
		return nextDate;
	}

	public void setNextDate(String nextDate) {
		this.nextDate = nextDate;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}
}
