/*
 * Covers SanrenewActivity hosted in a bare ActivityGroup. A 35.0 reading with no record shows as
 * 42 and hot. The purchase button then runs a 60-second cooling that ends at 37. The auto-mode
 * switch is free while the ad wall is off. With the ad wall on it needs 200 points, taken on the
 * first switch-on only. Without points, the dialog's positive button opens the points wall, or
 * shows the app_error toast when no network is active.
 */
package com.belrerel.radiator.business.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.belrerel.radiator.R;
import com.belrerel.radiator.business.service.AutoSanreService;
import com.belrerel.radiator.common.config.ProgressConstants;
import com.belrerel.radiator.common.util.PrefUtils;

import java.time.Duration;

import net.hoda.android.os.PointsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 5, SanrenewActivity as a page of an ActivityGroup (its dialog is built on the parent). */
@RunWith(RobolectricTestRunner.class)
public class SanrenewActivityTest {

	/**
	 * Application context for prefs and the connectivity shadow.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Starts the page under tag "x" in a set-up group, so that dialogs built on the parent have a
	 * window.
	 */
	private SanrenewActivity page() {
		ActivityGroup group = Robolectric.buildActivity(ActivityGroup.class).setup().get();
		group.getLocalActivityManager().startActivity("x", new Intent(group, SanrenewActivity.class));
		return (SanrenewActivity) group.getLocalActivityManager().getActivity("x");
	}

	private static String text(View v) {
		return ((android.widget.TextView) v).getText().toString();
	}

	@Test
	public void hotReadingThenCoolingCountdownAndFreeAutoSwitch() {
		SanrenewActivity a = page();
		// No record is present, so 35.0 is raised by 1.2 and shown as 42 with the high-temperature
		// label.
		a.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 350));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("温度偏高", text(a.labelView));
		assertEquals("42", text(a.descView));

		// At 42 this screen's band gives 60 seconds.
		a.findViewById(R.id.btn_purchase).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("剩余时间:60秒", text(a.labelView));
		// After 58 s the run is still going; by 63 s it has finished.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
		assertEquals("降温神器已启动", text(a.statusView));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("恭喜，降温完成！", text(a.statusView));
		// 42 lowered by 10 % shows and stores 37, and adds 4.2 to "reduce_total".
		assertEquals("37", text(a.descView));
		assertEquals("37", PrefUtils.getString(app, "tempreature"));
		assertEquals(4.2f, PrefUtils.getFloat(app, "reduce_total", 0f), 1e-5);

		View auto = a.findViewById(R.id.auto_mode_switch);
		// Switching on sets progressStart and "isauto" to 1 and starts AutoSanreService; a second
		// click sets both back to 0.
		auto.performClick(); // ad wall off: free
		assertEquals(1, ProgressConstants.progressStart);
		assertEquals(1, (int) PrefUtils.getInt(app, "isauto", 0));
		assertEquals(AutoSanreService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
		auto.performClick();
		assertEquals(0, ProgressConstants.progressStart);
		assertEquals(0, (int) PrefUtils.getInt(app, "isauto", 1));
	}

	@Test
	public void autoWithAdWallCostsTwoHundredPointsOnceOrOffersTheWall() {
		PrefUtils.putInt(app, "adwall_onoff", 1);
		SanrenewActivity a = page();
		View auto = a.findViewById(R.id.auto_mode_switch);
		// With no points the click only shows the 200-point dialog, and progressStart stays 0.
		auto.performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("该功能为高级功能，激活需要200积分！（一次开通，永久可用。）", shadowOf(dialog).getMessage().toString());
		assertEquals(0, ProgressConstants.progressStart);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("积分墙（积分墙的替身，不发放积分）", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// With no active network, the same positive button shows the app_error toast instead of
		// the wall.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		auto.performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.app_error), ShadowToast.getTextOfLatestToast());

		PointsManager points = PointsManager.getInstance(a);
		// The first switch-on takes all 200 points; switching off and on again after that costs
		// nothing.
		points.awardPoints(200);
		auto.performClick();
		assertEquals(1, ProgressConstants.progressStart);
		assertEquals(0, points.queryPoints());
		auto.performClick();
		auto.performClick(); // paid once: on again for nothing
		assertEquals(1, ProgressConstants.progressStart);
		assertEquals(0, points.queryPoints());
	}
}
