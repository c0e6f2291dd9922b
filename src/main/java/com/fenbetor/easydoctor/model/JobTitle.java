/*
 * Represents one entry in the list of professional titles: an id, the title's name and code, a
 * remark, and update and creation times. It can be built empty, from the id, or with all six
 * fields in declaration order.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 职称
 */
public class JobTitle implements Serializable {

	private String jobTitleId;
	private String jobTitle;	// 职称名称
	/**
	 * The code and the name are independent fields; the constructor and setters accept any pair
	 * without checking that they belong together.
	 */
	private String jobTitleCode;	// 职称编码
	private String remark;	// 备注
	private Date updateDate;
	private Date createDate;

	public JobTitle() {
	}

	public JobTitle(String jobTitleId) {
		this.jobTitleId = jobTitleId;
	}

	/**
	 * Parameter order is id, name, then code; passing name and code the other way round compiles,
	 * since both are String.
	 */
	public JobTitle(String jobTitleId, String jobTitle, String jobTitleCode, String remark, Date updateDate, Date createDate) {
		this.jobTitleId = jobTitleId;
		this.jobTitle = jobTitle;
		this.jobTitleCode = jobTitleCode;
		this.remark = remark;
		this.updateDate = updateDate;
		this.createDate = createDate;
	}

	public String getJobTitleId() {
		return jobTitleId;
	}

	public void setJobTitleId(String jobTitleId) {
		this.jobTitleId = jobTitleId;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getJobTitleCode() {
		return jobTitleCode;
	}

	public void setJobTitleCode(String jobTitleCode) {
		this.jobTitleCode = jobTitleCode;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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
