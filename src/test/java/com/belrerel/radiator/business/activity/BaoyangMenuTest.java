/*
 * Robolectric tests of the maintenance menu page and the quick run inside a BaoyangActivityGroup,
 * built with BaoyangTest's helpers. One test runs both flows with no points at all, one sets
 * ProgressConstants.progressOffset to 1 and checks that the points dialogs and the ad service's
 * score callbacks decide whether a run starts, and one follows a quick run's progress bar and step
 * views to the done page.
 */
package com.belrerel.radiator.business.activity;

import static com.belrerel.radiator.business.activity.BaoyangTest.await;
import static com.belrerel.radiator.business.activity.BaoyangTest.finishDeep;
import static com.belrerel.radiator.business.activity.BaoyangTest.group;
import static com.belrerel.radiator.business.activity.BaoyangTest.page;
import static com.belrerel.radiator.business.activity.BaoyangTest.text;
import static com.belrerel.radiator.business.activity.BaoyangTest.top;
import static com.belrerel.radiator.business.cooling.CoolingManagerTest.hoursAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.belrerel.radiator.R;
import com.belrerel.radiator.business.cooling.CoolingManager;
import com.belrerel.radiator.common.config.ProgressConstants;
import com.belrerel.radiator.common.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 13 and 14: the maintenance menu and the quick run. */
@RunWith(RobolectricTestRunner.class)
public class BaoyangMenuTest {

	/**
	 * Message of the offers-wall dialog, used to tell it apart from the points dialogs.
	 */
	static final String WALL = "积分墙（积分墙的替身，不发放积分）";

	final Context app = RuntimeEnvironment.getApplication();

	static BaoyangQuickActivity finishQuick(BaoyangQuickActivity quick) throws InterruptedException {
		// Sets the private maxStep field by reflection, then polls until doneLayout becomes
		// visible, which the tests take as the end of the run.
		ReflectionHelpers.setField(quick, "maxStep", 1000);
		await(() -> quick.doneLayout.getVisibility() == View.VISIBLE);
		return quick;
	}

	@Test
	public void menuShowsQuickRateAndStartsQuickAndDeepRuns() throws Exception {
		PrefUtils.putInt(app, "quick_up", 10);
		PrefUtils.putString(app, "quick_date", hoursAgo(0));
		BaoyangActivityGroup g = group();
		BaoyangMenuActivity menu = (BaoyangMenuActivity) page(g, BaoyangMenuActivity.class);
		// With quick_up at 10 and quick_date set to now, the menu shows the computed quick rate
		// plus 10 as a percentage.
		assertEquals((CoolingManager.computeQuickRate(app) + 10) + "%", text(menu, R.id.text_baoyang_percent));
		assertEquals(View.GONE, menu.findViewById(R.id.tv_baoyang_quick_tip).getVisibility());
		menu.findViewById(R.id.btn_baoyang_quick).performClick();
		finishQuick((BaoyangQuickActivity) top(g));
		g.onBackPressed();
		menu.findViewById(R.id.btn_baoyang_deep).performClick();
		finishDeep(top(g));
		// Base page, menu and deep page: the quick page was popped by the back press before deep
		// opened.
		assertEquals(3, g.pageStack.size());
	}

	@Test
	public void paidMenuRunsOnlyOnTheAdServicesScoreAndSpendCallbacks() throws Exception {
		ProgressConstants.progressOffset = 1;
		BaoyangActivityGroup g = group();
		BaoyangMenuActivity menu = (BaoyangMenuActivity) page(g, BaoyangMenuActivity.class);
		View quick = menu.findViewById(R.id.btn_baoyang_quick), deep = menu.findViewById(R.id.btn_baoyang_deep);
		// With the offset set the quick tip shows; in the first test, without it, the tip is gone.
		assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_baoyang_quick_tip).getVisibility());
		quick.performClick();
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		// No points yet, so the quick button opens the points-short dialog instead of a page.
		assertEquals("您的积分不够,请先获取积分！", shadowOf(first).getMessage().toString());
		// 立即获取 and the help icon open the offers wall.
		first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(WALL, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.reset();
		menu.findViewById(R.id.iv_baoyang_help).performClick();
		assertEquals(WALL, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		menu.onReceiveScore(1, 60);
		assertEquals("积分值：60", text(menu, R.id.tv_baoyang_points));
		AlertDialog wall = ShadowAlertDialog.getLatestAlertDialog();
		quick.performClick();
		// At 60 points the quick click opens no dialog, so the wall is still the latest; deep
		// needs more and opens a new one, and no page is pushed.
		assertSame(wall, ShadowAlertDialog.getLatestAlertDialog());
		deep.performClick();
		assertNotSame(wall, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(2, g.pageStack.size());
		quick.performClick();
		// Only the callback reporting 10 points, 50 below the earlier 60, brings the spend toast
		// and the quick page.
		menu.onReceiveScore(2, 10);
		assertEquals("已消耗50积分", ShadowToast.getTextOfLatestToast());
		finishQuick((BaoyangQuickActivity) top(g));
	}

	@Test
	public void quickRunShowsSevenStepsWithBarTextThenUpdatesAndOpensDonePage() throws Exception {
		BaoyangActivityGroup g = group();
		page(g, BaoyangMenuActivity.class).findViewById(R.id.btn_baoyang_quick).performClick();
		BaoyangQuickActivity quick = (BaoyangQuickActivity) top(g);
		ReflectionHelpers.setField(quick, "maxStep", 60);
		boolean[] midway = { false };
		await(() -> {
			int bar = quick.progressBar.getProgress();
			// The bar runs from 0 to 700 and its text shows one seventh of it, e.g. 350 reads
			// "快速保养中50%".
			assertEquals("快速保养中" + bar / 7 + "%", ReflectionHelpers.getField(quick.progressBar, "text"));
			if (quick.stepCount > 1)
				assertEquals(bar - (quick.stepCount - 1) * 100 + "%", quick.percentView.getText().toString());
			// Records that at least one poll saw the bar strictly between 100 and 600, not only
			// its start and end.
			midway[0] |= bar > 100 && bar < 600;
			return quick.doneLayout.getVisibility() == View.VISIBLE;
		});
		assertTrue(midway[0]);
		assertEquals(7, quick.stepCount);
		assertEquals(7, ((android.view.ViewGroup) quick.findViewById(R.id.layout_steps)).getChildCount());
		// 700 / 7 = 100, the bar's last text.
		assertEquals("快速保养中100%", ReflectionHelpers.getField(quick.progressBar, "text"));
		assertTrue(PrefUtils.getInt(app, "quick_up", 0) > 0);
		assertTrue(CoolingManager.getQuickLevel(app) > 0);
		// The run also raises quick_up and the quick level, and the first broadcast recorded
		// carries the NotifyReceiver action.
		assertEquals("com.belrerel.radiator.business.service.StatusNoticeService.NotifyReceiver",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
		quick.doneLayout.performClick();
		// Clicking done stores "quick" under type and opens the done page.
		assertEquals("quick", PrefUtils.getString(app, "type"));
		assertTrue(top(g) instanceof BaoyangDoneActivity);
	}
}
