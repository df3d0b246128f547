/*
 * Reads two facts from the system: the installed package's versionName and the MAC address
 * reported for the current Wi-Fi connection.
 */
package com.alvenor.android.bus.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class VersionUtil {

	/** 清单文件中的versionName */
	public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
		// A missing package is thrown to the caller as NameNotFoundException, not mapped to a
		// default.
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}

	/** WIFI连接的MAC地址，无连接信息时返回null */
	public static String getLocalMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// Returns null only when the WifiManager has no connection info.
		return info == null ? null : info.getMacAddress();
	}
}
