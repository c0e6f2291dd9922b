/*
 * Holds one comment on a meal record, with the commenter's identity and role, doctor profile
 * details, sugar, calorie and balance ratings, the comment text, a delete flag and two timestamps.
 * It points to its meal through foodRecordId and, for a follow-up or reply, to an earlier comment
 * through innerCommentId, which matches that comment's foodCommentId; a thread is rebuilt by
 * joining on those two ids. No constructor is declared, so every field starts null and is filled
 * by setters.
 */
package com.fenbetor.easydoctor.model;

import java.util.Date;

/**
 * 饮食记录评论表
 */
public class FoodRecordComment{
	/**
	 * Copied onto the comment alongside foodRecordId; nothing here checks that it matches the
	 * patient of the linked FoodRecord.
	 */
	private String patientId; // 所属患者id
    private String foodCommentId; // 饮食评论标识
    private String foodRecordId; // 对应的食物记录
    private String commentUserId; // 评论用户ID;医生或患者ID
    /**
     * A String, so role checks must compare text, for example "1".equals(getCommentTypeCode()),
     * not the number 1.
     */
    private String commentTypeCode; // 评论人角色 0管家;1医生;2自己
    private String commentUserName; // 评论用户名称 医生或外置管家或内置管家
    /**
     * Department, hospital, job title and doctor type are stored on the comment itself, so they
     * keep whatever values the caller set when the comment was built.
     */
    private String department; // 所属科室
    private String hospitalName; // 所属医院
    private String jobTitle; // 职称
    private String doctorType; // 医生类型名称
    /**
     * Held apart from doctorType; the code and its name are not kept in step by this class.
     */
    private String doctorTypeCode; // 医生类型
    private String photoUrl; // 图片url
    /**
     * Sugar, calorie and balance ratings are text; callers that compare or average them must parse
     * each one.
     */
    private String sugarValue; // 含糖量
    private String caloricValue; // 热量
    private String balancedValue; // 平衡度
    private String contentValue; // 评价内容
    /**
     * Self-reference within the same type: for a reply this holds another FoodRecordComment's
     * foodCommentId, not a FoodRecord id.
     */
    private String innerCommentId;// 如果是追问或回复，该字段是记录被追问或者回复的评论id
    /**
     * Only stored here; no getter filters on it, so code that lists comments must test this flag
     * itself.
     */
    private String isDel; // 删除标识
    private Date createDate; // 创建时间
    private Date updateDate; // 更新时间

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getFoodCommentId() {
        return foodCommentId;
    }

    public void setFoodCommentId(String foodCommentId) {
        this.foodCommentId = foodCommentId;
    }

    public String getFoodRecordId() {
        return foodRecordId;
    }

    public void setFoodRecordId(String foodRecordId) {
        this.foodRecordId = foodRecordId;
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

    public String getSugarValue() {
        return sugarValue;
    }

    public void setSugarValue(String sugarValue) {
        this.sugarValue = sugarValue;
    }

    public String getCaloricValue() {
        return caloricValue;
    }

    public void setCaloricValue(String caloricValue) {
        this.caloricValue = caloricValue;
    }

    public String getBalancedValue() {
        return balancedValue;
    }

    public void setBalancedValue(String balancedValue) {
        this.balancedValue = balancedValue;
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
