/*
 * Runs AutoSanreService's timed messages on the thread that created it: it cancels the brief
 * auto-cooling notice, runs a reduction when the last reading was flagged, and polls once a second
 * to keep the battery receiver registered only while ProgressConstants.progressStart is 1.
 */
package com.belrerel.radiator.business.service;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.belrerel.radiator.common.config.ProgressConstants;

class AutoSanreHandler extends Handler {
	
	final AutoSanreService service;
	
	AutoSanreHandler(AutoSanreService service) {
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 90661971:
			// Posted one second after showNotification, so the notice appears only briefly.
			service.notifier.cancelNotification(9848404);
			break;
		case 345976:
			// Sent after every battery broadcast; the reduction runs only when that reading was
			// flagged as overheated.
			if (service.overheated) {
				service.reduceTemperature();
			}
			break;
		case 346008:
			// 每秒检查一次，按运行状态注册或注销电池广播
			if (ProgressConstants.progressStart == 1) {
				if (!service.batteryRegistered) {
					service.registerReceiver(service.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
				}
				service.batteryRegistered = true;
			} else {
				try {
					if (service.batteryRegistered) {
						service.unregisterReceiver(service.batteryReceiver);
					}
				} catch (Exception e) {
				}
				service.batteryRegistered = false;
			}
			// The poll re-posts itself until onDestroy removes this message.
			service.handler.sendEmptyMessageDelayed(346008, 1000);
			break;
		default:
			break;
		}
	}
	
}
