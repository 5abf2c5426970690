/*
 * Opens every tab page of the main screen in turn and checks that its scan control leads to
 * CaptureActivity. For most pages this means clicking a button and reading the next started
 * activity. The scan tab's page is CaptureActivity itself. The maintenance tab's page is an
 * ActivityGroup whose current child holds the button.
 */
package com.belrerel.radiator.business.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.widget.TabHost;

import com.barcode.core.CaptureActivity;
import com.belrerel.radiator.AppThreads;
import com.belrerel.radiator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

/** Job 17, the scanner: the scan tab and the scan buttons of the tab pages open CaptureActivity. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest extends AppThreads {

	@Test
	public void scanTabAndScanButtonsOpenTheScanner() throws Exception {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		TabHost tabs = main.getTabHost();
		LocalActivityManager pages = main.getLocalActivityManager();
		ShadowApplication app = shadowOf(main.getApplication());
		// The two arrays are indexed together; the first tab appears twice for its two buttons,
		// and 0 marks the scan tab, which has no button.
		String[] tags = { "tab_tag_sanre", "tab_tag_sanre", "tab_tag_baoyang", "tab_tag_shoudian", "tab_tag_saoyisao" };
		int[] buttons = { R.id.scan_btn, R.id.sanre_speed_btn, R.id.scan_btn, R.id.scan_btn, 0 };
		for (int i = 0; i < tags.length; i++) {
			tabs.setCurrentTabByTag(tags[i]);
			pages.startActivity(tags[i], shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent());
			Activity page = pages.getActivity(tags[i]);
			// The group page holds no buttons itself, so the lookup goes to its current child.
			if (page instanceof ActivityGroup)
				page = ((ActivityGroup) page).getLocalActivityManager().getCurrentActivity();
			if (buttons[i] == 0) {
				assertEquals(CaptureActivity.class, page.getClass());
			} else {
				page.findViewById(buttons[i]).performClick();
				// getNextStartedActivity removes the intent it returns, so each button's start is
				// checked once.
				assertEquals(CaptureActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
			}
		}
	}
}
