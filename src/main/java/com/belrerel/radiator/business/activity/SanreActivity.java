/*
 * Cooling screen. A receiver for the sticky ACTION_BATTERY_CHANGED broadcast reads the battery
 * temperature once and shows it, and the cooling flow then runs through SanreActivityHandler
 * messages sent by that receiver and by the click listeners. Views and state are package-visible
 * fields, so the separate listener and receiver classes read and write them directly. The running
 * reduction total is loaded from the reduce_total preference. StatusManager supplies the last
 * recorded temperature and time, which decide whether the battery is read again on resume.
 */
package com.belrerel.radiator.business.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import com.belrerel.radiator.R;
import com.belrerel.radiator.business.bean.TempRecord;
import com.belrerel.radiator.business.status.StatusManager;
import com.belrerel.radiator.common.base.BaseActivity;
import com.belrerel.radiator.common.base.ScanButtonClickListener;
import com.belrerel.radiator.common.util.PrefUtils;

import net.hoda.android.st.SpotManager;

@SuppressLint("NewApi")
public class SanreActivity extends BaseActivity {
    TextView coolButton;
    TextView resetButton;
    double temperature;
    ImageView iconView;
    TextView temperatureView;
    TextView statusView;
    TextView hintView;
    LinearLayout resultLayout;
    LinearLayout coolingLayout;
    TextView coolingLabel;
    private ImageView fanImage;
    TextView reduceLabel;
    TextView degreeLabel;
    TextView totalLabel;
    TextView totalValueView;
    TextView tipView;
    LinearLayout progressLayout;
    LinearLayout hintLayout;
    private LinearLayout closeLayout;
    Handler handler;
    private TextView screenTitleView;
    private TextView speedButton;
    /**
     * The 0.# pattern drops a trailing zero and keeps at most one decimal, so 2.0 shows as 2 and
     * 3.46 as 3.5.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.#");
    StatusManager dataManager = StatusManager.getInstance();
    private StatusManager sharedDataManager = StatusManager.getInstance();
    boolean isHot = true;
    float reduceTotal = 0;
    float reducedValue = 0;
    int remainingSeconds = 0;
    int totalSeconds = 0;

    private boolean paused = false;

    /**
     * Created at field initialization with this activity, so the receiver can reach the views and
     * handler once onCreate has set them.
     */
    BroadcastReceiver batteryReceiver = new SanreBatteryReceiver(this);

    // returns the ratio for the given temperature when percentage is set, otherwise the count
    final double getReduceValue(double v, boolean percentage) {
        double percent = 0;
        int count = 150;
        // Bands are half-open on the upper edge. 40 or more gives 0.1 and count 180, 37.5 gives
        // 0.07 and 150, 31 gives 0.04 and 150, 27 gives 0.01 and 120, and anything below 25 gives
        // 0 and 90. The count is returned widened to double.
        if (v >= 40) {
            percent = 0.1d;
            count = 180;
        } else if (v >= 35 && v < 40) {
            percent = 0.07d;
        } else if (v >= 30 && v < 35) {
            percent = 0.04d;
        } else if (v >= 25 && v < 30) {
            percent = 0.01d;
            count = 120;
        } else {
            percent = 0.0d;
            count = 90;
        }
        if (percentage)
            return percent;
        else
            return count;
    }

    private void initViews() {
        screenTitleView = (TextView) findViewById(R.id.title_view);
        screenTitleView.setText(R.string.sanre_title);

        coolButton = (TextView) findViewById(R.id.btn_cool);
        coolingLabel = (TextView) findViewById(R.id.cooling_label);
        resetButton = (TextView) findViewById(R.id.btn_reset);
        reduceLabel = (TextView) findViewById(R.id.reduce_label);
        degreeLabel = (TextView) findViewById(R.id.degree_label);
        totalLabel = (TextView) findViewById(R.id.degree_total_label);
        totalValueView = (TextView) findViewById(R.id.degree_total_value);
        tipView = (TextView) findViewById(R.id.tip_text);

        // Defaults to 0 when nothing has been saved yet; the label is then formatted with
        // decimalFormat, for example 0 shows as 0℃.
        reduceTotal = PrefUtils.getFloat(getApplicationContext(), "reduce_total", 0f);
        totalValueView.setText(decimalFormat.format(reduceTotal) + "℃");

        temperatureView = (TextView) findViewById(R.id.temperature);
        statusView = (TextView) findViewById(R.id.status_text);
        hintView = (TextView) findViewById(R.id.result_hint);
        resultLayout = (LinearLayout) findViewById(R.id.result_layout);
        coolingLayout = (LinearLayout) findViewById(R.id.cooling_layout);
        fanImage = (ImageView) findViewById(R.id.cooling_image);
        iconView = (ImageView) findViewById(R.id.status_icon);
        coolButton.setOnClickListener(new SanreCoolClickListener(this));
        resetButton.setOnClickListener(new SanreResetClickListener(this));

        progressLayout = (LinearLayout) findViewById(R.id.progress_layout);

        speedButton = (TextView) findViewById(R.id.sanre_speed_btn);
        // The speed button reuses the shared ScanButtonClickListener instead of a screen-specific
        // one.
        speedButton.setOnClickListener(new ScanButtonClickListener(this));

        hintLayout = (LinearLayout) findViewById(R.id.sanre_hint_layout);
        closeLayout = (LinearLayout) findViewById(R.id.sanre_hint_close_layout);
        closeLayout.setOnClickListener(new SanreHideClickListener(this));
    }

    private void initHandler() {
        handler = new SanreActivityHandler(this);
    }

    final void startFanAnimation() {
        // The animation is loaded fresh on every call, and the linear interpolator keeps the
        // rotation at a constant speed with no easing at each cycle.
        Animation animation = AnimationUtils.loadAnimation(
                this.getApplicationContext(), R.anim.sanre_rotate);
        animation.setInterpolator(new LinearInterpolator());
        this.fanImage.startAnimation(animation);
    }

    final void stopFanAnimation() {
        // Clearing the animation returns the fan image to its unrotated state.
        this.fanImage.clearAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinsan);
        initViews();
        // The receiver is registered before initHandler, but it touches handler only inside
        // onReceive. That runs on the main thread, after onCreate has returned, so handler is set
        // by then. The receiver unregisters itself after one delivery.
        this.registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        initHandler();
        // Base-class buttons are initialized only after the layout is set and the views are found.
        super.initButtons();
    }


    @Override
    protected void onDestroy() {
        SpotManager.getInstance(this).unregisterSceenReceiver();
        // Drops every pending message and callback so that no queued handler work touches this
        // activity's views after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        TempRecord record = this.dataManager.getConfig();
        // With no recorded temperature, resume does nothing.
        if (record.temp != null) {
            long now = System.currentTimeMillis();
            long old = record.getTime();
            long delta = now - old;
            // 1200000 ms is 20 minutes. Only a record older than that re-registers the receiver,
            // which unregistered itself after its last reading, so the temperature is read and
            // shown again.
            if (delta > 1200000L) {
                // 显示结果
                this.registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            }
        }
    }
}
