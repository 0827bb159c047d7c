/*
 * Shows a full-screen WebView with JavaScript on and loads the embed page for the video id it is
 * given.
 */
package com.prilelor.e161702;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Plays the YouTube video whose id comes as the "link" extra, on the video's embed page.
 */
public class YouTube_Play_Activity extends Activity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Without a WebChromeClient the WebView ignores the page's browser-side UI requests.
		webView.setWebChromeClient(new WebChromeClient());
		setContentView(webView);
		// A missing "link" extra appends the text null to the address.
		webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("link"));
	}
}
