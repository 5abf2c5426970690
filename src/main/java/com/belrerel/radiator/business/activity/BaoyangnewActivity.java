/*
 * Shows a health screen and runs a staged, simulated cooling sequence. refreshHealthStatus picks a
 * red "危险" state with a random score or a green "安全" state with a stored score, based on how long
 * ago "healthtimecheck" was saved, and broadcasts the choice to the main tab. startCooling sets
 * the "baoyanging" flag, plays ring and hint animations and starts a BaoyangnewWorkerThread.
 * runCpuStep chains into the memory and display stages, each posting labels and fixed-rate
 * progress to the BaoyangnewResultHandler. onResume refreshes the state only when the check is
 * stale and no run is in progress.
 */
package com.belrerel.radiator.business.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrerel.radiator.R;
import com.belrerel.radiator.business.cooling.CoolingManager;
import com.belrerel.radiator.common.base.BaseActivity;
import com.belrerel.radiator.common.util.PrefUtils;
import com.belrerel.radiator.common.util.StringUtils;

import java.util.Random;

import net.hoda.android.os.OffersManager;

public class BaoyangnewActivity extends BaseActivity {
    LinearLayout headerLayout;
    ImageView ringOuterView;
    ImageView ringInnerView;
    ImageView ringCenterView;

    TextView statusText;
    TextView scoreText;

    TextView labelText;

    LinearLayout detailLayout;

    TextView hintText;
    LinearLayout hintLayoutOne;
    LinearLayout hintLayoutTwo;
    private ImageView iconFirst;
    private ImageView iconSecond;
    private ImageView iconThird;

    LinearLayout contentLayout;

    TextView actionText;
    LinearLayout actionLayout;

    TextView percentText;

    /**
     * Reset to 0 by startCooling at the start of each run.
     */
    int stepIndex = 0;

    /**
     * Fixed progress per 100 ms tick; at 5, every step takes exactly 20 ticks, about 2 seconds.
     */
    private int stepIncrement = 5;

    private Thread workerThread = null;
    private Handler handler;
    private boolean isActive = true;

    /**
     * Milliseconds since the stored check time, or the whole current epoch time when nothing is
     * stored; written by both refreshHealthStatus and onResume.
     */
    private long sinceLastCheck = 0;
    /**
     * Holds the dialog most recently built by showPointsDialog.
     */
    private AlertDialog pointsDialog;

    private void initViews() {
        this.initHeader();

        headerLayout = (LinearLayout) findViewById(R.id.header);

        ringOuterView = (ImageView) findViewById(R.id.ring_outer);
        ringInnerView = (ImageView) findViewById(R.id.ring_inner);
        ringCenterView = (ImageView) findViewById(R.id.ring_center);

        detailLayout = (LinearLayout) findViewById(R.id.detail_layout);
        scoreText = (TextView) findViewById(R.id.text_main);
        statusText = (TextView) findViewById(R.id.text_bottom);

        labelText = (TextView) findViewById(R.id.text_top);

        hintText = (TextView) findViewById(R.id.hint);
        hintLayoutOne = (LinearLayout) findViewById(R.id.hint_layout1);
        hintLayoutTwo = (LinearLayout) findViewById(R.id.hint_layout2);

        contentLayout = (LinearLayout) findViewById(R.id.progress_layout);

        iconFirst = (ImageView) findViewById(R.id.icon1);
        iconSecond = (ImageView) findViewById(R.id.icon2);
        iconThird = (ImageView) findViewById(R.id.icon3);

        actionText = (TextView) findViewById(R.id.text_action);
        actionLayout = (LinearLayout) findViewById(R.id.action_layout);
        // The action button is disabled by startCooling during a run and re-enabled by
        // refreshHealthStatus.
        actionLayout.setOnClickListener(new BaoyangnewPointsClickListener(this));
    }

    private void runStep(String step) throws InterruptedException {
        Message msg = new Message();
        msg.what = 1092;
        msg.obj = step;
        // The label message (1092) is sent before the step's progress messages (1365).
        handler.sendMessage(msg);

        int i = 0;
        do {
            Thread.sleep(100);
            i += stepIncrement;
            Message progressMessage = new Message();
            progressMessage.what = 1365;
            // With an increment of 5, i runs 5, 10, … 100; the clamp matters only for increments
            // that don't divide 100, such as 7, which gives 98 then 105, posted as 100.
            progressMessage.obj = i > 100 ? 100 : i;
            handler.sendMessage(progressMessage);
        } while (i < 100);
    }

