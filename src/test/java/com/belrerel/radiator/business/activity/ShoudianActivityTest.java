/*
 * Checks the flashlight screen through the camera it holds in its private "camera" field. The
 * torch counts as lit only while that camera is unreleased, previewing and in torch mode. The
 * on/off button toggles it along with the status text. The other button blinks it in 300 ms phases
 * until pressed again, and destroying the screen turns it off.
 */
package com.belrerel.radiator.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrerel.radiator.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/** Job 9, the flashlight. */
@RunWith(RobolectricTestRunner.class)
public class ShoudianActivityTest {

	/** The torch lights while the camera the screen holds is in torch mode, previewing and not released. */
	private static boolean lit(ShoudianActivity a) {
		// Read by reflection; it is null while the screen holds no camera, which counts as unlit.
		Camera camera = ReflectionHelpers.getField(a, "camera");
		if (camera == null)
			return false;
		ShadowCamera shadow = shadowOf(camera);
		return !shadow.isReleased() && shadow.isPreviewing()
				&& Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
	}

	/**
	 * idleFor(0) runs only the tasks that are already due.
	 */
	private static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void torchTurnsOnAndOffAndBlinksEvery300msUntilStopped() {
		ActivityController<ShoudianActivity> screen = Robolectric.buildActivity(ShoudianActivity.class).setup();
		ShoudianActivity a = screen.get();
		TextView status = a.findViewById(R.id.shanre_flash_status);
		// The view with id shandian_off is the blink toggle.
		View onOff = a.findViewById(R.id.shandian_on), blink = a.findViewById(R.id.shandian_off);

		onOff.performClick();
		idleFor(0);
		assertTrue(lit(a));
		assertEquals("手电筒已开启", status.getText().toString());
		onOff.performClick();
		idleFor(0);
		assertFalse(lit(a));
		assertEquals("点击按钮打开手电筒", status.getText().toString());

		// Blinking: lit at 0 and 299 ms, dark at 300, lit at 600, dark at 900.
		blink.performClick();
		idleFor(0);
		assertTrue(lit(a));
		idleFor(299);
		assertTrue(lit(a));
		idleFor(1);
		assertFalse(lit(a));
		idleFor(300);
		assertTrue(lit(a));
		idleFor(300);
		assertFalse(lit(a));
		// A second press stops it, and the torch stays dark 300 ms later.
		blink.performClick();
		idleFor(300);
		assertFalse(lit(a));
		assertEquals("点击按钮打开手电筒", status.getText().toString());
		// Stopped right after an on phase, the flash still goes off.
		blink.performClick();
		// Stopped while in the on phase, the torch is dark 300 ms later.
		idleFor(0);
		blink.performClick();
		idleFor(300);
		assertFalse(lit(a));

		// Closing the screen with the torch on releases the camera.
		onOff.performClick();
		idleFor(0);
		// Destroying the screen with the torch on leaves it unlit.
		screen.destroy();
		assertFalse(lit(a));
	}
}
