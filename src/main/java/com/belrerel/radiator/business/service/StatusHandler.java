/*
 * Drives StatusNoticeService's two loops: a hardware-load check every 24 hours and a notification
 * redraw every 5 minutes. Each message re-posts itself after running, until onDestroy clears the
 * queue.
 */
package com.belrerel.radiator.business.service;

import android.os.Handler;
import android.os.Message;

class StatusHandler extends Handler {
	
	final StatusNoticeService service;
	
	StatusHandler(StatusNoticeService service) {
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 554513:
			service.checkHardwareLoad();
			sendEmptyMessageDelayed(554513, 24 * 3600 * 1000);
			break;
		case 624401:
			service.updateNotification();
			sendEmptyMessageDelayed(624401, 5 * 60 * 1000);
			break;
		default:
			break;
		}
	};
	
}
