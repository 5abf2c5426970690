/*
 * Robolectric test that drives AutoSanreService through its life. It starts the service with auto
 * cooling on, sends battery broadcasts, and reads back the stored reading, the running total, the
 * StatusManager config and a short notice. It then turns auto off with a second start, and finally
 * destroys the service. After each change to progressStart the main looper is idled one second
 * before the next broadcast is sent.
 */
package com.belrerel.radiator.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belrerel.radiator.business.status.StatusManager;
import com.belrerel.radiator.common.config.ProgressConstants;
import com.belrerel.radiator.common.util.PrefUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

/** Job 6, auto cooling: with auto on a hot reading is lowered at once; with it off, nothing. */
@RunWith(RobolectricTestRunner.class)
public class AutoSanreServiceTest {

	@Test
	public void hotReadingWithAutoOnIsLoweredWithASecondsNotice() {
		Context app = RuntimeEnvironment.getApplication();
		ShadowNotificationManager notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// Seeded to 1 so the service's addition can be checked: 1 + 4.2 = 5.2, which is 10 % of
		// the raised 42.
		PrefUtils.putFloat(app, "reduce_total", 1f);
		ProgressConstants.progressStart = 1;
		// Start flags 0 and start id 1.
		ServiceController<AutoSanreService> service = Robolectric.buildService(AutoSanreService.class).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		// The extra is in tenths of a degree, so 350 is 35 °C.
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 350));
		shadowOf(Looper.getMainLooper()).idle();
		// 42 less 10 % is 37.8, stored as "37".
		assertEquals("37", PrefUtils.getString(app, "tempreature")); // 35 raised to 42, less 10 %
		assertEquals(5.2f, PrefUtils.getFloat(app, "reduce_total", 0f), 1e-5);
		assertEquals("42.0", StatusManager.getInstance().getConfig().getTemp());
		assertEquals("正在自动降温……", notices.getNotification(9848404).tickerText);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The notice is gone one second later.
		assertNull(notices.getNotification(9848404));

		// A second start keeps the one receiver, so auto off still unregisters it.
		service.startCommand(0, 2);
		ProgressConstants.progressStart = 0;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 450));
		shadowOf(Looper.getMainLooper()).idle();
		// The 450 reading is ignored, so the stored value is still "37".
		assertEquals("37", PrefUtils.getString(app, "tempreature"));

		// Once the service is destroyed, readings are no longer taken.
		ProgressConstants.progressStart = 1;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		String last = PrefUtils.getString(app, "tempreature");
		service.destroy();
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 500));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Turning auto back on does not matter after destroy, because the 500 reading no longer
		// changes the stored value.
		assertEquals(last, PrefUtils.getString(app, "tempreature"));
	}
}
