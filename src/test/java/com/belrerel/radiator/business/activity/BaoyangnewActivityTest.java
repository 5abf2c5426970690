/*
 * Drives BaoyangnewActivity as a page inside an activity group, using the page, group and await
 * helpers from BaoyangTest. The first test checks how the score, status text and header colour
 * follow the stored "healthtimecheck" time and "healthscore" value. The second clicks the action
 * and follows the 21-step run until it stores a new score. The third turns on "adwall_onoff" and
 * checks that the action costs 100 points, taken only when the balance covers them. Prefs are
 * changed between calls to start, so each new page reads the current values.
 */
package com.belrerel.radiator.business.activity;

import static com.belrerel.radiator.business.activity.BaoyangTest.await;
import static com.belrerel.radiator.business.activity.BaoyangTest.group;
import static com.belrerel.radiator.business.activity.BaoyangTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.belrerel.radiator.R;
import com.belrerel.radiator.common.util.PrefUtils;

import java.time.Duration;

import net.hoda.android.os.PointsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Job 16: the new maintenance screen, hosted in an activity group as its dialogs need. */
@RunWith(RobolectricTestRunner.class)
public class BaoyangnewActivityTest {

	/**
	 * Application context used to read and write the prefs and the points balance that the screen
	 * reads.
	 */
	final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Each call hosts a fresh page, so it reads the prefs as they stand at that moment; tests call
	 * it again after changing a pref instead of refreshing an old page.
	 */
	static BaoyangnewActivity start() {
		return (BaoyangnewActivity) page(group(), BaoyangnewActivity.class);
	}

	/**
	 * Resource id the header background was inflated from, so it can be compared with
	 * R.drawable.main_bg_red or main_bg_green.
	 */
	static int header(BaoyangnewActivity a) {
		return shadowOf(a.headerLayout.getBackground()).getCreatedFromResId();
	}

	/**
	 * Runs every main-looper task that falls due in the next two simulated seconds, which lets
	 * posted steps and view changes play out.
	 */
	static void animate() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void healthStateTurnsDangerousAfterSixHours() {
		// With no "healthtimecheck" stored, the score lands in 40..59, with the danger text and
		// the red header.
		BaoyangnewActivity a = start();
		int score = Integer.parseInt(a.scoreText.getText().toString());
		assertTrue(score >= 40 && score <= 59);
		assertEquals("危险", a.statusText.getText().toString());
		assertEquals(R.drawable.main_bg_red, header(a));

		long hour = 3600 * 1000;
		// hour is 3,600,000 ms, so the check time is now − 21,600,000 + 60,000 ms, one minute
		// inside six hours: safe, and 80 when no "healthscore" is stored.
		PrefUtils.putString(app, "healthtimecheck", String.valueOf(System.currentTimeMillis() - 6 * hour + 60000));
		a = start();
		assertEquals("80", a.scoreText.getText().toString());
		assertEquals("安全", a.statusText.getText().toString());
		assertEquals(R.drawable.main_bg_green, header(a));
		// A stored score replaces the 80 default.
		PrefUtils.putInt(app, "healthscore", 88);
		assertEquals("88", start().scoreText.getText().toString());

		// One minute past six hours the status turns back to the danger text.
		PrefUtils.putString(app, "healthtimecheck", String.valueOf(System.currentTimeMillis() - 6 * hour - 60000));
		assertEquals("危险", start().statusText.getText().toString());
	}

	@Test
	public void useRunsTwentyOneStepsToASafeScore() throws Exception {
		BaoyangnewActivity a = start();
		a.actionLayout.performClick();
		// The field is set before the looper runs anything posted by the click, so the steps that
		// follow use 100.
		ReflectionHelpers.setField(a, "stepIncrement", 100);
		assertEquals("正在降耗", a.actionText.getText().toString());
		// While running, the outer ring and the hint are hidden and the content and the ring
		// centre are shown.
		animate();
		assertEquals(View.GONE, a.ringOuterView.getVisibility());
		assertEquals(View.GONE, a.hintText.getVisibility());
		assertEquals(View.VISIBLE, a.contentLayout.getVisibility());
		assertEquals(View.VISIBLE, a.ringCenterView.getVisibility());
		// The run stores "healthtimecheck" when it completes, so the test waits for that pref
		// before checking the result.
		await(() -> !PrefUtils.getString(app, "healthtimecheck").isEmpty());
		animate();
		assertEquals(21, a.stepIndex);
		assertEquals(7, a.contentLayout.getChildCount());
		int score = Integer.parseInt(a.scoreText.getText().toString());
		// The final score lies in 75..94, and the same value is stored as "healthscore".
		assertTrue(score >= 75 && score <= 94);
		assertEquals(score, (int) PrefUtils.getInt(app, "healthscore", 0));
		assertEquals("安全", a.statusText.getText().toString());
		assertEquals("立即使用", a.actionText.getText().toString());
		assertEquals(View.VISIBLE, a.ringOuterView.getVisibility());
		assertEquals(View.VISIBLE, a.hintText.getVisibility());
		assertEquals(View.GONE, a.ringCenterView.getVisibility());
	}

	@Test
	public void paidUseNeedsHundredPointsAndSpendsThemOnce() throws Exception {
		// Switching the ad wall on makes the action a paid feature.
		PrefUtils.putInt(app, "adwall_onoff", 1);
		BaoyangnewActivity a = start();
		// With no points the click only shows the 100-point dialog; the action text stays on its
		// idle label.
		a.actionLayout.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("该功能为高级功能，激活需要100积分！", shadowOf(dialog).getMessage().toString());
		assertEquals("立即使用", a.actionText.getText().toString());
		// The positive button opens a further dialog once the looper has idled.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("积分墙（积分墙的替身，不发放积分）", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// With 150 points the click takes exactly 100, which leaves 50, and then starts the run.
		PointsManager.getInstance(app).awardPoints(150);
		a.actionLayout.performClick();
		ReflectionHelpers.setField(a, "stepIncrement", 100);
		assertEquals(50, PointsManager.getInstance(app).queryPoints());
		assertEquals("正在降耗", a.actionText.getText().toString());
		// Waiting for completion keeps the background run from outliving the test.
		await(() -> !PrefUtils.getString(app, "healthtimecheck").isEmpty());
	}
}
