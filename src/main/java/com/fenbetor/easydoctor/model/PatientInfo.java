/*
 * Gathers what a doctor sees about one patient: identity and contact details, the patient's
 * relation to the doctor, diabetes type and diagnosis date, starting height and weight, recent
 * fasting and post-meal glucose with the highest and lowest readings, and last login time. Every
 * field is a String, including measurements and dates, and is kept exactly as set. Instances are
 * made empty, from patientId alone, or through a twenty-argument constructor that assigns each
 * parameter to the field of the same name.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;

/**
 * 患者信息
 */
public class PatientInfo implements Serializable {

	private String patientId;
	private String doctorId;	// 医生ID
	/**
	 * username is an external account name, distinct from patientId and from the name and nickname
	 * shown to the doctor.
	 */
	private String username;	// 环信账号
	private String name;	// 姓名
	private String nickname;	// 昵称
	private String avatar;	// 头像
	private String sex;	// 性别
	private String sexCode;	// 性别编码
	private String birthday;	// 出生日期
	private String telMobile;	// 手机
	/**
	 * relationCode "10" means the patient follows the doctor and "11" means the patient is signed
	 * with the doctor; other strings are not rejected.
	 */
	private String relationCode;	// 关系 10：粉丝，11：签约
	private String dmType;	// 糖尿病类型
	private String diagnoseDate;	// 确诊日期
	/**
	 * originHeight and originWeight are baseline values, separate from the per-visit readings held
	 * in FollowUpPhysical.
	 */
	private String originHeight;	// 身高
	private String originWeight;	// 体重
	/**
	 * ac and pc are the most recent fasting and after-meal glucose readings, and highestBs and
	 * lowestBs are the extremes, all as text. Numeric comparison therefore needs parsing, since
	 * string order would put "10.2" before "9.8".
	 */
	private String ac;	// 最近空腹血糖
	private String pc;	// 最近餐后血糖
	private String highestBs;	// 最高血糖
	private String lowestBs;	// 最低血糖
	private String lastLogonTime;	// 最近登录时间

	public PatientInfo() {
	}

	public PatientInfo(String patientId) {
		this.patientId = patientId;
	}

	/**
	 * All twenty parameters are String, so the compiler cannot catch a shifted argument; passing
	 * nickname where name belongs swaps the two silently, so every call must match declaration
	 * order.
	 */
	public PatientInfo(String patientId, String doctorId, String username, String name, String nickname, String avatar, String sex, String sexCode, String birthday, String telMobile, String relationCode, String dmType, String diagnoseDate, String originHeight, String originWeight, String ac, String pc, String highestBs, String lowestBs, String lastLogonTime) {
		this.patientId = patientId;
		this.doctorId = doctorId;
		this.username = username;
		this.name = name;
		this.nickname = nickname;
		this.avatar = avatar;
		this.sex = sex;
		this.sexCode = sexCode;
		this.birthday = birthday;
		this.telMobile = telMobile;
		this.relationCode = relationCode;
		this.dmType = dmType;
		this.diagnoseDate = diagnoseDate;
		this.originHeight = originHeight;
		this.originWeight = originWeight;
		this.ac = ac;
		this.pc = pc;
		this.highestBs = highestBs;
		this.lowestBs = lowestBs;
		this.lastLogonTime = lastLogonTime;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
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

	public String getRelationCode() {
		return relationCode;
	}

	public void setRelationCode(String relationCode) {
		this.relationCode = relationCode;
	}

	public String getDmType() {
		return dmType;
	}

	public void setDmType(String dmType) {
		this.dmType = dmType;
	}

	public String getDiagnoseDate() {
		return diagnoseDate;
	}

	public void setDiagnoseDate(String diagnoseDate) {
		this.diagnoseDate = diagnoseDate;
	}

	public String getOriginHeight() {
		return originHeight;
	}

	public void setOriginHeight(String originHeight) {
		this.originHeight = originHeight;
	}

	public String getOriginWeight() {
		return originWeight;
	}

	public void setOriginWeight(String originWeight) {
		this.originWeight = originWeight;
	}

	public String getAc() {
		return ac;
	}

	public void setAc(String ac) {
		this.ac = ac;
	}

	public String getPc() {
		return pc;
	}

	public void setPc(String pc) {
		this.pc = pc;
	}

	public String getHighestBs() {
		return highestBs;
	}

	public void setHighestBs(String highestBs) {
		this.highestBs = highestBs;
	}

	public String getLowestBs() {
		return lowestBs;
	}

	public void setLowestBs(String lowestBs) {
		this.lowestBs = lowestBs;
	}

	public String getLastLogonTime() {
		return lastLogonTime;
	}

	public void setLastLogonTime(String lastLogonTime) {
		this.lastLogonTime = lastLogonTime;
	}
}
