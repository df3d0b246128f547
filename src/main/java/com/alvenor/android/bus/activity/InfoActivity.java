/*
 * Shows one web page in a WebView, chosen by the pageid number that IndexActivity puts in the
 * "key" bundle, and closes when the page reports a successful login or the user leaves. onCreate
 * maps pageid to a relative path, builds the URL through ConfigUtil, sets up the WebView and loads
 * the page through LoadPage, which stores mCurrentURL and calls RefreshPage. Page scripts call
 * onloginres on the object registered as "demo"; the result is posted to handler and then sent as
 * a message to mHandler, where an arg1 of 1 finishes the activity.
 */
package com.alvenor.android.bus.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.alvenor.android.bus.util.ConfigUtil;
import com.alvenor.android.bus.utils.BaseActivity;

import java.util.HashMap;

@SuppressLint({ "HandlerLeak", "ShowToast", "NewApi" })
public class InfoActivity extends BaseActivity {
	/**
	 * 登录结果标志
	 */
	public static final int ON_WEB_PAGE_LOGINRES = 1;
	
	/**
	 * 资讯信息内容
	 */
	private WebView mWebView;
	private ImageButton btnReturn;
	
	// URL that RefreshPage loads; replaced by each non-empty LoadPage call.
	String mCurrentURL = "";
	
	boolean bLoading = false;
	/*----------异步刷新页面----------*/
	private Handler handler = new Handler();
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){  
        @SuppressLint("HandlerLeak")
		@Override  
        public void handleMessage(Message msg){  
			switch (msg.what) {
			case ON_WEB_PAGE_LOGINRES:
				if (msg.arg1 == 1)	//登录成功
				{
					SwitchToIndexPage();
				}
				break;

			default:
				break;
			}
        }  
    };
	
	/*
	 * 初始化
	 * 设置资讯详细页面，启用js
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infomation);

		//接收信息并初始化资讯页面内容
		int pageID = 1;
		Bundle bundle = this.getIntent().getBundleExtra("key"); 
		if (bundle != null)
		{
			// A missing bundle or key falls back to page 1, the news page.
			pageID = bundle.getInt("pageid", 1);	
		}
		
		HashMap<String, String> hm_page = new HashMap<String, String>();
		
		hm_page.put("1", "news/index.html");
		hm_page.put("2", "product/index.html");
		hm_page.put("3", "bus/index.html");
		hm_page.put("4", "corp/index.html");
		
		// E.g. pageid 3 gives the relative path minfo/bus/index.html.
		mCurrentURL = ConfigUtil.GetMainPagePath(pageID, "minfo/" + hm_page.get(String.valueOf(pageID)));
		
		/*----------初始化界面按键----------*/
		btnReturn = (ImageButton) this.findViewById(R.id.btnInfoReturn);
		btnReturn.setOnClickListener(new InfoViewOnClickListener());
		
		/*----------加载网页----------*/
		mWebView = (WebView) findViewById(R.id.ViewInfo);
		mWebView.getSettings().setJavaScriptEnabled(true); 
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY); 
		//滚动条
		mWebView.setHorizontalScrollBarEnabled(false); 
		//支持插件
		mWebView.getSettings().setPluginsEnabled(true);
		//设置是否支持缩放
		mWebView.getSettings().setBuiltInZoomControls(true);

		/*----------不缩放 设置适应屏幕 设置屏幕尺寸----------*/
		mWebView.getSettings().setUseWideViewPort(false);    
		// The later call wins: zooming is disabled even though built-in zoom controls were enabled
		// above.
		mWebView.getSettings().setSupportZoom(false);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		
		// Pages are always fetched anew instead of being served from the cache.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);	//缓存策略
		
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		WebViewClient webViewClient = new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
			
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}
		};
		
		// Exposed to page scripts as the global "demo"; only the annotated onloginres is callable
		// from them.
		mWebView.addJavascriptInterface(new Object()  
        {  
            //让外部js可用的函数  
            @JavascriptInterface
            public void onloginres(final int loginres)  
            {          
                // Bridge calls arrive on a WebView background thread, so the result is first
                // posted to handler, which belongs to the main thread.
                handler.post(new Runnable() {  
                @Override  
                    public void run()  
                    {             
                    	/*----------发送登录结果消息----------*/
						Message msg1 = new Message();
						msg1.what = ON_WEB_PAGE_LOGINRES;
						// arg1 carries the raw login result; only 1 counts as success in mHandler.
						msg1.arg1 = loginres;
						mHandler.sendMessage(msg1);
                    }  
                });  
  
            }  	                         
        }, "demo");  
		
		//设置WebView的客户端
		mWebView.setWebViewClient(webViewClient);
		
		//加载页面
		mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		// Follows a blank loadDataWithBaseURL, so the view starts empty before the configured URL
		// is requested.
		LoadPage(mCurrentURL);	
	}

	/**
	 * 资讯信息内容中的相关按键事件
	 */
	private class InfoViewOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnInfoReturn:	//返回主界面
				SwitchToIndexPage();
				break;

			default:
				break;
			}
		}
		
	}

	/*
	 * 返回应用主页面
	 */
	public void SwitchToIndexPage()
	{
        // Finishing returns to the activity that started this one, normally the home screen.
        finish(); 
	}
	
	/**
	 * 加载界面
	 * @param strURL
	 */
	public void LoadPage(String strURL)
	{
		// An empty URL leaves mCurrentURL and the shown page unchanged.
		if (!strURL.isEmpty())
		{
			mCurrentURL = strURL;
			RefreshPage();
		}
	}
	
	/**
	 * 刷新网页
	 */
	public void RefreshPage()
	{
		mWebView.loadUrl(mCurrentURL);
	}
	
	/**
	 * 停止加载网页
	 */
	public void StopRefreshPage()
	{
		mWebView.stopLoading();
		Toast.makeText(this, "正在停止", 1000).show();
	}
	
	/*
	 * 按键事件处理
	 * 系统回退键
	 */
	@SuppressLint("ShowToast")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) 
        {
        	// Back steps through web history until the current URL contains "index.html", then
        	// closes this screen as the return button does. With no history, the default handling
        	// finishes the activity.
        	if (!mWebView.getUrl().contains("index.html"))
        	{
        		mWebView.goBack();
        		return true;
        	}
        	else	//已在首页，返回主界面
        	{
    			System.gc();
    			InfoActivity.this.finish();
    			return true;
        	}
        }
		
		return super.onKeyDown(keyCode, event);
	}
}
