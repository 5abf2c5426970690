package com.belrerel.radiator.common.application;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host support: answers getParent() with the real parent of an activity embedded in an
 * ActivityGroup or TabActivity, as a device does.
 */
@Implements(Activity.class)
public class ShadowEmbeddedActivity extends ShadowActivity {

	@Implementation
	public Activity getParent() {
		// Returns the framework's own parent field, which is set only for an embedded activity, so
		// a top-level activity gets null.
		return ReflectionHelpers.getField(realActivity, "mParent");
	}
}