    private void refreshHealthStatus() {
        sinceLastCheck = 0;
        // With no stored time, sinceLastCheck becomes the full current epoch time, far above the
        // limit, so the first launch always takes the danger branch.
        if (!StringUtils.isEmpty(PrefUtils.getString(this.getApplicationContext(), "healthtimecheck"))) {
            sinceLastCheck = System.currentTimeMillis() - Long.parseLong(PrefUtils.getString(this.getApplicationContext(), "healthtimecheck"));
        } else {
            sinceLastCheck = System.currentTimeMillis();
        }
        // 21600000 ms is six hours; any longer gap since the recorded check shows the danger
        // state.
        if (sinceLastCheck > 21600000) {
            PrefUtils.putInt(this.getApplicationContext(), "ishealth", 0);
            // Both branches clear "baoyanging", which marks that no run is in progress; onResume
            // tests this flag before refreshing.
            PrefUtils.putInt(this.getApplicationContext(), "baoyanging", 0);
            // The score is random: nextInt(20)+40 gives 40 to 59. It is not saved, so each refresh
            // in this branch shows a new number.
            int healthScore = new Random().nextInt(20) + 40;
            scoreText.setText(healthScore + "");
            statusText.setText("危险");
            headerLayout.setBackgroundResource(R.drawable.main_bg_red);
            iconFirst.setImageResource(R.drawable.by_number_1);
            iconSecond.setImageResource(R.drawable.by_number_2);
            iconThird.setImageResource(R.drawable.by_number_3);

            actionText.setText("立即使用");
            actionLayout.setEnabled(true);

            Intent intent = new Intent();
            intent.setAction("maintabchangeaction");
            intent.putExtra("type", 5);
            // "maintabchangeaction" carries type 5 for danger and 6 for safe; startCooling sends
            // 1.
            sendBroadcast(intent);
        } else {
            PrefUtils.putInt(this.getApplicationContext(), "ishealth", 1);
            PrefUtils.putInt(this.getApplicationContext(), "baoyanging", 0);
            // The safe score is read from "healthscore" and defaults to 80 when unset.
            int healthScore = PrefUtils.getInt(this.getApplicationContext(), "healthscore", 80);
            scoreText.setText(healthScore + "");
            statusText.setText("安全");
            headerLayout.setBackgroundResource(R.drawable.main_bg_green);
            iconFirst.setImageResource(R.drawable.by_number_green_1);
            iconSecond.setImageResource(R.drawable.by_number_green_2);
            iconThird.setImageResource(R.drawable.by_number_green_3);

            actionText.setText("立即使用");
            actionLayout.setEnabled(true);

            Intent intent = new Intent();
            intent.setAction("maintabchangeaction");
            intent.putExtra("type", 6);
            sendBroadcast(intent);
        }
    }

    final void addProgressLine(String step) {
        View stepView = LayoutInflater.from(this).inflate(
                R.layout.baoyang_percent, null);
        TextView stepTitle = (TextView) stepView
                .findViewById(R.id.process_status_title);
        stepTitle.setText(step);
        percentText = (TextView) stepView
                .findViewById(R.id.process_status_percent);
        percentText.setText("0%");
        // percentText always refers to the newest row's percentage label, and earlier rows keep
        // whatever text they had.
        contentLayout.addView(stepView);
    }

    private void createHandler() {
        handler = new BaoyangnewResultHandler(this);
    }

    final void startCooling() {
        // The flag is set first so that an onResume during the run skips refreshHealthStatus and
        // leaves the running screen alone.
        PrefUtils.putInt(getApplicationContext(), "baoyanging", 1);
        stepIndex = 0;
        // Disabling the action keeps a second tap from starting another worker while this run goes
        // on.
        actionLayout.setEnabled(false);
        actionText.setText("正在降耗");
        animateRings();
        animateHints();
        TransitionDrawable drawable = new TransitionDrawable(new Drawable[]{
                getResources().getDrawable(R.drawable.main_bg_red),
                getResources().getDrawable(R.drawable.main_bg_bule)
        });
        headerLayout.setBackgroundDrawable(drawable);
        // A 500 ms cross-fade from the red to the blue background replaces whatever background the
        // header had.
        drawable.startTransition(500);

        Intent intent = new Intent();
        intent.putExtra("type", 1);
        intent.setAction("maintabchangeaction");
        sendBroadcast(intent);

        BaoyangnewWorkerThread thread = new BaoyangnewWorkerThread(this);
        thread.start();
    }

    final void runCpuStep() throws InterruptedException {
        String stepTexts[] = new String[]{
                "正在初始化CPU降耗程序",
                "正在进行手机CPU检测",
                "CPU repair program ready",
                "CPU power test",
                "Restoring CPU operation speed",
                "Restoring CPU power",
                "Re read the CPU data"
        };
        // 273 marks the start of the CPU stage before its first label; the memory and display
        // stages send 546 and 819 the same way.
        handler.sendEmptyMessage(273);
        for (String text : stepTexts) {
            runStep(text);
        }

        // Stages chain: CPU calls memory, and memory calls display, so one runCpuStep call runs 21
        // steps, about 42 seconds at 2 seconds each; an interrupt in any stage skips all later
        // ones.
        runMemoryStep();
    }

    private void runMemoryStep() throws InterruptedException {
        String stepTexts[] = new String[]{
                "正在初始化内存降耗程序",
                "正在进行手机内存检测",
                "The program began to work",
                "phone memory performance test",
                "Memory fragments are finishing",
                "Adjusting performance",
                "Re acquisition memory data"
        };
        handler.sendEmptyMessage(546);
        for (String text : stepTexts) {
            runStep(text);
        }

        runDisplayStep();
    }

