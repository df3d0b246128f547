/*
 * Opens the news detail of the entry whose picID is 4.
 */
package com.alvenor.android.bus.activity;

public class NewsDetail4Activity extends NewsDetail0Activity {

	public NewsDetail4Activity() {
		super(4);
	}
}
