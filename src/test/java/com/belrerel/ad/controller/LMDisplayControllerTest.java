/*
 * Robolectric tests of LMDisplayController over a real IMWebView placed at 200 x 100 px in a
 * FrameLayout of a started activity. They check the size strings the controller reports, the
 * ViewState it leaves on the view, the expand properties it parses from JSON and hands back, the
 * max-size check on resize and its loose string parsing. Expected sizes are pixels divided by
 * density 2, e.g. 200 x 100 px reads as 100 x 50.
 */
package com.belrerel.ad.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.belrerel.ad.IMWebView;
import com.belrerel.ad.ViewState;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 18, the ad display controller over an ad view of 200 x 100 px on a 720 x 1280 px, density 2 screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LMDisplayControllerTest {

	private IMWebView view;
	private LMDisplayController display;

	@Before
	public void showAdView() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new IMWebView(activity);
		FrameLayout root = new FrameLayout(activity);
		// The frame's params replace the ones IMWebView's constructor set, so 200 x 100 is the
		// size close later restores.
		root.addView(view, new FrameLayout.LayoutParams(200, 100));
		activity.setContentView(root);
		display = new LMDisplayController(view, activity);
	}

	/**
	 * The expected strings must match exactly, spaces included.
	 */
	private void assertShown(String size, ViewState state) {
		assertEquals(size, display.getSize());
		assertEquals(state, view.getViewState());
	}

	@Test
	public void propertiesFromJsonThenResizeHideShowExpandAndClose() throws Exception {
		// The screen size is in pixels and written without the space after the brace that getSize
		// and getMaxSize use.
		assertEquals("{width: 720, height: 1280}", display.getScreenSize());
		// Before setMaxSize the max size reads as the view's own 100 x 50.
		assertEquals("{ width: 100, height: 50}", display.getMaxSize());
		assertShown("{ width: 100, height: 50}", ViewState.DEFAULT);

		display.setExpandProperties("{\"useCustomClose\":\"Y \",\"isModal\":true,\"backgroundColor\":\"#ff0000\","
				+ "\"width\":\"300\",\"height\":400,\"x\":5,\"y\":6,\"scrollable\":\"n\"}");
		// "Y " with a trailing space still reads as true; lockOrientation was not given and stays
		// false.
		assertTrue(view.getUseCustomClose());
		assertTrue(view.isModal());
		assertFalse(view.lockOrientation());
		// "#ff0000" has no alpha part, so the colour comes out fully opaque.
		assertEquals(0xFFFF0000, view.getBackgroundColor());
		// The width arrives as the string "300" and the height as a number; both end up as ints.
		assertEquals(300, view.getLmmobWidth());
		assertEquals(400, view.getLmmobHeight());
		assertEquals(5, view.getViewX());
		assertEquals(6, view.getViewY());
		// Setting properties alone does not expand the view.
		assertEquals(ViewState.DEFAULT, view.getViewState());
		// Only the keys given change; a colour that does not parse keeps the last one.
		display.setExpandProperties("{\"backgroundColor\":\"nocolor\",\"isModal\":\"n\",\"backgroundOpacity\":0.5}");
		assertFalse(view.isModal());
		assertEquals(0.5f, view.backgroundOpacity(), 0f);
		assertTrue(view.getUseCustomClose());
		assertEquals(0xFFFF0000, view.getBackgroundColor());
		// The page reads the properties back as JSON.
		JSONObject props = new JSONObject(display.getExpendProperties());
		assertEquals(400, props.getInt("height"));
		assertTrue(props.getBoolean("useCustomClose"));
		assertEquals(0.5, props.getDouble("backgroundOpacity"), 0);

		display.resize(600, 400);
		// 600 x 400 px over density 2 is 300 x 200.
		assertShown("{ width: 300, height: 200}", ViewState.RESIZED);
		display.hide();
		assertFalse(display.isVisible());
		assertEquals(View.INVISIBLE, view.getVisibility());
		assertEquals(ViewState.HIDDEN, view.getViewState());
		display.show();
		assertTrue(display.isVisible());
		assertEquals(ViewState.DEFAULT, view.getViewState());

		display.expand("http://127.0.0.1/ad.html");
		assertEquals("http://127.0.0.1/ad.html", shadowOf(view).getLastLoadedUrl());
		// Expand uses the 300 x 400 px from the properties: 150 x 200.
		assertShown("{ width: 150, height: 200}", ViewState.EXPANDED);
		// While expanded, new properties apply at once.
		display.setExpandProperties("{\"width\":500,\"height\":600}");
		// 500 x 600 px gives 250 x 300.
		assertShown("{ width: 250, height: 300}", ViewState.EXPANDED);
		display.close();
		// close restores the 200 x 100 px saved when resize first changed the size, not the size
		// just before expand.
		assertShown("{ width: 100, height: 50}", ViewState.DEFAULT);
		assertTrue(display.isVisible());
	}

	@Test
	public void resizePastTheMaxSizeRaisesAnErrorAndKeepsTheSize() {
		// Until the page sets a max size, the screen is the limit.
		display.resize(721, 100);
		// 721 px is one over the 720 px screen width, so nothing changes.
		assertShown("{ width: 100, height: 50}", ViewState.DEFAULT);

		display.setMaxSize(300, 300);
		assertEquals("{ width: 300, height: 300}", display.getMaxSize());
		// 700 px halves to 350, over 300, so the page gets an error event through a javascript:
		// URL.
		display.resize(700, 100);
		assertEquals("javascript:window.lmmob.fireErrorEvent(\"Maximum size exceeded\", \"resize\")",
				shadowOf(view).getLastLoadedUrl());
		// 601 px halves to 300.5, just over 300.
		display.resize(100, 601);
		assertShown("{ width: 100, height: 50}", ViewState.DEFAULT);
		display.resize(600, 600);
		// 600 x 600 px is exactly 300 x 300 and is accepted.
		assertShown("{ width: 300, height: 300}", ViewState.RESIZED);
	}

	@Test
	public void stringToIntAndStringToBooleanReadLooseValues() throws Exception {
		JSONObject json = new JSONObject("{\"a\":\"\",\"b\":\"12\",\"c\":\"abc\","
				+ "\"n\":\" N\",\"y\":\" Y\",\"t\":\"true\",\"m\":\"maybe\"}");
		// Empty and missing values both give -1; text that is not a number throws.
		assertEquals(-1, display.stringToInt(json, "a"));
		assertEquals(12, display.stringToInt(json, "b"));
		assertEquals(-1, display.stringToInt(json, "missing"));
		assertThrows(NumberFormatException.class, () -> display.stringToInt(json, "c"));
		// A space around Y still gives true and "true" also counts, while N, unknown text and a
		// missing key all give false.
		assertFalse(display.stringToBoolean(json, "n"));
		assertTrue(display.stringToBoolean(json, "y"));
		assertTrue(display.stringToBoolean(json, "t"));
		assertFalse(display.stringToBoolean(json, "m"));
		assertFalse(display.stringToBoolean(json, "missing"));
	}
}
