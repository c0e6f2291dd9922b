/*
 * Serializable record of one department, holding its id, name, code and creation date.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 科室
 */
public class Department implements Serializable {

	private String departmentId;
	private String department;	// 科室名称
	private String departmentCode;	// 科室编码
	/**
	 * createDate is stored and returned by reference.
	 */
	private Date createDate;

	/**
	 * Leaves every field null.
	 */
	public Department() {
	}

	public Department(String departmentId) {
		this.departmentId = departmentId;
	}

	/**
	 * Three String arguments come first; passing them in another order still compiles.
	 */
	public Department(String departmentId, String department, String departmentCode, Date createDate) {
		this.departmentId = departmentId;
		this.department = department;
		this.departmentCode = departmentCode;
		this.createDate = createDate;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getDepartmentCode() {
		return departmentCode;
	}

	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
