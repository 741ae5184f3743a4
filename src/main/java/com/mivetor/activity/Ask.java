/*
 * Hosts the community Q&A page in a full-screen WebView, with JavaScript enabled and cached copies
 * preferred over the network.
 */
package com.mivetor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivetor.medical.investment.management.R;

/**
 * 社区问答模块
 * 
 * 类功能描述: 小石问答模块由webview实现。
 */
public class Ask extends Activity {
	WebView ask_webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ask);
		ask_webview = (WebView) findViewById(R.id.ask_webview);
		ask_webview.loadUrl("http://app.hospital.example/ask_js.html");
		// 启用js
		WebSettings webSettings = ask_webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// 优先使用缓存
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// 重写网址url,这样用户点一下网址就直接加载到webview上了，不需要用户点一下网址就跳到系统的浏览器
		ask_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView sview,final String url) {
				sview.loadUrl(url);
				return true;
			}
		});

	}

}
