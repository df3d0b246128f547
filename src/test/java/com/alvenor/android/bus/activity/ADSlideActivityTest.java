/*
 * Robolectric tests of the launcher's ad slides. They cover the four-page ViewPager, its dot
 * indicators and the detail button on the last page, and the load-error toasts when storage is
 * missing. They also cover passing an ad url to ADDetailActivity and back, and the exit
 * confirmation on Back, whose helper IndexActivityTest reuses.
 */
package com.alvenor.android.bus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.alvenor.android.bus.Sdcard;
import com.alvenor.android.bus.util.ConfigUtil;
import com.alvenor.android.bus.view.ADImageView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ADSlideActivityTest {

	@Test
	public void fourPagesShowTheUnpackedPicturesAndTheDotsFollowTheSwipe() throws Exception {
		// Copies the stubs/res files to /sdcard/alvenor/bus, so the pictures can be loaded.
		Sdcard.unpack();
		ADSlideActivity activity = Robolectric.buildActivity(ADSlideActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.guidePages);
		View btnDetail = activity.findViewById(R.id.btnDetail);
		assertEquals(4, pager.getAdapter().getCount());
		Set<String> shown = new HashSet<String>();
		for (int page = 0; page < 4; page++) {
			pager.setCurrentItem(page);
			// A ViewPager keeps only the current page and its neighbours as children, so the set
			// collects names across all four visits.
			for (int i = 0; i < pager.getChildCount(); i++) {
				ADImageView view = (ADImageView) pager.getChildAt(i);
				assertTrue(view.IsLoaded());
				// Keeps only the file name after the last '/'.
				shown.add(view.strSourceURL.substring(view.strSourceURL.lastIndexOf('/') + 1));
			}
			int[] dots = { R.id.pageIndex1, R.id.pageIndex2, R.id.pageIndex3, R.id.pageIndex4 };
			for (int dot = 0; dot < 4; dot++) {
				// Only the dot of the current page is drawn from dot_selected. For example, on
				// page 2 only pageIndex3 is selected.
				assertEquals(dot == page ? R.drawable.dot_selected : R.drawable.dot_none,
						shadowOf(activity.findViewById(dots[dot]).getBackground()).getCreatedFromResId());
			}
			// The detail button shows only on the last page, index 3.
			assertEquals(page == 3 ? View.VISIBLE : View.INVISIBLE, btnDetail.getVisibility());
		}
		assertEquals(Set.of("n1.jpg", "n2.jpg", "n3.jpg", "n4.jpg"), shown);
		// No toast means no picture failed to load.
		assertEquals(0, ShadowToast.shownToastCount());

		// the detail button of the last page opens the login
		btnDetail.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Opening the login also finishes the slides, so Back will not return to them.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unmountedStorageToastsLoadErrors() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// Clears the cached picture root, so the activity cannot reuse one set by an earlier test
		// while storage is mounted.
		ConfigUtil.PATH_AD_PIC_ROOT = null;
		Robolectric.buildActivity(ADSlideActivity.class).setup();
		// One error toast per page, four in all.
		assertEquals(4, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Load jpg error"));
	}

	@Test
	public void adDetailLoadsTheUrlAndReturnsOk() {
		ADSlideActivity slide = Robolectric.buildActivity(ADSlideActivity.class).setup().get();
		slide.SwitchToADDetailPage("http://127.0.0.1/ad.html");
		// SwitchToADDetailPage starts the detail screen for a result, carrying the url in the
		// intent.
		Intent intent = shadowOf(slide).getNextStartedActivityForResult().intent;
		ADDetailActivity detail = Robolectric.buildActivity(ADDetailActivity.class, intent).setup().get();
		assertEquals("http://127.0.0.1/ad.html", shadowOf((WebView) detail.findViewById(R.id.DetailViewInfo)).getLastLoadedUrl());
		detail.findViewById(R.id.btnDetailReturn).performClick();
		// The return button sets RESULT_OK before it finishes.
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		assertTrue(detail.isFinishing());

		slide.SwitchToADDetailPage("");
		intent = shadowOf(slide).getNextStartedActivityForResult().intent;
		detail = Robolectric.buildActivity(ADDetailActivity.class, intent).setup().get();
		// An empty url loads nothing, so no url is recorded.
		assertNull(shadowOf((WebView) detail.findViewById(R.id.DetailViewInfo)).getLastLoadedUrl());
	}

	@Test
	public void backAsksBeforeExitAndNoKeepsTheApp() {
		ADSlideActivity activity = Robolectric.buildActivity(ADSlideActivity.class).setup().get();
		assertExitAskedAndDeclined(activity);
	}

	/** Back, then 否 on the exit dialog (是 ends the process: not run here). */
	static void assertExitAskedAndDeclined(Activity activity) {
		// true means the activity consumed Back rather than finishing.
		assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's question is its first item.
		assertEquals("是否确认退出软件?", shadowOf(dialog).getItems()[0].toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The click's dismissal is posted, so the looper must run before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}
}
