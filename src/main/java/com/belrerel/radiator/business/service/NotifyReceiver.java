/*
 * Redraws the owning service's status notification whenever any broadcast matching its registered
 * filter arrives, ignoring the intent's contents.
 */
package com.belrerel.radiator.business.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotifyReceiver extends BroadcastReceiver {
	
	final StatusNoticeService service;
	
	public NotifyReceiver(StatusNoticeService service) {
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		service.updateNotification();
	}
	
}
