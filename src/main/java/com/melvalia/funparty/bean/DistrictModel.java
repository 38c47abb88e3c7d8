/*
 * Holds only a name, null until setName is called.
 */
package com.melvalia.funparty.bean;

/**
 * 区县。
 */
public class DistrictModel {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
