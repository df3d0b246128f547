/*
 * Auto-advancing Gallery. The constructor schedules slider on the handler, and each run selects
 * the next position and then schedules itself again after ConfigUtil.timeIntervalToSlider ms.
 */
package com.alvenor.android.bus.activity;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Gallery;

import com.alvenor.android.bus.util.ConfigUtil;

/**
 * 新闻轮播：每隔ConfigUtil.timeIntervalToSlider毫秒切换到下一张图片，destroy()停止轮播
 */
public class MyGallery extends Gallery {

	private Handler handler = new Handler();

	private Runnable slider = new Runnable() {
		@Override
		public void run() {
			setSelection(getSelectedItemPosition() + 1);
			handler.postDelayed(this, ConfigUtil.timeIntervalToSlider);
		}
	};

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler.postDelayed(slider, ConfigUtil.timeIntervalToSlider);
	}

	public void destroy() {
		// Removing the pending run ends the chain, because each run only reschedules itself when
		// it runs.
		handler.removeCallbacks(slider);
	}
}
