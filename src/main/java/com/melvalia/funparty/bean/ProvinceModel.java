/*
 * Holds a province name and its city list; getCityList returns the very list passed to
 * setCityList, so edits show through both.
 */
package com.melvalia.funparty.bean;

import java.util.List;

/**
 * 省：名称及其下的市（来自 assets/province_data.xml）。
 */
public class ProvinceModel {
	private String name;
	private List<CityModel> cityList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CityModel> getCityList() {
		return cityList;
	}

	public void setCityList(List<CityModel> cityList) {
		this.cityList = cityList;
	}
}
