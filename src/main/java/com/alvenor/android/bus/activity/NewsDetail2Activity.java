/*
 * Opens the news detail of the entry whose picID is 2.
 */
package com.alvenor.android.bus.activity;

public class NewsDetail2Activity extends NewsDetail0Activity {

	public NewsDetail2Activity() {
		super(2);
	}
}
