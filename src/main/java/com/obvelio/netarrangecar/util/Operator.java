/*
 * Global mutable parameters and constants: request timeouts, broadcast and network-state names,
 * user type codes, service base URLs and fields filled at runtime.
 */
package com.obvelio.netarrangecar.util;

/**
 * 运营参数类（主要提供全局参数）
 * 
 */
public class Operator {
	public static int unitScore = 0;

	public static final int LoginRequestTimeout = 5000;
	public static final int RecordRequestTimeout = 3600;

	public static final String GET_NOWAPK_COMPLETE_BR = "getNowApkCompleteBr";
	public static final String STUDY_TIME_UPLOAD_R = "StudyTimeUploadR";
	public static final String DO_NOT_UPLOAD_STUDYRECORD_MSG_NAME = "DoNotUploadStudyRecordSUC";
	public static final String NETWORK_CONNECTED_WIFI = "network_connnected_wifi";
	public static final String NETWORK_CONNECTED_NOT_WIFI = "network_connected_not_wifi";
	public static final String NETWORK_CONNECTED_FAIL = "network_connected_fail";

	/**
	 * Four user type codes, 0 through 3, with 3 meaning unknown.
	 */
	public static final int HC_USER_TYPE = 0;
	public static final int KC_USER_TYPE = 1;
	public static final int WC_USER_TYPE = 2;
	public static final int UNKNOWN_USER_TYPE = 3;

	public static String WEBSERVICE_URL = "http://203.0.113.10:10158/CyzgMobileConfigService/";

	/**
	 * Built from WEBSERVICE_URL once at class initialization; reassigning WEBSERVICE_URL later
	 * changes neither this nor GET_APK_LAST_VERSION.
	 */
	public static String GET_ALL_CITY_DATA = Operator.WEBSERVICE_URL
			+ "GetData/GetAllCityData/0";
	public static String GET_ALL_CITY_DATA2 = "http://www.config-service.example/CyzgMobileConfigService/GetData/GetAllCityData/0";

	public static String APK_PROVINCE = "430000";
	public static String APK_CITY = "43000";

	public static String GET_APK_LAST_VERSION = WEBSERVICE_URL
			+ "GetData/GetApkLastVersion/";// 得到最新的应用版本信息
	
	/**
	 * These start as empty or fixed defaults and are plain static fields with no synchronization
	 * between threads.
	 */
	public static String DOWN_APK_URL = "";// 下载地址
	public static String isAppoint = "-1";
	public static String isNotCheckFace = "0";
	
	public static String exam_Url="";

	public static String webServerUrl = "";
	
	
}
