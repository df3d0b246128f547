/*
 * Shows the server login page from ConfigUtil.GetLoginPageURL() in a MyWebView and waits for the
 * login result that the page posts to mHandler. Only a result of 1 opens IndexActivity and closes
 * this screen.
 */
package com.alvenor.android.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alvenor.android.bus.util.ConfigUtil;
import com.alvenor.android.bus.utils.BaseActivity;
import com.alvenor.android.bus.view.MyWebView;

/**
 * 登录页面：登录结果为1时进入主界面
 */
public class LoginActivity extends BaseActivity {

	private MyWebView mWebView;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// A message with any other what or arg1 is ignored, and the login page stays open.
			if (msg.what == ADSlideActivity.ON_WEB_PAGE_LOGINRES && msg.arg1 == 1) {
				startActivity(new Intent(LoginActivity.this, IndexActivity.class));
				finish();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWebView = new MyWebView(this, ConfigUtil.GetLoginPageURL(), mHandler);
		setContentView(mWebView);
		mWebView.ReloadPage();
	}
}
