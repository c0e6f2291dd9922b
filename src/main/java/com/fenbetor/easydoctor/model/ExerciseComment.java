/*
 * Holds one comment written on an exercise prescription. It carries the commenter's id, name,
 * department, hospital, job title, doctor type and photo address, plus the intensity, sport type
 * and count it refers to. It declares no interface and has only the implicit no-argument
 * constructor, so every field starts null and is filled one by one through its setter. Getters
 * return the stored values unchanged.
 */
package com.fenbetor.easydoctor.model;

import java.util.Date;

/**
 * 运动处方评语 Entity
 */
public class ExerciseComment {

	private String patientId;
	private String exerciseCommentId;	// id
	/**
	 * Points to the prescription this comment belongs to; it is a plain String and nothing here
	 * checks that the prescription exists.
	 */
	private String exerciseId; 	// 处方id
	private String commentUserId;	// 评语人id
	private String commentTypeCode;	// 评语类型编码
	/**
	 * The commenter's name, department, hospital, title and photo are held in this object next to
	 * commentUserId, so a change made elsewhere reaches this record only if it is set here again.
	 */
	private String commentUserName;	// 评语人name
	private String department;	// 科室
	private String hospitalName;	// 医院
	private String jobTitle;	// 职称
	/**
	 * doctorType and doctorTypeCode are set independently; callers must set both to keep them
	 * matching.
	 */
	private String doctorType;	// 医生类别
	private String doctorTypeCode;	// 医生类别编码
	private String photoUrl;	// 照片地址
	private String intensity;	// 强度
	private String sportType;	// 运动种类
	/**
	 * Kept as a String like intensity, so no numeric range or format is enforced.
	 */
	private String times;	// 次数
	private String contentValue;	// 评语内容
	/**
	 * A separate id String; no code here reads or links it.
	 */
	private String innerCommentId; //内部评语
	/**
	 * The deletion flag is a String whose allowed values are not defined in this class; setting it
	 * changes only this field and removes nothing.
	 */
	private String isDel;	// 是否删除

	/**
	 * Both Date setters store the object passed in, so later changes to that Date also appear
	 * here.
	 */
	private Date createDate;
	private Date updateDate;

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getExerciseCommentId() {
		return exerciseCommentId;
	}

	public void setExerciseCommentId(String exerciseCommentId) {
		this.exerciseCommentId = exerciseCommentId;
	}

	public String getExerciseId() {
		return exerciseId;
	}

	public void setExerciseId(String exerciseId) {
		this.exerciseId = exerciseId;
	}

	public String getCommentUserId() {
		return commentUserId;
	}

	public void setCommentUserId(String commentUserId) {
		this.commentUserId = commentUserId;
	}

	public String getCommentTypeCode() {
		return commentTypeCode;
	}

	public void setCommentTypeCode(String commentTypeCode) {
		this.commentTypeCode = commentTypeCode;
	}

	public String getCommentUserName() {
		return commentUserName;
	}

	public void setCommentUserName(String commentUserName) {
		this.commentUserName = commentUserName;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getDoctorType() {
		return doctorType;
	}

	public void setDoctorType(String doctorType) {
		this.doctorType = doctorType;
	}

	public String getDoctorTypeCode() {
		return doctorTypeCode;
	}

	public void setDoctorTypeCode(String doctorTypeCode) {
		this.doctorTypeCode = doctorTypeCode;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getIntensity() {
		return intensity;
	}

	public void setIntensity(String intensity) {
		this.intensity = intensity;
	}

	public String getSportType() {
		return sportType;
	}

	public void setSportType(String sportType) {
		this.sportType = sportType;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getContentValue() {
		return contentValue;
	}

	public void setContentValue(String contentValue) {
		this.contentValue = contentValue;
	}

	public String getInnerCommentId() {
		return innerCommentId;
	}

	public void setInnerCommentId(String innerCommentId) {
		this.innerCommentId = innerCommentId;
	}

	public String getIsDel() {
		return isDel;
	}

	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}
}
