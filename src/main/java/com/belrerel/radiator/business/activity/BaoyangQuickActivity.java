/*
 * Runs a simulated quick-maintenance pass with seven fixed step labels and randomly paced
 * progress. onResume calls startWork, which resets the screen and starts a new
 * BaoyangQuickWorkerThread built from this activity. runSteps and runStep block on Thread.sleep,
 * so they must run off the UI thread. They post each step label and its climbing percentages as
 * Messages to the handler made in createHandler. finishCooling stores the result through
 * CoolingManager, broadcasts a notification refresh and sends the final message.
 */
package com.belrerel.radiator.business.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrerel.radiator.R;
import com.belrerel.radiator.business.cooling.CoolingManager;
import com.belrerel.radiator.common.application.MyApplication;
import com.belrerel.radiator.common.base.BaseActivity;
import com.belrerel.radiator.common.custom.TextProgressBar;

import java.util.Random;

/**
 * 快速保养页面。
 */
public class BaoyangQuickActivity extends BaseActivity {

    /**
     * 此页面的滚动区域
     */
    ScrollView scrollView;

    /**
     * 用于放置事件条目
     */
    private LinearLayout stepsContainer;

    /**
     * 事件项目百分比
     */
    TextView percentView;

    /**
     * 完成布局
     */
    LinearLayout doneLayout;

    /**
     * 标题内容
     */
    private TextView titleText;

    /**
     * 此页面的进度条
     */
    TextProgressBar progressBar;

    /**
     * 步骤数量
     */
    int stepCount = 0;

    /**
     * 处理线程更新UI内容
     */
    private Handler handler;

    /**
     * 子线程
     */
    private Thread workerThread = null;

    /**
     * 每次进度增量的上限
     */
    private int maxStep = 10;

    /**
     * 完成保养的处理。
     */
    final void finishCooling() {
        CoolingManager.updateQuick(MyApplication.getInstance());
        // 通知栏信息刷新
        Intent intent = new Intent();
        // The broadcast goes out only after updateQuick has stored the new values.
        intent.setAction("com.belrerel.radiator.business.service.StatusNoticeService.NotifyReceiver");
        sendBroadcast(intent);
        // Message 1092 is sent last, after the stored update and the broadcast.
        handler.sendEmptyMessage(1092);
    }

    /**
     * 保养工作的真正执行。
     * <p/>
     * 对各项步骤顺序执行，针对每一项执行时添加进度条<code>runStep</code>
     *
     * @throws InterruptedException
     */
    final void runSteps() throws InterruptedException {
        String stepTexts[] = new String[]{
                "maintenance procedure is starting",
                "Being smart repair memory",
                "The ongoing consolidation program fragments",
                "Proofreading display chip",
                "Checking CPU power",
                "Repair of CPU performance",
                "Re read the hardware performance data"
        };
        // Steps run in array order, and runStep returns only once its progress reaches 100, so no
        // two steps overlap; an interrupt ends the loop and leaves the remaining labels unrun.
        for (String text : stepTexts) {
            runStep(text);
        }
    }

    /**
     * 实际执行保养工作的步骤。
     * <p/>
     * 进度按随机增量累加，直到100%。
     *
     * @param step 保养的内容
     * @throws InterruptedException
     */
    private void runStep(String step) throws InterruptedException {
        Message msg = new Message();
        msg.what = 546;
        msg.obj = step;
        // The label message (546) is sent before any progress message (819) for the same step.
        handler.sendMessage(msg);
        int i = 0;
        do {
            Thread.sleep(100);
            // Each draw is 0 to maxStep-1, so 0 to 9, and a tick may add nothing; at an average of
            // 4.5 per 100 ms tick, a step takes about 22 ticks, roughly 2.2 seconds.
            i += new Random().nextInt(maxStep);
            Message progressMessage = new Message();
            progressMessage.what = 819;
            // Clamp example: from i=96 a draw of 7 gives 103, the message carries 100 and the loop
            // ends, so no value above 100 is posted.
            progressMessage.obj = i > 100 ? 100 : i;
            handler.sendMessage(progressMessage);
        } while (i < 100);
    }

    /**
     * 工作执行让UI重置并开始。
     */
    private void startWork() {
        // Returns when no thread was created or the last run is still alive, so resuming mid-run
        // never starts a second worker; once a run has finished, the next resume starts a fresh
        // one.
        if (workerThread == null || workerThread.isAlive()) {
            return;
        }
        // The reset must come before the new thread so a rerun starts from 0% with an empty list
        // of step rows.
        resetUi();
        createWorkerThread();
        workerThread.start();
    }

    /**
     * 重置UI到初始状态。
     */
    private void resetUi() {
        progressBar.setProgress(0);
        progressBar.setText("快速保养中0%");
        doneLayout.setVisibility(View.GONE);
        // stepCount counts rows added by addStep and is cleared together with the rows, so the two
        // always match.
        stepCount = 0;
        stepsContainer.removeAllViews();
    }

    /**
     * 添加一项保养内容。
     *
     * @param step 保养内容的文字说明
     */
    final void addStep(String step) {

        View stepView = LayoutInflater.from(this).inflate(
                R.layout.baoyang_percent, null);
        TextView stepTitle = (TextView) stepView
                .findViewById(R.id.process_status_title);
        stepTitle.setText(step);
        // percentView is reassigned for every new row, so it always points at the newest step's
        // percentage, and earlier rows keep their last text.
        percentView = (TextView) stepView
                .findViewById(R.id.process_status_percent);
        percentView.setText("0%");

        stepsContainer.addView(stepView);
        stepCount++;
    }

    /**
     * 创建工作者线程。
     */
    private void createWorkerThread() {
        workerThread = new BaoyangQuickWorkerThread(this);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.container_vs);
        stepsContainer = (LinearLayout) findViewById(R.id.layout_steps);
        doneLayout = (LinearLayout) findViewById(R.id.done_layout);
        doneLayout.setOnClickListener(new BaoyangQuickDoneClickListener(this));
        titleText = (TextView) findViewById(R.id.title_text);
        progressBar = (TextProgressBar) findViewById(R.id.progress);
        Paint paint = new Paint();
        // The paint handed to the progress bar sets its text size to 40.
        paint.setTextSize(40.f);
        progressBar.setPaint(paint);

    }

    /**
     * 创建更新UI的handler。
     */
    private void createHandler() {
        handler = new BaoyangQuickProgressHandler(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baoyang_quick);
        // 初始化页面
        initViews();
        // 建立handler
        createHandler();
        // 创建子线程
        createWorkerThread();
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始工作
        startWork();
    }
}
