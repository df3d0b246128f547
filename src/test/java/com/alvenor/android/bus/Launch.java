/*
 * Runs the launcher screen under Robolectric and prints what it shows, without asserting anything.
 * It mounts external storage at /sdcard, resolves the activity that the launch intent names, and
 * drives it through setup(). It then prints the visible view tree and the toast count. Next it
 * pumps the main looper for about five seconds, so that work posted from other threads runs.
 * Finally it prints the resource package name stored in preferences.
 */
package com.alvenor.android.bus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): Robolectric, the app's host here, launches the activity that the manifest
 * marks MAIN/LAUNCHER, with external storage mounted at /sdcard, and this prints what its first
 * screen shows. Surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the launch component is not an Activity.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() drives the activity through create, start and resume until it is visible.
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		System.out.println("== " + launcher.getSimpleName());
		print(activity.getWindow().getDecorView(), "");
		System.out.println("toasts: " + ShadowToast.shownToastCount() + ", the last: " + ShadowToast.getTextOfLatestToast());
		// the update check of the launch runs on its own thread and reports to the main looper
		for (int i = 0; i < 50; i++) {
			// 50 rounds of 100 ms give about 5 s. The sleep lets the worker thread progress, and
			// idle() then runs whatever it posted to the main looper.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Prints null when no package name was ever stored.
		System.out.println("resource package: " + app.getSharedPreferences("btXML", Context.MODE_PRIVATE).getString("localRes_ad", null));
	}

	/**
	 * Prints the tree depth first, with two spaces of indent per level. An INVISIBLE or GONE view
	 * is skipped together with its whole subtree.
	 */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String line = indent + view.getClass().getSimpleName();
		// Only views with a positive id get a resource name. NO_ID is -1 and has none.
		if (view.getId() > 0) {
			line += " " + view.getResources().getResourceEntryName(view.getId());
		}
		if (view instanceof TextView) {
			line += " \"" + ((TextView) view).getText() + "\"";
		}
		if (view instanceof ImageView) {
			Drawable picture = ((ImageView) view).getDrawable();
			line += picture == null ? " (no picture)" : " picture " + picture.getIntrinsicWidth() + "x" + picture.getIntrinsicHeight();
		}
		if (view.getBackground() instanceof BitmapDrawable) {
			// Reads the top-left pixel and masks off alpha, so for example 0xff336699 prints as
			// #336699.
			line += String.format(" colour #%06x", ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(0, 0) & 0xffffff);
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
