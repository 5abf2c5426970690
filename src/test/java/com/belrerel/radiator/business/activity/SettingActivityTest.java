/*
 * Checks the settings screen. Turning the notice switch off stores 1 under "setting_swtich" in the
 * "sanre" prefs, cancels the notification and stops StatusNoticeService. A new screen reads that
 * stored value, and switching on stores 0 and starts the service again. Feedback opens
 * FeedbackActivity and share finishes the screen.
 */
package com.belrerel.radiator.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrerel.radiator.R;
import com.belrerel.radiator.business.service.StatusNoticeService;
import com.umeng.fb.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Job 8, the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Test
	public void noticeSwitchStopsAndStartsTheNoticeFeedbackOpensAndShareCloses() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowApplication shadowApp = shadowOf(app);
		NotificationManager notices = app.getSystemService(NotificationManager.class);
		// Posts a notification under id 2439 first, so that switching off can be seen to remove
		// it.
		notices.notify(2439, new Notification());

		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("V1.0", ((TextView) settings.findViewById(R.id.setting_version)).getText().toString());
		// A fresh screen with nothing stored shows the switch on.
		ImageView toggle = settings.findViewById(R.id.setting_switch);
		assertEquals(R.drawable.setting_notice_switch_on, shadowOf(toggle.getDrawable()).getCreatedFromResId());
		// Switching off stores 1, removes notification 2439 and stops the notice service.
		toggle.performClick();
		assertEquals(R.drawable.setting_notice_switch_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());
		assertEquals(1, app.getSharedPreferences("sanre", 0).getInt("setting_swtich", 0));
		assertNull(shadowOf(notices).getNotification(2439));
		assertEquals(StatusNoticeService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());

		// The stored choice survives: a new screen shows the notice off, and the switch turns it on.
		settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		toggle = settings.findViewById(R.id.setting_switch);
		assertEquals(R.drawable.setting_notice_switch_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());
		toggle.performClick();
		assertEquals(R.drawable.setting_notice_switch_on, shadowOf(toggle.getDrawable()).getCreatedFromResId());
		// Switching on stores 0 and starts the notice service again.
		assertEquals(0, app.getSharedPreferences("sanre", 0).getInt("setting_swtich", 1));
		assertEquals(StatusNoticeService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());

		// The feedback row opens FeedbackActivity, and share finishes the screen.
		settings.findViewById(R.id.setting_feedback_layout).performClick();
		assertEquals(FeedbackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.setting_share).performClick();
		assertTrue(settings.isFinishing());
	}
}
