/*
 * Single helper that turns null strings into empty ones.
 */
package com.alvenor.android.bus.utils;

public class StringUtil {

	/** null 返回 ""，其余原样返回 */
	public static String removeNull(String str) {
		return str == null ? "" : str;
	}
}
