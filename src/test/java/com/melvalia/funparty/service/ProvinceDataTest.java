/*
 * Parses the packaged province_data.xml with SAX through XmlParserHandler, then checks the
 * resulting province, city and district tree.
 */
package com.melvalia.funparty.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.melvalia.funparty.bean.CityModel;
import com.melvalia.funparty.bean.ProvinceModel;

/** The region picker's data: the packaged province file parsed as Act_setAddress parses it. */
@RunWith(RobolectricTestRunner.class)
public class ProvinceDataTest {

	@Test
	public void provincesHoldTheirCitiesAndDistricts() throws Exception {
		InputStream input = RuntimeEnvironment.getApplication().getAssets().open("province_data.xml");
		XmlParserHandler handler = new XmlParserHandler();
		SAXParserFactory.newInstance().newSAXParser().parse(input, handler);
		input.close();

		List<ProvinceModel> provinces = handler.getDataList();
		// At least three provinces must be parsed.
		assertTrue(provinces.size() >= 3);
		ProvinceModel guangdong = null;
		for (ProvinceModel p : provinces)
			if (p.getName().equals("广东省"))
				guangdong = p;
		// If no province has that name, guangdong stays null and this line fails the test. Index 1
		// is the second city in file order, which must be Shenzhen, and Nanshan must be its second
		// district.
		CityModel shenzhen = guangdong.getCityList().get(1);
		assertEquals("深圳市", shenzhen.getName());
		assertEquals("南山区", shenzhen.getDistrictList().get(1).getName());
		// every city of every province has districts to pick from
		for (ProvinceModel p : provinces)
			for (CityModel c : p.getCityList())
				assertTrue(c.getName(), c.getDistrictList().size() > 0);
	}
}
