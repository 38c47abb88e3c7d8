/*
 * A three-step province, city and district picker. initProvince parses the province_data.xml asset
 * with SAX through XmlParserHandler and fills the province list. A province tap loads that
 * province's cities into the city list and shows only that list; a city tap does the same with its
 * districts. A district tap returns the three chosen names under result code 444445. Only one of
 * the three lists is visible at a time, and the current names carry the earlier choices forward to
 * the final step.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_setAddressArea;
import com.melvalia.funparty.adapters.Adapter_setAddressCity;
import com.melvalia.funparty.adapters.Adapter_setAddressProvince;
import com.melvalia.funparty.bean.CityModel;
import com.melvalia.funparty.bean.DistrictModel;
import com.melvalia.funparty.bean.ProvinceModel;
import com.melvalia.funparty.service.XmlParserHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class Act_setAddress extends Act_base{

	private ListView lv_province;
	private ListView lv_city;
	private ListView lv_area;

	private Adapter_setAddressProvince adapter_province;
	private Adapter_setAddressCity adapter_city;
	private Adapter_setAddressArea adapter_area;

	/**
	 * 所有省
	 */
	protected String[] mProvinceDatas;
	/**
	 * key - 省 value - 市
	 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/**
	 * key - 市 values - 区
	 */
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();

	/**
	 * key - 区 values - 邮编
	 */
	protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

	/**
	 * 当前省的名称
	 */
	protected String mCurrentProviceName = "";
	/**
	 * 当前市的名称
	 */
	protected String mCurrentCityName = "";
	/**
	 * 当前区的名称
	 */
	protected String mCurrentDistrictName ="";

	/**
	 * These lists are replaced on each selection rather than changed in place, and each new
	 * reference is handed to its adapter through setData.
	 */
	private List<ProvinceModel> array_province = new ArrayList<ProvinceModel>();
	private List<CityModel> array_city = new ArrayList<CityModel>();
	private List<DistrictModel> array_area = new ArrayList<DistrictModel>();
	@Override
	protected void initView() {
		setContentView(R.layout.act_setaddress);
		setBackClick(null);

		lv_province = (ListView) findViewById(R.id.lv_province);
		adapter_province = new Adapter_setAddressProvince(mContext, array_province);
		lv_province.setAdapter(adapter_province);
		lv_city = (ListView) findViewById(R.id.lv_city);
		adapter_city = new Adapter_setAddressCity(mContext, array_city);
		lv_city.setAdapter(adapter_city);
		lv_area = (ListView) findViewById(R.id.lv_area);
		adapter_area = new Adapter_setAddressArea(mContext, array_area);
		lv_area.setAdapter(adapter_area);

		// Parsing runs before the click listeners are attached; if it fails, the province list
		// stays empty.
		initProvince();

		lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				//更新array_city
				array_city = array_province.get(position).getCityList();
				adapter_city.setData(array_city);
				// The province name is saved at this step because the final result is only built
				// after a district is tapped.
				mCurrentProviceName = array_province.get(position).getName();
				lv_province.setVisibility(View.GONE);
				lv_city.setVisibility(View.VISIBLE);
				lv_area.setVisibility(View.GONE);
			}
		});
		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				//更新array_area
				array_area = array_city.get(position).getDistrictList();
				adapter_area.setData(array_area);
				mCurrentCityName = array_city.get(position).getName();
				lv_province.setVisibility(View.GONE);
				lv_city.setVisibility(View.GONE);
				lv_area.setVisibility(View.VISIBLE);
			}
		});
		lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Example: choosing province P, then city C, then district D returns the extras
				// province=P, city=C and area=D.
				mCurrentDistrictName = array_area.get(position).getName();
				Intent intent = new Intent();
				intent.putExtra("province", mCurrentProviceName);
				intent.putExtra("city", mCurrentCityName);
				intent.putExtra("area", mCurrentDistrictName);
				setResult(444445, intent);
				finish();

			}
		});
	}

	/**
	 * 解析省市区的XML数据
	 */
	private void initProvince() {
		AssetManager asset = getAssets();
		try {
			// The asset name must match a file in assets; a missing file throws, and the catch
			// below handles it.
			InputStream input = asset.open("province_data.xml");
			// 创建一个解析xml的工厂对象
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 解析xml
			SAXParser parser = spf.newSAXParser();
			XmlParserHandler handler = new XmlParserHandler();
			// The SAX parser fills the handler as it reads, so getDataList is only called after
			// parse returns.
			parser.parse(input, handler);
			input.close();
			// 获取解析出来的数据
			array_province = handler.getDataList();
			//更新adapter_province
			adapter_province.setData(array_province);
		} catch (Throwable e) {
			// Any failure, including a parse error, is only logged, and the province adapter keeps
			// whatever data it had before.
			e.printStackTrace();
		}
	}
}
