/*
 * Robolectric tests of the maintenance tab: the activity group's page stack, the score bands on
 * the base page, the paid and free deep scan, and the done page with its cleaning dialog. The
 * static helpers are shared with BaoyangMenuTest: group builds and starts a real group, page
 * starts another page the way the group does, top returns the current page, and await with
 * finishDeep runs the main looper until a page reports its end.
 */
package com.belrerel.radiator.business.activity;

import static com.belrerel.radiator.business.cooling.CoolingManagerTest.hoursAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrerel.radiator.R;
import com.belrerel.radiator.common.config.ProgressConstants;
import com.belrerel.radiator.common.util.PrefUtils;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import net.hoda.android.os.PointsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 10-12 and 15: the maintenance tab's group, the hardware-cooling page, the deep scan, the done page. */
@RunWith(RobolectricTestRunner.class)
public class BaoyangTest {

	final Context app = RuntimeEnvironment.getApplication();

	static BaoyangActivityGroup group() {
		// setup takes the group through create, start and resume, so its first page is already
		// showing.
		return Robolectric.buildActivity(BaoyangActivityGroup.class).setup().get();
	}

	/** Starts a page the way the group's pages switch: LocalActivityManager, then replaceContentView. */
	static Activity page(BaoyangActivityGroup g, Class<?> c) {
		// The page's id is its simple class name; replaceContentView puts its decor in the content
		// and, as the stack sizes in these tests show, pushes it on pageStack.
		g.replaceContentView(g.getLocalActivityManager().startActivity(c.getSimpleName(), new Intent(g, c)).getDecorView());
		return top(g);
	}

	static Activity top(BaoyangActivityGroup g) {
		return g.getLocalActivityManager().getCurrentActivity();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Sleeps 20 ms between checks so worker threads can progress, idles the main looper so their
	 * posted work runs, and fails with "timed out" after 20 seconds.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Lets a deep scan just started run one tick per step and waits for its end. */
	static BaoyangDeepActivity finishDeep(Activity a) throws InterruptedException {
		BaoyangDeepActivity deep = (BaoyangDeepActivity) a;
		ReflectionHelpers.setField(deep, "step", 100);
		await(() -> deep.doneLayout.getVisibility() == View.VISIBLE);
		return deep;
	}

	@Test
	public void groupStartsBaoyangPageAndBackPopsThePageStack() {
		BaoyangActivityGroup g = group();
		// The group registers itself in its static instance field when created.
		assertEquals(g, BaoyangActivityGroup.instance);
		assertTrue(top(g) instanceof BaoyangActivity);
		View first = top(g).getWindow().getDecorView();
		page(g, BaoyangMenuActivity.class);
		assertEquals(2, g.pageStack.size());
		g.onBackPressed();
		// Back removed the menu's decor and left only the base page, which is again the content's
		// first child.
		assertEquals(Arrays.asList(first), g.pageStack);
		assertEquals(first, ((ViewGroup) g.findViewById(android.R.id.content)).getChildAt(0));
		g.onBackPressed();
		// With one page left, back finishes the group itself.
		assertTrue(g.isFinishing());
	}

	@Test
	public void scoreBandsAndDeepScanButton() throws Exception {
		// The cases pin the band edges: 70 is danger (危险) in red, 69 and 50 caution (警惕) in light
		// yellow, 49 safe (安全) in green; score and label share the colour.
		int[] scores = { 70, 69, 50, 49 };
		String[] bands = { "（危险）", "（警惕）", "（警惕）", "（安全）" };
		int[] colors = { R.color.red, R.color.light_yellow, R.color.light_yellow, R.color.green };
		for (int i = 0; i < scores.length; i++) {
			PrefUtils.putInt(app, "gonghao_init", scores[i]);
			// A fresh group per score, so the base page reads the stored gonghao_init when it is
			// created.
			Activity a = top(group());
			assertEquals(scores[i] + "", text(a, R.id.tv_mark_baoyang));
			assertEquals(bands[i], text(a, R.id.tv_level_baoyang));
			assertEquals(app.getColor(colors[i]), ((TextView) a.findViewById(R.id.tv_mark_baoyang)).getCurrentTextColor());
			assertEquals(app.getColor(colors[i]), ((TextView) a.findViewById(R.id.tv_level_baoyang)).getCurrentTextColor());
		}
		BaoyangActivityGroup g = group();
		top(g).findViewById(R.id.layout_baoyang_btn).performClick();
		// The deep page is pushed over the base page.
		assertEquals(2, g.pageStack.size());
		finishDeep(top(g));
	}

	@Test
	public void paidDeepScanNeedsHundredPointsAndSpendsThemOnce() throws Exception {
		ProgressConstants.progressOffset = 1;
		BaoyangActivityGroup g = group();
		View button = top(g).findViewById(R.id.layout_baoyang_btn);
		button.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Without points the dialog asks for 100 and no page is pushed.
		assertEquals("您的积分不足100，请先获取积分！", shadowOf(dialog).getMessage().toString());
		assertEquals(1, g.pageStack.size());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("积分墙（积分墙的替身，不发放积分）", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// With no active network, the same button shows the app_error toast instead of the wall.
		shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.app_error), ShadowToast.getTextOfLatestToast());

		assertEquals("", PrefUtils.getString(app, "hasScore"));
		PointsManager.getInstance(app).awardPoints(150);
		// Awarding points sets the hasScore preference to "yes".
		assertEquals("yes", PrefUtils.getString(app, "hasScore"));
		button.performClick();
		// 150 - 100 = 50: one click spends 100 points once and opens the deep page.
		assertEquals(50, PointsManager.getInstance(app).queryPoints());
		finishDeep(top(g));
		assertEquals(2, g.pageStack.size());
	}

