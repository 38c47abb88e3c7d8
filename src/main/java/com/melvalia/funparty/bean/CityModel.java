/*
 * Holds a city's name and its list of districts.
 */
package com.melvalia.funparty.bean;

import java.util.List;

/**
 * 市：名称及其下的区县。
 */
public class CityModel {
	private String name;
	/**
	 * Stays null until setDistrictList is called; the list is kept by reference, not copied.
	 */
	private List<DistrictModel> districtList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<DistrictModel> getDistrictList() {
		return districtList;
	}

	public void setDistrictList(List<DistrictModel> districtList) {
		this.districtList = districtList;
	}
}
