package com.belrerel.ad;

/**
 * The display states of an IMWebView.
 */
public enum ViewState {
	/**
	 * A new IMWebView starts in DEFAULT, and close and show return to it.
	 */
	DEFAULT, RESIZED, EXPANDED, HIDDEN
}
