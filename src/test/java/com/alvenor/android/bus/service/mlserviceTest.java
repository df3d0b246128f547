/*
 * Checks the Wi-Fi watch service mlservice, which the launcher starts. It sets
 * ConfigUtil.WIFI_CONNECT_OK only while Wi-Fi is connected to the access point named in the
 * unpacked resources, BUS_AP here. Each change of network is picked up within a second, and after
 * destroy nothing is checked any more.
 */
package com.alvenor.android.bus.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.alvenor.android.bus.Sdcard;
import com.alvenor.android.bus.activity.ADSlideActivity;
import com.alvenor.android.bus.util.ConfigUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** The Wi-Fi watch that the launch starts. */
@RunWith(RobolectricTestRunner.class)
public class mlserviceTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void connectedOnlyOnTheAccessPointOfVersionres() throws Exception {
		Sdcard.unpack();
		ADSlideActivity launcher = Robolectric.buildActivity(ADSlideActivity.class).setup().get();
		// The launcher must have started mlservice. Its instance is then built separately, so the
		// test controls its lifecycle.
		assertEquals(mlservice.class.getName(), shadowOf(launcher).getNextStartedService().getComponent().getClassName());

		wifi(true, "BUS_AP");
		ServiceController<mlservice> service = Robolectric.buildService(mlservice.class).create();
		// Only create() is run; idling lets its first check happen.
		shadowOf(Looper.getMainLooper()).idle();
		// The AP name comes from the unpacked resources.
		assertEquals("BUS_AP", ConfigUtil.WIFI_AP_NAME);
		assertTrue(ConfigUtil.WIFI_CONNECT_OK);

		wifi(true, "OTHER_AP");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A connection to another SSID counts as not connected.
		assertFalse(ConfigUtil.WIFI_CONNECT_OK);

		wifi(true, "BUS_AP");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(ConfigUtil.WIFI_CONNECT_OK);
		wifi(false, "BUS_AP");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The right SSID while disconnected also counts as not connected, so both facts are
		// needed.
		assertFalse(ConfigUtil.WIFI_CONNECT_OK);

		// a destroyed service checks no more
		service.destroy();
		wifi(true, "BUS_AP");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A destroyed service leaves the flag false even on the right access point.
		assertFalse(ConfigUtil.WIFI_CONNECT_OK);
	}

	/**
	 * Sets both the connectivity state of the Wi-Fi network and the SSID that WifiManager reports,
	 * so each test step changes one known pair.
	 */
	private void wifi(boolean connected, String ssid) {
		NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		NetworkInfo.DetailedState detailed = connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state));
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
	}
}
