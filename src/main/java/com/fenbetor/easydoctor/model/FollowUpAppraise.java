/*
 * Holds the assessment section of a follow-up visit: medication adherence, hypoglycemic reaction,
 * adverse drug reaction, the visit's classification, referral details and the next visit date. It
 * is a serializable bean with only the implicit constructor, so every field starts null and is set
 * one field at a time.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;

/**
 * 随访评价
 */
public class FollowUpAppraise implements Serializable {

	/**
	 * Each assessed item pairs a display text with its code (cpat/cpatCode,
	 * hypoglycemia/hypoglycemiaCode, category/categoryCode). Each pair is set through separate
	 * setters and is not kept in step here.
	 */
	private String cpat;	// 服药依从性
	private String cpatCode;	// 服药依从性编码
	private String hypoglycemia;	// 低血糖反应
	private String hypoglycemiaCode;	// 低血糖反应编码
	/**
	 * adr has no separate text field; its value is the code itself, "1" or "0".
	 */
	private String adr;	// 药物不良反应 1：有，0：无
	private String category;	// 此次随访分类
	private String categoryCode;	// 此次随访分类编码
	private String referralReason;	// 转诊原因
	private String referralOrg;	// 转诊机构及科别
	/**
	 * nextDate is a yyyyMMdd string, not a Date, so date arithmetic needs parsing first.
	 */
	private String nextDate;	// 下次随访日期 yyyyMMdd

	public String getCpat() {
		return cpat;
	}

	public void setCpat(String cpat) {
		this.cpat = cpat;
	}

	public String getCpatCode() {
		return cpatCode;
	}

	public void setCpatCode(String cpatCode) {
		this.cpatCode = cpatCode;
	}

	public String getHypoglycemia() {
		return hypoglycemia;
	}

	public void setHypoglycemia(String hypoglycemia) {
		this.hypoglycemia = hypoglycemia;
	}

	public String getHypoglycemiaCode() {
		return hypoglycemiaCode;
	}

	public void setHypoglycemiaCode(String hypoglycemiaCode) {
		this.hypoglycemiaCode = hypoglycemiaCode;
	}

	public String getAdr() {
		return adr;
	}

	public void setAdr(String adr) {
		this.adr = adr;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getReferralReason() {
		return referralReason;
	}

	public void setReferralReason(String referralReason) {
		this.referralReason = referralReason;
	}

	public String getReferralOrg() {
		return referralOrg;
	}

	public void setReferralOrg(String referralOrg) {
		this.referralOrg = referralOrg;
	}

	public String getNextDate() {
		return nextDate;
	}

	public void setNextDate(String nextDate) {
		this.nextDate = nextDate;
	}
}
