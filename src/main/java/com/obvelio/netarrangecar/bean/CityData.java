/*
 * Holds one province name that Gson fills from the province_name field.
 */
package com.obvelio.netarrangecar.bean;

/**
 * 省份数据
 */
public class CityData {
	private String province_name;

	public String getProvince_name() {
		return province_name;
	}
}
