/*
 * Shows a fixed community page in an embedded WebView with JavaScript enabled. Clicked links open
 * inside the same WebView, and the back key steps back through its history before leaving the
 * activity.
 */
package com.mivetor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.mivetor.medical.investment.management.R;

public class Shequ extends Activity{
	private WebView video_webview;
	private FrameLayout fr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.web_view);
		fr= (FrameLayout) findViewById(R.id.fr);
		video_webview=(WebView) findViewById(R.id.video_webview);
		// The address is fixed; nothing from the intent changes it.
		String url="http://wsq.qq.com/reflow/YOUR_COMMUNITY_ID?source=openapp";
		video_webview.loadUrl(url);
		WebSettings webSettings = video_webview.getSettings();
        webSettings.setJavaScriptEnabled(true); //  Enable JavaScript
        video_webview.setWebViewClient(new WebViewClient(){
            //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
            
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
               
                return true;
            
            }
    });
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves the activity only when the WebView has no earlier page to return to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && video_webview.canGoBack()) {
		video_webview.goBack(); //goBack()表示返回WebView的上一页面
		return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
