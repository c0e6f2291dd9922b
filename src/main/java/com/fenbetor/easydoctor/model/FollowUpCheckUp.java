/*
 * Holds one auxiliary test result from a follow-up visit: the test's code and name, the result
 * value and its unit, all as text in a serializable bean.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;

/**
 * 随访辅助检查
 */
public class FollowUpCheckUp implements Serializable {

	private String classCode;	// 检查项目编码
	private String className;	// 检查项目名称
	/**
	 * value is a String, so numeric results must be parsed by the reader.
	 */
	private String value;	// 结果
	private String unit;	// 单位

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
