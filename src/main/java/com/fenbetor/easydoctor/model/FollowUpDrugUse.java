/*
 * Describes one medication line recorded during a follow-up visit, linked to the visit by
 * followUpId and to the drug by drugId and drugName. Dose per time, its unit and times per day are
 * separate text fields. A daily amount is usage times freq after parsing both: usage 2 with freq 3
 * gives 6 of the unit per day.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;

/**
 * 随访用药
 */
public class FollowUpDrugUse implements Serializable {

	private String drugUseId;	// 用药ID
	private String followUpId;	// 随访ID
	private String drugId;	// 药品ID
	private String drugName;	// 药品名称
	private String usage;	// 每次用量
	private String unit;	// 单位
	private String freq;	// 每日次数
	/**
	 * Like the other flags here, isInsulin is text, "1" or "0", not a boolean.
	 */
	private String isInsulin;	// 是否胰岛素 1：是，0：否

	public String getDrugUseId() {
		return drugUseId;
	}

	public void setDrugUseId(String drugUseId) {
		this.drugUseId = drugUseId;
	}

	public String getFollowUpId() {
		return followUpId;
	}

	public void setFollowUpId(String followUpId) {
		this.followUpId = followUpId;
	}

	public String getDrugId() {
		return drugId;
	}

	public void setDrugId(String drugId) {
		this.drugId = drugId;
	}

	public String getDrugName() {
		return drugName;
	}

	public void setDrugName(String drugName) {
		this.drugName = drugName;
	}

	public String getUsage() {
		return usage;
	}

	public void setUsage(String usage) {
		this.usage = usage;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getFreq() {
		return freq;
	}

	public void setFreq(String freq) {
		this.freq = freq;
	}

	public String getIsInsulin() {
		return isInsulin;
	}

	public void setIsInsulin(String isInsulin) {
		this.isInsulin = isInsulin;
	}
}
