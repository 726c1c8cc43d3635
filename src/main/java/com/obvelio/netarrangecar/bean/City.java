package com.obvelio.netarrangecar.bean;

/**
 * 地区（省或市），由Gson从配置服务的ResultInfo填充，字段名与服务返回的字段名一致。
 * A province has parent_id "0"; a city's parent_id is its province's zone_id.
 */
public class City {
	private String zone_id;
	private String parent_id;
	private String zone_name;
	private String student_version_url;
	private String coach_version_url;

	public String getZone_id() {
		return zone_id;
	}

	public String getParent_id() {
		return parent_id;
	}

	public String getZone_name() {
		return zone_name;
	}

	public String getStudent_version_url() {
		return student_version_url;
	}

	public String getCoach_version_url() {
		return coach_version_url;
	}
}
