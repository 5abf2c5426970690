/*
 * Robolectric tests for CoolingManager's scores, which live in preferences written and read
 * through PrefUtils. Covered are a start level taken from the share of free memory, a down value
 * that decays linearly over 48 hours from its stored date, and quick and deep values that fade
 * over 24 and 48 hours. Each test seeds the keys directly and backdates the dates with hoursAgo.
 * Free memory is faked on the ActivityManager shadow, so the manager's reads see the chosen value.
 */
package com.belrerel.radiator.business.cooling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.belrerel.radiator.common.util.PrefUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The score rules the maintenance screens show: levels, their decay and the two updates. */
@RunWith(RobolectricTestRunner.class)
public class CoolingManagerTest {

	final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Milliseconds in an hour, 3,600,000; the int product fits, and the long type keeps later
	 * multiplications in long.
	 */
	static final long HOUR = 3600 * 1000;

	public static String hoursAgo(double h) {
		// Formats as yyyyMMddHHmmss, the stamp the manager parses. Fractional hours are cut to
		// whole milliseconds, for example 12 gives 43,200,000 ms back.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() - (long) (h * HOUR)));
	}

	void availMemory(long avail) {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		mi.availMem = avail;
		// The shadow's memory info replaces what the system service reports, so availMem drives
		// every level computed after this.
		shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(mi);
	}

	@Test
	public void initLevelFromFreeMemoryShareIsComputedOnceAndKept() {
		availMemory(CoolingManager.readTotalMemory() / 2);
		assertEquals(80, CoolingManager.initLevel(app));
		assertEquals(80, (int) PrefUtils.getInt(app, "gonghao_init", 0));
		// With no free memory now, an unchanged 80 shows the stored gonghao_init wins over a fresh
		// reading.
		availMemory(0);
		assertEquals(80, CoolingManager.initLevel(app));
	}

	@Test
	public void decayedDownFallsLinearlyOverTwoDays() {
		assertEquals(0, CoolingManager.getDecayedDown(app));
		PrefUtils.putInt(app, "gonghao_down", 40);
		PrefUtils.putString(app, "gonghao_date", "not a date");
		// A stored down with an unparseable date decays to 0 rather than failing.
		assertEquals(0, CoolingManager.getDecayedDown(app));
		double[] hours = { 0, 12, 36, 49 };
		// Linear decay of 40 over 48 hours: at 12 h, 40 × 36/48 = 30; at 36 h, 10; at 49 h, past
		// the end, it stays at 0 instead of going negative.
		int[] left = { 40, 30, 10, 0 };
		for (int i = 0; i < hours.length; i++) {
			PrefUtils.putString(app, "gonghao_date", hoursAgo(hours[i]));
			assertEquals(left[i], CoolingManager.getDecayedDown(app));
		}
	}

	@Test
	public void updateDownRaisesTheDownOnlyPastWhatIsLeftAndRestartsTheDecay() {
		PrefUtils.putInt(app, "gonghao_init", 80);
		CoolingManager.updateDown(app);
		int down = PrefUtils.getInt(app, "gonghao_down", 0);
		// A fresh down stays within 32..47. Read back at once, it has not decayed, because the
		// call also stamped a new date.
		assertTrue(down >= 32 && down <= 47);
		assertEquals(down, CoolingManager.getDecayedDown(app));

		PrefUtils.putInt(app, "gonghao_down", 90);
		// After 36 hours, 90 has decayed to 22.5, below any new draw, so the update replaces it.
		PrefUtils.putString(app, "gonghao_date", hoursAgo(36));
		CoolingManager.updateDown(app);
		down = PrefUtils.getInt(app, "gonghao_down", 0);
		assertTrue(down >= 32 && down <= 47);

		PrefUtils.putInt(app, "gonghao_down", 60);
		PrefUtils.putString(app, "gonghao_date", hoursAgo(1));
		CoolingManager.updateDown(app);
		// After 1 hour, 60 leaves 58.75, above any draw up to 47, so the value is kept. Reading
		// exactly 60 shows the date was still restarted.
		assertEquals(60, CoolingManager.getDecayedDown(app));
	}

	@Test
	public void quickLevelIsTheLargerOfOneDayQuickAndTwoDayDeepDecay() {
		PrefUtils.putInt(app, "quick_up", 20);
		PrefUtils.putInt(app, "deep_up", 8);
		PrefUtils.putString(app, "quick_date", hoursAgo(12));
		PrefUtils.putString(app, "deep_date", hoursAgo(12));
		// Quick 20 at 12 of 24 hours leaves 10, and deep 8 at 12 of 48 hours leaves 6; the larger,
		// 10, wins.
		assertEquals(10, CoolingManager.getQuickLevel(app));
		PrefUtils.putString(app, "quick_date", hoursAgo(25));
		// Past its 24 hours quick is 0, so deep's 6 decides.
		assertEquals(6, CoolingManager.getQuickLevel(app));
		PrefUtils.putString(app, "deep_date", hoursAgo(36));
		// Deep 8 at 36 hours leaves 2.
		assertEquals(2, CoolingManager.getQuickLevel(app));
		PrefUtils.putString(app, "deep_date", hoursAgo(49));
		assertEquals(0, CoolingManager.getQuickLevel(app));
	}

	@Test
	public void updateQuickStoresTheRateShareOnlyBelowFifteenLeft() {
		availMemory(CoolingManager.readTotalMemory());
		int rate = CoolingManager.computeQuickRate(app);
		assertTrue(rate > 40);
		PrefUtils.putInt(app, "quick_up", 30);
		PrefUtils.putString(app, "quick_date", hoursAgo(12));
		// Quick 30 at half its day leaves 15, not below fifteen, so the update does nothing.
		CoolingManager.updateQuick(app);
		assertEquals(15, CoolingManager.getQuickLevel(app));

		PrefUtils.putInt(app, "quick_up", 28);
		PrefUtils.putString(app, "quick_date", hoursAgo(12));
		// Quick 28 leaves 14, below fifteen, so the update stores a new value whose level the next
		// line checks.
		CoolingManager.updateQuick(app);
		assertEquals(5 + (80 - rate) / 4, CoolingManager.getQuickLevel(app));
		availMemory(0);
		// Taking free memory from all to none lowers the rate by exactly 30.
		assertEquals(rate - 30, CoolingManager.computeQuickRate(app));
	}
}
