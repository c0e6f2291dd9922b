/*
 * Records one disease entry in a patient's family history as a serializable bean, keyed by
 * familyId and tied to a patient by patientId. The disease is described three ways at once: by ICD
 * code, by internal code, and by name plus description. None of these is checked against the
 * others. The field layout matches PastHistory exactly apart from the id field's name.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 家族史
 */
public class FamilyHistory implements Serializable {

	private String patientId;
	private String familyId;
	private String illnessIcdCode;	// 疾病ICD编码
	private String illnessCode;	// 疾病编码
	private String illnessName;	// 疾病名称
	private String illnessDesc;	// 疾病描述
	/**
	 * confirmDate is free text, unlike the Date-typed update and create stamps.
	 */
	private String confirmDate;	// 确诊日期
	/**
	 * isSick is the text "1" or "0", not a boolean, so compare it with "1".equals(isSick); a null
	 * value means the flag was never set.
	 */
	private String isSick;	// 是否患病 1：是，0：否
	private Date updateDate;
	private Date createDate;

	public FamilyHistory() {
	}

	public FamilyHistory(String familyId) {
		this.familyId = familyId;
	}

	/**
	 * Ten positional parameters follow field order, and eight of them are String, so a misordered
	 * argument, e.g. illnessCode and illnessName swapped, still compiles.
	 */
	public FamilyHistory(String patientId, String familyId, String illnessIcdCode, String illnessCode, String illnessName, String illnessDesc, String confirmDate, String isSick, Date updateDate, Date createDate) {
		this.patientId = patientId;
		this.familyId = familyId;
		this.illnessIcdCode = illnessIcdCode;
		this.illnessCode = illnessCode;
		this.illnessName = illnessName;
		this.illnessDesc = illnessDesc;
		this.confirmDate = confirmDate;
		this.isSick = isSick;
		this.updateDate = updateDate;
		this.createDate = createDate;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getFamilyId() {
		return familyId;
	}

	public void setFamilyId(String familyId) {
		this.familyId = familyId;
	}

	public String getIllnessIcdCode() {
		return illnessIcdCode;
	}

	public void setIllnessIcdCode(String illnessIcdCode) {
		this.illnessIcdCode = illnessIcdCode;
	}

	public String getIllnessCode() {
		return illnessCode;
	}

	public void setIllnessCode(String illnessCode) {
		this.illnessCode = illnessCode;
	}

	public String getIllnessName() {
		return illnessName;
	}

	public void setIllnessName(String illnessName) {
		this.illnessName = illnessName;
	}

	public String getIllnessDesc() {
		return illnessDesc;
	}

	public void setIllnessDesc(String illnessDesc) {
		this.illnessDesc = illnessDesc;
	}

	public String getConfirmDate() {
		return confirmDate;
	}

	public void setConfirmDate(String confirmDate) {
		this.confirmDate = confirmDate;
	}

	public String getIsSick() {
		return isSick;
	}

	public void setIsSick(String isSick) {
		this.isSick = isSick;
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
