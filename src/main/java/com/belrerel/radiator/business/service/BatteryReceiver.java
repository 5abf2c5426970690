/*
 * Turns each battery-changed broadcast into a displayed temperature and an overheated flag on
 * AutoSanreService. It then saves both to preferences, asks the status service to redraw, and
 * posts the reduction message to the service's handler.
 */
package com.belrerel.radiator.business.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrerel.radiator.business.bean.TempRecord;
import com.belrerel.radiator.common.util.PrefUtils;

public class BatteryReceiver extends BroadcastReceiver {
	
	final AutoSanreService service;
	
	public BatteryReceiver(AutoSanreService service) {
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			service.overheated = true;
			// The extra is in tenths of a degree, e.g. 385 becomes 38.5; a missing extra gives 0.
			service.temperature = (intent.getIntExtra("temperature", 0) * 0.1);
			// Readings over 40 °C are always raised by 20% and flagged.
			if (service.temperature > 40) {
				service.temperature *= 1.2;
			} else {
				TempRecord record = service.recordStore.getConfig();
				if (record.temp == null) {
					service.temperature *= 1.2;
				} else {
					// A snapshot's time more than 20 minutes (1,200,000 ms) in the past counts as
					// stale, and the reading is flagged.
					if (System.currentTimeMillis() - record.getTime() > 20 * 60 * 1000) {
						service.temperature *= 1.2;
					} else if (service.temperature > Double.parseDouble(record.getTemp()) * 1.2) {
						service.temperature *= 1.2;
					} else {
						service.overheated = false;
						// Otherwise the last stored integer temperature is reused unflagged; it
						// parses because it is always written as a whole number.
						service.temperature = Integer.parseInt(PrefUtils.getString(service.getApplicationContext(), "tempreature"));
					}
				}
			}
			
			if (service.overheated) {
				PrefUtils.putString(service.getApplicationContext(), "hot", "yes");
				PrefUtils.putInt(service.getApplicationContext(), "ishot", 0);
			} else {
				PrefUtils.putInt(service.getApplicationContext(), "ishot", 1);
				PrefUtils.remove(service.getApplicationContext(), "hot");
			}
			
			// Truncated to an integer before storing, e.g. 46.2 is saved as "46".
			PrefUtils.putString(service.getApplicationContext(), "tempreature", String.valueOf((int) service.temperature));
			Intent i = new Intent();
			i.setAction("com.belrerel.radiator.business.service.StatusNoticeService.NotifyReceiver");
			service.sendBroadcast(i);
			service.handler.sendEmptyMessage(345976);
		}
	}
	
}
