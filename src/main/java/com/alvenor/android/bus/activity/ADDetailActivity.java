/*
 * Shows an ad's web page in a WebView. onCreate reads the page address from the "pageurl" string
 * inside the "key" bundle extra, which ADSlideActivity.SwitchToADDetailPage puts there. It then
 * configures the WebView and hands the address to LoadPage, which stores it in mCurrentURL and has
 * RefreshPage load it. The return button finishes the activity with RESULT_OK, going back to the
 * slide screen that started it for a result.
 */
package com.alvenor.android.bus.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.alvenor.android.bus.utils.BaseActivity;

/**
 * 广告详细页面
 */
public class ADDetailActivity extends BaseActivity {

    private WebView mWebView;
    String mCurrentURL = "";
    boolean bLoading = false;
    private ImageButton btnReturn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addetail);

        Bundle bundle = this.getIntent().getBundleExtra("key");
        String strPageUrl = "";
        // With no bundle the address stays empty, so LoadPage returns without loading anything.
        if (bundle != null) {
            strPageUrl = bundle.getString("pageurl");
        }
        mCurrentURL = strPageUrl;
        Log.d("MLBus", "ADDetailActivity -> onCreate, page:" + mCurrentURL);


        btnReturn = (ImageButton) findViewById(R.id.btnDetailReturn);
        btnReturn.setOnClickListener(new InfoViewOnClickListener());

        mWebView = (WebView) findViewById(R.id.DetailViewInfo);
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setPluginsEnabled(true);
        //设置支持缩放
        mWebView.getSettings().setBuiltInZoomControls(true);

        mWebView.getSettings().setUseWideViewPort(true);
        // Together with the wide viewport, overview mode opens the page zoomed out so its full
        // width fits on screen.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //注册事件监听
        WebViewClient webViewClient = new WebViewClient() {
            //开始加载网页
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            //网页跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        };
        // Installing a client keeps link clicks inside this WebView instead of handing them to an
        // external browser; its overrides only defer to the default behaviour.
        mWebView.setWebViewClient(webViewClient);

        LoadPage(mCurrentURL);
    }

    private class InfoViewOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnDetailReturn:
                    SwitchToADSlidePage();
                    break;
            }
        }
    }

    public void SwitchToADSlidePage() {
        Intent intent = new Intent(this, ADSlideActivity.class);
        // The intent only carries the result back; finish returns to the activity that called
        // startActivityForResult rather than starting a new ADSlideActivity.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 加载URL页面
     */
    public void LoadPage(String strURL) {
        // An empty address leaves mCurrentURL unchanged and loads nothing.
        if (strURL.isEmpty())
            return;
        mCurrentURL = strURL;
        RefreshPage();
    }

    /**
     * 刷新网页
     */
    public void RefreshPage() {
        mWebView.loadUrl(mCurrentURL);
    }

    /**
     * 停止刷新网页
     */
    public void StopRefreshPage() {
        mWebView.stopLoading();
        Toast.makeText(this, "正在停止", 1000).show();
    }
}
