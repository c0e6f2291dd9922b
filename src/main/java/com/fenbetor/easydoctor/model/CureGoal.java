/*
 * Holds one patient's treatment targets as a plain mutable record. It covers fasting and
 * after-meal blood sugar, a low limit, A1c, both blood pressures, weight, exercise time, calorie
 * intake and sugar content. Every target is a String that is set through a constructor or setter
 * and returned unchanged. No method compares, range-checks or converts the values. Instances can
 * be serialized through java.io.Serializable.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;
import java.util.Date;

/**
 *	目标
 */
public class CureGoal implements Serializable{
	private String patientId; //	患者ID
	private String cureGoalId;	//主键
	private String bsPreMeal;//空腹血糖
	private String bsAfterMeal;//餐后血糖
	private String bsLowerLimit;//最低血糖
	/**
	 * Like every target here it is a String, so null and an empty string are both possible and
	 * distinct; readers must handle each.
	 */
	private String a1c;//糖化血红蛋白
	private String sbp;//收缩压
	private String dbp;//舒张压
	private String weight;//体重
	private String sportDuration;//运动时间
	private String takeCalories;//摄入热量
	private String sugarContent;//含糖量 	
	private Date updateDate;
	private Date createDate;

	public CureGoal() {

	}

	/**
	 * Builds a record with only its id set; the patient link and all targets stay null until set.
	 */
	public CureGoal(String cureGoalId) {
		this.cureGoalId= cureGoalId;
	}

	/**
	 * Arguments follow the field order; twelve are Strings, so two targets passed in swapped
	 * positions, such as sbp and dbp, compile and are stored in each other's fields.
	 */
	public CureGoal(String patientId, String cureGoalId, String bsPreMeal, String bsAfterMeal,
			String bsLowerLimit, String a1c, String sbp, String dbp, 
			String weight, String sportDuration, String takeCalories, 
			String sugarContent, Date updateDate, Date createDate) {
		// Each field is assigned straight from its argument with no trimming or defaulting, so a
		// null argument leaves that field null.
		this.patientId = patientId;
		this.cureGoalId = cureGoalId;
		this.bsPreMeal = bsPreMeal;
		this.bsAfterMeal = bsAfterMeal;
		this.bsLowerLimit = bsLowerLimit;
		this.a1c = a1c;
		this.sbp = sbp;
		this.dbp = dbp;
		this.weight = weight;
		this.sportDuration = sportDuration;
		this.takeCalories = takeCalories;
		this.sugarContent = sugarContent;
		this.updateDate = updateDate;
		this.createDate = createDate;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getCureGoalId() {
		return cureGoalId;
	}

	public void setCureGoalId(String cureGoalId) {
		this.cureGoalId = cureGoalId;
	}

	public String getBsPreMeal() {
		return bsPreMeal;
	}

	public void setBsPreMeal(String bsPreMeal) {
		this.bsPreMeal = bsPreMeal;
	}

	public String getBsAfterMeal() {
		return bsAfterMeal;
	}

	public void setBsAfterMeal(String bsAfterMeal) {
		this.bsAfterMeal = bsAfterMeal;
	}

	public String getBsLowerLimit() {
		return bsLowerLimit;
	}

	public void setBsLowerLimit(String bsLowerLimit) {
		this.bsLowerLimit = bsLowerLimit;
	}

	public String getA1c() {
		return a1c;
	}

	public void setA1c(String a1c) {
		this.a1c = a1c;
	}

	public String getSbp() {
		return sbp;
	}

	public void setSbp(String sbp) {
		this.sbp = sbp;
	}

	public String getDbp() {
		return dbp;
	}

	public void setDbp(String dbp) {
		this.dbp = dbp;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getSportDuration() {
		return sportDuration;
	}

	public void setSportDuration(String sportDuration) {
		this.sportDuration = sportDuration;
	}

	public String getTakeCalories() {
		return takeCalories;
	}

	public void setTakeCalories(String takeCalories) {
		this.takeCalories = takeCalories;
	}

	public String getSugarContent() {
		return sugarContent;
	}

	public void setSugarContent(String sugarContent) {
		this.sugarContent = sugarContent;
	}

	/**
	 * The constructor and setter store the Date object itself, so later changes to that object
	 * show up here.
	 */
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
