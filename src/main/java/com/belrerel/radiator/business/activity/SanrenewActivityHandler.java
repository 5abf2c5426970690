/*
 * Runs one cooling session on SanrenewActivity through a chain of messages on this handler. 273
 * hides the slide layout, fades the fan to the running image, disables the buy button and starts
 * the countdown. 546 ticks once a second and shows the drop so far. 1638 shows the finished state,
 * saves the totals and a TempRecord, lowers temperature and slides the view out. The countdown and
 * drop fields shared with the activity are set only by 273 and read by the later steps.
 */
package com.belrerel.radiator.business.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belrerel.radiator.R;
import com.belrerel.radiator.business.bean.TempRecord;
import com.belrerel.radiator.common.util.PrefUtils;

class SanrenewActivityHandler extends Handler {

    final SanrenewActivity activity;

    SanrenewActivityHandler(SanrenewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // start cooling and the countdown
            case 273: {
                // ishot is set to 1 here and again at 1638, the same value BatteryTempReceiver
                // stores for a cool reading.
                PrefUtils.putInt(activity.getApplicationContext(), "ishot", 1);
                activity.slideLayout.clearAnimation();
                activity.slideLayout.setVisibility(View.GONE);
                activity.statusView.setText("降温神器已启动");
                // Only a hot start fades the header from the hot to the cold background and sends
                // tab type 0; a cool start changes only the fan image.
                if (activity.isHot) {
                    TransitionDrawable drawable = new TransitionDrawable(
                            new Drawable[]{activity.getResources().getDrawable(R.drawable.small_fan_hot_big),
                                    activity.getResources().getDrawable(R.drawable.small_fan_cold_big)});
                    activity.headerLayout.setBackgroundDrawable(drawable);
                    // startTransition(500) cross-fades from the first drawable to the second over
                    // 500 ms.
                    drawable.startTransition(500);
                    Intent broIntent = new Intent();
                    broIntent.putExtra("type", 0);
                    broIntent.setAction("maintabchangeaction");
                    activity.sendBroadcast(broIntent);
                    TransitionDrawable fanDrawable = new TransitionDrawable(
                            new Drawable[]{activity.getResources().getDrawable(R.drawable.fan_hot),
                                    activity.getResources().getDrawable(R.drawable.sanre_ball_fs_bg)});
                    activity.fanIcon.setImageDrawable(fanDrawable);
                    fanDrawable.startTransition(500);
                } else {
                    TransitionDrawable fanDrawable = new TransitionDrawable(
                            new Drawable[]{activity.getResources().getDrawable(R.drawable.fan_cold),
                                    activity.getResources().getDrawable(R.drawable.sanre_ball_fs_bg)});
                    activity.fanIcon.setImageDrawable(fanDrawable);
                    fanDrawable.startTransition(500);
                }
                activity.fanImage.setVisibility(View.VISIBLE);
                activity.slideLayout.setVisibility(View.GONE);
                activity.unitView.setText("正在降温");
                activity.unitView.setTextColor(activity.getResources().getColor(R.color.cool));
                // The buy button stays disabled for the whole countdown and is enabled again at
                // 1638.
                activity.buyButton.setEnabled(false);
                activity.startFanAnimation();
                // getReduceValue is static here; its false result, truncated to an int, is the
                // countdown length in seconds.
                activity.remainingSeconds = (int) SanrenewActivity.getReduceValue(activity.temperature, false);
                // totalSeconds keeps the starting count as the divisor for the progress shown on
                // each tick.
                activity.totalSeconds = activity.remainingSeconds;
                activity.labelView.setText("剩余时间:" + activity.remainingSeconds + "秒");
                // The total drop is temperature times the fraction from getReduceValue with true; 45
                // and 0.1 give 4.5.
                activity.reduceValue = (float) (activity.temperature * SanrenewActivity.getReduceValue(activity.temperature, true));
                activity.amountView.setText("本次已为您的手机降温0℃");
                sendEmptyMessageDelayed(546, 1000);
                break;
            }
            // one second of the countdown passed
            case 546: {
                activity.remainingSeconds--;
                activity.labelView.setText("剩余时间:" + activity.remainingSeconds + "秒");
                // The label shows the total drop scaled by elapsed over total seconds, so 4.5 over
                // 10 seconds reads 0.45 after the first tick.
                activity.amountView.setText("本次为您的手机降温:"
                        + activity.formatter.format(activity.reduceValue * (activity.totalSeconds - activity.remainingSeconds) / activity.totalSeconds) + "℃");

                // At 0 the finish step is sent at once instead of another tick, which ends the
                // chain.
                if (activity.remainingSeconds == 0)
                    sendEmptyMessage(1638);
                else
                    sendEmptyMessageDelayed(546, 1000);
                break;
            }
            // cooling finished
            case 1638: {
                PrefUtils.putInt(activity.getApplicationContext(), "ishot", 1);
                activity.statusView.setText("恭喜，降温完成！");
                activity.priceView.setText("cool");
                activity.labelView.setText("无需降温");
                activity.unitView.setText("一键降温");
                // Any animation on fanImage is cleared before the view is hidden.
                activity.fanImage.clearAnimation();
                activity.fanImage.setVisibility(View.GONE);
                activity.buyButton.setEnabled(true);
                // The fan icon fades from the running background back to the cold fan over 200 ms,
                // the reverse of the start.
                TransitionDrawable fanDrawable = new TransitionDrawable(
                        new Drawable[]{activity.getResources().getDrawable(R.drawable.sanre_ball_fs_bg),
                                activity.getResources().getDrawable(R.drawable.fan_cold)});
                activity.fanIcon.setImageDrawable(fanDrawable);
                fanDrawable.startTransition(200);
                activity.titleDescView.setTextColor(activity.getResources().getColor(R.color.cool));
                activity.descView.setTextColor(activity.getResources().getColor(R.color.cool));
                activity.pointsView.setTextColor(activity.getResources().getColor(R.color.cool));
                activity.priceView.setTextColor(activity.getResources().getColor(R.color.cool));
                // degree uses the temperature from before the run; 45 with a fraction of 0.1 gives
                // 40.5, shown and saved truncated as 40.
                double degree = activity.temperature * (1 - SanrenewActivity.getReduceValue(activity.temperature, true));
                activity.reduceTotal += activity.reduceValue;
                activity.amountView.setText("本次共为您的手机降温：" + activity.formatter.format(activity.reduceValue) + "℃");
                PrefUtils.putFloat(activity.getApplicationContext(), "reduce_total", activity.reduceTotal);
                PrefUtils.putString(activity.getApplicationContext(), "tempreature", String.valueOf((int) degree));
                // The record stores the pre-run temperature, with high at 1.2 and low at 0.9 times
                // it. BatteryTempReceiver compares later readings against its temp.
                TempRecord record = new TempRecord();
                record.setHigh(String.valueOf(activity.temperature * 1.2));
                record.setLow(String.valueOf(activity.temperature * 0.9));
                record.setTemp(String.valueOf(activity.temperature));
                activity.dataManager.setConfig(record);
                activity.descView.setText(String.valueOf((int) degree));

                activity.isHot = false;
                // temperature is lowered only after degree, the record and the labels have used
                // the old value. The fraction comes from that old value, so the result equals
                // degree.
                activity.temperature = activity.temperature * (1 - SanrenewActivity.getReduceValue(activity.temperature, true));
                activity.slideOutAnimation();
                // Removing hot and clearing isHot match what BatteryTempReceiver does for a cool
                // reading.
                PrefUtils.remove(activity.getApplicationContext(), "hot");
                Intent intent = new Intent();
                intent.setAction("com.belrerel.radiator.business.service.StatusNoticeService.NotifyReceiver");
                activity.sendBroadcast(intent);
                break;
            }
            default: {
                break;
            }
        }
    }

}
