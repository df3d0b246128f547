/*
 * Finds the url of the news entry whose picID equals newsID in ConfigUtil.resVerConfig, parsing
 * the file first if that has not been done yet. It then hands the url to ADDetailActivity as
 * "pageurl" in the "key" bundle, before super.onCreate reads the intent.
 */
package com.alvenor.android.bus.activity;

import android.os.Bundle;

import com.alvenor.android.bus.util.ConfigUtil;
import com.alvenor.android.bus.util.VersionInfo;

/**
 * 新闻详细页面：在广告详细页面中加载versionres.xml里<news id="N">的url
 */
public class NewsDetail0Activity extends ADDetailActivity {

	private final int newsID;

	public NewsDetail0Activity() {
		this(0);
	}

	protected NewsDetail0Activity(int newsID) {
		this.newsID = newsID;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		String strURL = "";
		if (ConfigUtil.resVerConfig.bParsedOK || ConfigUtil.ParseResVersionInfo()) {
			for (VersionInfo verInfo : ConfigUtil.resVerConfig.newsPicArray) {
				// If the parse fails or nothing matches, strURL stays empty. With duplicate ids,
				// the last match wins.
				if (verInfo.picID == newsID) {
					strURL = verInfo.strURL;
				}
			}
		}
		Bundle bundle = new Bundle();
		bundle.putString("pageurl", strURL);
		getIntent().putExtra("key", bundle);
		super.onCreate(savedInstanceState);
	}
}
