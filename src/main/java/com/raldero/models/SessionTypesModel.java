package com.raldero.models;

/**
 * A session type as the screens use it: sessions point to it, the program list sorts by order.
 */
public class SessionTypesModel {

	private String name;
	private Integer order;
	private Integer primaryKey;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public Integer getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(Integer primaryKey) {
		this.primaryKey = primaryKey;
	}
}
