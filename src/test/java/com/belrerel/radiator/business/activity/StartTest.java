/*
 * Checks the launch path. The manifest's launcher resolves to SplashActivity, which starts
 * StatusNoticeService on setup. After three seconds the splash starts MainTabActivity, or at once
 * when skip is pressed. The main screen is then built from the splash's own intent and checked for
 * its four tab labels in order.
 */
package com.belrerel.radiator.business.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.belrerel.radiator.AppThreads;
import com.belrerel.radiator.R;
import com.belrerel.radiator.business.service.StatusNoticeService;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Job 1, the start: the manifest's launcher shows the splash, starts the notice service and opens
 * the main screen with its four tabs. `mvn -B test -Dtest=StartTest` runs the app this way.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppThreads {

	@Test
	public void launcherOpensMainScreenAfterThreeSecondsOrOnSkip() throws Exception {
		// Restricted to the app's own package, so only its launcher entries are listed.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
		assertEquals(SplashActivity.class.getName(), launchers.get(0).activityInfo.name);

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// The splash starts the notice service during setup, before any idling.
		assertEquals(StatusNoticeService.class.getName(), app.getNextStartedService().getComponent().getClassName());
		// No start at 2.9 s, and one by 3.1 s, which places the delay at three seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent main = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());

		SplashActivity skipped = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Skip starts the main screen at once, with no idling.
		skipped.findViewById(R.id.button_skip).performClick();
		assertEquals(MainTabActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());

		// Built from the intent the splash sent, so it opens as the launch would.
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, main).setup().get();
		String[] tags = { "tab_tag_sanre", "tab_tag_baoyang", "tab_tag_shoudian", "tab_tag_saoyisao" };
		// Indexed with the tags: the label of each tab in order.
		String[] labels = { "散热", "保养", "手电", "扫一扫" };
		for (int i = 0; i < tags.length; i++)
			assertEquals(labels[i], shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tags[i])).getIndicatorLabel());
		System.out.println("MainTabActivity shown with its tabs " + String.join(", ", labels));
	}
}
