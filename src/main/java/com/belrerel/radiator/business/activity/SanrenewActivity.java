/*
 * Newer cooling screen with an auto-cooling switch and a points-based activation prompt. onCreate
 * builds the views, loads the isauto preference into the static ProgressConstants.progressStart,
 * creates SanrenewActivityHandler and registers BatteryTempReceiver for the sticky battery
 * broadcast. Listener classes call back into the package-visible methods. showPurchaseDialog
 * prompts for points, enableAutoCooling persists the flag and starts AutoSanreService, and
 * slideOutAnimation hides the purchase panel.
 */
package com.belrerel.radiator.business.activity;

import android.app.AlertDialog;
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

import com.belrerel.radiator.R;
import com.belrerel.radiator.business.service.AutoSanreService;
import com.belrerel.radiator.business.status.StatusManager;
import com.belrerel.radiator.common.config.ProgressConstants;
import com.belrerel.radiator.common.base.BaseActivity;
import com.belrerel.radiator.common.util.PrefUtils;

import java.text.DecimalFormat;

public class SanrenewActivity extends BaseActivity {
    LinearLayout headerLayout;
    TextView statusView;
    private TextView valueView;
    ImageView fanIcon;
    ImageView fanImage;
    LinearLayout slideLayout;
    TextView titleDescView;
    TextView descView;
    TextView priceView;
    ImageView switchButton;
    TextView pointsView;
    TextView labelView;
    TextView amountView;
    TextView unitView;
    LinearLayout buyButton;
    Handler handler;
    double temperature;
    boolean isHot = true;
    StatusManager dataManager = StatusManager.getInstance();
    int remainingSeconds = 0;
    int totalSeconds = 0;
    float reduceTotal = 0;
    float reduceValue = 0;
    DecimalFormat formatter = new DecimalFormat("0.#");
    BroadcastReceiver batteryReceiver = new BatteryTempReceiver(this);
    private AlertDialog dialog;

    /**
     * Uses the same band edges as SanreActivity.getReduceValue but smaller counts. 41 gives ratio
     * 0.1 and count 60, 36 gives 0.07 and 50, 31 gives 0.04 and 50, 26 gives 0.01 and 40, and 20
     * gives 0 and 30. Being static, it can be called without an instance.
     */
    public static double getReduceValue(double temperature, boolean percentage) {
        double ratio = 0;
        int count = 50;
        if (temperature >= 40) {
            ratio = 0.1d;
            count = 60;
        } else if (temperature >= 35 && temperature < 40) {
            ratio = 0.07d;
        } else if (temperature >= 30 && temperature < 35) {
            ratio = 0.04d;
        } else if (temperature >= 25 && temperature < 30) {
            ratio = 0.01d;
            count = 40;
        } else {
            ratio = 0;
            count = 30;
        }

        if (percentage)
            return ratio;
        else
            return count;
    }

    private void initViews() {
        // Defaults to 0 when reduce_total has never been saved.
        this.reduceTotal = PrefUtils.getFloat(getApplicationContext(),
                "reduce_total", 0f);
        initHeader();

        headerLayout = (LinearLayout) findViewById(R.id.sanre_header_layout);
        statusView = (TextView) findViewById(R.id.status_text);
        valueView = (TextView) findViewById(R.id.result_hint);

        fanIcon = (ImageView) findViewById(R.id.ic_st);
        fanImage = (ImageView) findViewById(R.id.temperature_tag);

        slideLayout = (LinearLayout) findViewById(R.id.purchase_layout);

        titleDescView = (TextView) findViewById(R.id.sanre_title_desc);
        descView = (TextView) findViewById(R.id.sanre_desc);
        priceView = (TextView) findViewById(R.id.purchase_price);

        pointsView = (TextView) findViewById(R.id.purchase_points);
        labelView = (TextView) findViewById(R.id.sr_tip1);
        amountView = (TextView) findViewById(R.id.need_points_tip);
        unitView = (TextView) findViewById(R.id.degree_unit);
        buyButton = (LinearLayout) findViewById(R.id.btn_purchase);
        buyButton.setOnClickListener(new SanrenewStartClickListener(this));
        // Writes into a static field, so any class reading ProgressConstants.progressStart sees
        // the value loaded here.
        ProgressConstants.progressStart = PrefUtils.getInt(getApplicationContext(),
                "isauto", 0);
        switchButton = (ImageView) findViewById(R.id.auto_mode_switch);
        switchButton.setOnClickListener(new AutoModeClickListener(this));

        // Only a stored 1 shows the switch as on; the default 0, or any other value, shows it off.
        if (ProgressConstants.progressStart == 1)
            switchButton.setImageResource(R.drawable.ios_switch_on);
        else
            switchButton.setImageResource(R.drawable.ios_switch_off);
    }

    final void showPurchaseDialog() {
        // getParent() supplies the dialog context, so this needs the activity to be embedded in a
        // parent activity; getParent() is null otherwise.
        AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
        builder.setTitle("温馨提示:").setMessage(
                "该功能为高级功能，激活需要200积分！（一次开通，永久可用。）");
        builder.setPositiveButton("赚取积分",
                new SanrenewOffersDialogListener(this));
        // The dialog is kept in a field rather than only shown, so it remains reachable after
        // show().
        dialog = builder.create();
        dialog.show();
    }

    final void enableAutoCooling() {
        // Both the static flag and the isauto preference are set to 1, so the switch also reads as
        // on the next time initViews runs.
        ProgressConstants.progressStart = 1;
        PrefUtils.putInt(getApplicationContext(), "isauto",
                1);
        switchButton.setImageResource(R.drawable.ios_switch_on);
        // The service is started on every call; startService on an already running service
        // delivers another start request rather than creating a second instance.
        Intent intent = new Intent(this, AutoSanreService.class);
        startService(intent);
    }

    private void initHandler() {
        handler = new SanrenewActivityHandler(this);
    }

    final void startFanAnimation() {
        Animation animation = AnimationUtils.loadAnimation(
                this.getApplicationContext(), R.anim.sanre_rotate);
        animation.setInterpolator(new LinearInterpolator());
        this.fanImage.startAnimation(animation);
    }

    final void slideOutAnimation() {
        Animation slideOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out);
        // fillAfter keeps the panel in its end position after the slide-out, instead of snapping
        // back; SanrenewSlideOutListener receives the animation's events.
        slideOutAnim.setFillAfter(true);
        slideOutAnim.setAnimationListener(new SanrenewSlideOutListener(this));
        this.slideLayout.startAnimation(slideOutAnim);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sanre);
        initViews();
        initHandler();
        // The receiver is registered last, after the handler and views exist, since its callbacks
        // work on this activity.
        this.registerReceiver(this.batteryReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));
    }
}
