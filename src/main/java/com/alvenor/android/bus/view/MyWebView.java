/*
 * A WebView that loads a page with JavaScript on, caching off and scrollbars hidden, and lets that
 * page report a login result back to the app. Script in the page calls onloginres on the object
 * exposed as "demo". The call is posted to this view's own Handler and then sent to the parent
 * Handler as an ON_WEB_PAGE_LOGINRES message. ReloadPage reloads the stored URL and sets a public
 * flag.
 */
package com.alvenor.android.bus.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alvenor.android.bus.activity.ADSlideActivity;

@SuppressLint("NewApi")
public class MyWebView extends WebView {
	public String pageURL = "";
	public boolean bReloadPage = false;
	private Handler handler = new Handler();
	public Handler mHandler;
	@SuppressLint("JavascriptInterface")
	public MyWebView(Context context,String url,Handler parent) {
		super(context);
		this.pageURL = url;
		this.mHandler = parent;
		// 设置滚动条风格
		this.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		this.setVerticalScrollBarEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
		// 获取Websettings对象
		WebSettings wbSettings = this.getSettings();
		// 使用js脚本
		wbSettings.setJavaScriptEnabled(true);
		// 页面可以使用plugin
		wbSettings.setPluginsEnabled(true);
		wbSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		this.setWebChromeClient(new MyWebChromeClient());
		this.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void onloginres(final String msg) {
				// JavaScript interface methods run on a WebView background thread, so posting
				// moves the work onto the thread that built this view.
				handler.post(new Runnable() {
					public void run() {
						Message msg1 = new Message();
						msg1.what = ADSlideActivity.ON_WEB_PAGE_LOGINRES;
						// arg1 is 1 only when the page passes exactly "1"; any other string, null
						// included, gives 0.
						msg1.arg1 = "1".equals(msg) ? 1 : 0;
						mHandler.sendMessage(msg1);
					}
				});
			}
		}, "demo");
	}

	public void ReloadPage() {
		bReloadPage = true;
		loadUrl(pageURL);
	}

	final class MyWebChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// Confirming and returning true closes every alert at once, so the page never shows a
			// dialog.
			result.confirm();
			return true;
		}
	}

}
