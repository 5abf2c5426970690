/*
 * Turns one battery-changed broadcast into a displayed temperature and decides whether the phone
 * counts as hot. It sets SanrenewActivity's isHot and temperature and restyles the header and
 * labels with the hot or cool colors. It also saves the temperature and hot flags to preferences
 * and sends the tab-change and notification broadcasts. Finally it unregisters the activity's
 * batteryReceiver and sends 819 to the activity's handler.
 */
package com.belrerel.radiator.business.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

import com.belrerel.radiator.R;
import com.belrerel.radiator.business.bean.TempRecord;
import com.belrerel.radiator.common.util.PrefUtils;

class BatteryTempReceiver extends BroadcastReceiver {

    final SanrenewActivity activity;

    BatteryTempReceiver(SanrenewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            // isHot starts true and is cleared only by the last else branch below.
            activity.isHot = true;
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so a reading of 385 becomes
            // 38.5; a missing extra gives 0.
            activity.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) * 0.1;
            // Above 40 the reading is scaled by 1.2 without looking at the saved record; for
            // example, 42.0 becomes 50.4.
            if (activity.temperature > 40.0) {
                activity.temperature = activity.temperature * 1.2;
            } else {
                // The saved record comes from the cooling handlers when a run finishes. A reading
                // still counts as hot, and is scaled by 1.2, when the record has no temp, is older
                // than 20 minutes, or holds a temp the reading exceeds by more than 1.2 times.
                TempRecord record = activity.dataManager.getConfig();
                if (record.temp == null) {
                    activity.temperature = activity.temperature * 1.2;
                } else if (System.currentTimeMillis() - record.getTime() > (20 * 60 * 1000)) {
                    activity.temperature = activity.temperature * 1.2;
                } else if (activity.temperature > Double.parseDouble(record.getTemp()) * 1.2) {
                    activity.temperature = activity.temperature * 1.2;
                } else {
                    // Only a recent record, with a reading at most 1.2 times its temp, reaches
                    // this branch. The shown temperature is then the value stored under
                    // tempreature, not the battery reading.
                    activity.isHot = false;
                    activity.temperature = Integer.parseInt(PrefUtils.getString(activity.getApplicationContext(), "tempreature"));
                }
            }
            if (activity.isHot) {
                {
                    PrefUtils.putString(activity.getApplicationContext(), "hot", "yes");
                    activity.headerLayout.setBackgroundResource(R.drawable.small_fan_hot_big);
                    activity.statusView.setText("降温神器未启动");
                    activity.priceView.setText("warm");
                    activity.labelView.setText("温度偏高");
                    activity.amountView.setText("已为您累计降温：" + activity.formatter.format(PrefUtils.getFloat(activity.getApplicationContext(), "reduce_total", 0f)) + "℃");
                    activity.unitView.setText("一键降温");
                    activity.fanImage.setVisibility(View.GONE);
                    activity.buyButton.setEnabled(true);
                    activity.titleDescView.setTextColor(activity.getResources().getColor(R.color.hot));
                    activity.descView.setTextColor(activity.getResources().getColor(R.color.hot));
                    activity.pointsView.setTextColor(activity.getResources().getColor(R.color.hot));
                    activity.priceView.setTextColor(activity.getResources().getColor(R.color.hot));
                    activity.unitView.setTextColor(activity.getResources().getColor(R.color.hot));
                    activity.fanIcon.setImageResource(R.drawable.fan_hot);
                    // ishot is saved as 0 in the hot branch and 1 in the cool one, the reverse of
                    // isHot.
                    PrefUtils.putInt(activity.getApplicationContext(), "ishot", 0);
                    Intent broIntent = new Intent();
                    broIntent.setAction("maintabchangeaction");
                    // The tab-change broadcast carries type 4 for hot and 3 for cool.
                    broIntent.putExtra("type", 4);
                    activity.sendBroadcast(broIntent);
                }
            } else {
                activity.headerLayout.setBackgroundResource(R.drawable.small_fan_cold_big);
                activity.statusView.setText("恭喜，降温完成！");
                activity.priceView.setText("cool");
                activity.labelView.setText("无需降温");
                activity.amountView.setText("已为您累计降温：" + activity.formatter.format(PrefUtils.getFloat(activity.getApplicationContext(), "reduce_total", 0f)) + "℃");
                activity.unitView.setText("一键降温");
                activity.fanImage.setVisibility(View.GONE);
                activity.buyButton.setEnabled(true);
                activity.titleDescView.setTextColor(activity.getResources().getColor(R.color.cool));
                activity.descView.setTextColor(activity.getResources().getColor(R.color.cool));
                activity.pointsView.setTextColor(activity.getResources().getColor(R.color.cool));
                activity.priceView.setTextColor(activity.getResources().getColor(R.color.cool));
                activity.unitView.setTextColor(activity.getResources().getColor(R.color.cool));
                activity.fanIcon.setImageResource(R.drawable.fan_cold);
                PrefUtils.putInt(activity.getApplicationContext(), "ishot", 1);
                PrefUtils.remove(activity.getApplicationContext(), "hot");
                Intent broIntent = new Intent();
                broIntent.setAction("maintabchangeaction");
                broIntent.putExtra("type", 3);
                activity.sendBroadcast(broIntent);
            }
            // The temperature is truncated to an int, shown, and saved under tempreature, which
            // the cool branch reads back on a later broadcast; 50.4 is shown and stored as 50.
            activity.descView.setText(String.valueOf((int) activity.temperature));
            PrefUtils.putString(activity.getApplicationContext(), "tempreature", String.valueOf((int) activity.temperature));
            Intent intent2 = new Intent();
            intent2.setAction("com.belrerel.radiator.business.service.StatusNoticeService.NotifyReceiver");
            activity.sendBroadcast(intent2);
            // Unregistering here means each registration handles a single battery broadcast; a new
            // reading needs the receiver registered again.
            activity.unregisterReceiver(activity.batteryReceiver);
            activity.handler.sendEmptyMessage(819);
        }
    }

}
