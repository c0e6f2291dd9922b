/*
 * Represents a hospital as a serializable bean with an id, a display name and a creation time. It
 * can be built empty, from the id alone, or with all three fields.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 医院
 */
public class Hospital implements Serializable {

	private String hospitalId;
	private String hospitalName;	// 医院名称
	private Date createDate;

	public Hospital() {
	}

	public Hospital(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public Hospital(String hospitalId, String hospitalName, Date createDate) {
		this.hospitalId = hospitalId;
		this.hospitalName = hospitalName;
		this.createDate = createDate;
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

	/**
	 * The getter returns the stored Date itself, so a caller mutating it alters this hospital's
	 * createDate.
	 */
	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
