/*
 * Holds the physical-sign readings from a follow-up visit: blood pressure, height, weight, body
 * mass index, heart rate and their targets, all kept as text in a serializable bean.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;

/**
 * 随访体征
 */
public class FollowUpPhysical implements Serializable {

	private String sbp;	// 收缩压
	private String dbp;	// 舒张压
	private String height;	// 身高
	private String weight;	// 体重
	private String expectWeight;	// 目标体重
	/**
	 * bmi is stored, not derived. Nothing here recomputes it from height and weight, so setting
	 * weight leaves bmi unchanged. By the standard formula, 70 kg at 1.75 m gives 70 / 1.75² ≈
	 * 22.9, but the units and format come from whoever sets the field.
	 */
	private String bmi;	// 体质指数
	private String expectBmi;	// 目标体质指数
	private String heartRate;	// 心率
	private String other;	// 其他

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

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getExpectWeight() {
		return expectWeight;
	}

	public void setExpectWeight(String expectWeight) {
		this.expectWeight = expectWeight;
	}

	public String getBmi() {
		return bmi;
	}

	public void setBmi(String bmi) {
		this.bmi = bmi;
	}

	public String getExpectBmi() {
		return expectBmi;
	}

	public void setExpectBmi(String expectBmi) {
		this.expectBmi = expectBmi;
	}

	public String getHeartRate() {
		return heartRate;
	}

	public void setHeartRate(String heartRate) {
		this.heartRate = heartRate;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}
}
