/*
 * Keeps ConfigUtil.WIFI_CONNECT_OK up to date while the service runs. On creation it loads the
 * expected access point name into ConfigUtil.WIFI_AP_NAME. It then starts a Runnable on a Handler
 * that checks the Wi-Fi link again once a second. onDestroy stops that loop and unregisters the
 * receiver that onCreate registered, so the two methods must stay paired. onBind returns null, so
 * this service can only be started, not bound.
 */
package com.alvenor.android.bus.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;

import com.alvenor.android.bus.util.ConfigUtil;

public class mlservice extends Service {

	private final String TAG = "MLBus"; 
	
	private Handler mHandler;
	private IntentFilter mWifiIntentFilter;
	private BroadcastReceiver mWifiIntentReceiver;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		mWifiIntentFilter = new IntentFilter();
		mWifiIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		
		mWifiIntentReceiver = new WifiIntentReceiver();
		registerReceiver(mWifiIntentReceiver, mWifiIntentFilter);
		
		// This runs before the first check so that the comparison uses the configured name; if
		// versionres.xml cannot be read, WIFI_AP_NAME keeps its default of "APH_DEFAULT".
		ConfigUtil.GetAPNameInfo();
		
		// The Handler is bound to the thread that runs onCreate, which for a Service is the main
		// thread, so every Wi-Fi check runs there too.
		mHandler = new Handler();
		// The first check is posted at once; each later one is scheduled by the Runnable itself.
		mHandler.post(new TimerProcess());
		
		
	}

	@Override
	public void onStart(Intent intent, int startId) {
	
	}

	@Override
	public void onDestroy() {
		// A null token removes every pending callback, which ends the self-reposting TimerProcess
		// loop; without this it would keep running after the service is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		unregisterReceiver(mWifiIntentReceiver);
		super.onDestroy();
	}

	/**
	 * Each run reposts the same instance, so exactly one check stays queued at a time.
	 */
	private class TimerProcess implements Runnable{

		@Override
		public void run(){
			UpdateWIFIDetail();
			// 1000毫秒后再次执行
		    mHandler.postDelayed(this, 1000);
		}
		
	}
	
	/**
	 * Sets WIFI_CONNECT_OK true only when Wi-Fi is connected and the SSID, without the double
	 * quotes that SDK 17 and later put around it, equals WIFI_AP_NAME; every other case clears it.
	 */
	public void UpdateWIFIDetail(){
		
		ConnectivityManager connManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi.isConnected()) {
        	WifiManager wifi = (WifiManager)getSystemService(Context.WIFI_SERVICE);
    		WifiInfo info = wifi.getConnectionInfo();
        	String strAPName = info.getSSID().replace("\"", "");
        	if( strAPName.equals(ConfigUtil.WIFI_AP_NAME) ){
        		ConfigUtil.WIFI_CONNECT_OK = true;
        	}else{
        		ConfigUtil.WIFI_CONNECT_OK = false;
        	}
        } else{
        	ConfigUtil.WIFI_CONNECT_OK = false;
        }
	}
	
	/**
	 * Registered in onCreate for WIFI_STATE_CHANGED_ACTION and unregistered in onDestroy.
	 */
	private class WifiIntentReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			WifiManager wifi = (WifiManager)getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			
			switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
			case WifiManager.WIFI_STATE_DISABLING:
				    break;
				case WifiManager.WIFI_STATE_DISABLED:
				    break;
				case WifiManager.WIFI_STATE_ENABLING:
				    break;
				case WifiManager.WIFI_STATE_ENABLED:
					break;
				case WifiManager.WIFI_STATE_UNKNOWN:
				    break;
			}
		}
		
	}
	
}
