/*
 * Holds the lifestyle entries recorded in one follow-up, linked to a patient, a doctor and a
 * follow-up item. Several habits come as a current and an expected value: smoking, drinking and
 * exercise frequency. These sit beside exercise time, psychological adjustment and staple amount.
 * The only constructor is the implicit no-argument one, so each field starts null and is filled
 * through its setter. Unlike the other model classes here, the create and update times are
 * Strings, so no date parsing or conversion happens in this class.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;

/**
 * Implements java.io.Serializable, so every field, all of them Strings, is written when the object
 * is serialized.
 */
public class FollowUpLiveBehavior implements Serializable{
	private String liveBehaviorId;
	private String patientId;
	private String doctorId;
	/**
	 * Ties this entry to a follow-up item; nothing here checks that the item exists or belongs to
	 * the same patient.
	 */
	private String followUpId;//随访项主键
	/**
	 * Each current amount has an expected counterpart in a separate field; no method compares the
	 * two or requires both to be set.
	 */
	private String smokingAmount;//吸烟量
	private String expectSmokingAmount;//期望吸烟量
	private String drinkingAmount;//饮酒量
	private String expectDrinkingAmount;//期望饮酒量
	/**
	 * Frequency is held as a code and a name in separate fields; setting one leaves the other
	 * unchanged, so callers must set both to keep them matching.
	 */
	private String exerciseFreqCode;//运动频率-编码
	private String exerciseFreq;//运动频率-名称
	private String expectExerciseFreqCode;//期望运动频率-编码
	private String expectExerciseFreq;//期望运动频率-名称
	private String exerciseTime;//运动时间
	/**
	 * The same name and code split applies here; the code field is declared after the name, unlike
	 * the exercise frequency pair.
	 */
	private String psychologicalAdjustment;//心理调节
	private String psychologicalAdjustmentCode;//心理调节-编码
	private String stapleAmount;//主食量
	/**
	 * A date held as text: no format is enforced, and comparing two values compares characters,
	 * not times.
	 */
	private String createDate;//创建时间
	/**
	 * createUserId and updateUserId record who made each change; nothing here updates them when a
	 * setter runs.
	 */
	private String createUserId;//创建人ID
	/**
	 * Not refreshed automatically; a caller that changes the record must set this and updateUserId
	 * itself.
	 */
	private String updateDate;//最后修改时间
	private String updateUserId;//最后修改人
	
	public String getLiveBehaviorId() {
		return liveBehaviorId;
	}
	public void setLiveBehaviorId(String liveBehaviorId) {
		this.liveBehaviorId = liveBehaviorId;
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
	public String getFollowUpId() {
		return followUpId;
	}
	public void setFollowUpId(String followUpId) {
		this.followUpId = followUpId;
	}
	public String getSmokingAmount() {
		return smokingAmount;
	}
	public void setSmokingAmount(String smokingAmount) {
		this.smokingAmount = smokingAmount;
	}
	public String getExpectSmokingAmount() {
		return expectSmokingAmount;
	}
	public void setExpectSmokingAmount(String expectSmokingAmount) {
		this.expectSmokingAmount = expectSmokingAmount;
	}
	public String getDrinkingAmount() {
		return drinkingAmount;
	}
	public void setDrinkingAmount(String drinkingAmount) {
		this.drinkingAmount = drinkingAmount;
	}
	public String getExpectDrinkingAmount() {
		return expectDrinkingAmount;
	}
	public void setExpectDrinkingAmount(String expectDrinkingAmount) {
		this.expectDrinkingAmount = expectDrinkingAmount;
	}
	public String getExerciseFreqCode() {
		return exerciseFreqCode;
	}
	public void setExerciseFreqCode(String exerciseFreqCode) {
		this.exerciseFreqCode = exerciseFreqCode;
	}
	public String getExerciseFreq() {
		return exerciseFreq;
	}
	public void setExerciseFreq(String exerciseFreq) {
		this.exerciseFreq = exerciseFreq;
	}
	public String getExpectExerciseFreqCode() {
		return expectExerciseFreqCode;
	}
	public void setExpectExerciseFreqCode(String expectExerciseFreqCode) {
		this.expectExerciseFreqCode = expectExerciseFreqCode;
	}
	public String getExpectExerciseFreq() {
		return expectExerciseFreq;
	}
	public void setExpectExerciseFreq(String expectExerciseFreq) {
		this.expectExerciseFreq = expectExerciseFreq;
	}
	public String getExerciseTime() {
		return exerciseTime;
	}
	public void setExerciseTime(String exerciseTime) {
		this.exerciseTime = exerciseTime;
	}
	public String getPsychologicalAdjustment() {
		return psychologicalAdjustment;
	}
	public void setPsychologicalAdjustment(String psychologicalAdjustment) {
		this.psychologicalAdjustment = psychologicalAdjustment;
	}
	public String getPsychologicalAdjustmentCode() {
		return psychologicalAdjustmentCode;
	}
	public void setPsychologicalAdjustmentCode(String psychologicalAdjustmentCode) {
		this.psychologicalAdjustmentCode = psychologicalAdjustmentCode;
	}
	public String getStapleAmount() {
		return stapleAmount;
	}
	public void setStapleAmount(String stapleAmount) {
		this.stapleAmount = stapleAmount;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getCreateUserId() {
		return createUserId;
	}
	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	public String getUpdateUserId() {
		return updateUserId;
	}
	public void setUpdateUserId(String updateUserId) {
		this.updateUserId = updateUserId;
	}
}
