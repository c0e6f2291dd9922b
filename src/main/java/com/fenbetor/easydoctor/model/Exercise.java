/*
 * Represents one exercise session recorded for a patient as a serializable bean with three
 * constructors: empty, id-only, and one that sets every field in declaration order. Date, name,
 * duration and remark are all free text, so a reader must convert the duration, given in minutes,
 * to a number before using it.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 运动记录
 */
public class Exercise implements Serializable {

	private String patientId;
	private String exerciseId;
	private String sportDate;	// 运动时间
	private String sportName;	// 运动名称
	private String sportDuration;	// 运动时长（分钟）
	private String remark;	// 备注
	private Date updateDate;
	private Date createDate;

	public Exercise() {
	}

	/**
	 * Creates a record identified only by exerciseId, with every other field null; code reading it
	 * must handle those nulls.
	 */
	public Exercise(String exerciseId) {
		this.exerciseId = exerciseId;
	}

	/**
	 * Arguments are positional and all but the two dates are String, so swapping, say, sportName
	 * and sportDuration compiles without error.
	 */
	public Exercise(String patientId, String exerciseId, String sportDate, String sportName, String sportDuration, String remark, Date updateDate, Date createDate) {
		this.patientId = patientId;
		this.exerciseId = exerciseId;
		this.sportDate = sportDate;
		this.sportName = sportName;
		this.sportDuration = sportDuration;
		this.remark = remark;
		this.updateDate = updateDate;
		this.createDate = createDate;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getExerciseId() {
		return exerciseId;
	}

	public void setExerciseId(String exerciseId) {
		this.exerciseId = exerciseId;
	}

	public String getSportDate() {
		return sportDate;
	}

	public void setSportDate(String sportDate) {
		this.sportDate = sportDate;
	}

	public String getSportName() {
		return sportName;
	}

	public void setSportName(String sportName) {
		this.sportName = sportName;
	}

	public String getSportDuration() {
		return sportDuration;
	}

	public void setSportDuration(String sportDuration) {
		this.sportDuration = sportDuration;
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
