/*
 * Serializable bean for one medical record of a patient. It declares no constructor, so Java's
 * default no-argument one leaves every field, including the image list, null until set.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;
import java.util.List;

/**
 * 病历
 */
public class DiseaseCourse implements Serializable {

	private String recordId;	// 病历ID
	private String patientId;
	private String clinicDate;	// 就诊时间 yyyyMMddHHmmss
	/**
	 * The visit type is a String code, so compare it with equals("1"), not as a number.
	 */
	private String clinicType;	// 1：初诊，2：复诊
	private String complaint;	// 主诉
	private String diseaseHistory;	// 病史
	private String allergyHistory;	// 过敏史
	private String exam;	// 检查
	/**
	 * The single image URL and the image list are separate fields, and this class does not keep
	 * them consistent.
	 */
	private String examImgUrl;	// 检查图片地址
	private String diagnosis;	// 诊断
	private String suggestion;	// 医嘱
	/**
	 * The setter stores the given list itself and the getter returns it, so edits made through
	 * either side are shared. Every list element must itself be Serializable for the whole record
	 * to serialize.
	 */
	private List<Image> examimgList;	// 检查图片

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getClinicDate() {
		return clinicDate;
	}

	public void setClinicDate(String clinicDate) {
		this.clinicDate = clinicDate;
	}

	public String getClinicType() {
		return clinicType;
	}

	public void setClinicType(String clinicType) {
		this.clinicType = clinicType;
	}

	public String getComplaint() {
		return complaint;
	}

	public void setComplaint(String complaint) {
		this.complaint = complaint;
	}

	public String getDiseaseHistory() {
		return diseaseHistory;
	}

	public void setDiseaseHistory(String diseaseHistory) {
		this.diseaseHistory = diseaseHistory;
	}

	public String getAllergyHistory() {
		return allergyHistory;
	}

	public void setAllergyHistory(String allergyHistory) {
		this.allergyHistory = allergyHistory;
	}

	public String getExam() {
		return exam;
	}

	public void setExam(String exam) {
		this.exam = exam;
	}

	public String getExamImgUrl() {
		return examImgUrl;
	}

	public void setExamImgUrl(String examImgUrl) {
		this.examImgUrl = examImgUrl;
	}

	public String getDiagnosis() {
		return diagnosis;
	}

	public void setDiagnosis(String diagnosis) {
		this.diagnosis = diagnosis;
	}

	public String getSuggestion() {
		return suggestion;
	}

	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}

	public List<Image> getExamimgList() {
		return examimgList;
	}

	public void setExamimgList(List<Image> examimgList) {
		this.examimgList = examimgList;
	}
}
