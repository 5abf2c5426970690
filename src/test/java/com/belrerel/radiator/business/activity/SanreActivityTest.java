/*
 * Covers manual cooling on SanreActivity. A battery broadcast gives the reading, and the cool
 * button runs a countdown whose length comes from the temperature band. At the end the screen
 * stores the lowered value, adds the drop to "reduce_total", records the pre-cooling temperature,
 * clears "hot" and sends the notice refresh twice. The second test checks each band edge of
 * getReduceValue in both activities, for the ratio and for the duration.
 */
package com.belrerel.radiator.business.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belrerel.radiator.R;
import com.belrerel.radiator.business.status.StatusManager;
import com.belrerel.radiator.common.util.PrefUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4, cooling on SanreActivity, and the temperature bands both cooling screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class SanreActivityTest {

	/**
	 * Action of the notice refresh broadcast; the test counts how many of these the screen sends.
	 */
	static final String NOTIFY = "com.belrerel.radiator.business.service.StatusNoticeService.NotifyReceiver";

	@Test
	public void coolButtonCountsDownThenStoresTheDropAndRefreshesTheNotice() {
		Context app = RuntimeEnvironment.getApplication();
		SanreActivity a = Robolectric.buildActivity(SanreActivity.class).setup().get();
		// The extra is in tenths of a degree: 350 means 35.0.
		a.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 350));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("42℃", a.temperatureView.getText().toString()); // no record: 35 raised by 1.2
		assertEquals("yes", PrefUtils.getString(app, "hot"));

		// At 42, which is 40 or more, the band gives 180 seconds.
		a.findViewById(R.id.btn_cool).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("180秒", a.reduceLabel.getText().toString());
		// One simulated second later the label reads 179.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("179秒", a.reduceLabel.getText().toString());
		// each tick re-posts itself a second after it ran, so the run takes a little over 180 s
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(175));
		// After 176 s the run is still going and the plain title is showing.
		assertEquals("手机散热器", a.statusView.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("恭喜，散热完成！", a.statusView.getText().toString());
		assertEquals("37℃", a.temperatureView.getText().toString()); // 42 lowered by 10 %
		assertEquals("37", PrefUtils.getString(app, "tempreature"));
		// The drop is 42 × 0.1 = 4.2; the record keeps the pre-cooling 42.0, and "hot" is cleared.
		assertEquals(4.2f, PrefUtils.getFloat(app, "reduce_total", 0f), 1e-5);
		assertEquals("42.0", StatusManager.getInstance().getConfig().getTemp());
		assertEquals("", PrefUtils.getString(app, "hot"));
		assertEquals(2, shadowOf(a).getBroadcastIntents().stream().filter(i -> NOTIFY.equals(i.getAction())).count());

		// Reset shows the cool button again, hides itself and shows the running-total label.
		a.findViewById(R.id.btn_reset).performClick();
		assertEquals(View.VISIBLE, a.coolButton.getVisibility());
		assertEquals(View.GONE, a.resetButton.getVisibility());
		assertEquals("已累计为您散热：", a.totalLabel.getText().toString());
		a.findViewById(R.id.sanre_hint_close_layout).performClick();
		assertEquals(View.GONE, a.hintLayout.getVisibility());
	}

	@Test
	public void bandLowerBoundsAreInclusive() {
		// Only built, not created: getReduceValue needs no lifecycle here, while
		// SanrenewActivity's version is static.
		SanreActivity a = Robolectric.buildActivity(SanreActivity.class).get();
		// Each bound is paired with a value 0.1 below it: 35 gives ratio .07 and 34.9 gives .04,
		// so each lower bound belongs to the higher band.
		double[] t = { 40, 39.9, 35, 34.9, 30, 29.9, 25, 24.9 };
		double[] ratio = { .1, .07, .07, .04, .04, .01, .01, 0 };
		int[] sanre = { 180, 150, 150, 150, 150, 120, 120, 90 };
		int[] renew = { 60, 50, 50, 50, 50, 40, 40, 30 };
		for (int i = 0; i < t.length; i++) {
			String at = "at " + t[i];
			// A delta of 0 demands exact equality.
			assertEquals(at, ratio[i], a.getReduceValue(t[i], true), 0);
			assertEquals(at, sanre[i], a.getReduceValue(t[i], false), 0);
			assertEquals(at, ratio[i], SanrenewActivity.getReduceValue(t[i], true), 0);
			assertEquals(at, renew[i], SanrenewActivity.getReduceValue(t[i], false), 0);
		}
	}
}
