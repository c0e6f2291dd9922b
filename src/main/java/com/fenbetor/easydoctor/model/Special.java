/*
 * Holds one specialty as a serializable bean with a String id, a name, a code and a creation date,
 * built empty, by id only or with every field.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 专长
 */
public class Special implements Serializable {

	private String specialId;
	private String special;	// 专长名称
	private String specialCode;	// 专长编码
	private Date createDate;

	public Special() {
	}

	/**
	 * Only the id is set; name, code and date stay null until their setters run.
	 */
	public Special(String specialId) {
		this.specialId = specialId;
	}

	/**
	 * Stores the given Date reference as is, so later changes to that Date object show up in this
	 * bean.
	 */
	public Special(String specialId, String special, String specialCode, Date createDate) {
		this.specialId = specialId;
		this.special = special;
		this.specialCode = specialCode;
		this.createDate = createDate;
	}

	public String getSpecialId() {
		return specialId;
	}

	public void setSpecialId(String specialId) {
		this.specialId = specialId;
	}

	public String getSpecial() {
		return special;
	}

	public void setSpecial(String special) {
		this.special = special;
	}

	public String getSpecialCode() {
		return specialCode;
	}

	public void setSpecialCode(String specialCode) {
		this.specialCode = specialCode;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
