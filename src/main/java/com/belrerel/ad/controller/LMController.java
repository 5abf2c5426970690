package com.belrerel.ad.controller;

import android.content.Context;

import com.belrerel.ad.IMWebView;

/**
 * Base of the controllers that the ad web view's script calls: holds the web view and its context.
 */
public class LMController {
	protected IMWebView webView;
	protected Context context;

	/**
	 * Both references are kept as given, and subclasses reach them through the protected fields.
	 */
	public LMController(IMWebView webView, Context context) {
		this.webView = webView;
		this.context = context;
	}
}
