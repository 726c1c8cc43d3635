/*
 * Serializable per-city configuration record: a city id and name, an appointment flag, four URL
 * strings for appointment, server, exam and file loading, a face-check flag and three integer
 * values. It only stores values through getters and setters and does no parsing or validation.
 * Flags are kept as strings, so any check on them is a text comparison.
 */
package com.obvelio.netarrangecar.bean;

import java.io.Serializable;

/**
 * 考试城市服务器信息
 */

public class CitiesEntity implements Serializable {
	private static final long serialVersionUID = 8792701009365319396L;

	/**
	 * Integer fields default to 0 until a setter runs, so an unset record reports zero for all
	 * three values.
	 */
	private int dycsOverValue;
	private int mnksOverValue;
	
	/**
	 * Kept as a String rather than a boolean; null until set.
	 */
	private String isNotCheckFace;
	
	/**
	 * @return the isNotCheckFace
	 */
	public String getIsNotCheckFace() {
		return isNotCheckFace;
	}

	/**
	 * @param isNotCheckFace the isNotCheckFace to set
	 */
	public void setIsNotCheckFace(String isNotCheckFace) {
		this.isNotCheckFace = isNotCheckFace;
	}

	public int getDycsOverValue() {
		return dycsOverValue;
	}

	public void setDycsOverValue(int dycsOverValue) {
		this.dycsOverValue = dycsOverValue;
	}

	/**
	 * @return the mnksOverValue
	 */
	public int getMnksOverValue() {
		return mnksOverValue;
	}

	/**
	 * @param mnksOverValue the mnksOverValue to set
	 */
	public void setMnksOverValue(int mnksOverValue) {
		this.mnksOverValue = mnksOverValue;
	}

	/**
	 * These String fields start as null; nothing here checks the URLs or the city id.
	 */
	private String city_id;
	private String city_name;
	private String is_appoint;// 是否需要预约
	private String appoint_Url;
	private String server_Url;
	private String exam_Url;
	private String fileLoad_Url;
	
	private int examOverValue;

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getIs_appoint() {
		return is_appoint;
	}

	public void setIs_appoint(String is_appoint) {
		this.is_appoint = is_appoint;
	}

	public String getAppoint_Url() {
		return appoint_Url;
	}

	public void setAppoint_Url(String appoint_Url) {
		this.appoint_Url = appoint_Url;
	}

	public String getServer_Url() {
		return server_Url;
	}

	public void setServer_Url(String server_Url) {
		this.server_Url = server_Url;
	}

	public String getExam_Url() {
		return exam_Url;
	}

	public void setExam_Url(String exam_Url) {
		this.exam_Url = exam_Url;
	}

	public String getFileLoad_Url() {
		return fileLoad_Url;
	}

	public void setFileLoad_Url(String fileLoad_Url) {
		this.fileLoad_Url = fileLoad_Url;
	}

	public int getExamOverValue() {
		return examOverValue;
	}

	public void setExamOverValue(int examOverValue) {
		this.examOverValue = examOverValue;
	}

	/**
	 * The output omits dycsOverValue, mnksOverValue and isNotCheckFace, so logged text does not
	 * show those three fields.
	 */
	@Override
	public String toString() {
		return "CitiesEntity [city_id=" + city_id + ", city_name=" + city_name
				+ ", is_appoint=" + is_appoint + ", appoint_Url=" + appoint_Url
				+ ", server_Url=" + server_Url + ", exam_Url=" + exam_Url
				+ ", fileLoad_Url=" + fileLoad_Url + ", examOverValue="
				+ examOverValue + "]";
	}
}