    private void runDisplayStep() throws InterruptedException {
        String stepTexts[] = new String[]{
                "正在初始化芯片降耗程序",
                "正在进行显示芯片检测",
                "Display chip proofreading",
                "Display chip performance test",
                "Test are intelligent control",
                "The intelligent control",
                "Re read the display chip data"
        };
        handler.sendEmptyMessage(819);
        for (String text : stepTexts) {
            runStep(text);
        }
    }

    final void finishCooling() {
        // The result is stored through CoolingManager.updateDown before the notification broadcast
        // and before message 1638.
        CoolingManager.updateDown(this.getApplicationContext());
        // 通知栏信息刷新
        Intent intent = new Intent();
        intent.setAction("com.belrerel.radiator.business.service.StatusNoticeService.NotifyReceiver");
        sendBroadcast(intent);
        handler.sendEmptyMessage(1638);
    }

    final void animateCenterRing() {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.baoyang_deep_rolling);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        ringCenterView.startAnimation(anim);
    }

    private void animateRings() {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.by_layout_disappear);
        // The same Animation object is started on three views, so they share one timing and one
        // listener.
        anim.setAnimationListener(new BaoyangnewHideViewsAnimationListener(this));
        ringOuterView.startAnimation(anim);
        detailLayout.startAnimation(anim);
        labelText.startAnimation(anim);

        anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.by_layout_appear);
        // setFillAfter keeps the center and inner rings in their end state instead of snapping
        // back when the animation ends.
        anim.setFillAfter(true);
        anim.setAnimationListener(new BaoyangnewProgressAnimationListener(this));
        ringCenterView.startAnimation(anim);
        ringInnerView.startAnimation(anim);
    }

    final void animateRingsReverse() {
        // The reverse of animateRings: the outer ring, detail and label reappear while the center
        // and inner rings disappear, each group with its own listener.
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.by_layout_appear);
        anim.setAnimationListener(new BaoyangnewShowViewsAnimationListener(this));
        ringOuterView.startAnimation(anim);
        detailLayout.startAnimation(anim);
        labelText.startAnimation(anim);

        anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.by_layout_disappear);
        anim.setAnimationListener(new BaoyangnewHideProgressAnimationListener(this));
        ringCenterView.startAnimation(anim);
        ringInnerView.startAnimation(anim);
    }

    private void animateHints() {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.by_layout_disappear);
        anim.setAnimationListener(new BaoyangnewHideResultAnimationListener(this));
        hintText.startAnimation(anim);
        hintLayoutOne.startAnimation(anim);
        hintLayoutTwo.startAnimation(anim);
    }

    final void updateHints() {
        // The three hint icons switch to green before the hint views fade back in.
        iconFirst.setImageResource(R.drawable.by_number_green_1);
        iconSecond.setImageResource(R.drawable.by_number_green_2);
        iconThird.setImageResource(R.drawable.by_number_green_3);
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.by_layout_appear);
        anim.setAnimationListener(new BaoyangnewShowHintsAnimationListener(this));
        hintText.startAnimation(anim);
        hintLayoutOne.startAnimation(anim);
        hintLayoutTwo.startAnimation(anim);
    }

    final void animateProgressOut() {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.by_layout_appear);
        // fillAfter holds contentLayout in its end state after the animation.
        anim.setFillAfter(true);
        anim.setAnimationListener(new BaoyangnewViewAnimationListener(this));
        contentLayout.startAnimation(anim);
    }

    /**
     * 显示积分提示框。
     */
    final void showPointsDialog() {
        // The builder is given getParent(), so this needs the activity to be hosted inside a
        // parent activity; outside one, getParent() returns null.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getParent());
        builder.setTitle("温馨提示:");
        builder.setMessage("该功能为高级功能，激活需要100积分！");
        builder.setPositiveButton("赚取积分", new BaoyangnewOffersDialogListener(this));
        pointsDialog = builder.create();
        pointsDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baoyang_new);

        initViews();

        createHandler();

        // This needs the views from initViews, and it may broadcast, so it runs after both the
        // views and the handler exist.
        refreshHealthStatus();

        // 积分墙
        OffersManager.getInstance(this).onAppLaunch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with onAppLaunch in onCreate.
        OffersManager.getInstance(this).onAppExit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the elapsed-time computation from refreshHealthStatus so the staleness test can
        // run before deciding whether to refresh.
        if (!StringUtils.isEmpty(PrefUtils.getString(this.getApplicationContext(), "healthtimecheck"))) {
            sinceLastCheck = System.currentTimeMillis() - Long.parseLong(PrefUtils.getString(this.getApplicationContext(), "healthtimecheck"));
        } else {
            sinceLastCheck = System.currentTimeMillis();
        }
        if (sinceLastCheck > 21600000) {
            // Refreshes only when more than six hours have passed and "baoyanging" is 0; otherwise
            // the screen keeps its current state, including a run in progress.
            if (PrefUtils.getInt(this.getApplicationContext(), "baoyanging", 0) == 0) {
                refreshHealthStatus();
            }
        }
    }
}
