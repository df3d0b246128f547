/*
 * Base for screens that share one options menu. It inflates R.menu.activity_main and opens
 * AppPreferenceActivity for the settings item.
 */
package com.alvenor.android.bus.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.alvenor.android.bus.activity.AppPreferenceActivity;
import com.alvenor.android.bus.activity.R;

/**
 * 公共Activity：选项菜单中的“设置”打开AppPreferenceActivity
 */
public class BaseActivity extends Activity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true to mark the settings item as handled. Every other item goes to Activity's
		// default handling.
		if (item.getItemId() == R.id.menu_settings) {
			startActivity(new Intent(this, AppPreferenceActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
