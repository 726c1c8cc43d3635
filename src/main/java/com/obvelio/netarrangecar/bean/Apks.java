/*
 * Serializable record for one application package: a zone code, the package name, its version name
 * and version code, a load path, a coerce flag and remarks. Every field is a String, including the
 * version code, so any numeric comparison of versions must parse it first. An instance is filled
 * either through the seven-argument constructor or through the no-argument constructor plus
 * setters, and toString prints all seven fields for logging.
 */
package com.obvelio.netarrangecar.bean;

import java.io.Serializable;

public class Apks implements Serializable{
	/**
	 * Explicit serial version id, so instances written earlier still deserialize as long as this
	 * value is kept while the fields change compatibly.
	 */
	private static final long serialVersionUID = 2104746233040677723L;
	private String zoneCode;
	private String apkName;
	private String apkVersionName;
	private String apkVersionCode;
	private String apkLoadPath;
	private String apkIsCoerce;
	private String apkRemarks;
	
	public Apks(){}
	
	/**
	 * Arguments are stored in the order given with no checks, so null or empty strings pass
	 * through unchanged.
	 */
	public Apks(String zoneCode, String apkName, String apkVersionName,
			String apkVersionCode, String apkLoadPath, String apkIsCoerce,
			String apkRemarks) {
		super();
		this.zoneCode = zoneCode;
		this.apkName = apkName;
		this.apkVersionName = apkVersionName;
		this.apkVersionCode = apkVersionCode;
		this.apkLoadPath = apkLoadPath;
		this.apkIsCoerce = apkIsCoerce;
		this.apkRemarks = apkRemarks;
	}

	public String getZoneCode() {
		return zoneCode;
	}

	public void setZoneCode(String zoneCode) {
		this.zoneCode = zoneCode;
	}

	public String getApkName() {
		return apkName;
	}

	public void setApkName(String apkName) {
		this.apkName = apkName;
	}

	public String getApkVersionName() {
		return apkVersionName;
	}

	public void setApkVersionName(String apkVersionName) {
		this.apkVersionName = apkVersionName;
	}

	public String getApkVersionCode() {
		return apkVersionCode;
	}

	public void setApkVersionCode(String apkVersionCode) {
		this.apkVersionCode = apkVersionCode;
	}

	public String getApkLoadPath() {
		return apkLoadPath;
	}

	public void setApkLoadPath(String apkLoadPath) {
		this.apkLoadPath = apkLoadPath;
	}

	public String getApkIsCoerce() {
		return apkIsCoerce;
	}

	public void setApkIsCoerce(String apkIsCoerce) {
		this.apkIsCoerce = apkIsCoerce;
	}

	public String getApkRemarks() {
		return apkRemarks;
	}

	public void setApkRemarks(String apkRemarks) {
		this.apkRemarks = apkRemarks;
	}

	@Override
	public String toString() {
		return "Apks [zoneCode=" + zoneCode + ", apkName=" + apkName
				+ ", apkVersionName=" + apkVersionName + ", apkVersionCode="
				+ apkVersionCode + ", apkLoadPath=" + apkLoadPath
				+ ", apkIsCoerce=" + apkIsCoerce + ", apkRemarks=" + apkRemarks
				+ "]";
	}
	
}
