/*
 * Shared constants: a Referer header name and value, and an agreement preference key.
 */
package com.obvelio.netarrangecar.util;

public class ConstantsUtil {

	/** Referer */
	public static final String Referer_Key = "Referer";
	public static final String Referer_Value = "http://portal.example";
	public static final String SHOW_AGREEMENT = "show_agreemetn";

}
