/*
 * Robolectric test of StatusNoticeService. Creating the service posts a warning notice (id 2166)
 * and an ongoing status notice (id 2439). The redraw helper writes the tempreature and hot keys,
 * sends the service's own broadcast, and inflates the redrawn RemoteViews so the tests can read
 * the text, visibility and progress bars. A 24-hour idle runs the daily check, and destroy stops
 * further redraws.
 */
package com.belrerel.radiator.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrerel.radiator.R;
import com.belrerel.radiator.common.util.PrefUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

/** Job 7, the ongoing status notice and the hardware-load warning. */
@RunWith(RobolectricTestRunner.class)
public class StatusNoticeServiceTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The shadow lets posted notices be looked up by id.
	 */
	private final ShadowNotificationManager notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	/** Sets the stored reading, sends the app's broadcast and shows the redrawn notice. */
	private View redraw(String temperature, String hot) {
		PrefUtils.putString(app, "tempreature", temperature);
		// Both keys are written before the broadcast because the redraw reads them then.
		PrefUtils.putString(app, "hot", hot);
		app.sendBroadcast(new Intent("com.belrerel.radiator.business.service.StatusNoticeService.NotifyReceiver"));
		shadowOf(Looper.getMainLooper()).idle();
		Notification n = notices.getNotification(2439);
		// Each redraw must keep the notice ongoing.
		assertEquals(Notification.FLAG_ONGOING_EVENT, n.flags & Notification.FLAG_ONGOING_EVENT);
		// Applying the RemoteViews into a throwaway parent builds a real view tree, whose widgets
		// can then be found by id.
		return n.contentView.apply(app, new FrameLayout(app));
	}

	@Test
	public void noticeShowsTheStoredTemperatureAndRedrawsOnBroadcast() {
		ServiceController<StatusNoticeService> service = Robolectric.buildService(StatusNoticeService.class).create();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("您的硬件功耗过大，处于危险状态！", notices.getNotification(2166).tickerText);

		View v = redraw("", "");
		// An empty reading leaves nothing between the label and the unit, and the bar sits at 0.
		assertEquals("当前温度：℃", ((TextView) v.findViewById(R.id.temperature)).getText().toString());
		assertEquals(0, ((ProgressBar) v.findViewById(R.id.temp_show)).getProgress());

		v = redraw("45", "yes");
		assertEquals("当前温度：45℃", ((TextView) v.findViewById(R.id.temperature)).getText().toString());
		assertEquals(View.VISIBLE, v.findViewById(R.id.isOnline).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.temp_show).getVisibility());
		// With hot set, the warning view shows and the color_layer bar stands at 75 for 45
		// degrees.
		assertEquals(75, ((ProgressBar) v.findViewById(R.id.color_layer)).getProgress());

		v = redraw("30", "");
		assertEquals(View.GONE, v.findViewById(R.id.isOnline).getVisibility());
		// Without hot, the warning view hides and temp_show stands at 50 for 30 degrees. In both
		// cases the bar is five thirds of the degrees.
		assertEquals(50, ((ProgressBar) v.findViewById(R.id.temp_show)).getProgress());

		PrefUtils.putString(app, "hasScore", "yes"); // the daily check then removes the warning
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(24));
		// With hasScore set, a day of idling runs the check that cancels the warning.
		assertNull(notices.getNotification(2166));

		// Stopped, the service no longer redraws the notice the switch removed.
		service.destroy();
		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2439);
		app.sendBroadcast(new Intent("com.belrerel.radiator.business.service.StatusNoticeService.NotifyReceiver"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		// Five idle minutes after the broadcast still leave no status notice, so the stopped
		// service no longer redraws it.
		assertNull(notices.getNotification(2439));
	}
}
