/*
 * Watches battery broadcasts through BatteryReceiver and, when a reading is flagged as overheated,
 * lowers the stored temperature. It adds the drop to a running total, saves a TempRecord snapshot,
 * asks the status service to redraw, and flashes a short notice. The receiver and handler read and
 * write this service's package-private fields directly. All three run on the thread that created
 * the handler.
 */
package com.belrerel.radiator.business.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.belrerel.radiator.R;
import com.belrerel.radiator.business.activity.SanrenewActivity;
import com.belrerel.radiator.business.activity.SplashActivity;
import com.belrerel.radiator.business.bean.TempRecord;
import com.belrerel.radiator.business.status.StatusManager;
import com.belrerel.radiator.common.util.NotificationHelper;
import com.belrerel.radiator.common.util.PrefUtils;

public class AutoSanreService extends Service {

	/**
	 * Set by BatteryReceiver for each reading and cleared by reduceTemperature, so each flagged
	 * reading triggers at most one reduction.
	 */
	boolean overheated = true;
	BatteryReceiver batteryReceiver;
	NotificationHelper notifier;
	Handler handler;
	/**
	 * Degrees Celsius as adjusted by BatteryReceiver.
	 */
	double temperature;
	private float reduceTotal = 0f, reduceDelta = 0f;
	StatusManager recordStore = StatusManager.getInstance();
	boolean batteryRegistered = false;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		if (handler != null) {
			handler.removeMessages(346008);
		}
		// Unregistering a receiver that is not registered throws, so the flag guards the call.
		if (batteryRegistered) {
			unregisterReceiver(batteryReceiver);
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A later start command keeps the receiver, handler and polling loop already running.
		if (handler != null) {
			return Service.START_REDELIVER_INTENT;
		}
		notifier = new NotificationHelper(this);
		batteryReceiver = new BatteryReceiver(this);
		handler = new AutoSanreHandler(this);

		// 首次启动
		handler.sendEmptyMessageDelayed(346008, 1000);

		return Service.START_REDELIVER_INTENT;
	}

	final void reduceTemperature() {

		// The running total persists across restarts because it is reloaded from preferences each
		// time.
		reduceTotal = PrefUtils.getFloat(getApplicationContext(), "reduce_total", 0f);

		// Drop = temperature × factor, e.g. 48 with a factor of 0.1 adds 4.8 to the total and
		// stores "43" below.
		reduceDelta = (float) (temperature * SanrenewActivity.getReduceValue(temperature, true));
		double t = temperature * (1.0 - SanrenewActivity.getReduceValue(temperature, true));
		reduceTotal = reduceTotal + reduceDelta;

		PrefUtils.putFloat(getApplicationContext(), "reduce_total", reduceTotal);

		PrefUtils.putString(getApplicationContext(), "tempreature", String.valueOf((int) t));
		TempRecord record = new TempRecord();
		// The snapshot holds the reading before reduction, with bounds at 1.2× and 0.9×;
		// BatteryReceiver compares new readings against it.
		record.setHigh(String.valueOf(temperature * 1.2));
		record.setLow(String.valueOf(temperature * 0.9));
		record.setTemp(String.valueOf(temperature));
		recordStore.setConfig(record);
		overheated = false;
		// Same value as t, so later handler messages see the lowered temperature.
		temperature = temperature * (1.0 - SanrenewActivity.getReduceValue(temperature, true));
		// Clearing "hot" makes the status notification switch to its normal layout on the
		// broadcast that follows.
		PrefUtils.remove(getApplicationContext(), "hot");
		Intent intent = new Intent();
		intent.setAction("com.belrerel.radiator.business.service.StatusNoticeService.NotifyReceiver");
		sendBroadcast(intent);
		showNotification();
	}

	private void showNotification() {
		Notification notification = notifier.buildNotification(R.drawable.sanreing, "正在自动降温……", System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notifier.showNotificationWithText(9848404, notification, "温馨提示", "正在自动降温……", SplashActivity.class);
		handler.sendEmptyMessageDelayed(90661971, 1000);
	}
}
