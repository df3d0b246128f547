/*
 * Builds the settings screen from R.xml.prefs and fills preference summaries with the editable
 * update URL, the WiFi access point name, the app version, the local resource version and the
 * device MAC address. The version and MAC summaries fall back to "未知" when their value cannot be
 * obtained, and onPreferenceChange keeps the URL summary in step with edits.
 */
package com.alvenor.android.bus.activity;

import android.app.ActivityManager;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.alvenor.android.bus.util.ConfigUtil;
import com.alvenor.android.bus.util.VersionInfo;
import com.alvenor.android.bus.util.VersionUtil;

import java.util.List;

public class AppPreferenceActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preferencesbuttons);
		addPreferencesFromResource(R.xml.prefs); //添加配置文件
		getListView().setItemsCanFocus(true); //添加这句才能获取到焦点.才能实现编辑文本预览框文本.

		/** 
		 * 1. 设置升级URL
		 */
		EditTextPreference updateUrlPrefs = (EditTextPreference) findPreference("prefs_assetname_update_url_key"); //设置编辑框.提示修改
		// Registering this activity as the listener makes onPreferenceChange refresh the summary
		// whenever the URL is edited.
		updateUrlPrefs.setOnPreferenceChangeListener(this);
		String txt = updateUrlPrefs.getText();
		updateUrlPrefs.setSummary(txt);

		/** 
		 * 2. 显示AP名称
		 */
		Preference apnamePrefs = findPreference("prefs_assetname_ap_name_key");
		txt = ConfigUtil.WIFI_AP_NAME;
		apnamePrefs.setSummary(txt);


		/** 
		 * 3. 显示APP VER
		 */
		Preference appVerPrefs = findPreference("prefs_assetname_app_ver");
		String appCurVer = "未知";
		try {
			// A NameNotFoundException leaves the summary at the fallback text.
			appCurVer = VersionUtil.getVersionName(this);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		appVerPrefs.setSummary(appCurVer);

		/** 
		 * 4. 显示 RES VER
		 */
		Preference resVerPrefs = findPreference("prefs_assetname_res_ver");
		String resCurVer = "未知";
		try {
			// Both a null result and any exception keep the fallback text.
			VersionInfo verInfo = ConfigUtil.GetLocalResVersion();
			if (verInfo != null) {
				resCurVer = verInfo.getVersion();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		resVerPrefs.setSummary(resCurVer);

		/** 
		 * 5. 显示 MAC
		 */
		Preference macPrefs = findPreference("prefs_assetname_mac");
		String macVer = VersionUtil.getLocalMacAddress(this);
		if (macVer == null) {
			macVer = "未知";
		}
		macPrefs.setSummary(macVer);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String txt = newValue.toString();
		preference.setSummary(txt);
		// Returning true lets the preference store the new value, which the summary shows through
		// toString.
		return true;
	}

	private boolean isServiceRunning(String serviceName) {
		ActivityManager myManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Looks through at most 30 running services and matches on the full class name, so the
		// argument has to be a fully qualified name such as the value of
		// mlservice.class.getName().
		List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(30);
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().equals(serviceName)) {
				return true;
			}
		}
		return false;
	}

}
