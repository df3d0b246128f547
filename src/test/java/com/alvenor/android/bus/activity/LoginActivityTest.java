/*
 * Checks how LoginActivity handles the login result that its page reports through the "demo"
 * JavaScript bridge. "1" starts IndexActivity and finishes the login screen; any other value
 * leaves it as it is.
 */
package com.alvenor.android.bus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alvenor.android.bus.Sdcard;
import com.alvenor.android.bus.util.ConfigUtil;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void loginResultOneOpensTheMainMenu() throws Exception {
		LoginActivity activity = login("1");
		// Only result "1" must start IndexActivity and finish the login screen.
		assertEquals(IndexActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anyOtherResultStaysOnTheLoginPage() throws Exception {
		LoginActivity activity = login("0");
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Result "0" must start nothing and leave the login screen open.
		assertFalse(activity.isFinishing());
	}

	/** Opens the login page, checks that it shows the server's login page, and lets the page answer. */
	private static LoginActivity login(String result) throws Exception {
		// Mounts storage, because the login page's url is worked out from app configuration.
		Sdcard.mount();
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// setContentView received the web view itself, so it is the only child of the content
		// frame.
		WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(ConfigUtil.IP_ADD + "login/login.html", shadowOf(page).getLastLoadedUrl());
		Object demo = shadowOf(page).getJavascriptInterface("demo");
		// Here the bridge takes the result as a String, invoked by reflection because its class
		// may not be public.
		Method onloginres = demo.getClass().getMethod("onloginres", String.class);
		onloginres.setAccessible(true);
		onloginres.invoke(demo, result);
		// The result arrives as a handler message, so the looper must run before any start or
		// finish can be seen.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}
}
