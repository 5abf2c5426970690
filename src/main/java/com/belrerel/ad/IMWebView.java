/*
 * A WebView that records which ViewState the ad is in and holds expand settings given one by one
 * through setters. expand, resize and close rewrite the width and height of the view's current
 * layout params, while hide and show only switch visibility; each action then records its state.
 * setSize saves the size found before the first expand or resize, so close can put it back. The
 * constructor fills DeviceInfo's statics and sets full-width, wrap-content params.
 */
package com.belrerel.ad;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The ad's web view. Keeps the expand properties the controller sets and carries out the
 * display actions. Sizes (expand width/height, resize) are layout sizes in physical pixels,
 * where -1 fills the parent.
 */
public class IMWebView extends WebView {
	private ViewState viewState = ViewState.DEFAULT;
	private boolean useCustomClose = false;
	private boolean modal = false;
	private boolean lockOrientation = false;
	private boolean useBackground = false;
	private int backgroundColor;
	private float backgroundOpacity;
	/**
	 * Size used by expand(); both start at MATCH_PARENT (-1), so an expand with no size set fills
	 * the parent.
	 */
	private int lmmobWidth = ViewGroup.LayoutParams.MATCH_PARENT;
	private int lmmobHeight = ViewGroup.LayoutParams.MATCH_PARENT;
	private int lmmobX, lmmobY;
	private int viewX, viewY;
	// the layout size before the first expand or resize, restored by close
	private boolean defaultSaved = false;
	private int defaultWidth, defaultHeight;

	public IMWebView(Context context) {
		super(context);
		DeviceInfo.init(context);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Edits the held params in place and sets them back so a new layout is requested. Example: at
	 * 200 x 100, resize(600, 400) saves 200 x 100; a later expand leaves that save alone, and
	 * close restores 200 x 100.
	 */
	private void setSize(int w, int h) {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (!defaultSaved) {
			defaultWidth = params.width;
			defaultHeight = params.height;
			defaultSaved = true;
		}
		params.width = w;
		params.height = h;
		setLayoutParams(params);
	}

	public void expand() {
		setSize(lmmobWidth, lmmobHeight);
		setVisibility(VISIBLE);
		viewState = ViewState.EXPANDED;
	}

	public void expand(String url) {
		// A null or empty url skips the load, but the view still expands.
		if (url != null && !"".equals(url)) loadUrl(url);
		expand();
	}

	public void close() {
		if (defaultSaved) setSize(defaultWidth, defaultHeight);
		// Cleared so the next expand or resize saves the size in place then; if nothing was saved,
		// the size is left as it is.
		defaultSaved = false;
		setVisibility(VISIBLE);
		viewState = ViewState.DEFAULT;
	}

	public void hide() {
		// INVISIBLE keeps the view's layout space, unlike GONE.
		setVisibility(INVISIBLE);
		viewState = ViewState.HIDDEN;
	}

	public void show() {
		// Only visibility changes: a size set by resize or expand stays, though the state reads
		// DEFAULT.
		setVisibility(VISIBLE);
		viewState = ViewState.DEFAULT;
	}

	public void resize(int width, int height) {
		setSize(width, height);
		viewState = ViewState.RESIZED;
	}

	/** Hands the error to the page's script. */
	public void raiseError(String message, String action) {
		loadUrl("javascript:window.lmmob.fireErrorEvent(\"" + message + "\", \"" + action + "\")");
	}

	/**
	 * location needs at least two slots; it receives the view's x and y in window coordinates.
	 */
	public void getADLocationInWindow(int[] location) {
		getLocationInWindow(location);
	}

	public ViewState getViewState() {
		return viewState;
	}

	public boolean getUseCustomClose() {
		return useCustomClose;
	}

	public void setUseCustomClose(boolean useCustomClose) {
		this.useCustomClose = useCustomClose;
	}

	public boolean isModal() {
		return modal;
	}

	public void setModal(boolean modal) {
		this.modal = modal;
	}

	public boolean lockOrientation() {
		return lockOrientation;
	}

	public void setLockOrientation(boolean lockOrientation) {
		this.lockOrientation = lockOrientation;
	}

	public boolean useBackground() {
		return useBackground;
	}

	public void setUseBackground(boolean useBackground) {
		this.useBackground = useBackground;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setLMBackGroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public float backgroundOpacity() {
		return backgroundOpacity;
	}

	public void setBackgroundOpacity(float backgroundOpacity) {
		this.backgroundOpacity = backgroundOpacity;
	}

	public int getLmmobWidth() {
		return lmmobWidth;
	}

	public void setLmmobWidth(int lmmobWidth) {
		this.lmmobWidth = lmmobWidth;
	}

	public int getLmmobHeight() {
		return lmmobHeight;
	}

	public void setLmmobHeight(int lmmobHeight) {
		this.lmmobHeight = lmmobHeight;
	}

	public void setLmmobX(int lmmobX) {
		this.lmmobX = lmmobX;
	}

	public void setLmmobY(int lmmobY) {
		this.lmmobY = lmmobY;
	}

	public int getViewX() {
		return viewX;
	}

	public void setViewX(int viewX) {
		this.viewX = viewX;
	}

	public int getViewY() {
		return viewY;
	}

	public void setViewY(int viewY) {
		this.viewY = viewY;
	}

	/** With apply, turns the scroll bars on or off. */
	public void setScrollAble(boolean scrollable, boolean apply) {
		// With apply false nothing changes, and scrollable is not stored either way.
		if (apply) {
			setVerticalScrollBarEnabled(scrollable);
			setHorizontalScrollBarEnabled(scrollable);
		}
	}
}
