/*
 * Robolectric tests of the main menu, IndexActivity. Before each test, storage is unpacked with
 * news2.jpg removed and a fresh IndexActivity is built. The tests check the info page's web view
 * and the three ways it closes, and the internet button. They also check the self-advancing news
 * carousel and its focus dots, a news item opening its detail url, the exit dialog, and the
 * summaries on the settings screen.
 */
package com.alvenor.android.bus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvenor.android.bus.Sdcard;
import com.alvenor.android.bus.util.ConfigUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** The main menu (IndexActivity) and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

	/**
	 * Rebuilt by openMainMenu before every test.
	 */
	private IndexActivity index;

	@Before
	public void openMainMenu() throws Exception {
		Sdcard.unpack();
		// Removing this file leaves carousel slot 2 without a picture, which
		// newsCarouselAdvancesByItselfUntilDestroyed expects.
		new File(Sdcard.RES, "news2.jpg").delete();
		index = Robolectric.buildActivity(IndexActivity.class).setup().get();
	}

	@Test
	public void infoPageLoadsFromTheServerStepsBackAndCloses() throws Exception {
		index.findViewById(R.id.btnXianlu).performClick();
		// The Xianlu button starts InfoActivity, whose intent is reused below to build fresh
		// copies.
		Intent intent = shadowOf(index).getNextStartedActivity();
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
		WebView page = (WebView) info.findViewById(R.id.ViewInfo);
		String home = ConfigUtil.IP_ADD + "minfo/news/index.html";
		// The info page loads the news index under ConfigUtil.IP_ADD.
		assertEquals(home, shadowOf(page).getLastLoadedUrl());

		// back steps back through the visited pages
		shadowOf(page).pushEntryToHistory(home);
		shadowOf(page).pushEntryToHistory(ConfigUtil.IP_ADD + "minfo/news/1.html");
		// onKeyDown returns true because the web view handled Back.
		assertTrue(info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(home, page.getUrl());

		// the page's demo.onloginres(1) closes it
		Object demo = shadowOf(page).getJavascriptInterface("demo");
		Method onloginres = demo.getClass().getMethod("onloginres", int.class);
		onloginres.setAccessible(true);
		onloginres.invoke(demo, 1);
		// The result travels through a handler message, so the looper must run before the finish
		// shows.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(info.isFinishing());

		// and so does its return button
		info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
		info.findViewById(R.id.btnInfoReturn).performClick();
		assertTrue(info.isFinishing());

		// and so does back on the first page, which has the blank preload page behind it
		info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
		// Only the blank preload page is reported behind the first page, so Back finishes instead
		// of going back.
		shadowOf((WebView) info.findViewById(R.id.ViewInfo)).setCanGoBack(true);
		assertTrue(info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(info.isFinishing());
	}

	@Test
	public void surfingTheInternetMovesTheAppToTheBackground() {
		index.findViewById(R.id.btnInternet).performClick();
		assertEquals("您可以开始上网冲浪了！", ShadowToast.getTextOfLatestToast());
		// Besides the toast, the button moves the task to the back without finishing.
		assertTrue(shadowOf(index).isTaskMovedToBack());
	}

	@Test
	public void newsCarouselAdvancesByItselfUntilDestroyed() {
		MyGallery gallery = (MyGallery) index.findViewById(R.id.banner_gallery);
		for (int i = 0; i < 5; i++) {
			// Builds the views for slots 0 to 4 directly from the adapter. Only slot 2, whose file
			// was deleted, has no drawable.
			ImageView slot = (ImageView) gallery.getAdapter().getView(i, null, gallery);
			assertEquals("slot " + i, i != 2, slot.getDrawable() != null);
		}
		LinearLayout dots = (LinearLayout) index.findViewById(R.id.ll_focus_indicator_container);
		assertEquals(0, gallery.getSelectedItemPosition());
		// One interval runs slider once, moving the selection from 0 to 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ConfigUtil.timeIntervalToSlider));
		assertEquals(1, gallery.getSelectedItemPosition());
		// The focus dots follow the selection: dot 0 returns to ic_focus and dot 1 becomes
		// ic_focus_select.
		assertEquals(R.drawable.ic_focus, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.ic_focus_select, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());

		gallery.destroy();
		// Three more intervals pass after destroy, and the position must stay at 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3 * ConfigUtil.timeIntervalToSlider));
		assertEquals(1, gallery.getSelectedItemPosition());
	}

	@Test
	public void newsItemOpensItsDetailFromVersionres() {
		MyGallery gallery = (MyGallery) index.findViewById(R.id.banner_gallery);
		// A click at position 6 must open NewsDetail1Activity.
		gallery.performItemClick(gallery.getSelectedView(), 6, 6);
		Intent intent = shadowOf(index).getNextStartedActivity();
		assertEquals(NewsDetail1Activity.class.getName(), intent.getComponent().getClassName());
		NewsDetail1Activity detail = Robolectric.buildActivity(NewsDetail1Activity.class, intent).setup().get();
		// The url is the one given for news entry 1 in the unpacked resources.
		assertEquals("http://127.0.0.1:18080/minfo/news/1.html",
				shadowOf((WebView) detail.findViewById(R.id.DetailViewInfo)).getLastLoadedUrl());
		detail.findViewById(R.id.btnDetailReturn).performClick();
		assertTrue(detail.isFinishing());

		// <news id="4"> has no url: nothing is loaded
		NewsDetail4Activity empty = Robolectric.buildActivity(NewsDetail4Activity.class).setup().get();
		assertNull(shadowOf((WebView) empty.findViewById(R.id.DetailViewInfo)).getLastLoadedUrl());
	}

	@Test
	public void backAsksBeforeExitAndNoKeepsTheApp() {
		ADSlideActivityTest.assertExitAskedAndDeclined(index);
	}

	@Test
	public void settingsFromTheMenuShowTheAppState() {
		// RoboMenu lets the options menu be created and queried without a real window.
		Menu menu = new RoboMenu(index);
		assertTrue(index.onCreateOptionsMenu(menu));
		assertTrue(index.onOptionsItemSelected(menu.findItem(R.id.menu_settings)));
		Intent intent = shadowOf(index).getNextStartedActivity();
		assertEquals(AppPreferenceActivity.class.getName(), intent.getComponent().getClassName());

		// Fakes a Wi-Fi connection with a known MAC address, so the settings screen has one to
		// show.
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setMacAddress("00:11:22:33:44:55");
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
		AppPreferenceActivity settings = Robolectric.buildActivity(AppPreferenceActivity.class, intent).setup().get();
		// Each summary mirrors app state: the AP name from ConfigUtil, the app and resource
		// versions, and the faked MAC.
		assertEquals(ConfigUtil.WIFI_AP_NAME, settings.findPreference("prefs_assetname_ap_name_key").getSummary());
		assertEquals("1.0", settings.findPreference("prefs_assetname_app_ver").getSummary());
		assertEquals("1.0", settings.findPreference("prefs_assetname_res_ver").getSummary());
		assertEquals("00:11:22:33:44:55", settings.findPreference("prefs_assetname_mac").getSummary());

		EditTextPreference url = (EditTextPreference) settings.findPreference("prefs_assetname_update_url_key");
		// Calling the change listener directly stands for the user entering a url. The summary
		// must follow the new value.
		url.getOnPreferenceChangeListener().onPreferenceChange(url, "http://127.0.0.1:18080/zip/");
		assertEquals("http://127.0.0.1:18080/zip/", url.getSummary());

		// without storage the resource version is unknown
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		settings = Robolectric.buildActivity(AppPreferenceActivity.class, intent).setup().get();
		assertEquals("未知", settings.findPreference("prefs_assetname_res_ver").getSummary());
	}
}