	@Test
	public void deepScanLogsTwentyOneStepsLowersTheScoreAndReturns() throws Exception {
		PrefUtils.putInt(app, "gonghao_init", 80);
		BaoyangActivityGroup g = group();
		top(g).findViewById(R.id.layout_baoyang_btn).performClick();
		BaoyangDeepActivity deep = finishDeep(top(g));
		// Twenty-one progress steps produce seven log rows, each finished at 100%, the last naming
		// the display chip.
		assertEquals(21, deep.progress);
		assertEquals(7, deep.logContainer.getChildCount());
		for (int i = 0; i < 7; i++)
			assertEquals("100%", ((TextView) deep.logContainer.getChildAt(i).findViewById(R.id.tv_baoyang_scan_item_percent)).getText().toString());
		assertEquals("Re read the display chip data", ((TextView) deep.logContainer.getChildAt(6).findViewById(R.id.tv_baoyang_scan_item_file)).getText().toString());
		int down = PrefUtils.getInt(app, "gonghao_down", 0);
		// The scan lowers the score by an amount stored in gonghao_down, between 32 and 47.
		assertTrue(down >= 32 && down <= 47);
		assertEquals("com.belrerel.radiator.business.service.StatusNoticeService.NotifyReceiver",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
		deep.doneLayout.performClick();
		assertTrue(top(g) instanceof BaoyangActivity);
		// Done returns to a new base page showing 80 - down, e.g. 40 for a drop of 40, as a third
		// page on the stack.
		assertEquals((80 - down) + "", text(top(g), R.id.tv_mark_baoyang));
		assertEquals(3, g.pageStack.size());
	}

	@Test
	public void donePageShowsScoreAndConfirmOpensDoneDialogThatCleans() {
		PrefUtils.putInt(app, "gonghao_init", 80);
		PrefUtils.putInt(app, "gonghao_down", 20);
		PrefUtils.putString(app, "gonghao_date", hoursAgo(0));
		BaoyangActivityGroup g = group();
		Activity done = page(g, BaoyangDoneActivity.class);
		assertEquals("60", text(done, R.id.tv_baoyang_done_sub));
		// 80 - 20 = 60 is the new score, and 20 / 80 = 25% is the drop.
		assertEquals("25%", text(done, R.id.tv_baoyang_done_title));
		done.findViewById(R.id.tv_baoyang_done_confirm).performClick();
		assertTrue(top(g) instanceof BaoyangActivity);
		assertEquals("60", text(top(g), R.id.tv_mark_baoyang));
		assertEquals("", PrefUtils.getString(app, "doBaoyang"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("已通过硬件散热将硬件功耗降至安全区间，快分享到朋友圈吧！", shadowOf(dialog).getMessage().toString());

		ActivityManager am = app.getSystemService(ActivityManager.class);
		ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("other", 2, new String[] { "com.other" });
		ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo("own", 1, new String[] { app.getPackageName() });
		// One process of another package and one of this app's own.
		shadowOf(am).setProcesses(Arrays.asList(other, own));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// getBackgroundPackage holds the last package killed; own comes after other in the list,
		// so had it been killed it would be the one recorded.
		assertEquals("com.other", shadowOf(am).getBackgroundPackage());
	}
}
