/*
 * Holds one body weight measurement for a patient as plain Serializable fields.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 体重
 */
public class BodyWeight implements Serializable {

	private String patientId;
	private String bodyWeightId;
	private String measureDate;	// 测量时间
	/**
	 * The weight is a String, so no unit or numeric check happens here.
	 */
	private String weight;	// 体重
	/**
	 * Dates are shared by reference with callers of the getters and setters.
	 */
	private Date updateDate;
	private Date createDate;

	/**
	 * Leaves every field null.
	 */
	public BodyWeight() {
	}

	public BodyWeight(String bodyWeightId) {
		this.bodyWeightId = bodyWeightId;
	}

	/**
	 * Four String arguments come first in this order; swapping any two of them still compiles.
	 */
	public BodyWeight(String patientId, String bodyWeightId, String measureDate, String weight, Date updateDate, Date createDate) {
		this.patientId = patientId;
		this.bodyWeightId = bodyWeightId;
		this.measureDate = measureDate;
		this.weight = weight;
		this.updateDate = updateDate;
		this.createDate = createDate;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getBodyWeightId() {
		return bodyWeightId;
	}

	public void setBodyWeightId(String bodyWeightId) {
		this.bodyWeightId = bodyWeightId;
	}

	public String getMeasureDate() {
		return measureDate;
	}

	public void setMeasureDate(String measureDate) {
		this.measureDate = measureDate;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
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
