/*
 * Holds one drug category as a serializable value object: a Long id plus an Integer category
 * number and a name, all nullable and set through constructors or setters.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;

/**
 * 药品类别
 */
public class DrugType implements Serializable {

	private Long id;
	private Integer typeNo;	// 类别号
	private String name;	// 类别名称

	public DrugType() {
	}

	/**
	 * Builds a category carrying only its id, leaving typeNo and name null.
	 */
	public DrugType(Long id) {
		this.id = id;
	}

	public DrugType(Long id, Integer typeNo, String name) {
		this.id = id;
		this.typeNo = typeNo;
		this.name = name;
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
}
