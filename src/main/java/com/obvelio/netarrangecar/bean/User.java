/*
 * Request holder: command code, empty transfer data, creation-time millisecond marker.
 */
package com.obvelio.netarrangecar.bean;

public class User  {
	public String CommandCode = "AppDownloaderConfig";
	public String TransferData="";
	public long Marker = System.currentTimeMillis();
}
