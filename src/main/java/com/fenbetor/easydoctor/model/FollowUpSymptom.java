/*
 * Holds one symptom from a follow-up visit, identified only by its code string, in a serializable
 * bean.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;

/**
 * 随访症状
 */
public class FollowUpSymptom implements Serializable {

	private String complaintCode;	// 症状编码

	public String getComplaintCode() {
		return complaintCode;
	}

	public void setComplaintCode(String complaintCode) {
		this.complaintCode = complaintCode;
	}
}
