/*
 * Serializable description of one drug, keyed by a Long id.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;

/**
 * 药品
 */
public class Drug implements Serializable {

	/**
	 * id and typeNo use wrapper types, so both can be null; assigning a null typeNo to an int
	 * unboxes it and throws NullPointerException.
	 */
	private Long id;
	private Integer typeNo;	// 药品类别号
	private String name;	// 药品名称
	private String spec;	// 规格
	private String unit;	// 单位

	/**
	 * Leaves every field null.
	 */
	public Drug() {
	}

	public Drug(Long id) {
		this.id = id;
	}

	public Drug(Long id, Integer typeNo, String name, String spec, String unit) {
		this.id = id;
		this.typeNo = typeNo;
		this.name = name;
		this.spec = spec;
		this.unit = unit;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getTypeNo() {
		return typeNo;
	}

	public void setTypeNo(Integer typeNo) {
		this.typeNo = typeNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
