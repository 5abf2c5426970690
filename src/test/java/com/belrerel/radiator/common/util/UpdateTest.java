package com.belrerel.radiator.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;

import com.belrerel.radiator.AppThreads;
import com.belrerel.radiator.business.activity.MainTabActivity;
import com.belrerel.radiator.config.ApiUrls;

import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 3, the update from the main screen, through the server stand-in's update check and release file (job 19). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends AppThreads {

	/**
	 * Returns the first shown AlertDialog whose message contains the text, or null. Callers poll
	 * until it is non-null.
	 */
	private static AlertDialog shown(String text) {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(text))
				return (AlertDialog) d;
		return null;
	}

	/**
	 * Checks the label first, so clicking the wrong dialog fails. Idling then runs what the click
	 * posted.
	 */
	private static void click(Dialog d, String label) {
		assertEquals(label, ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The install request for the saved release, once its download ends; the file is the server's. */
	private static void installs() throws Exception {
		// A one-element array, so the lambda can hand back the intent it found.
		Intent[] started = new Intent[1];
		until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		File saved = new File(UpdateManager.storageDir, "radiator-2.apk");
		assertEquals(Intent.ACTION_VIEW, started[0].getAction());
		assertEquals("application/vnd.android.package-archive", started[0].getType());
		assertEquals(Uri.fromFile(saved), started[0].getData());
		// Byte-for-byte equal to the server's release file, read from a path relative to the
		// working directory.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/releases/radiator-2.apk")), Files.readAllBytes(saved.toPath()));
	}

	/** Runs the manager's update check; answers how many dialogs its answer (message 1) showed. */
	private static int check(UpdateManager m) throws Exception {
		// -1 means the check has not answered yet.
		int[] shown = { -1 };
		// Wraps the manager's handler to count only the dialogs shown while it handles message 1.
		m.handler = new UpdateHandler(m) {
			@Override
			public void handleMessage(Message msg) {
				int before = ShadowDialog.getShownDialogs().size();
				super.handleMessage(msg);
				if (msg.what == 1)
					shown[0] = ShadowDialog.getShownDialogs().size() - before;
			}
		};
		m.checkUpdate();
		until(() -> shown[0] >= 0);
		return shown[0];
	}

	@Test
	public void newerReleaseIsOfferedDownloadedAndInstalled() throws Exception {
		// storageDir is read once per JVM, the host's external directory is made anew for each test
		new File(UpdateManager.storageDir).mkdirs();
		Robolectric.buildActivity(MainTabActivity.class).setup();
		// Setting up the main screen starts the update check by itself.
		until(() -> shown("发现新版本") != null);
		AlertDialog offer = shown("发现新版本");
		assertEquals("发现新版本：2.0\n1. 散热更快\n2. 修复已知问题", shadowOf(offer).getMessage().toString());
		click(offer, "立即更新");
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("取消下载", progress.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		installs();
		assertEquals(100, progress.getProgress());
		assertFalse(progress.isShowing());
	}

	@Test
	public void cancelledOrFailedDownloadOffersRetryAndOnlyNewerReleasesAreOffered() throws Exception {
		new File(UpdateManager.storageDir).mkdirs();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UpdateManager m = new UpdateManager(activity, ApiUrls.checkUpdateUrl);
		assertEquals(1, check(m));
		String release = m.downloadUrl;

		// 取消下载 while the release still arrives (from a slow server on the loopback) → retry dialog.
		try (ServerSocket slow = new ServerSocket(0)) {
			// Ten seconds, so a download that never connects fails the test instead of hanging it.
			slow.setSoTimeout(10000);
			m.downloadUrl = "http://127.0.0.1:" + slow.getLocalPort() + "/";
			click(shown("发现新版本"), "立即更新");
			ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
			try (Socket s = slow.accept()) {
				OutputStream out = s.getOutputStream();
				// The header promises 2 bytes but only 1 is sent, so the progress stops at 50
				// until the cancel.
				out.write("HTTP/1.0 200 OK\r\nContent-Length: 2\r\n\r\nA".getBytes());
				out.flush();
				until(() -> progress.getProgress() == 50);
				click(progress, "取消下载");
				// The last byte arrives after the cancel, so the retry dialog has to come from the
				// cancel, not from a broken stream.
				out.write('B');
				out.flush();
				until(() -> shown("本次下载已经被取消，是否重新下载？") != null);
			}
		}
		m.downloadUrl = release;
		click(shown("本次下载已经被取消"), "重新下载");
		installs();

		// A release that is not there → error dialog, whose retry downloads again.
		m.downloadUrl = ApiUrls.baseUrl + "/releases/missing.apk";
		m.startDownload();
		until(() -> shown("\n下载更新失败，是否重试？") != null);
		m.downloadUrl = release;
		click(shown("下载更新失败"), "重新下载");
		installs();

		// Server down, or the installed version as new as the server's: no dialog.
		assertEquals(0, check(new UpdateManager(activity, "http://127.0.0.1:" + closedPort() + "/api/checkForUpdate.do")));
		// With the installed versionCode at 2, as new as the server's release, nothing is offered.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 2;
		assertEquals(0, check(new UpdateManager(activity, ApiUrls.checkUpdateUrl)));
	}
}
