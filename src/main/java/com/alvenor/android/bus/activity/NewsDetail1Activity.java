/*
 * Opens the news detail of the entry whose picID is 1.
 */
package com.alvenor.android.bus.activity;

public class NewsDetail1Activity extends NewsDetail0Activity {

	public NewsDetail1Activity() {
		super(1);
	}
}
