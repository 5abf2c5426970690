/*
 * Keeps an ongoing status-bar notification showing the stored temperature and hot state. It
 * redraws every five minutes and whenever the refresh broadcast arrives. Once a day it posts a
 * load warning from CoolingManager's figures. Data reaches it only through the preferences
 * "tempreature", "hot" and "hasScore".
 */
package com.belrerel.radiator.business.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import com.belrerel.radiator.R;
import com.belrerel.radiator.business.activity.MainTabActivity;
import com.belrerel.radiator.business.cooling.CoolingManager;
import com.belrerel.radiator.common.util.NotificationHelper;
import com.belrerel.radiator.common.util.PrefUtils;
import com.belrerel.radiator.common.util.StringUtils;

public class StatusNoticeService extends Service {

	private NotificationHelper notifier;

	private Handler handler;
	private NotifyReceiver receiver;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.notifier = new NotificationHelper(this);
		registerNotifyReceiver(); // 注册广播接收器
		handler = new StatusHandler(this);

		scheduleRefresh();
	}

	@Override
	public void onDestroy() {
		// Removes both self-rescheduling loops so no message runs after the service is gone.
		handler.removeCallbacksAndMessages(null);
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	private void registerNotifyReceiver() {
		receiver = new NotifyReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.belrerel.radiator.business.service.StatusNoticeService.NotifyReceiver");
		registerReceiver(receiver, filter);
	}

	private void scheduleRefresh() {
		// Starts the five-minute redraw loop and the daily hardware check loop.
		handler.sendEmptyMessage(624401);
		handler.sendEmptyMessage(554513);
	}

	final void checkHardwareLoad() {
		String hasScore = PrefUtils.getString(getApplicationContext(), "hasScore");
		// "yes" withdraws any earlier warning instead of posting one.
		if (hasScore.equals("yes")) {
			notifier.cancelNotification(2166);
		} else {
			// For amounts written by updateDown, at most 59% of the base, this difference stays
			// positive.
			int coverHardwareLoad = CoolingManager.initLevel(this) - CoolingManager.getDecayedDown(this);
			if (coverHardwareLoad >= 0) {
				Notification notification = this.notifier.buildNotification(R.drawable.level_yellow, "您的硬件功耗过大，处于危险状态！", System.currentTimeMillis());
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				this.notifier.showNotificationWithText(2166, notification, "温馨提示", "您的硬件功耗过大，处于危险状态！", MainTabActivity.class);
			}
		}

	}

	final void updateNotification() {
		Notification notification = notifier.buildNotification(R.drawable.status_notice, null, System.currentTimeMillis());
		// Ongoing, so the notification cannot be swiped away.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		RemoteViews rv = new RemoteViews(getApplicationContext().getPackageName(), R.layout.statusbar_normal);
		String temperature = PrefUtils.getString(getApplicationContext(), "tempreature");
		rv.setTextViewText(R.id.temperature, "当前温度：" + temperature + "℃");
		String ishot = PrefUtils.getString(getApplicationContext(), "hot");
		// A non-empty "hot" shows the overheated views and hides the normal bar.
		if (StringUtils.isNotEmpty(ishot)) {
			rv.setViewVisibility(R.id.isOnline, View.VISIBLE);
			rv.setViewVisibility(R.id.color_layer, View.VISIBLE);
			rv.setViewVisibility(R.id.temp_show, View.GONE);
		} else {
			rv.setViewVisibility(R.id.isOnline, View.GONE);
			rv.setViewVisibility(R.id.color_layer, View.GONE);
			rv.setViewVisibility(R.id.temp_show, View.VISIBLE);
		}
		if (!StringUtils.isEmpty(temperature)) {
			// Maps 0–60 °C onto 0–100, e.g. "45" gives 75; readings above 60 exceed the bar's
			// maximum.
			int max = (int) (Double.parseDouble(temperature) * 100 / 60);
			rv.setProgressBar(R.id.color_layer, 100, max, false);
			rv.setProgressBar(R.id.temp_show, 100, max, false);
		} else {
			rv.setProgressBar(R.id.temp_show, 100, 0, false);
		}
		// Reusing id 2439 replaces the previous status notification in place.
		notifier.showNotificationWithView(2439, notification, rv, MainTabActivity.class);
	}
}
