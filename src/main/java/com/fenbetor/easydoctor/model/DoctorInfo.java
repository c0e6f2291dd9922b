/*
 * Serializable profile of one doctor, holding account, personal, hospital, title, specialty and
 * certification data as plain fields. Most values are Strings, including dates such as the
 * birthday, so nothing here parses, validates or converts them. Several facts appear twice, once
 * as display text and once as a code (sex, department, job title, certification). Each has its own
 * setter, and this class does not keep the pair in sync.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 医生信息
 */
public class DoctorInfo implements Serializable {

	/**
	 * webUserId is the only field that the one-argument constructor sets.
	 */
	private String webUserId;
	private String username;	// 登录账号
	private String password;	// 密码
	private String doctorId;	// 医生ID
	private String name;	// 姓名
	private String sex;	// 性别
	private String sexCode;	// 性别编码
	private String birthday;	// 出生日期 yyyyMMdd
	/**
	 * The phone number is kept as text, so leading zeros and any formatting stay as given.
	 */
	private String telMobile;	// 手机
	private String photoUrl;	// 头像地址
	/**
	 * hospitalId and hospitalName are set separately; changing one leaves the other as it was.
	 */
	private String hospitalId;	// 医院ID
	private String hospitalName;	// 医院
	private String department;	// 科室
	private String departmentCode;	// 科室编码
	private String jobTitle;	// 职称
	private String jobTitleCode;	// 职称编码
	/**
	 * With n specialties, split(";") yields n entries. specialCode is a separate field and is not
	 * derived from this one.
	 */
	private String special;	// 专长，以;分隔
	private String specialCode;	// 专长编码，以;分隔
	private String speciality;	// 擅长
	private String introduce;	// 简介
	private String certification;	// 认证状态
	/**
	 * The codes are two-character strings with a leading zero, so compare them with equals, e.g.
	 * "01"; parsing to int would turn "01" into 1 and "00" into 0.
	 */
	private String certificationCode;	// 认证状态编码 00：未认证，01：已认证，02：认证中，03：认证失败
	private String certificationDate;	// 认证时间
	/**
	 * The Date getters return the stored objects themselves, so changing one through a getter
	 * changes this profile.
	 */
	private Date updateDate;
	private Date createDate;

	/**
	 * Leaves every field null.
	 */
	public DoctorInfo() {
	}

	public DoctorInfo(String webUserId) {
		this.webUserId = webUserId;
	}

	/**
	 * Takes 25 arguments in field order; 23 of them are Strings, so passing two in swapped
	 * positions compiles without any error.
	 */
	public DoctorInfo(String webUserId, String username, String password, String doctorId, String name, String sex, String sexCode, String birthday, String telMobile, String photoUrl, String hospitalId, String hospitalName, String department, String departmentCode, String jobTitle, String jobTitleCode, String special, String specialCode, String speciality, String introduce, String certification, String certificationCode, String certificationDate, Date updateDate, Date createDate) {
		this.webUserId = webUserId;
		this.username = username;
		this.password = password;
		this.doctorId = doctorId;
		this.name = name;
		this.sex = sex;
		this.sexCode = sexCode;
		this.birthday = birthday;
		this.telMobile = telMobile;
		this.photoUrl = photoUrl;
		this.hospitalId = hospitalId;
		this.hospitalName = hospitalName;
		this.department = department;
		this.departmentCode = departmentCode;
		this.jobTitle = jobTitle;
		this.jobTitleCode = jobTitleCode;
		this.special = special;
		this.specialCode = specialCode;
		this.speciality = speciality;
		this.introduce = introduce;
		this.certification = certification;
		this.certificationCode = certificationCode;
		this.certificationDate = certificationDate;
		this.updateDate = updateDate;
		this.createDate = createDate;
	}

	public String getWebUserId() {
		return webUserId;
	}

	public void setWebUserId(String webUserId) {
		this.webUserId = webUserId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSexCode() {
		return sexCode;
	}

	public void setSexCode(String sexCode) {
		this.sexCode = sexCode;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getTelMobile() {
		return telMobile;
	}

	public void setTelMobile(String telMobile) {
		this.telMobile = telMobile;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getDepartmentCode() {
		return departmentCode;
	}

	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getJobTitleCode() {
		return jobTitleCode;
	}

	public void setJobTitleCode(String jobTitleCode) {
		this.jobTitleCode = jobTitleCode;
	}

	public String getSpecial() {
		return special;
	}

	/**
	 * Replaces the whole ';'-separated string; it does not add a single specialty.
	 */
	public void setSpecial(String special) {
		this.special = special;
	}

	public String getSpecialCode() {
		return specialCode;
	}

	public void setSpecialCode(String specialCode) {
		this.specialCode = specialCode;
	}

	public String getSpeciality() {
		return speciality;
	}

	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getCertification() {
		return certification;
	}

	public void setCertification(String certification) {
		this.certification = certification;
	}

	public String getCertificationCode() {
		return certificationCode;
	}

	/**
	 * Updates only the code; the certification text and certificationDate keep their old values.
	 */
	public void setCertificationCode(String certificationCode) {
		this.certificationCode = certificationCode;
	}

	public String getCertificationDate() {
		return certificationDate;
	}

	public void setCertificationDate(String certificationDate) {
		this.certificationDate = certificationDate;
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
