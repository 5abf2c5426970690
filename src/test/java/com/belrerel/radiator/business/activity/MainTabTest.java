/*
 * Checks the main tab screen. On setup it starts the notice service and then the auto-cooling
 * service, and its three tab buttons switch both the page and the highlighted background. It also
 * reads the ad-wall switch for the current market key and stores it as "adwall_onoff". That switch
 * sets ProgressConstants.progressOffset and decides whether an ad dialog is shown. Unknown
 * markets, a missing network and a server failure all end with no ad wall; the last two cases show
 * a toast. The inherited until waits for these background results, and the static market key is
 * restored in a finally block.
 */
package com.belrerel.radiator.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TabHost;

import com.belrerel.radiator.AppThreads;
import com.belrerel.radiator.R;
import com.belrerel.radiator.business.service.AutoSanreService;
import com.belrerel.radiator.business.service.StatusNoticeService;
import com.belrerel.radiator.common.config.AppConfig;
import com.belrerel.radiator.common.config.ProgressConstants;
import com.belrerel.radiator.common.util.PrefUtils;
import com.belrerel.radiator.market.MarketClient;
import com.belrerel.radiator.net.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2, the main screen, with the ad-wall switch it reads from the server stand-in (job 19). */
@RunWith(RobolectricTestRunner.class)
public class MainTabTest extends AppThreads {

	/**
	 * Counts the shown alert dialogs whose message contains "广告". String.valueOf turns a null
	 * message into "null", so dialogs without a message are not counted.
	 */
	private static long spotAds() {
		return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
				&& String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains("广告")).count();
	}

	@Test
	public void tabsSwitchWithTheirPagesServicesStartAndAdWallIsRead() throws Exception {
		// getNextStartedService hands out the started services in order, so these two asserts also
		// fix the start order.
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		ShadowApplication app = shadowOf(main.getApplication());
		assertEquals(StatusNoticeService.class.getName(), app.getNextStartedService().getComponent().getClassName());
		assertEquals(AutoSanreService.class.getName(), app.getNextStartedService().getComponent().getClassName());

		TabHost tabs = main.getTabHost();
		// The three arrays are indexed together: tag, page class and bar button of each tab.
		String[] tags = { "tab_tag_sanre", "tab_tag_baoyang", "tab_tag_shoudian" };
		Class<?>[] pages = { SanreActivity.class, BaoyangActivityGroup.class, ShoudianActivity.class };
		int[] bar = { R.id.tab_sanre, R.id.tab_baoyang, R.id.tab_shoudian };
		// This order visits every tab and ends on the first one.
		for (int i : new int[] { 1, 2, 0 }) {
			main.findViewById(bar[i]).performClick();
			TabHost.TabSpec spec = shadowOf(tabs).getCurrentTabSpec();
			assertEquals(tags[i], spec.getTag());
			// Starts the page from the tab spec's content intent so that its class can be read
			// back from the local activity manager.
			main.getLocalActivityManager().startActivity(tags[i], shadowOf(spec).getContentAsIntent());
			assertEquals(pages[i], main.getLocalActivityManager().getActivity(tags[i]).getClass());
			// Only the clicked bar button has the selected background; the other two have the
			// normal one.
			for (int j = 0; j < 3; j++)
				assertEquals(i == j ? R.drawable.tab_selected_bg : R.drawable.tab_normal_bg,
						shadowOf(main.findViewById(bar[j]).getBackground()).getCreatedFromResId());
		}

		// The switch arrives in the background; once it is 1, progressOffset is 1 and exactly one
		// ad dialog has been shown.
		until(() -> PrefUtils.getInt(main, "adwall_onoff", -1) == 1);
		assertEquals(1, ProgressConstants.progressOffset);
		assertEquals(1, spotAds());
	}

	@Test
	public void adWallOffUnknownMarketNoNetworkAndServerDown() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// marketKey is static, so it is saved here and restored in the finally block for later
		// tests.
		String market = AppConfig.marketKey;
		try {
			// This key reads a switch of 0: offset 0 and no ad dialog.
			AppConfig.marketKey = "test_market";
			Robolectric.buildActivity(MainTabActivity.class).setup();
			until(() -> PrefUtils.getInt(app, "adwall_onoff", -1) == 0);
			assertEquals(0, ProgressConstants.progressOffset);
			assertEquals(0, spotAds());

			// An unrecognised key gives the network-unavailable toast and stores 0.
			AppConfig.marketKey = "no_such_market";
			Robolectric.buildActivity(MainTabActivity.class).setup();
			until(() -> ShadowToast.shownToastCount() == 1);
			assertEquals("网络连接不可用！", ShadowToast.getTextOfLatestToast());
			assertEquals(0, (int) PrefUtils.getInt(app, "adwall_onoff", -1));

			AppConfig.marketKey = market;
			// With no active network another toast appears; the toast count also includes the one
			// above, so the test waits for 2.
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
			Robolectric.buildActivity(MainTabActivity.class).setup();
			until(() -> ShadowToast.shownToastCount() == 2);
			assertEquals(0, spotAds());
		} finally {
			AppConfig.marketKey = market;
		}

		// Server down: the app's post answers its failure marker, which the market client rejects
		// (then status 0 and the toast, as for the unknown market).
		String down = HttpHelper.post(app, "http://127.0.0.1:" + closedPort() + "/api/getAdwallOnoff.do", "");
		// A post to a closed local port returns this literal failure marker instead of throwing.
		assertEquals("{msg:'network fail'}", down);
		assertFalse(MarketClient.getInstance().isValidResponse(down));
	}
}
