/*
 * Holds one saved search as a serializable bean: which doctor searched, from which screen, with
 * what keyword and when. SearchActivity builds it with the no-arg constructor and setters and
 * leaves id unset.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 搜索记录
 */
public class SearchHistory implements Serializable {

	private Long id;
	private String doctorId;	// 医生ID
	/**
	 * SearchActivity stores its target number here as text, for example "4", and reads history
	 * back by that same value.
	 */
	private String fromWhere;	// 搜索来源
	private String keyword;	// 关键字
	private Date createDate;

	public SearchHistory() {
	}

	public SearchHistory(Long id) {
		this.id = id;
	}

	/**
	 * Takes the fields in declaration order and stores the Date reference as given, so later
	 * changes to that Date object show up here.
	 */
	public SearchHistory(Long id, String doctorId, String fromWhere, String keyword, Date createDate) {
		this.id = id;
		this.doctorId = doctorId;
		this.fromWhere = fromWhere;
		this.keyword = keyword;
		this.createDate = createDate;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getFromWhere() {
		return fromWhere;
	}

	public void setFromWhere(String fromWhere) {
		this.fromWhere = fromWhere;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
