package com.belrerel.radiator.business.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.belrerel.radiator.business.bean.TempRecord;
import com.belrerel.radiator.business.service.AutoSanreService;
import com.belrerel.radiator.business.status.StatusManager;
import com.belrerel.radiator.common.config.ProgressConstants;
import com.belrerel.radiator.common.db.DatabaseManager;
import com.belrerel.radiator.common.util.PrefUtils;

import java.time.Duration;
import java.util.function.IntFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The hot/cool decision each battery receiver makes: a reading over 40, or with no record, a record
 * older than 20 minutes, or above 1.2 × the newest record is hot (raised by 1.2); otherwise the
 * stored temperature (31 here) stands.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryReadingTest {

	private final Context app = RuntimeEnvironment.getApplication();

	private void record(String temp) {
		TempRecord r = new TempRecord();
		r.setTemp(temp);
		StatusManager.getInstance().setConfig(r);
		// Every record resets the stored temperature to 31, so a cool decision shows 31.
		PrefUtils.putString(app, "tempreature", "31");
	}

	private String send(int tenths) {
		// The battery extra is in tenths of a degree: 380 means 38.0.
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", tenths));
		shadowOf(Looper.getMainLooper()).idle();
		// The "hot" pref holds "yes" after a hot reading.
		return PrefUtils.getString(app, "hot");
	}

	/** Recent 35: 38 cool, 41 hot (over 40); newest 30: 37 hot (over 36); 35 but 21 minutes old: 38 hot. */
	private String[] decide(IntFunction<String> reading) {
		String[] got = new String[4];
		record("35.0");
		got[0] = reading.apply(380);
		record("35.0");
		got[1] = reading.apply(410);
		record("30.0"); // the later of two recent records counts
		got[2] = reading.apply(370);
		record("35.0");
		SQLiteDatabase db = ReflectionHelpers.getStaticField(DatabaseManager.class, "database");
		// Ages every stored record by 21 minutes, past the 20-minute limit.
		db.execSQL("update tb_temperature set updatetime = updatetime - 21 * 60000");
		got[3] = reading.apply(380);
		return got;
	}

	@Test
	public void sanreReceiverDecidesHotOrCool() {
		// The test starts with no record at all.
		assertNull(StatusManager.getInstance().getConfig().getTemp());
		// created only: with an old record its onResume registers the same receiver a second time
		String[] got = decide(t -> {
			SanreActivity a = Robolectric.buildActivity(SanreActivity.class).create().get();
			return send(t) + a.temperatureView.getText();
		});
		// Hot values are raised by 1.2 and cut to whole degrees: 41 gives 49.2, shown as 49; 37
		// gives 44.4, shown as 44; 38 gives 45.6, shown as 45.
		assertArrayEquals(new String[] { "31℃", "yes49℃", "yes44℃", "yes45℃" }, got);
	}

	@Test
	public void sanrenewReceiverDecidesHotOrCool() {
		String[] got = decide(t -> {
			SanrenewActivity a = Robolectric.buildActivity(SanrenewActivity.class).create().get();
			return send(t) + a.descView.getText();
		});
		assertArrayEquals(new String[] { "31", "yes49", "yes44", "yes45" }, got);
	}

	@Test
	public void autoServiceReceiverLowersOnlyHotReadings() {
		// 1 is the value the auto switch sets when it is turned on.
		ProgressConstants.progressStart = 1;
		Robolectric.buildService(AutoSanreService.class).create().startCommand(0, 1);
		// Lets the work the service posts at start run before any broadcast is sent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		String[] got = decide(t -> {
			send(t);
			// Joins the ishot flag and the stored temperature: "131" is flag 1 with 31, and "044"
			// is flag 0 with 44.
			return PrefUtils.getInt(app, "ishot", -1) + PrefUtils.getString(app, "tempreature");
		});
		// hot readings are lowered at once by their band: 49.2 → 44, 44.4 → 39, 45.6 → 41
		assertArrayEquals(new String[] { "131", "044", "039", "041" }, got);
	}
}
