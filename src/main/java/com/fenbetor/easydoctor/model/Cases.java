/*
 * Serializable bean for one patient row in a case list. It declares no constructor, so Java
 * supplies a public no-argument one and every field starts null.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;

/**
 * 病历列表中的患者
 */
public class Cases implements Serializable {

	private String patientId;
	private String name;	// 姓名
	private String photoUrl;	// 头像地址
	private String sexCode;	// 性别编码
	/**
	 * The age is a String, so this class does no arithmetic or validation on it.
	 */
	private String age;	// 年龄
	private String department;	// 科室
	private String diagnosis;	// 诊断
	/**
	 * This class stores the value as given and does not parse or check its format.
	 */
	private String clinicDate;	// 就诊时间 yyyyMMddHHmmss

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getSexCode() {
		return sexCode;
	}

	public void setSexCode(String sexCode) {
		this.sexCode = sexCode;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getDiagnosis() {
		return diagnosis;
	}

	public void setDiagnosis(String diagnosis) {
		this.diagnosis = diagnosis;
	}

	public String getClinicDate() {
		return clinicDate;
	}

	public void setClinicDate(String clinicDate) {
		this.clinicDate = clinicDate;
	}
}
