/*
 * A SAX handler that builds a province–city–district tree as elements open. Each province is
 * appended to the result list, each city to the latest province, and each district to the latest
 * city. Only start tags are handled, so nesting comes from document order rather than from end
 * tags. getDataList returns the same live list that parsing filled.
 */
package com.melvalia.funparty.service;

import com.melvalia.funparty.bean.CityModel;
import com.melvalia.funparty.bean.DistrictModel;
import com.melvalia.funparty.bean.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析省市区数据：&lt;province name&gt; 下有 &lt;city name&gt;，其下有 &lt;district name&gt;。
 */
public class XmlParserHandler extends DefaultHandler {
	private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
	private ProvinceModel provinceModel;
	private CityModel cityModel;

	public List<ProvinceModel> getDataList() {
		return provinceList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equals("province")) {
			provinceModel = new ProvinceModel();
			provinceModel.setName(attributes.getValue("name"));
			provinceModel.setCityList(new ArrayList<CityModel>());
			provinceList.add(provinceModel);
		} else if (qName.equals("city")) {
			cityModel = new CityModel();
			cityModel.setName(attributes.getValue("name"));
			cityModel.setDistrictList(new ArrayList<DistrictModel>());
			// Attaches to the most recent province; a city that comes before any province finds
			// provinceModel still null.
			provinceModel.getCityList().add(cityModel);
		} else if (qName.equals("district")) {
			DistrictModel districtModel = new DistrictModel();
			districtModel.setName(attributes.getValue("name"));
			// Attaches to the most recent city, even if a new province has started since then
			// without a city of its own.
			cityModel.getDistrictList().add(districtModel);
		}
	}
}
