/*
 * Reads the battery temperature once per registration and decides which value the cooling screen
 * shows. The raw extra is in tenths of a degree, so it is scaled by 0.1 and, in most branches,
 * then raised by a factor of 1.2. The previously shown value is restored, and the phone marked not
 * hot, only when the StatusManager record is under 20 minutes old and the new reading is not above
 * 1.2 times the recorded temperature. Afterwards the integer temperature is shown and saved, a
 * notice broadcast is sent, the receiver unregisters itself and message 819 goes to the activity
 * handler.
 */
package com.belrerel.radiator.business.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrerel.radiator.business.bean.TempRecord;
import com.belrerel.radiator.common.util.PrefUtils;

class SanreBatteryReceiver extends BroadcastReceiver {
    final SanreActivity sanreActivity;

    SanreBatteryReceiver(SanreActivity activity) {
        this.sanreActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            // Each reading starts by marking the phone hot and persisting hot=yes; only the
            // restore branch below undoes this.
            sanreActivity.isHot = true;
            PrefUtils.putString(sanreActivity.getApplicationContext(),
                    "hot", "yes");
            sanreActivity.coolButton.setText("一键散热");
            // A missing extra gives 0, so the result is 0.0; an extra of 350 gives 35.0.
            sanreActivity.temperature = 0.1D
                    * intent.getIntExtra("temperature", 0);

            // Above 40 the record is not consulted, so 42.0 becomes 50.4.
            if (sanreActivity.temperature > 40) {
                sanreActivity.temperature = sanreActivity.temperature * 1.2d;
            } else {
                TempRecord record = sanreActivity.dataManager.getConfig();
                if (record.temp == null) {
                    sanreActivity.temperature = sanreActivity.temperature * 1.2d;
                } else {
                    long now = System.currentTimeMillis();
                    long oldtime = record.getTime();
                    long delta = now - oldtime;
                    if (delta > 1200000L) {
                        sanreActivity.temperature = sanreActivity.temperature * 1.2d;
                    } else {
                        double lasttemp = Double.parseDouble(record.getTemp());
                        // For example, a recorded 40 gives a threshold of 48, so a reading of 45
                        // falls through to the restore branch.
                        if (sanreActivity.temperature > lasttemp * 1.2d) {
                            sanreActivity.temperature = sanreActivity.temperature * 1.2d;
                        } else {
                            // recently cooled: show the stored temperature again
                            sanreActivity.isHot = false;
                            // Parses, as an int, the string this receiver saved under tempreature
                            // on an earlier pass. Removing hot undoes the yes written at the top
                            // of this method.
                            sanreActivity.temperature = Integer
                                    .parseInt(PrefUtils.getString(
                                            sanreActivity
                                                    .getApplicationContext(),
                                            "tempreature"));
                            PrefUtils
                                    .remove(sanreActivity.getApplicationContext(),
                                            "hot");
                        }
                    }
                }
            }
            // The cast truncates, so 50.4 shows as 50℃ and is saved as "50"; that saved value is
            // what the restore branch reads back later.
            sanreActivity.temperatureView.setText((int) sanreActivity.temperature
                    + "℃");
            PrefUtils.putString(sanreActivity.getApplicationContext(),
                    "tempreature", String.valueOf((int) sanreActivity.temperature));
            Intent intent2 = new Intent();
            intent2.setAction("com.belrerel.radiator.business.service.StatusNoticeService.NotifyReceiver");
            sanreActivity.sendBroadcast(intent2);
            // Unregistering means later battery changes do not update the screen;
            // SanreActivity.onResume registers again once the record is stale.
            sanreActivity.unregisterReceiver(sanreActivity.batteryReceiver);
            sanreActivity.handler.sendEmptyMessage(819);
        }
    }
}
