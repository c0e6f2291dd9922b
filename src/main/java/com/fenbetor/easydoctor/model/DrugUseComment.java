/*
 * Carries one comment on a patient's medication record as a plain serializable bean: the patient
 * id and medication-record id it attaches to, the writer's name, doctor category and photo
 * address, the comment text, and the creation time. It has only the implicit no-argument
 * constructor, so every field starts null and is filled through setters.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 用药评语
 */
public class DrugUseComment implements Serializable {

	private String patientId;
	/**
	 * Links the comment to a medication record by that record's string id; nothing here checks
	 * that the record exists.
	 */
	private String drugUseId;	// 用药记录id
	private String commentUserName;	// 评语人name
	private String doctorType;	// 医生类别
	private String photoUrl;	// 照片地址
	private String contentValue;	// 评语内容
	private Date createDate;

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

	public String getCommentUserName() {
		return commentUserName;
	}

	public void setCommentUserName(String commentUserName) {
		this.commentUserName = commentUserName;
	}

	public String getDoctorType() {
		return doctorType;
	}

	public void setDoctorType(String doctorType) {
		this.doctorType = doctorType;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getContentValue() {
		return contentValue;
	}

	public void setContentValue(String contentValue) {
		this.contentValue = contentValue;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
