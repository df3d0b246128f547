/*
 * Opens the news detail of the entry whose picID is 3.
 */
package com.alvenor.android.bus.activity;

public class NewsDetail3Activity extends NewsDetail0Activity {

	public NewsDetail3Activity() {
		super(3);
	}
}
