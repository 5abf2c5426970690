/*
 * Drives one cooling run on SanreActivity as a chain of messages on this handler. 273 sets up the
 * cooling view, the countdown and the total drop, then 546 ticks once a second until the count
 * reaches 0. At 0, 1638 shows the result, saves the totals and record, lowers temperature and
 * sends 819, which animates the temperature bar. remainingSeconds, totalSeconds, reducedValue and
 * temperature are shared by these steps, so 273 must run before the ticks.
 */
package com.belrerel.radiator.business.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.belrerel.radiator.R;
import com.belrerel.radiator.business.bean.TempRecord;
import com.belrerel.radiator.common.util.PrefUtils;

class SanreActivityHandler extends Handler {

    final SanreActivity activity;

    SanreActivityHandler(SanreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // start cooling and the countdown
            case 273: {
                activity.progressLayout.setVisibility(View.GONE);
                activity.iconView.setImageResource(R.drawable.big_ptfq_running);
                activity.statusView.setTextColor(Color.BLACK);
                activity.statusView.setText("手机散热器");
                activity.hintView.setVisibility(View.VISIBLE);
                activity.resultLayout.setVisibility(View.GONE);
                activity.coolingLayout.setVisibility(View.VISIBLE);
                activity.coolButton.setVisibility(View.GONE);
                activity.coolingLabel.setVisibility(View.VISIBLE);
                activity.resetButton.setVisibility(View.GONE);
                activity.startFanAnimation();
                // The countdown is the false result of getReduceValue truncated to whole seconds,
                // and totalSeconds keeps it as the divisor for each tick.
                activity.remainingSeconds = (int) activity.getReduceValue(activity.temperature, false);
                activity.totalSeconds = activity.remainingSeconds;
                activity.reduceLabel.setText(activity.remainingSeconds + "秒");
                // reducedValue is the whole drop for the run; 40 with a fraction of 0.1 gives 4.0.
                activity.reducedValue = (float) (activity.temperature * activity.getReduceValue(activity.temperature, true));
                activity.degreeLabel.setText("0℃");
                // The first tick comes one second later, and each tick schedules the next until
                // the count hits 0.
                sendEmptyMessageDelayed(546, 1000);
                break;
            }
            // one second of the countdown passed
            case 546: {
                activity.remainingSeconds--;
                activity.reduceLabel.setText(activity.remainingSeconds + "秒");
                // Shows the drop so far in proportion to the elapsed seconds; with 4.5 over 10
                // seconds, after 3 ticks it reads 1.35. This divides by totalSeconds, so a
                // zero-length run would divide by zero.
                activity.degreeLabel.setText(activity.decimalFormat.format(activity.reducedValue * (activity.totalSeconds - activity.remainingSeconds) / activity.totalSeconds) + "℃");
                // At 0 the label already shows the full drop, and 1638 is sent without delay.
                if (activity.remainingSeconds == 0) {
                    sendEmptyMessage(1638);
                } else {
                    sendEmptyMessageDelayed(546, 1000);
                }
                break;
            }
            // cooling finished
            case 1638: {
                activity.iconView.setImageResource(R.drawable.big_ptfq_finished);
                activity.statusView.setTextColor(activity.getResources().getColor(R.color.blue));
                activity.statusView.setText("恭喜，散热完成！");
                activity.hintView.setVisibility(View.GONE);
                activity.resultLayout.setVisibility(View.VISIBLE);
                activity.coolingLayout.setVisibility(View.GONE);
                activity.coolButton.setVisibility(View.GONE);
                activity.coolingLabel.setVisibility(View.GONE);
                activity.resetButton.setVisibility(View.VISIBLE);
                // degree is the temperature after the drop, computed from the value before it is
                // changed below; 40 with a fraction of 0.1 gives 36.
                double degree = activity.temperature * (1 - activity.getReduceValue(activity.temperature, true));
                // The run's drop is added to the running total, which is saved as reduce_total.
                activity.reduceTotal += activity.reducedValue;
                activity.totalLabel.setText("本次共为您的手机降低：");
                activity.totalValueView.setText(activity.reducedValue + "℃");
                PrefUtils.putFloat(activity.getApplicationContext(), "reduce_total", activity.reduceTotal);
                PrefUtils.putString(activity.getApplicationContext(), "tempreature", String.valueOf((int) degree));
                // The record keeps the pre-cooling temperature, with high at 1.2 times and low at
                // 0.9 times it; 40 gives 48.0 and 36.0.
                TempRecord record = new TempRecord();
                record.setHigh(String.valueOf(activity.temperature * 1.2));
                record.setLow(String.valueOf(activity.temperature * 0.9));
                record.setTemp(String.valueOf(activity.temperature));
                activity.dataManager.setConfig(record);
                activity.temperatureView.setText((int) degree + "℃");
                activity.stopFanAnimation();
                activity.isHot = false;
                PrefUtils.remove(activity.getApplicationContext(), "hot");
                activity.progressLayout.setBackgroundResource(R.color.water_green_color);
                // temperature is lowered last, after degree, the record and the labels have used
                // the old value. The fraction is recomputed from that old value, so the result
                // equals degree.
                activity.temperature = activity.temperature * (1 - activity.getReduceValue(activity.temperature, true));
                // 819 then moves the bar to the new, lower temperature, in green because isHot is
                // now false.
                activity.handler.sendEmptyMessage(819);
                Intent intent = new Intent();
                intent.setAction("com.belrerel.radiator.business.service.StatusNoticeService.NotifyReceiver");
                activity.sendBroadcast(intent);
                break;
            }
            // slide the temperature bar to the current level
            case 819: {
                activity.progressLayout.setVisibility(View.GONE);
                if (activity.isHot) {
                    activity.progressLayout.setBackgroundResource(R.color.water_red_color);
                    activity.tipView.setVisibility(View.VISIBLE);
                } else {
                    activity.progressLayout.setBackgroundResource(R.color.water_green_color);
                    activity.tipView.setVisibility(View.GONE);
                }
                int originOffsetY = activity.progressLayout.getLayoutParams().height;
                // The bar slides from its full height to height times (1 - temperature/60). A
                // 300-pixel bar at 36 degrees ends at 120, and 60 or more ends at 0 or a negative
                // offset.
                int destOffsetY = (int) (activity.progressLayout.getLayoutParams().height * (1 - (activity.temperature / 60.0d)));
                TranslateAnimation animation = new TranslateAnimation(0, 0, originOffsetY, destOffsetY);
                // setFillAfter keeps the bar at its end position once the one-second animation
                // stops.
                animation.setFillAfter(true);
                animation.setDuration(1000);
                animation.setAnimationListener(new ProgressAnimationListener(this));
                activity.progressLayout.startAnimation(animation);
                break;
            }
            default: {
                break;
            }
        }
    }
}
